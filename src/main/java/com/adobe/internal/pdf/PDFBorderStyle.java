package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.Utility;

import java.util.ArrayList;

/**
 * PDF Border Style Dictionary
 */
public class PDFBorderStyle extends PDFCosObject implements PDFInstantiate {
	
	//
	//	Constructor
	//

	PDFBorderStyle(CosObject value) {
		super(value);
	}

    //
    // PDFInstantiate
    //

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFBorderStyle", value);
    }
	
	//
	// Creator
	//

    static PDFBorderStyle create(PDFDocument doc, double width, ASName style,
            long[] dash) {
        // Puts Type, W, S and D in one step, so the new dictionary is complete as soon as it is
        // returned.
        PDFBorderStyle bs = (PDFBorderStyle)PDFCosFactory.newDictionary(doc, "PDFBorderStyle");
        
        CosDictionary dict = bs.getCosDictionary();
        dict.put(ASName.k_Type, ASName.k_Border);
        dict.put(ASName.k_W, width);
        dict.put(ASName.k_S, style);
        dict.put(ASName.k_D, dash);
        
        return bs;
    }
    
    /**
     * Puts no entries, so hasWidth, hasStyle and hasDash report false until a setter is called.
     */
    static PDFBorderStyle create(PDFDocument doc) {
        return (PDFBorderStyle)PDFCosFactory.newDictionary(doc, "PDFBorderStyle");
    }

    //
    // Class implementation
    //

	/**
     * return the border width in points
     * @return the border width in points.
     */
    public double getWidth() {
    	// Call hasWidth first; the W value is dereferenced here with no check for an absent entry.
    	return getDictionaryNumericValue(ASName.k_W).doubleValue();
    }

    /**
     * Return the border width value as a string. This is useful if more
     *  precision than double is required to represent the value.
     *  
     *
     * @return the string representation of the border width value
     */
    public String getWidthAsString() {
		return getDictionaryDoubleValueAsString(ASName.k_W);
	}

	/**
     * set the border width in points.
     * @param width the border width as a string
     */
    public void setWidth(String width) {
    	setDictionaryDoubleValue(ASName.k_W, width);
    }
    
    /**
     * test whether the the object has a width entry.
     */
    public boolean hasWidth() {
        return dictionaryContains(ASName.k_W);
    }
    
    /**
     * returns the border style
     */
    public ASName getStyle() {
        return getDictionaryNameValue(ASName.k_S);
    }
    
    /**
     * sets the border style
     * @param styleStr the style name
     */
    public void setStyle(String styleStr) {
    	setDictionaryNameValue(ASName.k_S, styleStr);
    }
    
    /**
     * test whether the object has a style entry
     */
    public boolean hasStyle() {
        return dictionaryContains(ASName.k_S);
    }
    
    /**
     * Return the array of on/off pairs for dashes
     * @return the array
     */
    public double[] getDash() {
        // D is cast to CosArray, so call hasDash first and keep D an array.
        return ((CosArray)getValue(ASName.k_D)).getArrayDouble();
    }
    
    /**
     * Set the array of on/off pairs for dashes, parsed from the two given
     * strings. Nothing is set if parsing yields no list.
     */
    public void setDash(String a, String b) {
        // When parsing gives null, any existing D entry is left unchanged.
        ArrayList objArray = Utility.parseNumbers(a,b);
        if (objArray != null) {
            setDictionaryArrayValue(ASName.k_D, objArray);
        }
    }
    
    /**
     * test whether the border has dash info
     */
    public boolean hasDash() {
        return dictionaryContains(ASName.k_D);
    }
    
}
