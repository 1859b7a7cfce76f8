/*
 * Wraps an existing movie annotation dictionary, obtained only through the factory's instantiate
 * call; it defines no create method or entry accessors.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

public class PDFAnnotationMovie extends PDFAnnotation implements PDFInstantiate
{

	PDFAnnotationMovie(CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate(CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationMovie", o);
	}
}
