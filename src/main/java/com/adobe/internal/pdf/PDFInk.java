/*
 * Wraps one ink path as an array of numeric coordinates. itemInstantiator hands back each
 * CosNumeric item unwrapped, and any other item type throws PDFInstantiateException.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.exceptions.PDFInstantiateException;

public class PDFInk extends PDFCosArrayList implements PDFInstantiate {
    PDFInk(CosObject cosObject)
    {
        super((CosArray) cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFInk", cosObject);
    }

    Object itemInstantiator(CosObject cosObject)
    {
        if (!(cosObject instanceof CosNumeric)) {
            throw new PDFInstantiateException("Unexpected type");
        } else {
            return cosObject;
        }
    }

}
