/*
 * Wraps a PDF array of annotations and turns each entry into the matching annotation wrapper
 * through PDFAnnotation.instantiate when items are read. findAnnotation scans the entries in
 * order, skips null entries, and returns the first one whose name equals the given name, or null
 * when none match.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;

public class PDFAnnotationList extends PDFCosArrayList implements PDFInstantiate
{
	PDFAnnotationList(CosObject initCosObject)
	{
		super((CosArray)initCosObject);
	}

    static Object instantiate (CosObject o)
    {
		return PDFCosFactory.instantiate("PDFAnnotationList", o);
    }
    
    Object itemInstantiator(CosObject o)
	{
		return PDFAnnotation.instantiate(o);
	}	
	    
	static PDFAnnotationList create(PDFDocument inDoc)
	{
		return (PDFAnnotationList)PDFCosFactory.newArray(inDoc, "PDFAnnotationList");
	}
	
    public PDFAnnotation findAnnotation(String name)
    {
    	PDFAnnotation r = null;
			
		boolean found = false;
		
		for (int i = 0; i < this.size(); i++)
		{
			PDFAnnotation candidate = (PDFAnnotation)get(i);
			if (candidate == null)
				continue;
			// The given name must not be null once a non-null entry is reached.
			if (name.equals(candidate.getName()))
			{
				return candidate;
			}
		}
		return null;
    }
}
