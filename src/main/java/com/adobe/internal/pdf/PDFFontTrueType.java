/*
 * Represents a TrueType simple font; PDFFontSimple supplies all behavior, and this class adds only
 * its label and factory entry.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFFontTrueType extends PDFFontSimple implements PDFInstantiate {
    PDFFontTrueType(CosObject cosObject)
    {
        super(cosObject);
    }

    public String toString(){
        return "TrueType Font: " + super.toString();
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontTrueType", cosObject);
    }

}
