/*
 * Represents a Type 1 simple font; PDFFontSimple supplies the behavior, and this class adds only
 * its label and factory entry.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFFontType1 extends PDFFontSimple implements PDFInstantiate {
    PDFFontType1(CosObject cosObject)
    {
        super(cosObject);
    }

    public String toString(){
        return "Type1 Font: " + super.toString();
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontType1", cosObject);
    }

}
