package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFFilterDecodeAttrs is an object that contains decoding attributes for a
 * filter.
 * 
 * @see PDFFilter
 */
public class PDFFilterDecodeAttrs extends PDFCosObject implements PDFInstantiate
{

    /**
     * Constructor.
     */
    PDFFilterDecodeAttrs(CosObject array)
    {
        // Requires a CosArray, and any other type throws ClassCastException at the cast.
        // PDFFilterEncodeAttrs has no such cast.
        super((CosArray) array);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject array)
    {
        return PDFCosFactory.instantiate("PDFFilterDecodeAttrs", array);
    }

}
