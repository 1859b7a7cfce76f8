/*
 * Wraps a stamp annotation dictionary and reads its Name entry, the icon name, either as an ASName
 * for package code or as a string.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFAnnotationStamp extends PDFAnnotation implements PDFInstantiate
{ 
	PDFAnnotationStamp (CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationStamp", o);
	}

	
	/****************************************************************************************
	 *							INSTANCE METHODS
	 ***************************************************************************************/

	
	// Name
	ASName getIconName() // package level access
	{
		return getDictionaryNameValue(ASName.k_Name);
	}
	
	public String getIconNameAsString()
	{
		// The name is converted without a null check, so the Name entry must be present.
		return getIconName().toString();
	}
}
