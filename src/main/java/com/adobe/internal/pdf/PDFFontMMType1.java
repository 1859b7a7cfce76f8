/*
 * Represents a Multiple Master Type 1 font, reusing PDFFontType1 unchanged except for its string
 * label.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFFontMMType1 extends PDFFontType1 implements PDFInstantiate {
    PDFFontMMType1(CosObject cosObject)
    {
        super(cosObject);
    }

    public String toString(){
        // Chains with PDFFontType1, so the text begins 'MMType1 Font: Type1 Font: '.
        return "MMType1 Font: " + super.toString();
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontMMType1", cosObject);
    }

}
