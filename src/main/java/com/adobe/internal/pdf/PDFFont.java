package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASRectangle;

/**
 * PDFFont is the generic base class for PDFFont dictionaries.
 */
public abstract class PDFFont extends PDFCosObject
{
    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFont(CosObject obj)
    {
        // Subclasses supply the writing mode, metrics, code size and Unicode mapping. This base
        // reads only BaseFont. getUnicode returns char[], so one code can map to more than one
        // char.
        super(obj);
    }

    /**
     * Return a user-readable string that identifies the font.
     */
    public String toString()
    {
        // Identifies the font by BaseFont alone, so two fonts with the same BaseFont print the
        // same.
        return getBaseFont().toString();
    }

    /**
     * Return the value of BaseFont.
     */
    public ASName getBaseFont()
    {
        return getCosDictionary().getName(ASName.k_BaseFont);
    }

    /**
     * Return the glyph's writing mode.
     */
    public abstract PDFWritingMode getWritingMode();

    /**
     * Return the valid number of code bytes.
     */
    public abstract int getCharCodeSize();


    /**
     * Return the glyph's horizontal or vertical width (depending on its writing
     * mode).
     */
    public abstract double getGlyphWidth(int charCode);


    /**
     * Return the glyph's horizontal or vertical height (depending on its writing
     * mode).
     */
    public abstract double getGlyphHeight(int charCode);

    /**
     * Return the glyph's horizontal or vertical displacement (depending on its
     * writing mode). For a horizontal glyph, this is x displacement, and for
     * a vertical glyph this is y displacement.
     */
    public abstract double getGlyphDisplacement(int charCode);


    /**
     * Return the typographic ascent.
     */
    public abstract double getAscent();


    /**
     * Return the typographic descent.
     */
    public abstract double getDescent();


    /**
     * Return the FontBBox.
     */
    public abstract ASRectangle getBBox();


    /** look up the charCode to its Unicode char value */
    public abstract char[] getUnicode(int charCode);


    /**
     * Return the character code for the Unicode character.
     */
    public abstract int getCharCode(char unicode);
}
