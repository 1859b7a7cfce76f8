/*
 * Wraps a link annotation dictionary and exposes its highlight mode (H), destination (Dest),
 * action (A) and border entries through has, get and set methods that all work on that one
 * dictionary. create builds the dictionary through the factory and then runs initialize, which
 * sets the link subtype on top of the common annotation entries.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.util.ArrayList;

public class PDFAnnotationLink extends PDFAnnotation implements PDFInstantiate
{

    PDFAnnotationLink (CosObject initCosObject)
	{
		super(initCosObject);
	}

    static Object instantiate (CosObject o)
    {
		return PDFCosFactory.instantiate("PDFAnnotationLink", o);
    }

    /**
     * Create a new Link annotation.
     */ 
    public static PDFAnnotationLink create(PDFDocument doc)
    {
        PDFAnnotationLink a = (PDFAnnotationLink)PDFCosFactory.newDictionary(doc, "PDFAnnotationLink");
        initialize(a.getCosDictionary());
        return a;
    }

    /**
     * Initializes a Link annotation dictionary.
     */ 
    static void initialize(CosDictionary d)
	{
	    PDFAnnotation.initialize(d);
        d.put(ASName.k_Subtype, ASName.k_Link);
    }

	/*************************************************************************
    	INSTANCE METHODS
	*************************************************************************/


    // H

    public boolean hasHighlight()
    {
        return dictionaryContains(ASName.k_H);
    }

    public String getHighlight()
    {
        ASName n = getDictionaryNameValue(ASName.k_H);
        // A null name value is passed back as null rather than converted to a string.
        return (n == null) ? null : n.toString();
    }

    public void setHighlight(String highlightMode)
    {
        // A null mode is ignored, so an existing H entry is kept rather than removed.
        if (null != highlightMode)
        {
            setDictionaryNameValue(ASName.k_H, highlightMode);
        }
    }


    // Dest
    
    public boolean hasDestination()
    {
        return dictionaryContains(ASName.k_Dest);
    }
    
    public PDFDestination getDestination()
    {
        // The wrapper is built from whatever Dest holds, so call hasDestination first when the
        // entry may be missing.
        return new PDFDestination(getValue(ASName.k_Dest));
    }
    
    public void setDestination(PDFDestination d)
    {
        // Dest is stored as the destination's own object (array, name or string), not a copy.
        setValue(ASName.k_Dest, d.getCosObject());
    }
    
    public boolean removeDestination()
    {
        return removeValue(ASName.k_Dest);
    }
    

    // A

	public boolean hasActions() 
	{
		return dictionaryContains(ASName.k_A);
	}

	public PDFActions getActions() 
	{
		// The A value is handed to PDFActions.create rather than to the instantiation factory that
		// the other accessors use.
		return PDFActions.create(getValue(ASName.k_A));
	}
	
	public void setActions(PDFActions a) 
	{
	    setDictionaryDictionaryValue(ASName.k_A, a.getCosDictionary());
	}
	
	
	// Border
	
	public boolean hasBorder()
	{
	    return dictionaryContains(ASName.k_Border);
	}
	
	public CosArray getBorder()
	{
		return getDictionaryArrayValue(ASName.k_Border);
	}
	
	public void setBorder(ArrayList a)
	{
	    // The list is stored as the Border array exactly as given; its entries are not checked
	    // here.
	    setDictionaryArrayValue(ASName.k_Border, a);
	}	
}
