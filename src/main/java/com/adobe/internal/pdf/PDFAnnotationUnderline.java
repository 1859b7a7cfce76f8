/*
 * Wraps an underline annotation dictionary. create asks the factory for a new dictionary and then
 * runs initialize, which applies the common annotation setup before it sets the underline subtype.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFAnnotationUnderline extends PDFAnnotation implements PDFInstantiate
{
	PDFAnnotationUnderline (CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationUnderline", o);
	}

	public static PDFAnnotationUnderline create (PDFDocument doc)
	{
		// The cast relies on the factory mapping the class-name string to this class.
		PDFAnnotationUnderline instance = (PDFAnnotationUnderline)PDFCosFactory.newDictionary (doc, "PDFAnnotationUnderline");
		initialize(instance.getCosDictionary());
		return instance;
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype, ASName.k_Underline);
	}
}
