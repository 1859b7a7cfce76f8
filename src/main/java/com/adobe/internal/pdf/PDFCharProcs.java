/*
 * Presents a character procedure dictionary as a read-only map whose values come back wrapped as
 * content objects.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Character procedure dictionary.
 */
public class PDFCharProcs extends PDFCosDictionaryMap	
	implements PDFInstantiate{
	
	PDFCharProcs(CosObject value) {
		super((CosDictionary)value);
	}

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCharProcs", value);
    }
	
	// overridden method
	Object itemInstantiator(CosObject value) {
        // The base map's get passes each raw value through this wrapper before returning it.
        return PDFCosFactory.instantiate("PDFContents", value);
    }	
	 
	PDFContents get(ASName key) {
        return (PDFContents)super.get(key);
    }	
}
