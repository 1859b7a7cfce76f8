package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFFieldSignature is the dictionary for a signature type form field.
 * 
 * 
 * @see PDFField
 */
public class PDFFieldSignature extends PDFField implements PDFInstantiate
{

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldSignature(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        // Reached from PDFField.instantiate for terminal fields whose inherited FT is Sig. The
        // only accessors are those of PDFField.
        return PDFCosFactory.instantiate("PDFFieldSignature", obj);
    }

}
