package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;

import java.util.ArrayList;

/**
 * Represents a list of lists each composed of a number objects specifying coordinate values
 * which establish positions in a real space
 */
public class PDFInkList extends PDFCosArrayList implements PDFInstantiate {
    PDFInkList(CosObject cosObject)
    {
        super((CosArray) cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFInkList", cosObject);
    }

    /**
     * Each item is itself a list of coordinates, wrapped as a PDFInk.
     */
    Object itemInstantiator(CosObject cosObject)
    {
        return PDFInk.instantiate(cosObject);
    }

    /**
     * Create an empty PDFInkList.
     * Items may be added to this when the ink annotation is created.
     */
    static PDFInkList create(PDFDocument doc) {
        return (PDFInkList) PDFCosFactory.newArray(doc, "PDFInkList");
    }
    
    /**
     * Converts the given list to a CosArray and appends it at the end as one more coordinate list.
     * Existing entries are kept.
     */
    public void add(ArrayList inkList) {
        CosArray ink = makeCosArray(inkList);
        getCosArray().add(ink);
    }
    
    

}
