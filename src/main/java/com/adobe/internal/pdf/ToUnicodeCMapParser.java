package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosToken;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.exceptions.PDFCMapException;
import com.adobe.internal.pdf.cos.util.exceptions.PDFCMapParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.HashSet;

/**
 *  Parses a ToUnicode CMap stream into a set of code mappings that
 *  can then be used to decode text that uses this encoding.
 */
class ToUnicodeCMapParser
{
    /** Parser for a CMap stream */
    private StreamTokenizer tokenizer;
    
    private double lastNumber = 0;

    /** The rest of a word holding hex strings with no space between them, e.g. "<01><0041>". */
    private String pending;
    
	/**
	 *	Creates and configures a tokenizer for the given stream.
	 */
	private ToUnicodeCMapParser(ByteStream CMapStream)
    {
        // ensure stream positioned at beginning
        CMapStream.setPosition(0); 
        InputStreamReader streamReader = new InputStreamReader(CMapStream);
        tokenizer =  new StreamTokenizer(streamReader);
        tokenizer.wordChars('/','/'); // we want to parse names as words, including slashes
        tokenizer.wordChars('<','<'); // we want to parse hex strings as words, including the angle brackets
        tokenizer.wordChars('>','>');        
        tokenizer.ordinaryChar('['); // we want to parse square brackets as their own tokens
        tokenizer.ordinaryChar(']');        
	}
		
    /**
     * Parses the CMap stream in <code>cMapStream</code>.
     * 
	 * The CMap stream is parsed looking for known tokens.  Tokens that are
	 * not recognized are ignored.
     *
	 * FIXME: this should be reworked to not return but to set internal fields
	 * these could then be automatically used when the encode and decode method are called
     * 
	 * @throws PDFCMapParseException if the stream could not be parsed
	 * @return A set of <code>CMapCodeMapping</code> objects representing the data in the CMap stream.
	 */
    static HashSet parseCMap(ByteStream cMapStream)
    {
        ToUnicodeCMapParser parser = new ToUnicodeCMapParser(cMapStream); 
        parser.parseRequiredToken(ASName.k_begincmap.toString());
        return parser.parseToUnicodeMappings();
    }
    
	/**
	 * This method parses the next string token from the CMap stream. Numbers
	 * met on the way are remembered as the last number.
	 *
	 * TODO: Consider how to handle dictionary values.
	 *
	 * @return the next String token from the Tokenizer or null if end reached
	 */
    private String nextStringToken()
    {
        int tokenType;
        String nextToken = null;
        boolean finished = false;
        if (pending != null)
            return split(pending);
        try
        {
            while (!finished && (tokenizer.nextToken() != StreamTokenizer.TT_EOF))
            {
                tokenType = tokenizer.ttype; // set the type of the token recognized
                switch (tokenType)
                {
                    case StreamTokenizer.TT_NUMBER:
                    case '\n':  // numbers are stored differently
                        lastNumber = tokenizer.nval;
                        break;
                    case StreamTokenizer.TT_WORD:
                        // For unicode strings, the tokenizer will return the whole string
                        // as a single word token. Since '[' and ']' are not treated as
                        // word chars, the other tokens that will be returned will be either
                        // a number or a literal or hex string
                        nextToken = split(tokenizer.sval); // get the string representation of the token
                        finished = true;
                        break;
                    case '[': 
                        nextToken = "[";
                        finished = true;
                        break;
                    case ']':
                        nextToken = "]";
                        finished = true;
                        break;
                }
            }
        }
        catch (IOException e)
        {
            throw new PDFCMapException("CMap could not be parsed");
        }
        return nextToken;
    }

    /**
     * Returns the word up to its first hex string's end and keeps the rest for the next call.
     */
    private String split(String word)
    {
        int end = word.indexOf("><") + 1;
        pending = (end > 0) ? word.substring(end) : null;
        return (end > 0) ? word.substring(0, end) : word;
    }

    /**
     * Returns the next string token, failing if the stream has ended.
     */
    private String nextRequiredToken()
    {
        String token = nextStringToken();
        if (token == null)
        {
            throw new PDFCMapParseException("CMap could not be parsed: unexpected end of stream");
        }
        return token;
    }

