package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * CID System Information Dictionary.
 */
public class PDFCIDSystemInfo extends PDFCosObject implements PDFInstantiate {
	
	//
	// Constructor

	PDFCIDSystemInfo(CosObject value) {
        super(value);
    }

    //
    // PDFInstantiate

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDSystemInfo", value);
    }

    //
    // Class Impl
    // 

    /**
     * Get the value of the Registry key
     * 
     * @return String containing the value of the Registry key
     */
    ASString getRegistry() {	
		return getCosDictionary().getString(ASName.k_Registry);
	}   
	
    /**
     * Registry, Ordering and Supplement together name the character collection that the CIDs refer
     * to.
     */
    ASString getOrdering() {	
		return getCosDictionary().getString(ASName.k_Ordering);
	}   

    /**
     * Read as an int, with no check for an absent entry.
     */
    int getSupplement() {	
		return getCosDictionary().getInt(ASName.k_Supplement);
	}   
}
