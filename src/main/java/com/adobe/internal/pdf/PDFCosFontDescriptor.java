/*
 * Wraps one FontDescriptor dictionary and reads its entries for PDFFontDescriptor. Objects come
 * from PDFCosFactory, which reflectively calls the (CosObject) constructor, and each getter then
 * looks its key up in the wrapped dictionary. Numeric metrics go through getNumber, so an absent
 * entry reads as 0; the contains methods let a caller tell that 0 from a written one.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * A FontDescriptor dictionary read from the document. PDFFontDescriptor reads it through these
 * getters.
 */
class PDFCosFontDescriptor extends PDFCosObject implements PDFInstantiate {
    /**
     * PDFCosFactory looks this constructor up by its single CosObject parameter and makes it
     * accessible, so changing the signature makes creation fail with PDFInstantiateException.
     */
    PDFCosFontDescriptor(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        // The name string must match this class, since the factory loads it by name from this
        // package; a null object gives null instead of a wrapper.
        return PDFCosFactory.instantiate("PDFCosFontDescriptor", cosObject);
    }

    /**
     * A numeric entry, or 0 when absent.
     */
    private double getNumber(ASName key)
    {
        // Checking the key first keeps getDouble off a missing entry; for example, no Leading
        // gives 0 while Leading 250 gives 250.0.
        if (getCosDictionary().containsKey(key))
            return getCosDictionary().getDouble(key);
        else
            return 0;
    }

    ASName getFontName()
    {
        return getCosDictionary().getName(ASName.k_FontName);
    }

    /**
     * Returns null when absent.
     */
    ASString getFontFamily()
    {
        if (getCosDictionary().containsKey(ASName.k_FontFamily))
            return getCosDictionary().getString(ASName.k_FontFamily);
        else
            return null;
    }

    /**
     * Returns null when absent.
     */
    PDFFontStretch getFontStretch()
    {
        if (getCosDictionary().containsKey(ASName.k_FontStretch))
            return PDFFontStretch.getFontStretchForValue(getCosDictionary().getName(ASName.k_FontStretch));
        else
            return null;
    }

    /**
     * An absent weight reads as 400.
     */
    int getFontWeight()
    {
        if (getCosDictionary().containsKey(ASName.k_FontWeight))
            return getCosDictionary().getInt(ASName.k_FontWeight);
        else
            return 400;
    }

    int getFlags()
    {
        return getCosDictionary().getInt(ASName.k_Flags);
    }

    boolean containsFontBBox()
    {
        return getCosDictionary().containsKey(ASName.k_FontBBox);
    }

    /**
     * No default is supplied here, so callers test containsFontBBox first.
     */
    PDFRectangle getFontBBox()
    {
        return (PDFRectangle) PDFRectangle.instantiate(getCosDictionary().get(ASName.k_FontBBox));
    }

    double getItalicAngle()
    {
        return getCosDictionary().getDouble(ASName.k_ItalicAngle);
    }

    /**
     * getAscent reads 0 both for an Ascent of 0 and for no Ascent, so this is how a caller tells
     * the two apart; the same holds for the other contains methods.
     */
    boolean containsAscent()
    {
        return getCosDictionary().containsKey(ASName.k_Ascent);
    }

    double getAscent()
    {
        return getNumber(ASName.k_Ascent);
    }

    boolean containsDescent()
    {
        return getCosDictionary().containsKey(ASName.k_Descent);
    }

    double getDescent()
    {
        return getNumber(ASName.k_Descent);
    }

    double getLeading()
    {
        return getNumber(ASName.k_Leading);
    }

    boolean containsCapHeight()
    {
        return getCosDictionary().containsKey(ASName.k_CapHeight);
    }

    double getCapHeight()
    {
        return getNumber(ASName.k_CapHeight);
    }

    double getXHeight()
    {
        return getNumber(ASName.k_XHeight);
    }

    boolean containsStemV()
    {
        return getCosDictionary().containsKey(ASName.k_StemV);
    }

    double getStemV()
    {
        return getNumber(ASName.k_StemV);
    }

    double getStemH()
    {
        return getNumber(ASName.k_StemH);
    }

    double getAvgWidth()
    {
        return getNumber(ASName.k_AvgWidth);
    }

    double getMaxWidth()
    {
        return getNumber(ASName.k_MaxWidth);
    }

    double getMissingWidth()
    {
        return getNumber(ASName.k_MissingWidth);
    }
}
