package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 *  Represents a Form XObject.
 */
public class PDFXObjectForm extends PDFXObject implements PDFInstantiate
{
	PDFXObjectForm(CosObject cosObj)
	{
		super(cosObj);
	}
	
	static Object instantiate(CosObject cosObj)
	{
		return PDFCosFactory.instantiate("PDFXObjectForm", cosObj);
	}
	
	/**
	 *	Returns any Resources associated with this Form. May be null.
	 */
	public PDFResources getResources()
	{
		return (PDFResources)PDFResources.instantiate(getValue(ASName.k_Resources));
	}
}
