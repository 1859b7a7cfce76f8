/*
 * Base wrapper extended by the image and form XObject classes; instances come from the factory by
 * name.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFXObject extends PDFCosObject implements PDFInstantiate
{
	PDFXObject(CosObject cosObj)
	{
		super(cosObj);
	}

	static Object instantiate(CosObject cosObj)
	{
		return PDFCosFactory.instantiate("PDFXObject", cosObj);
	}		
}
