/*
 * Checks the single-byte font encodings, looked up by name, against chosen table entries, with
 * U+FFFD expected for codes that have no character. It also decodes a whole ASString and encodes
 * one char back. A name that is not a font encoding must raise PDFEncodingException.
 */
package com.adobe.internal.pdf.cos.util.encodings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.exceptions.PDFEncodingException;

public class EncodingsTest
{
    private static char code(ASName encoding, int code)
    {
        // The int is narrowed to a signed byte, so 0xE1 arrives as -31. Only the first char of the
        // returned array is compared.
        return StandardCharSetEncodings.get(encoding).toUnicode((byte) code)[0];
    }

    @Test
    public void standardEncodingsFollowTheSpecTables()
    {
        assertEquals('\u2019', code(ASName.k_StandardEncoding, 0x27));
        assertEquals('\u00C6', code(ASName.k_StandardEncoding, 0xE1));
        assertEquals('\uFFFD', code(ASName.k_StandardEncoding, 0x80));
        assertEquals('\u20AC', code(ASName.k_WinAnsiEncoding, 0x80));
        assertEquals('\uFFFD', code(ASName.k_WinAnsiEncoding, 0x81));
        assertEquals('\u00C4', code(ASName.k_MacRomanEncoding, 0x80));
        assertEquals('\uFFFD', code(ASName.k_MacRomanEncoding, 0xAD)); // notequal is no Latin glyph
        assertEquals('\u03B1', code(ASName.k_SymbolEncoding, 0x61));
        assertEquals('\u260E', code(ASName.k_ZapfDingbatsEncoding, 0x25));
        assertEquals('\u2776', code(ASName.k_ZapfDingbatsEncoding, 0xB6));

        // Per the expected string, 0xAA and 0xBA decode to the curly double quotes, and 0x27 maps
        // to U+2019 as checked above.
        assertEquals("\u201CIt\u2019s\u201D", StandardEncoding.getEncoding().toUnicode(
            new ASString(new byte[] {(byte) 0xAA, 'I', 't', '\'', 's', (byte) 0xBA})));
        assertEquals(0x80, WinAnsiEncoding.getEncoding().fromUnicode('\u20AC'));
        try
        {
            // The lookup must throw for this name; reaching fail() means it returned an encoding.
            StandardCharSetEncodings.get(ASName.create("PDFDocEncoding"));
            fail();
        }
        catch (PDFEncodingException e)
        {
        }
    }
}