	/**
	 * This method parses forward until the token <code>key</code> is found.
	 * If the stream ends first, a PDFCMapParseException is thrown.
     * 
	 * @param key     The string of the token we are searching for
	 * @exception     PDFCMapParseException throws if unable to find the indicated required token
	 */
	private void parseRequiredToken(String key)
	{
		String currToken; // string version of current parsed token
		while ((currToken = nextStringToken()) != null)
		{
			if (currToken.equals(key))
			{
				break;
			}
		}
		if (currToken == null)
		{
			throw new PDFCMapParseException("CMap could not be parsed: missing token \""+key+"\"");
		}
	}
    
    /**
	 * This method parses a CMap containing Unicode mappings.
     * 
	 * @return HashSet mapping of Unicode codes in the CMap
     * 
	 */
    private HashSet parseToUnicodeMappings()
    {
        String currToken;
        HashSet toUnicodeMaps = new HashSet();
        HashSet terminators  = new HashSet(); // set of terminating tokens
        terminators.add(ASName.k_begincodespacerange.toString());
        terminators.add(ASName.k_endcodespacerange.toString());
        terminators.add(ASName.k_beginbfchar.toString());
        terminators.add(ASName.k_endbfchar.toString());
        terminators.add(ASName.k_beginbfrange.toString());
        terminators.add(ASName.k_endbfrange.toString());
        terminators.add(ASName.k_endcmap.toString());

        while ((currToken = nextStringToken()) != null)
        {
            if (terminators.contains(currToken))
            {
                if (currToken.equalsIgnoreCase(ASName.k_begincodespacerange.toString()))
                {
                    // FIXME: are ranges required some where or can they be ignored?
                    continue;
                }
                else if (currToken.equalsIgnoreCase(ASName.k_beginbfchar.toString()))
                {
                    parseCharMapping((int)lastNumber, toUnicodeMaps);
                }
                else if (currToken.equalsIgnoreCase(ASName.k_beginbfrange.toString()))
                {
                    parseRangeMapping((int)lastNumber, toUnicodeMaps);
                }
                else if (currToken.equalsIgnoreCase(ASName.k_endcmap.toString()))
                {
                    // FIXME: valid place to validate we have the right bracketing of sections
                    break;
                }
            }
        }
        return toUnicodeMaps;
    }
    
	/**
	 *  This method corresponds with a Character ToUnicode CMap mapping. Will parse
     * the specified number of character mappings and add them to <code>charMaps</code>.
     * 
     * Format for ToUnicode CMaps is <code><srccode> <unicode></code>.
     * 
	 * @param toProcess The number of character mappings to process
	 * @param charMaps The set to use for storing the CMap entries 
	 	 */
	private void parseCharMapping(int toProcess, HashSet charMaps)
	{
		int i = 0;
		while (i < toProcess)
		{
			// this is the source code
			String tokenString = nextRequiredToken();
            int srcCode = hexStringToInt(tokenString);
            
            CMapCodeMapping map = new CMapCodeMapping(srcCode); // mappings for single value
            
            tokenString = nextRequiredToken();
            // this is either a character glyph name or a hex string of Unicode data
            // FIXME: how are we making sure that only Unicode data is used here???
            
            if (isHexString(tokenString))
            {
                // FIXME: how are we to know which charset data is supposed to be in??
                byte[] unicodeData = hexStringToByteArray(tokenString);
                map.addHexData(unicodeData);
            }
            else
            {
				map.addCharName(tokenString);
            }
            charMaps.add(map);
            i++;
		}
	}
	
