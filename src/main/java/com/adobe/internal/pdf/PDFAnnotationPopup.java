/*
 * Wraps a popup annotation dictionary. create sets the popup subtype through initialize, setParent
 * links the popup to another annotation's dictionary, and the Open accessors read and write its
 * boolean open state.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFAnnotationPopup extends PDFAnnotation implements PDFInstantiate
{
	PDFAnnotationPopup (CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationPopup", o);
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype,ASName.k_Popup);
	}

	public static PDFAnnotationPopup create(PDFDocument doc)
	{
		PDFAnnotationPopup instance = (PDFAnnotationPopup)PDFCosFactory.newDictionary(doc, "PDFAnnotationPopup");
		initialize(instance.getCosDictionary());
		return instance;
	}

	public void setParent(PDFAnnotation annotation)
	{
		setDictionaryDictionaryValue(ASName.k_Parent, annotation.getCosDictionary());
	}


	// Open

	public boolean hasOpenState()
	{
		return dictionaryContains(ASName.k_Open);
	}

	public boolean getOpenState()
	{
		return getDictionaryBooleanValue(ASName.k_Open);
	}

	public void setOpenState(String state)
	{
		// Only the exact string "yes" stores true. "Yes", "true" and any other value store false,
		// and a null state throws a NullPointerException.
		setDictionaryBooleanValue(ASName.k_Open, (state.equals("yes")));
	}
}
