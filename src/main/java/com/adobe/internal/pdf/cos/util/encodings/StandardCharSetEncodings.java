package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.exceptions.PDFEncodingException;

/**
 * This class is a container for static in memory representations of 
 * font character set encodings.
 */
public class StandardCharSetEncodings
{

    /**
     * Previously created encoding dictionary.
     */
    private static ASDictionary encodings  = new ASDictionary();

    
    /**
     * Filled once when the class loads. This covers five encodings, including ZapfDingbats, which
     * the CharSetEncoding constructor doc does not list.
     */
    static 
    {
        encodings.put(ASName.k_MacRomanEncoding,      MacRomanEncoding.getEncoding());
        encodings.put(ASName.k_WinAnsiEncoding,       WinAnsiEncoding.getEncoding());
        encodings.put(ASName.k_StandardEncoding,      StandardEncoding.getEncoding());
        encodings.put(ASName.k_SymbolEncoding,        SymbolEncoding.getEncoding());
        encodings.put(ASName.k_ZapfDingbatsEncoding,  ZapfDingbatsEncoding.getEncoding());
    }
    
    /**
     * Static class no constructor needed.
     */
    StandardCharSetEncodings()
    {
        
    }
    
    /**
     * Get a Standard predefined charset encoding implementation of this interface.
     * 
     * @param encodingName The name of the encoding to retrieve.
     * @return The predefined encoding
     */
    public static CharSetEncoding get(ASName encodingName)
    {
        // A name outside these five throws instead of returning null, so callers get either an
        // encoding or an exception.
        if (encodings.containsKey(encodingName))
        {
            // The cast relies on every value put in the static block being a CharSetEncoding.
            return (CharSetEncoding) encodings.get(encodingName);
        }
        else
        {
            throw new PDFEncodingException("unrecognized encoding");
        }
    }
    
}
