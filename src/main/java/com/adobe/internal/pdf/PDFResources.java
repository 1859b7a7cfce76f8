package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFResources wraps a resource dictionary (of a page, form or Type 3 font).
 */
public class PDFResources extends PDFCosObject implements PDFInstantiate {

    static final ASName k_XObject = ASName.create("XObject");
    static final ASName k_ExtGState = ASName.create("ExtGState");

    PDFResources(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFResources", value);
    }

    /** Returns the /XObject map, or null. */
    public PDFXObjectMap getXObjectMap() {
        return (PDFXObjectMap) PDFXObjectMap.instantiate(getValue(k_XObject));
    }

    /** Returns the /Font map, or null. */
    public PDFFontMap getFontMap() {
        return (PDFFontMap) PDFFontMap.instantiate(getValue(ASName.k_Font));
    }

    /** Returns the graphics state parameter dictionary of that name, or null. */
    public PDFExtGState getExtGState(ASName name) {
        CosDictionary states = getDictionaryDictionaryValue(k_ExtGState);
        if (states == null)
            return null;
        return (PDFExtGState) PDFExtGState.instantiate(states.get(name));
    }
}
