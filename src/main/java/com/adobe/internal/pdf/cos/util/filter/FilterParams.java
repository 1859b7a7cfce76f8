package com.adobe.internal.pdf.cos.util.filter;

import java.util.Hashtable;

/**
 * this class is designed to pass arbitrary parameters from the dictionary into 
 * the filter. All of the keys are public static final strings.
 * 
 */
public class FilterParams extends Hashtable
{
	/** common parameters, needed in more than one filter */
	public static final String Height_K = "Height";

	public static final String Width_K = "Width";

	/** parameters for configuring the various DecodeFilterInput streams */
	public static final String CloseSource_K = "CloseSource";

	/**
	 * DecodeInputStream casts the values of this key and CloseSource_K to Boolean, so any other
	 * value type makes its constructor throw.
	 */
	public static final String AvoidInOverrun_K = "AvoidInOverrun";

	/** Selects between TIFF/PNG predictor */
	public static final String Predictor_K = "Predictor";

	/** LZW and Flate filters */
	public static final String Cols_K = "Cols";

	public static final String Components_K = "Components";

	public static final String BitsPerComponent_K = "BitsPerComponent";

	public static final String EarlyChange_K = "EarlyChange";

	/** CCITT filter */
	public static final String Rows_K = "Rows";

	public static final String K_K = "K";

	public static final String DamagedRowsBeforeError_K = "DamagedRowsBeforeError";

	public static final String ByteAlign_K = "ByteAlign";

	public static final String DoRTC_K = "DoRTC";

	public static final String DoEOL_K = "DoEOL";

	public static final String BlackIs1_K = "BlackIs1";

	/** Flate filter */
	public static final String UncompressedMode_K = "UncompressedMode";

	public static final String NewlineEvery_K = "NewlineEvery";

	public static final String CompressionLevel_K = "CompressionLevel";

	public static final String CompressionStrategy_K = "CompressionStrategy";

	public static final String MemoryLevel_K = "MemoryLevel";

	public static final String WindowBits_K = "WindowBits";

	/**
	 * Creates a new FilterParams data structure.
	 */
	public FilterParams()
	{
		// Starts with room for 20 entries. As a Hashtable it rejects null keys and values.
		super(20);
	}
}
