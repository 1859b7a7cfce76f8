package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASRectangle;
import com.adobe.internal.pdf.cos.util.PDFStandardFontDescriptors;
import com.adobe.internal.pdf.cos.util.encodings.StandardEncoding;

/**
 * Base of the simple fonts (Type 1, TrueType, Type 3): one byte per code, horizontal writing,
 * widths from FirstChar and Widths, and Unicode from ToUnicode or the Encoding entry.
 */
public abstract class PDFFontSimple extends PDFFont {
    private static final ASName k_FirstChar = ASName.create("FirstChar");
    private static final ASName k_Widths = ASName.create("Widths");

    /**
     * Read on first use and kept, since the words path asks for them once per character and
     * the factory makes a new wrapper (and parses a CMap anew) on every call.
     */
    private PDFFontDescriptor descriptor;
    private PDFSimpleFontEncoding encoding;
    private PDFToUnicodeCMap toUnicode;

    PDFFontSimple(CosObject cosObject)
    {
        super(cosObject);
    }

    /**
     * The first code that Widths describes, or 0 when absent.
     */
    public int getFirstChar()
    {
        if (getCosDictionary().containsKey(k_FirstChar))
            return getCosDictionary().getInt(k_FirstChar);
        else
            return 0;
    }

    /**
     * The widths of the codes from FirstChar on, or null when absent (as for most standard
     * fonts).
     */
    public CosArray getWidths()
    {
        if (getCosDictionary().containsKey(k_Widths))
            return getCosDictionary().getCosArray(k_Widths);
        else
            return null;
    }

    /**
     * The FontDescriptor of the document. A font without one whose BaseFont is in the table of
     * standard font descriptors gets that one. Otherwise null.
     */
    PDFFontDescriptor getFontDescriptor()
    {
        if (descriptor == null) {
            ASName baseFont = getBaseFont();
            if (getCosDictionary().containsKey(ASName.k_FontDescriptor))
                descriptor = PDFFontDescriptor.instantiate(getCosDictionary().getCosDictionary(ASName.k_FontDescriptor));
            else if (baseFont != null && PDFStandardFontDescriptors.get(baseFont) != null)
                descriptor = PDFFontDescriptor.createForStandardFont(baseFont);
        }
        return descriptor;
    }

    /**
     * Returns null when the font has no Encoding entry.
     */
    public PDFSimpleFontEncoding getEncoding()
    {
        if (encoding == null)
            encoding = (PDFSimpleFontEncoding) PDFSimpleFontEncoding.instantiate(getCosDictionary().get(ASName.k_Encoding));
        return encoding;
    }

    public PDFToUnicodeCMap getToUnicodeCMap()
    {
        if (toUnicode == null)
            toUnicode = (PDFToUnicodeCMap) PDFToUnicodeCMap.instantiate(getCosDictionary().get(ASName.k_ToUnicode));
        return toUnicode;
    }

    public PDFWritingMode getWritingMode()
    {
        return PDFWritingMode.HORIZONTAL;
    }

    public int getCharCodeSize()
    {
        return 1;
    }

    /**
     * The Widths entry of the code; a code outside Widths gets the descriptor's MissingWidth.
     */
    public double getGlyphWidth(int charCode)
    {
        CosArray widths = getWidths();
        int index = charCode - getFirstChar();
        if (widths != null && index >= 0 && index < widths.size())
            return widths.getDouble(index);
        PDFFontDescriptor desc = getFontDescriptor();
        return desc != null ? desc.getMissingWidth() : 0;
    }

    /**
     * Simple fonts have no vertical metrics, so every glyph spans the font's ascent to descent.
     */
    public double getGlyphHeight(int charCode)
    {
        return getAscent() - getDescent();
    }

    /**
     * Simple fonts write horizontally, so this is the width.
     */
    public double getGlyphDisplacement(int charCode)
    {
        return getGlyphWidth(charCode);
    }

    public double getAscent()
    {
        PDFFontDescriptor desc = getFontDescriptor();
        return desc != null ? desc.getAscent() : 0;
    }

    public double getDescent()
    {
        PDFFontDescriptor desc = getFontDescriptor();
        return desc != null ? desc.getDescent() : 0;
    }

    /**
     * The descriptor's FontBBox, or an empty box at the origin when there is none.
     */
    public ASRectangle getBBox()
    {
        PDFFontDescriptor desc = getFontDescriptor();
        if (desc != null && desc.containsFontBBox())
            return desc.getFontBBox();
        return new ASRectangle(0, 0, 0, 0);
    }

    /**
     * The ToUnicode mapping of the code, else the Encoding's, else StandardEncoding's, in the
     * order PDETextRun uses.
     */
    public char[] getUnicode(int charCode)
    {
        PDFToUnicodeCMap cMap = getToUnicodeCMap();
        if (cMap != null) {
            char[] chars = cMap.toUnicode(charCode);
            if (chars.length != 1 || chars[0] != '\uFFFD')
                return chars;
        }
        PDFSimpleFontEncoding encoding = getEncoding();
        if (encoding != null)
            return encoding.toUnicode(charCode);
        return StandardEncoding.getEncoding().toUnicode((byte) charCode);
    }

    /**
     * The code of the Unicode char through the Encoding, else StandardEncoding.
     */
    public int getCharCode(char unicode)
    {
        PDFSimpleFontEncoding encoding = getEncoding();
        if (encoding != null)
            return encoding.fromUnicode(unicode);
        return StandardEncoding.getEncoding().fromUnicode(unicode);
    }
}
