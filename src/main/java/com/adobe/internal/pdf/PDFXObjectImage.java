package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 *  Represents an Image XObject.
 */
public class PDFXObjectImage extends PDFXObject implements PDFInstantiate
{
	PDFXObjectImage(CosObject cosObj)
	{
		super(cosObj);
	}
	
	static Object instantiate(CosObject cosObj)
	{
		return PDFCosFactory.instantiate("PDFXObjectImage", cosObj);
	}
	
	/**
	 *	Returns the XMP metadata associated with this image.
	 */
	public PDFMetadata getMetadata()
	{
		return (PDFMetadata)PDFMetadata.instantiate(getValue(ASName.k_Metadata));
	}
	
	/**
	 *	Sets the XMP metadata associated with this image.
	 */
	public void setMetadata(PDFMetadata metaData)
	{
		setDictionaryValue(ASName.k_Metadata, metaData.getCosObject());
	}
	
	boolean hasXMP()
	{
		return dictionaryContains(ASName.k_Metadata);
	}
}
