/*
 * Marks a CIDFont dictionary as Type 2, inheriting every accessor and prefixing its string form
 * with that type.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFCIDFontType2 extends PDFCIDFont {
	PDFCIDFontType2(CosObject value) {
        super(value);
    }

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDFontType2", value);
    }
    
    public String toString() {
		return "Type2 CIDFont: " + super.toString();
	}

}
