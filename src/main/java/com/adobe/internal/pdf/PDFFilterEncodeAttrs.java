package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFFilterEncodeAttrs is an object that contains encoding attributes for a
 * filter.
 * 
 * @see PDFFilter
 */
public class PDFFilterEncodeAttrs extends PDFCosObject
        implements
            PDFInstantiate
{
    /**
     * PDF-specific constructor.
     */
    PDFFilterEncodeAttrs(CosObject array)
    {
        // Unlike PDFFilterDecodeAttrs, any CosObject is accepted here without a cast.
        super(array);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject array)
    {
        return PDFCosFactory.instantiate("PDFFilterEncodeAttrs", array);
    }

}
