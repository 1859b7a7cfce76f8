package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * A dictionary of XObjects.  This is used by the Resource XObject dictionary
 * so it can correctly instantiate the member objects as specific XObject types.
 */
public class PDFXObjectMap extends PDFCosDictionaryMap implements PDFInstantiate
{
	PDFXObjectMap(CosObject obj)
    {
		super((CosDictionary)obj);
	}
	
	static Object instantiate(CosObject cosObj)
    {
		return PDFCosFactory.instantiate("PDFXObjectMap", cosObj);
	}
	
	/** Override of the method in PDFCosDictionaryMap that instantiates the objects in the map. */
	Object itemInstantiator(CosObject obj)
    {
	    if(((CosDictionary)obj).getName(ASName.k_Subtype) == ASName.k_Image)
        {
			return PDFCosFactory.instantiate("PDFXObjectImage", obj);
		}
        else if(((CosDictionary)obj).getName(ASName.k_Subtype) == ASName.k_Form)
        {
			return PDFCosFactory.instantiate("PDFXObjectForm", obj);
		}
        else // subtype could be PS
        {
			return PDFCosFactory.instantiate("PDFXObject", obj);
		}
	}
	
    /**
     *	Returns the PDFXObject for the specified name.
     */
	public PDFXObject get(ASName name)
    {
		return (PDFXObject) super.get(name);
	}
}
