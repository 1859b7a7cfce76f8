package com.adobe.internal.pdf.cos.util;

import com.adobe.internal.pdf.cos.util.exceptions.PDFEncodingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/** 
 *  A collection of public static methods for byte string manipulation.
 *  
 */
public class Utility 
{
    
    /**
     * Creates a ByteStream from an ASCII string. If the string
     * cannot be encoded as ASCII, a PDFEncodingException is thrown.
     */
    public static ByteStream toByteStreamASCII(String s)
    {
        try {
            // ASCII is always available in Java. String.getBytes replaces characters outside ASCII
            // with '?' rather than throwing.
            ByteArrayByteRepository brep = new ByteArrayByteRepository(s.getBytes("ASCII")); 
            return new ByteStream(brep);
        }
        catch(UnsupportedEncodingException ex) {
            throw new PDFEncodingException(ex.getMessage());  // Should not happen
        }
    }

    /**
     * Returns true if the two values differ by less than 0.00001.
     */
    public static boolean approximateMatch(double a, double b)
    {
        // The tolerance is absolute, not relative to the magnitudes; NaN never matches.
        return Math.abs(a - b) < 0.00001;
    }
    
    /**
     * Returns true if the two given inputstreams are equal byte for byte. No 
     * attempt is made to interpret or alter the contents of the streams.
     * 
     * @param a one InputStream to compare
     * @param b another InputStream to compare
     * @param normalize When true and the platform line separator is CRLF, CR bytes are skipped
     * @return true if the two streams are equals, else false.
     * @throws IOException 
     */

    public static boolean equals(InputStream a, InputStream b, boolean normalize) throws IOException 
	{
        StringBuffer sb = new StringBuffer();
        boolean eolIsCRLF = false;
        if (normalize)
        {
            // normalize has an effect only where the platform line separator is CRLF.
            eolIsCRLF = System.getProperty("line.separator").equals("\r\n");
        }
        
        int x;
        int y;
        int i = 0;
		do 
		{
            x = a.read();
            // When the OS == Windows, compare streams on the same basis
            if (x == ((int) '\r') && eolIsCRLF)
            {
                x = a.read();
                // i counts bytes read from a, including skipped CRs, so the reported position is
                // an offset in a.
                i++;
            }
            y = b.read();
            // When the OS == Windows, compare streams on the same basis
            if (y == ((int) '\r') && eolIsCRLF)
            {
                y = b.read();
            }
			i++;
            sb.append((char) x);
		}
		while (x == y && x != -1);

        if (x != y)
        {        
            // The message shows up to 32 chars before the last appended one. For example, 100
            // appended chars show indices 67 to 98.
            int start = Math.max(0, sb.length() - 33);
            int length = Math.max(0, sb.length() - 1) - start;
            char[] s1 = new char[length];
            sb.getChars(start, start + length, s1, 0);
            String msg = new String(s1);
            msg += " next char from a = " + x + " next char from b = " + y + " position = " + (i - 1);

            System.out.println("TestUtil.equals failed. Common =" + msg);
        }
        // Neither stream is closed; both are left just after the first difference or at the end.
        return (x == y);
    }
    
    /**
	 * Returns true if the two given byte array are equal. No attempt is made to
	 * interpret or alter the contents of the arrays.
	 * 
	 * @param a
	 *            one byte array to compare.
	 * @param b
	 *            another byte array to compare.
	 * @return true if a is and b are the same length and if they contain the
	 *         same bytes in the same order.
	 */
    public static boolean equals (byte[] a, byte[] b)
    {
    	if (a.length != b.length)
    		return false;
    	for (int i = 0; i < a.length; i++)
    	{
    		if (a[i] != b[i])
    			return false;
    	}
    	return true;
    }
    
