package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFFieldText is the dictionary for a text type form field.
 * 
 * 
 * @see PDFField
 */
public class PDFFieldText extends PDFField implements PDFInstantiate
{
    final int kPushButton = 1 << 16 << 1;
    /**
     * Ff masks. Multiline is 8192, Password is 16384, FileSelect is 1 << 21, DoNotSpellCheck is 1
     * << 23 and DoNotScroll is 1 << 24. None of them is read in this class.
     */
    final int kMultiline = 1 << 13;
    final int kPassword = 1 << 14;
    final int kFileSelect = 1 << 21;
    final int kDoNotSpellCheck = 1 << 23;
    final int kDoNotScroll = 1 << 24;

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldText(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFieldText", obj);
    }

}
