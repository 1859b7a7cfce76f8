/*
 * Wraps a line annotation dictionary and gives access to its L coordinate array and its LE
 * line-ending array. create first sets the line subtype on a factory-built dictionary. Coordinates
 * are stored exactly as given, while line endings are converted to name objects one at a time
 * before the array is written.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.util.ArrayList;

public class PDFAnnotationLine extends PDFAnnotation implements PDFInstantiate
{

	PDFAnnotationLine(CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate(CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationLine", o);
	}

	public static PDFAnnotationLine create (PDFDocument doc)
	{
		PDFAnnotationLine instance = (PDFAnnotationLine)PDFCosFactory.newDictionary(doc, "PDFAnnotationLine");
		initialize(instance.getCosDictionary());
		return instance;
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype, ASName.k_Line);
	}

	public boolean hasLineCoords()
	{
		return dictionaryContains(ASName.k_L);
	}

	public CosArray getLineCoords()
	{
		return getDictionaryArrayValue(ASName.k_L);
	}

	public void setLineCoords(ArrayList a)
	{
		setDictionaryArrayValue(ASName.k_L, a);
	}

	public boolean hasLineEnds()
	{
		return dictionaryContains(ASName.k_LE);
	}

	public CosArray getLineEnds()
	{
		return getDictionaryArrayValue(ASName.k_LE);
	}

	public void setLineEnds(ArrayList a)
	{
		// Only a two-entry list is accepted; a list of any other size returns without touching LE.
		if (a.size() != 2)
		{
			return;  // FIXME: better error handling please
		}
		ArrayList cosAr = new ArrayList(a.size());
		Object start = a.get(0);
		ASName start_n = null;
		// Each entry may be a String, which is turned into an ASName, or an ASName, which is used
		// directly. Any other type ends the call, and LE stays unchanged because the array is
		// written only at the end.
		if (start instanceof String)
		{
			start_n = ASName.create((String)start);
		}
		else if (start instanceof ASName)
		{
			start_n = (ASName)start;
		}
		else
		{
			return; // FIXME: better error handling please
		}
		cosAr.add(getPDFDocument().getDocument().newName(start_n));
		
		Object start2 = a.get(1);
		ASName start_n_2 = null;
		if (start2 instanceof String)
		{
			start_n_2 = ASName.create((String)start2);
		}
		else if (start2 instanceof ASName)
		{
			start_n_2 = (ASName)start2;
		}
		else
		{
			return; // FIXME: better error handling please
		}
		cosAr.add(getPDFDocument().getDocument().newName(start_n_2));
		// For example, two strings naming ending styles become two name objects, and they replace
		// the whole LE entry in a single write.
		setDictionaryArrayValue(ASName.k_LE, cosAr);
	}	
}
