package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.AdobeGlyphList;
import com.adobe.internal.pdf.cos.util.encodings.CharSetEncoding;
import com.adobe.internal.pdf.cos.util.encodings.StandardCharSetEncodings;
import com.adobe.internal.pdf.cos.util.encodings.StandardEncoding;

/**
 * The Encoding entry of a simple font: either the name of a predefined encoding, or an encoding
 * dictionary with an optional BaseEncoding and an optional Differences array. Codes listed in
 * Differences are mapped through their glyph names; all others through the base encoding.
 */
public class PDFSimpleFontEncoding extends PDFCosObject implements PDFInstantiate {
    private static final ASName k_BaseEncoding = ASName.create("BaseEncoding");
    private static final ASName k_Differences = ASName.create("Differences");

    /** Read on first use, as the words path maps one character at a time. */
    private PDFEncodingDifferences differences;

    PDFSimpleFontEncoding(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFSimpleFontEncoding", cosObject);
    }

    /**
     * The predefined encoding named by the entry or by BaseEncoding. Without one, the font's
     * built-in encoding applies; the font program is not read, so StandardEncoding stands for it
     * as it does for a font without an Encoding entry.
     */
    public CharSetEncoding getBaseEncoding()
    {
        if (!(getCosObject() instanceof CosDictionary))
            return StandardCharSetEncodings.get(getCosObject().nameValue());
        if (getCosDictionary().containsKey(k_BaseEncoding))
            return StandardCharSetEncodings.get(getCosDictionary().getName(k_BaseEncoding));
        return StandardEncoding.getEncoding();
    }

    /**
     * Returns null when there is no Differences array.
     */
    public PDFEncodingDifferences getDifferences()
    {
        if (differences == null && getCosObject() instanceof CosDictionary)
            differences = (PDFEncodingDifferences) PDFEncodingDifferences.instantiate(getCosDictionary().get(k_Differences));
        return differences;
    }

    /**
     * Maps a code, 0-255, to its Unicode chars; an unknown glyph gives U+FFFD.
     */
    public char[] toUnicode(int code)
    {
        PDFEncodingDifferences diffs = getDifferences();
        if (diffs != null && diffs.contains(code))
            return diffs.toUnicode(code);
        return getBaseEncoding().toUnicode((byte) code);
    }

    /**
     * Maps each byte of the string as one code.
     */
    public String toUnicode(ASString str)
    {
        byte[] bytes = str.getBytes();
        StringBuffer result = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++)
            result.append(toUnicode(bytes[i] & 0xff));
        return result.toString();
    }

    /**
     * The code of a Unicode char: a Differences code for one of its glyph names, else the base
     * encoding's code (0 when not found).
     */
    public int fromUnicode(char unicode)
    {
        PDFEncodingDifferences diffs = getDifferences();
        if (diffs != null) {
            ASName[] names = AdobeGlyphList.get().fromUnicode(unicode);
            for (int i = 0; i < names.length; i++) {
                if (diffs.contains(names[i]))
                    return diffs.fromGlyphName(names[i]);
            }
        }
        return getBaseEncoding().fromUnicode(unicode);
    }
}
