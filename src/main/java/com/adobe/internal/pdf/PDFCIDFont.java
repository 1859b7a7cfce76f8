/*
 * Reads a CIDFont dictionary's entries. It wraps the nested system info, descriptor, W and W2
 * values in their own accessor objects through their instantiate methods, and returns numeric
 * defaults when DW or DW2 is absent.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Super class for Type 0 and Type 2  CIDFonts.
 */
public abstract class PDFCIDFont extends PDFCosObject {
	PDFCIDFont(CosObject value) {
        super(value);
    }
	
	public ASName getBaseFont() {
		return getCosDictionary().getName(ASName.k_BaseFont);
	}
	
	PDFCIDSystemInfo getCIDSystemInfo() {
		return (PDFCIDSystemInfo)PDFCIDSystemInfo.instantiate(
			getCosDictionary().get(ASName.k_CIDSystemInfo));
	}
	
	/**
	 * Unlike the other wrappers, the descriptor is fetched as a dictionary, and its instantiate
	 * result is returned without a cast.
	 */
	PDFFontDescriptor getFontDescriptor() {
		return PDFFontDescriptor.instantiate(
			getCosDictionary().getCosDictionary(ASName.k_FontDescriptor));
	}

    int getDW() {
        final int defaultWidth = 1000;
        // Only a present DW entry is read as an int; a missing one yields the 1000 default.
        if (getCosDictionary().containsKey(ASName.k_DW)) {
		    return getCosDictionary().getInt(ASName.k_DW);        
        }
        else
            return defaultWidth;
	}

	PDFCIDFontWidths getW() {	
		return (PDFCIDFontWidths)PDFCIDFontWidths.instantiate(
			getCosDictionary().getCosArray(ASName.k_W));
	}

    // returns the two DW2 values, or 880 and -1000 if the entry is missing
	int[] getDW2() {
        int[] dw2 = new int[2];
        if (getCosDictionary().containsKey(ASName.k_DW2)) {
		    CosArray dw2Data = 
                getCosDictionary().getCosArray(ASName.k_DW2);
            // Only the first two elements are read, so any further DW2 elements are ignored.
            dw2[0] = dw2Data.getInt(0);
            dw2[1] = dw2Data.getInt(1);        
        }
		else {
			dw2[0] = 880;
            dw2[1] = -1000;
        }
        return dw2;
	}
	
	PDFCIDVerticalMetrics getW2() {	
		return (PDFCIDVerticalMetrics)PDFCIDVerticalMetrics.instantiate(
			getCosDictionary().getCosArray(ASName.k_W2));
	}

}