	/**
	 * This method corresponds with a ToUnicodeCMap Range mapping. Will parse
     * the specified number of range mappings and add them to <code>rangeMaps</code>.
     * 
	 * @param toProcess The number of range mappings to process
	 * @param rangeMaps The set to use for storing the CMap entries
	 */
	private void parseRangeMapping(int toProcess, HashSet rangeMaps)
	{
		int i = 0;
        
		while (i < toProcess)
		{
            int startCode = hexStringToInt(nextRequiredToken()); // min value in range
            int endCode = hexStringToInt(nextRequiredToken());   // max value in range
            String currToken = nextRequiredToken();              // an array start, a hex string or a name
            
            CMapCodeMapping map = new CMapCodeMapping(startCode, endCode);

            if (currToken.equals("[")) // this is an array of mappings
            {
                long currCode  = startCode; // all indices within range included in array
                while (currCode <= endCode)
                {
                    currToken = nextRequiredToken(); 
                    if (isHexString(currToken))
                    {
                        byte[] unicodeData = hexStringToByteArray(currToken);
                        map.addHexData(unicodeData);
                    }
                    else
                    {
                        map.addCharName(currToken); 
                    }
                    currCode++;
                }
                parseRequiredToken("]");

            }
            else
            {
                if (isHexString(currToken))
                {
                    // all characters from srcCode-endCode are mapped starting at dstCode  
                    byte[] unicodeData = hexStringToByteArray(currToken);
                    map.addHexData(unicodeData);
                }
                else    // FIXME: all characters in range mapped starting at CID with a value of this character
                {       // FIXME: need to give this name a try in the CMap font converter
                    map.addCharName(currToken);
                }
            }
            rangeMaps.add(map);
			i++;
		}
	}
    
    // FIXME: this should be added to CosToken
    
    /**
     * Checks if the supplied string is a hex string. Hex strings must begin with '&lt' and
     * must end with a '&gt'. Note that this test ONLY checks these parameters. No actual
     * parsing of the hex content is performed and thus the this string could be invalid.
     * @param stringToTest The string to check.
     * @return <code>true</code> if the string is a hex string. Note that this is not guaranteed
     * to be a valid dictionary entry but it definitely appears to be a hex string, otherwise
     * <code>false</code>
     */
    // FIXME: this is tied, somewhat, to the tokenizer w.r.t. which characters are word chars
    // should these be made constants/configuration elements within the CMapParser class?
    private boolean isHexString(String stringToTest)
	{
        boolean retValue = true;
        if(stringToTest.charAt(0) != '<')
        {
        	retValue = false;
        }
        if(stringToTest.charAt(stringToTest.length()-1) != '>')
        {
        	retValue = false;
        }
        return retValue;
	}
    
    /**
	 *  This method ensures the string defines a hex string.
     * 
	 * @param toTest The string to check
     * 
	 */
	private void ensureHexString(String toTest)
	{
		if (!isHexString(toTest))
		{
			throw new PDFCMapParseException("error parsing cmap hexadecimal string");
		}
	}
    
    /**
     * Parses a hex stringToParse. Fails if the hex stringToParse does contain characters not valid for
     * hexadecimal numbers or if the hex stringToParse is not delimetered by angle brackets. 
     * @param stringToParse The stringToParse to parse, begins with &lt; character and ends with &gt; character
     * @return the full scalar value of this stringToParse
     */
    private int hexStringToInt(String stringToParse)
    {
        ensureHexString(stringToParse);
        String valString = stringToParse.substring(1, (stringToParse.length()-2)+1); // get value between angle brackets
        return Integer.valueOf( valString, 16).intValue();
    }
    
    /**
     * Parses a hex stringToParse.
     * @param stringToParse The hex string to parse, begins with &lt; character and ends with &gt; character
     * @return byte array representation of this hex string, which may include leading 0 digits
     */
    private byte[] hexStringToByteArray(String stringToParse)
    {
        byte[] byteMap;
        byte currByte; // byte representation of the currend digit
        byte[] tempBytes; // non-delimeting bytes of this hex string 
        tempBytes = stringToParse.getBytes();    
        byteMap = new byte[((tempBytes.length-1)/2)]; // only hex data, no delimeters!

        int i = 1;
        int numChars = tempBytes.length-1;
        int mapIndex = 0;
        while (i < numChars)
        {
            currByte = (byte)(CosToken.toHexDigit(tempBytes[i])*16);
            if (i + 1 < numChars)
            {
                currByte = (byte)(currByte + CosToken.toHexDigit(tempBytes[i+1]));
            }
            byteMap[mapIndex++] = currByte;
            i = i + 2;
        }
        return byteMap;
    }
}
