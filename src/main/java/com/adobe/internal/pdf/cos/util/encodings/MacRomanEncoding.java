package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * MacRomanEncoding (PDF specification, Annex D): the Mac OS standard encoding for Latin text,
 * without the symbol glyphs that the Latin character set does not hold.
 */
public class MacRomanEncoding extends CharSetEncoding
{
    /**
     * Glyph names of codes 0x80 to 0xFF; "-" marks an undefined code.
     */
    private static final String HIGH =
        "Adieresis Aring Ccedilla Eacute Ntilde Odieresis Udieresis aacute agrave acircumflex "
        + "adieresis atilde aring ccedilla eacute egrave ecircumflex edieresis iacute igrave "
        + "icircumflex idieresis ntilde oacute ograve ocircumflex odieresis otilde uacute ugrave "
        + "ucircumflex udieresis dagger degree cent sterling section bullet paragraph germandbls "
        + "registered copyright trademark acute dieresis - AE Oslash - plusminus - - yen mu - - - - "
        + "- ordfeminine ordmasculine - ae oslash questiondown exclamdown logicalnot - florin - - "
        + "guillemotleft guillemotright ellipsis space Agrave Atilde Otilde OE oe endash emdash "
        + "quotedblleft quotedblright quoteleft quoteright divide - ydieresis Ydieresis fraction "
        + "currency guilsinglleft guilsinglright fi fl daggerdbl periodcentered quotesinglbase "
        + "quotedblbase perthousand Acircumflex Ecircumflex Aacute Edieresis Egrave Iacute "
        + "Icircumflex Idieresis Igrave Oacute Ocircumflex - Ograve Uacute Ucircumflex Ugrave "
        + "dotlessi circumflex tilde macron breve dotaccent ring cedilla hungarumlaut ogonek caron";

    private static final MacRomanEncoding encoding = new MacRomanEncoding();

    private MacRomanEncoding()
    {
        super(ASName.k_MacRomanEncoding, StandardEncoding.map(StandardEncoding.latin(), 0x80, HIGH));
    }

    /**
     * Returns the MacRomanEncoding.
     */
    public static MacRomanEncoding getEncoding()
    {
        return encoding;
    }
}
