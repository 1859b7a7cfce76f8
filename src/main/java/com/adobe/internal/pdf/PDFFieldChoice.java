package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFFieldChoice is the dictionary for a choice type form field (list box
 * or combo box). Its options are read through PDFField.getOptionList.
 * 
 * 
 * @see PDFField
 */
public class PDFFieldChoice extends PDFField implements PDFInstantiate
{

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldChoice(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFieldChoice", obj);
    }

}
