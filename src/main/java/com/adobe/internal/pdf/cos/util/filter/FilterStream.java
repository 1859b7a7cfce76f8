/*
 * Builds filter settings from PDF parameter objects and wraps streams in the matching codec.
 * buildFilterParams turns a CosDictionary, or a CosArray of dictionaries, into one FilterParams
 * table, and applyFilter reads that table when it picks a stream. The input version of applyFilter
 * wraps a source in a decoder, and the output version wraps a sink in an encoder. For Flate, a
 * predictor stage is added only when Predictor is present and not 1. Any unknown filter name
 * throws UnsupportedFilterException.
 */
package com.adobe.internal.pdf.cos.util.filter;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * FilterStream consists of static methods that apply filters to streams and build their parameters.
 */
public class FilterStream
{
	/**
	 * Build FilterParams for a filter.
	 */
	public static FilterParams buildFilterParams(Object parms)
	{
		// Stays null when parms is neither a dictionary nor an array, for example when it is null.
		FilterParams fp = null;
		if (parms instanceof CosDictionary)
		{
			fp = addToParms(new FilterParams(), parms);
		}
		else if (parms instanceof CosArray)
		{
			fp = new FilterParams();
			// Every element is merged into the same table, so a key in a later dictionary replaces
			// the one from an earlier one. Elements that are not dictionaries make addToParms
			// return null, and that return value is ignored here.
			for (int i = 0; i < ((CosArray) parms).size(); i++)
			{
				addToParms(fp, ((CosArray) parms).get(i));
			}
		}
		return fp;
	}

	/**
	 * Add a FilterParam dictionary.
	 * 
	 * @return The filter params, or null if parms is not a dictionary.
	 */
	private static FilterParams addToParms(FilterParams fp, Object parms)
	{
		FilterParams result = null;
		CosDictionary p = null;
		if (parms instanceof CosDictionary)
		{
			p = (CosDictionary) parms;
		}
		else
		{
			return result;
		}
		// result is the caller's table, so entries are added to it in place and not to a copy.
		result = fp;
		// Each key is copied only if the dictionary has it, so a missing entry leaves no key in
		// the table.
		CosObject cosParm = p.get(ASName.k_Predictor);
		if (cosParm != null)
		{
			result.put(FilterParams.Predictor_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_Columns);
		if (cosParm != null)
		{
			result.put(FilterParams.Cols_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_Colors);
		if (cosParm != null)
		{
			result.put(FilterParams.Components_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_EarlyChange);
		if (cosParm != null)
		{
			result.put(FilterParams.EarlyChange_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_K);
		if (cosParm != null)
		{
			result.put(FilterParams.K_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_EndOfLine);
		if (cosParm != null)
		{
			// EndOfLine is stored under DoEOL_K and EndOfBlock under DoRTC_K, so the PDF names and
			// the table keys differ.
			result.put(FilterParams.DoEOL_K, new Boolean(cosParm.booleanValue()));
		}
		cosParm = p.get(ASName.k_EncodedByteAlign);
		if (cosParm != null)
		{
			result.put(FilterParams.ByteAlign_K, new Boolean(cosParm.booleanValue()));
		}
		cosParm = p.get(ASName.k_Rows);
		if (cosParm != null)
		{
			result.put(FilterParams.Rows_K, new Integer(cosParm.intValue()));
		}
		cosParm = p.get(ASName.k_EndOfBlock);
		if (cosParm != null)
		{
			result.put(FilterParams.DoRTC_K, new Boolean(cosParm.booleanValue()));
		}
		cosParm = p.get(ASName.k_BlackIs1);
		if (cosParm != null)
		{
			result.put(FilterParams.BlackIs1_K, new Boolean(cosParm.booleanValue()));
		}
		cosParm = p.get(ASName.k_DamagedRowsBeforeError);
		if (cosParm != null)
		{
			result.put(FilterParams.DamagedRowsBeforeError_K, new Integer(cosParm.intValue()));
		}

		return result;
	}

	/**
	 * Apply filters.
	 */
	public static InputStream applyFilter(InputStream is, ASName filter, FilterParams parms)
	{
		InputStream istream = is;
		if (filter.equals(ASName.k_FlateDecode))
		{
			istream = new FlateInputStream(istream);
			if (parms != null && parms.containsKey(FilterParams.Predictor_K))
			{
				// there is a predictor
				// if predictor num is not NonePredictor num; ie 1
				if (((Integer) parms.get(FilterParams.Predictor_K)).intValue() != 1)
				{
					// The predictor wraps the Flate stream, so bytes are inflated first and then
					// un-predicted.
					istream = new TIFFInputStream(istream, parms);
				}
			}
		}
		else if (filter.equals(ASName.k_ASCII85Decode))
		{
			istream = new ASCII85InputStream(istream, parms);
		}
		else if (filter.equals(ASName.k_ASCIIHexDecode))
		{
			istream = new ASCIIHexInputStream(istream, parms);
		}
		else if (filter.equals(ASName.k_LZWDecode))
		{
			istream = new LZWInputStream(istream, parms);
		}

		else
		{
			// The message names the unsupported filter; the output version's message does not.
			String error = "unsupported filter " + filter.toString() + " called for";
			throw new UnsupportedFilterException(error);
		}
		return istream;
	}

	/**
	 * Apply filters.
	 */
	public static OutputStream applyFilter(OutputStream os, ASName filter, FilterParams parms)
	{
		OutputStream istream = os;
		if (filter.equals(ASName.k_FlateDecode))
		{
			// DeflaterOutputStream with its default Deflater writes zlib-format data to os; a
			// predictor is applied before it.
			istream = new DeflaterOutputStream(os);
			if (parms != null && parms.containsKey(FilterParams.Predictor_K))
			{
				// there is a predictor
				// if predictor num is not NonePredictor num; ie 1
				if (((Integer) parms.get(FilterParams.Predictor_K)).intValue() != 1)
				{
					// The predictor wraps the deflater, so written bytes are predicted first and
					// then compressed into os.
					istream = new TIFFOutputStream(istream, parms);
				}
			}
		}
		else if (filter.equals(ASName.k_ASCII85Encode))
		{
			// These encoders wrap os directly, because only Flate builds more than one stream
			// layer.
			istream = new ASCII85OutputStream(os, parms);
		}
		else if (filter.equals(ASName.k_ASCIIHexEncode))
		{
			istream = new ASCIIHexOutputStream(os, parms);
		}
		else if (filter.equals(ASName.k_LZWEncode))
		{
			istream = new LZWOutputStream(os, parms);
		}

		else
		{
			String error = "unsupported filter called for";
			throw new UnsupportedFilterException(error);
		}

		return istream;
	}
}
