package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFFilterFlate is a filter to encode and decode Flate data elements.
 */
public class PDFFilterFlate extends PDFFilter implements PDFInstantiate
{

    /**
     * PDF-specific constructor.
     */
    PDFFilterFlate(CosObject filterName)
    {
        super(filterName);
    }

    /**
     * Required by PDFCosFactory.
     */
    static PDFFilterFlate instantiate(CosName filterName)
    {
        // Attributes are passed as null. A name other than FlateDecode returns null instead of
        // failing the cast.
        PDFFilterFlate flt = (PDFFilterFlate) PDFFilter.instantiate(
                (CosObject) filterName, null, null);
        return flt;
    }

    /**
     * Create a Flate filter for the given document.
     */
    static PDFFilterFlate create(PDFDocument aDoc)
    {
        // No attributes are set, so getDecodeAttrs and getEncodeAttrs return null on the result.
        return (PDFFilterFlate) PDFCosFactory.newName(aDoc,
                ASName.k_FlateDecode, "PDFFilterFlate");
    }
}
