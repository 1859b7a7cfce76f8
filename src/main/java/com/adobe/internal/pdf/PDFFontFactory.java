/*
 * Picks the wrapper class for a font dictionary by its Subtype name and builds it through
 * PDFCosFactory.instantiate using that class name.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.exceptions.PDFUnsupportedFontException;

public class PDFFontFactory implements  PDFInstantiate {

    private PDFFontFactory() {
    }

    /**
     * The cast means the object must be a CosDictionary; anything else fails with
     * ClassCastException before any Subtype check.
     */
    static Object instantiate(CosObject cosObject)
    {
        // Names are compared with ==, so a branch matches only when getName returns the same
        // ASName instance as the constant.
        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_Type0) {
            return PDFCosFactory.instantiate("PDFFontType0", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_Type1) {
            return PDFCosFactory.instantiate("PDFFontType1", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_MMType1) {
            return PDFCosFactory.instantiate("PDFFontMMType1", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_Type3) {
            return PDFCosFactory.instantiate("PDFFontType3", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_TrueType) {
            return PDFCosFactory.instantiate("PDFFontTrueType", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_CIDFontType0) {
            // The CID subtypes map to the CID font classes, which PDFFontType0.getDescendantFont
            // expects when it casts the result to PDFCIDFont.
            return PDFCosFactory.instantiate("PDFCIDFontType0", cosObject);
        }

        if (((CosDictionary)cosObject).getName(ASName.k_Subtype) == ASName.k_CIDFontType2) {
            return PDFCosFactory.instantiate("PDFCIDFontType2", cosObject);
        }
        // Any Subtype other than the seven handled above ends here.
        throw new PDFUnsupportedFontException("unrecognized font format");
    }


}
