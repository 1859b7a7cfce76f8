package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * WinAnsiEncoding (PDF specification, Annex D): Windows code page 1252 for Latin text.
 */
public class WinAnsiEncoding extends CharSetEncoding
{
    /**
     * Glyph names of codes 0x80 to 0xA0; "-" marks an undefined code.
     */
    private static final String HIGH =
        "Euro - quotesinglbase florin quotedblbase ellipsis dagger daggerdbl circumflex perthousand "
        + "Scaron guilsinglleft OE - Zcaron - - quoteleft quoteright quotedblleft quotedblright "
        + "bullet endash emdash tilde trademark scaron guilsinglright oe - zcaron Ydieresis space";

    private static final WinAnsiEncoding encoding = new WinAnsiEncoding();

    private WinAnsiEncoding()
    {
        super(ASName.k_WinAnsiEncoding, winAnsiMap());
    }

    private static char[] winAnsiMap()
    {
        char[] map = StandardEncoding.map(StandardEncoding.latin(), 0x80, HIGH);
        // Codes 0xA1 to 0xFF hold the ISO Latin-1 glyphs (exclamdown to ydieresis), whose Unicode
        // values equal their codes, save the hyphen at 0xAD.
        for (int c = 0xA1; c < 0x100; c++)
        {
            map[c] = (char) c;
        }
        map[0xAD] = '-';
        return map;
    }

    /**
     * Returns the WinAnsiEncoding.
     */
    public static WinAnsiEncoding getEncoding()
    {
        return encoding;
    }
}
