package com.adobe.internal.pdf.cos.util.encodings;

import java.util.Arrays;
import java.util.StringTokenizer;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.AdobeGlyphList;

/**
 * StandardEncoding, the built-in encoding of the Latin text fonts (PDF specification, Annex D).
 */
public class StandardEncoding extends CharSetEncoding
{
    /**
     * Glyph names of codes 0xA1 to 0xFF; "-" marks an undefined code.
     */
    private static final String HIGH =
        "exclamdown cent sterling fraction yen florin section currency quotesingle quotedblleft "
        + "guillemotleft guilsinglleft guilsinglright fi fl - endash dagger daggerdbl periodcentered "
        + "- paragraph bullet quotesinglbase quotedblbase quotedblright guillemotright ellipsis "
        + "perthousand - questiondown - grave acute circumflex tilde macron breve dotaccent dieresis "
        + "- ring cedilla - hungarumlaut ogonek caron emdash - - - - - - - - - - - - - - - - AE - "
        + "ordfeminine - - - - Lslash Oslash OE ordmasculine - - - - - ae - - - dotlessi - - lslash "
        + "oslash oe germandbls";

    private static final StandardEncoding encoding = new StandardEncoding();

    private StandardEncoding()
    {
        super(ASName.k_StandardEncoding, standardMap());
    }

    private static char[] standardMap()
    {
        char[] map = map(latin(), 0xA1, HIGH);
        map[0x27] = '\u2019'; // quoteright
        map[0x60] = '\u2018'; // quoteleft
        return map;
    }

    /**
     * Returns the StandardEncoding.
     */
    public static StandardEncoding getEncoding()
    {
        return encoding;
    }

    /**
     * Returns a new map in which codes 0x20 to 0x7E hold the ASCII glyphs (space to asciitilde, with
     * quotesingle and grave), whose Unicode values equal their codes, and all other codes are
     * undefined (U+FFFD).
     */
    static char[] latin()
    {
        char[] map = new char[256];
        Arrays.fill(map, '\uFFFD');
        for (int c = 0x20; c < 0x7F; c++)
        {
            map[c] = (char) c;
        }
        return map;
    }

    /**
     * Maps the codes from first on to the glyph names given, through the Adobe glyph list; "-"
     * makes a code undefined (U+FFFD).
     */
    static char[] map(char[] map, int first, String names)
    {
        AdobeGlyphList glyphs = AdobeGlyphList.get();
        StringTokenizer tokens = new StringTokenizer(names);
        for (int c = first; tokens.hasMoreTokens(); c++)
        {
            String name = tokens.nextToken();
            map[c] = name.equals("-") ? '\uFFFD' : glyphs.toUnicode(ASName.create(name))[0];
        }
        return map;
    }
}