    /**
     * Converts a byte array to a string, one character per byte.
     * @param data The byte array to convert.
     * @return The string of characters represented by the byte array.
     */
    public static String toString(byte data[])
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++)
        {
            buf.append((char)data[i]);
        }
        return buf.toString();
    }
    
    /**
     * toHexString - 
     * Convert unsigned byte to hex string.
     * @param b The byte to convert.
     * @return The hex representation of the byte.
     */
	public static String toHexString(byte b)
	{
		int i = b;
		// Negative bytes map to 128-255; for example, -1 becomes 255, which gives "FF".
		if (i < 0)
			i += 256;

		StringBuffer oStr = new StringBuffer(2);
		// Pads to two digits; for example, 10 gives "0A".
		if (i < 16)
			oStr.append('0');
		oStr.append(Integer.toHexString(i).toUpperCase());
		return oStr.toString();
	}

	/**
	 * Convert unsigned byte array to hex string.
	 * @param ba The byte array to convert.
	 * @return The hex representation of the byte array.
	 */
	public static String toHexString(byte[] ba)
	{
		StringBuffer oStr = new StringBuffer(2 * ba.length);
		for (int i = 0; i < ba.length; i++)
		{
			oStr.append(toHexString(ba[i]));
		}

		return oStr.toString();
	}
	

	/** 
	 * fromHexStr - 
	 * 
	 * Convert 2 char hex string to 1 unsigned byte.
	 * @param s The hex value to decode.
	 * @return The byte.
	 */
	public static byte fromHexStr(String s)
	{
		int i = Integer.parseInt(s, 16);

		// The cast wraps values above 127; for example, "FF" gives -1. Text that is not hex throws
		// NumberFormatException.
		return (byte)i;

	}

	/** 
	 * fromHexString - 
	 * Convert hex string to unsigned byte array.
	 */
	public static byte[] fromHexString(String s)
	{
		// Sized for the largest possible result; trimmed below if chars were skipped.
		byte[] ba = new byte[s.length() / 2];
		int idx = 0;
		int i = 0;
		for (; i < s.length(); i += 2)
		{
			/* skip garbage */
			while(i < s.length() && s.charAt(i) < ' ')
				i++;
			if(i >= s.length())
				break;
			ba[idx++] = fromHexStr(s.substring(i, i + 2));
		}
		if (idx < ba.length)
		{
			byte[] new_ba = new byte[idx];
			System.arraycopy(ba, 0, new_ba, 0, idx);
			ba = new_ba;
		}

		return ba;
	}

	/** 
	 * parseNumbers -- 
	 * Given a string which is a delimited list of numbers, expand to an array
	 * of double. Whitespace within each delimited item is removed.
	 * 
	 * @param str
	 *            String to parse
	 * 
	 * @param delim
	 *            Delimiter that separates the numbers.
	 * 
	 * @return List of Double, or null if no numbers. Throws NumberFormatException
	 *         if string contains mal-formed numbers.
	 */
	public static ArrayList parseNumbers(String str, String delim)
	{
		// StringTokenizer drops empty tokens, so "1,,2" gives two numbers. A token made only of
		// whitespace becomes "" and new Double throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(str, delim);
		ArrayList al = new ArrayList();
		while (st.hasMoreTokens())
		{
			/* Remove the whitespace from the token */
			/* because "1 " and " 1" etc., cannot be converted to numbers */
			StringBuffer sBuf = new StringBuffer(st.nextToken());
			int i = 0;
			while (i < sBuf.length())
			{
				if (ByteOps.isWhitespace(sBuf.charAt(i)))
				{
					sBuf.delete(i, i + 1);
				}
				else
				{
					i++;
				}
			}
			al.add(new Double(sBuf.toString()));
		}
		// Returns null, not an empty list, when there are no tokens.
		return (al.size() == 0) ? null : al;
	}
    
    
   /**
     * Use JAXP pluggable transformation to transform XML data source to
     * an XML file. The XML data source may be an InputStream, or if null,
     * the XMLReader data handler generates the XML data sequence.
     * 
     * @param reader XML data generator for an output file
     * @param source XML input stream, null if XMLReader is data generator
     * @param xmlOutputStream XML output stream
     * 
     * @throws SAXException, TransformerConfigurationException, TransformerException
     */
    public static void transformToXML(XMLReader reader,
                                      InputStream source,
                                      OutputStream xmlOutputStream)
  		throws SAXException, TransformerConfigurationException, TransformerException 
    {

        TransformerFactory tFactory = TransformerFactory.newInstance();
        // A Transformer with no stylesheet is the identity transform, so the SAX events are
        // written out unchanged.
        Transformer transformer = tFactory.newTransformer();

        // With a null source, the InputSource is empty and the XMLReader must produce all events
        // itself.
        InputSource ins  = ( source == null ? new InputSource() : new InputSource( source ) );
        SAXSource saxsrc = new SAXSource( reader, ins );

        transformer.transform( saxsrc, new StreamResult(xmlOutputStream) );
    }
    
    private static String xfdfNS = "http://ns.adobe.com/xfdf/";
    /**
     * Create an AttributesImpl object with the standard set of
     * XFDF attibutes: xmlns and xml:space.
     * @return AttributesImpl        
     */
    public static AttributesImpl createXFDFAttributes() 
    {
        AttributesImpl atts = new AttributesImpl();
        // xmlns is added as an ordinary attribute carrying the XFDF namespace.
        atts.addAttribute("", "xmlns", "xmlns", "string", xfdfNS);
        atts.addAttribute("", "xml:space", "xml:space", "string", "preserve");
        return atts;        
    }

    /**
     * Returns the index of the first element of names equal to targetString,
     * or -1 if there is none.
     * @param targetString String
     * @param names String[]
     * @return int
     */
    public static int findStringInArray(String targetString, String[] names)
    {
        for (int j = 0; j < names.length; j++)
        {
            // A null targetString throws NullPointerException; null entries in names just don't
            // match.
            if (targetString.equals(names[j]))
                return j;
        }
        return -1;
    }
    
    /**
     * Function to take a lookup key and two String arrays where the first array
     * is the key and returns the relevant data from the second array.
     * @param targetString String
     * @param keyStrings String[]
     * @param valueStrings String[]
     * @return String
     */
    public static String substituteStringFromArray(String targetString, 
                                                   String[] keyStrings,
                                                   String[] valueStrings) 
    {
        int j = findStringInArray(targetString, keyStrings);
	    // valueStrings must have an entry at every index where keyStrings can match.
	    return (j == -1 ? null : valueStrings[j]);        
    }
    
    /**
     * Produce a string of numbers from an array of doubles, joined by the given separator.
     * @param numbers double[]
     * @param separator String
     * @return String
     */
    
    public static String makeNumbersString(double numbers[], String separator) 
    {
        StringBuffer stringbuf = new StringBuffer();
    		// The separator goes only between numbers, and an empty array gives "". Values use
    		// Double formatting, so 1 is written as "1.0".
    		String sep = "";
        for (int i = 0; i < numbers.length; i++) 
        {
            stringbuf.append(sep);
            stringbuf.append(numbers[i]);
    			  sep = separator;
        }
        return stringbuf.toString();
    }
    
    /**
     * Computes the 'next' array for the KMP pattern match algorithm. 
     * 
     * @param seq The byte sequence to be searched
     * @return The 'next' array for searching
     */
	public static int[] ComputeKMPNextArray(byte[] seq)
	{
		int len = seq.length;
		int[] kmpNext = new int[len];
		// kmpNext[j] is the seq index at which to resume after a mismatch at j; -1 means move on
		// to the next input byte. Every slot is overwritten below. An empty seq throws at
		// kmpNext[0].
		for (int k = 0; k < len; k++)
			kmpNext[k] = -2;
		int i = -1;
		int j = 0;
		kmpNext[0] = -1;
		do {
			if ((i == -1) || (seq[i] == seq[j])) {
				j++;
				i++;
				if (j < len) {
					// If seq[i] equals seq[j], a mismatch at j would also fail at i, so the entry
					// jumps straight to kmpNext[i]. For example, "ABAB" gives [-1, 0, -1, 0].
					if (seq[i] == seq[j])
						kmpNext[j] = kmpNext[i];
					else
						kmpNext[j] = i;
				}
			}
			else {
				i = kmpNext[i];
			}
		} while (j < len);
		return kmpNext;	
	}
	
    /**
     * Searches for the first occurrence of seq in the byte array s using
     * the passed-in kmpNext array.  Returns the index at which seq was located
     * or -1 if no match was found.
     * 
     * @param seq Byte sequence to search for
     * @param kmpNext 'next' array used by the search algorithm
     * @param s Source byte array to search in
     * @return The index from the beginning of the byte source array at which the first occurrence of 
     *     the byte sequence was located, else -1.
     */
	public static int KMPFindFirst(byte[] seq, int[] kmpNext, byte[] s)
	{
		int i, j;
		int sLen = seq.length;
		int x = s.length;
		i = j = 0;
		// The body runs once even for an empty s, so s[0] must exist. For example, "AB" in "XAB"
		// returns 1.
		do {
			// When i reaches -1, no prefix matches; i++ restarts the pattern at 0 against the next
			// byte of s.
			while ((i != -1) && (seq[i] != s[j])) {
				i = kmpNext[i];
			}
			i++;
			j++;
			if (i >= sLen) {
				return (j - sLen);
			}
		} while (j < x);
		// No match found
		return -1;
	}
	
    /**
     * Finds first occurrence of seq in the byte source s, using the KMPNext array
     * 
     * @param seq Byte sequence to search for
     * @param kmpNext 'next' array used by the search algorithm
     * @param s Byte source to search in
     * @return The index (position) within the byte source at which the first occurrence of the byte 
     *     sequence was found, as a long, else -1.
     */
	public static long KMPFindFirst(byte[] seq, int[] kmpNext, ByteStream s)
	{
		int i;
		int sLen = seq.length;
		i = 0;
		byte curByte;
		// The search starts at the stream's current position. The stream is left just after the
		// match, or at the end.
		curByte = s.get();
		do {
			while ((i != -1) && (seq[i] != curByte)) {
				i = kmpNext[i];
			}
			i++;
			if (i >= sLen) {
				// getPosition is one past the last matched byte, so subtracting the length gives
				// the start of the match.
				return s.getPosition() - sLen;
			}
			// eof is checked only after the current byte has been compared, so the final byte can
			// complete a match.
			if (s.eof()) {
				return -1;
			}
			curByte = s.get();
		} while (true);
	}
	
    /**
    * Returns the stack trace of the given exception as printed by
    * java.lang.Throwable.printStackTrace().
    *
    * @param t Exception from which to show the stack trace
    * @return A string containing the stack trace for the exception
    */
   public static String exceptionStackTrace(Exception t)
   {
       OutputByteBuffer ob = new OutputByteBuffer();
       // PrintStream encodes with the platform default charset, and new String below decodes with
       // the same one.
       t.printStackTrace(new PrintStream(ob));
       byte[] bytes = new byte[(int)ob.getLength()];
       ob.getBytes(0, bytes.length, bytes);
       return new String(bytes);
   }
   }
