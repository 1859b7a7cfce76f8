/*
 * Looks up string-valued entries of a CIDFont style dictionary by key name, returning null for any
 * key the dictionary lacks.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * CIDFont style dictionary.
 */
public class PDFCIDFontStyle extends PDFCosObject implements PDFInstantiate {
	PDFCIDFontStyle(CosObject value) {
        super(value);
    }

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDFontStyle", value);
    }

	ASString getStyle(ASName styleName) {
		// Checking the key first makes a missing entry yield null.
		if (getCosDictionary().containsKey(styleName)) {
			return getCosDictionary().getString(styleName);		
		}
		return null;	
	}
}
