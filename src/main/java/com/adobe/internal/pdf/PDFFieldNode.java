package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.util.List;

/**
 * PDFFieldNode is a non-terminal Interactive Form Field with child fields.
 * 
 */
public class PDFFieldNode extends PDFField
        implements
            PDFInstantiate
{

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldNode(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFieldNode", obj);
    }

    /**
     * Returns the list with the descendants of this field.
     */
    public List getFieldList()
    {
        // Reads Kids from this dictionary only, with no inheritance. Each kid is typed by
        // PDFFieldList.itemInstantiator.
        return (PDFFieldList) PDFFieldList.instantiate(getCosDictionary().get(ASName.k_Kids));
    }

}
