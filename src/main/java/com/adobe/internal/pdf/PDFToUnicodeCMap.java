package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.AdobeGlyphList;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.exceptions.PDFUnsupportedCMapException;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This class represents a PDF character map (CMap) stream in a PDF
 * file for the purpose of mapping character glyphs to font character
 * codes and Unicode character codes.
 *
 */
public class PDFToUnicodeCMap extends PDFCosObject implements PDFInstantiate
{
    /** The mappings for the code space ranges for this CMap. */
	private HashSet toUnicodeMaps;
	
    PDFToUnicodeCMap(CosObject cosObj)
    {
        super(cosObj);
		if (cosObj instanceof CosStream)
		{
			// If "toUnicode" stream, we can use specified mapping
			ByteStream tuStream = getCosStream().getStream();
			toUnicodeMaps = ToUnicodeCMapParser.parseCMap(tuStream);
		}
		else if (cosObj instanceof CosName)
		{
			// FIXME: Implement support for pre-defined CMaps
			throw new PDFUnsupportedCMapException("we currently don't handle pre-defined cmaps");
		}
	}
	
    static Object instantiate(CosObject cosObj)
    {
        return PDFCosFactory.instantiate("PDFToUnicodeCMap", cosObj);
    }

	/**
	 *  Converts an encoding to its Unicode value.
	 *
	 *  @param toDecode The string of codes to convert to Unicode.
	 *  @param isChars True if the array of codes is of real chars a
	 *       and false if these are bytes.
	 *
	 *  @return The Unicode value of the text.
	 */
	public String toUnicode(ASString toDecode, boolean isChars)
	{
		String retVal = null;
		if (isChars)
		{
			char[] chars = toDecode.getChars();
			retVal = toUnicode(chars, 0, chars.length);
		}
		else
		{
			byte[] bytes = toDecode.getBytes();
			retVal = toUnicode(bytes, 0, bytes.length);
		}
		return retVal;
	}
	
	/**
	 *  Converts an encoding to its Unicode value.
	 *
	 *  @param toDecode The array of codes to convert to Unicode.
	 *  @param start    The starting index to convert.
	 *  @param length   The number of chars to convert.
	 *
	 *  @return The Unicode value of the text.
	 */
	public String toUnicode(byte[] toDecode, int start, int length)
	{
		String retVal = null;
	
		if ( (length > 0) && (toDecode != null) )
		{
			StringBuffer buffer = new StringBuffer(toDecode.length);
			for (int i = start; i < start + length; i++)
			{
				// bytes are unsigned codes
				buffer.append(toUnicode(toDecode[i] & 0xff));
			}
			retVal = buffer.toString();
		}
		return retVal;
	}
		
	/**
	 *  Converts an encoding to its Unicode value.
	 *
	 *  @param toDecode The array of codes to convert to Unicode.
	 *  @param start    The starting index to convert.
	 *  @param length   The number of chars to convert.
	 *
	 *  @return The Unicode value of the text.
	 */
	public String toUnicode(char[] toDecode, int start, int length)
	{
		String retVal = null;
	
		if ( (length > 0) && (toDecode != null) )
		{
			StringBuffer buffer = new StringBuffer(toDecode.length);
			for (int i = start; i < start + length; i++)
			{
				buffer.append(toUnicode(toDecode[i]));
			}
			retVal = buffer.toString();
		}
		return retVal;
	}

	/**
	 *	Converts the font encoded <code>code</code> to its Unicode value.
	 *
	 *	@param code The char to convert to Unicode.
	 *
	 *	@return The characters corresponding to <code>code</code>.
	 */
	public char[] toUnicode(int code)
	{
		char[] retVal = new char[1];
		retVal[0] = (char) 0xfffd; // replacement char
		Iterator mappings = toUnicodeMaps.iterator();
		while (mappings.hasNext())
		{
			CMapCodeMapping map = (CMapCodeMapping) mappings.next();
			if (map.contains(code))
			{
				if (map.isHexData(code))
				{
					retVal = map.getHexDataAsCharArray(code);
				}
				else
				{
					AdobeGlyphList agl = AdobeGlyphList.get();
					retVal = agl.toUnicode(ASName.create(map.getCharName(code)));
				}
				break;
			}
		}
		return retVal;
	}
	
	/**
	 *  Returns the original (font) code that corresponds
	 *  to the specified unicode character, or -1 when no mapping gives it.
	 */
	public int fromUnicode(char unicode)
	{
		long currCode = 0;
		Iterator mappings = toUnicodeMaps.iterator();
		while (mappings.hasNext())
		{
			CMapCodeMapping map = (CMapCodeMapping) mappings.next();
			int startCode = map.getStartCode();
			int endCode = map.getEndCode();
			for (currCode = startCode; currCode <= endCode; ++currCode)
			{
				int code = (int) currCode;
				char[] chars = null;
				if (map.isHexData(code))
				{
					chars = map.getHexDataAsCharArray(code);
				}
				else
				{
					AdobeGlyphList agl = AdobeGlyphList.get();
					chars = agl.toUnicode(ASName.create(map.getCharName(code)));
				}
				
				if (chars.length == 1 && chars[0] == unicode)
				{
					return code;
				}
			}
		}
		return -1;
	}
	
    PDFToUnicodeCMap getUseCMap()
    {
        return (PDFToUnicodeCMap)instantiate(getValue(ASName.k_UseCMap));
    }
}
