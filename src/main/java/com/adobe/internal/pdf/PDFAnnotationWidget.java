/*
 * Wraps an existing widget annotation dictionary, obtained only through the factory's instantiate
 * call; it defines no create method or entry accessors.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFAnnotationWidget extends PDFAnnotation implements PDFInstantiate
{

	PDFAnnotationWidget(CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate(CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationWidget", o);
	}
}
