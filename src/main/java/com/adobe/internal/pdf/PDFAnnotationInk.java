/*
 * Wraps an ink annotation dictionary. create builds a new dictionary through the factory and sets
 * the ink subtype, while the other methods read or write the InkList entry as a PDFInkList.
 * getOrMakeInkList returns the stored list when there is one, and otherwise a fresh list that
 * stays detached until it is passed to setInkList.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFAnnotationInk extends PDFAnnotation implements PDFInstantiate
{
	PDFAnnotationInk (CosObject initCosObject)
	{
		super(initCosObject);
	}

	public static PDFAnnotationInk create (PDFDocument doc)
	{
		PDFAnnotationInk instance = (PDFAnnotationInk)PDFCosFactory.newDictionary (doc, "PDFAnnotationInk");
		initialize(instance.getCosDictionary());
		return instance;
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype, ASName.k_Ink);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationInk", o);
	}

	public PDFInkList getInkList ()
	{
		return (PDFInkList)PDFInkList.instantiate(getValue(ASName.k_InkList));
	}

	public boolean hasInkList()
	{
		return dictionaryContains(ASName.k_InkList);
	}

	public PDFInkList getOrMakeInkList()
	{
		if (hasInkList())
		{
			return getInkList();
		}
		return PDFInkList.create(getPDFDocument());
	}

	public void setInkList(PDFInkList inkList)
	{
		CosArray array = inkList.getCosArray();

		// An empty array leaves any InkList already in the dictionary unchanged instead of
		// replacing it.
		if (array.size() > 0)  // kick out empty ink lists
		{
			setDictionaryArrayValue(ASName.k_InkList, inkList.getCosArray());
		}
	}
}
