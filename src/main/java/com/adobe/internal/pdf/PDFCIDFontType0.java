/*
 * Marks a CIDFont dictionary as Type 0, inheriting every accessor and prefixing its string form
 * with that type.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFCIDFontType0 extends PDFCIDFont {
	PDFCIDFontType0(CosObject value) {
        super(value);
    }

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDFontType0", value);
    }

    public String toString() {
		return "Type0 CIDFont: " + super.toString();
	}
}
