package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFText wraps a PDF text string: PDFDocEncoded bytes, or UTF-16BE bytes
 * that start with the byte order mark FE FF.
 */
public class PDFText extends PDFCosObject {

    PDFText(CosObject value) {
        super(value);
    }

    /**
     * Makes a text string in the document from a Unicode string; it is
     * PDFDocEncoded where it can be.
     */
    public static PDFText create(PDFDocument document, String value) {
        return new PDFText(document.getDocument().newString(value));
    }

    /** Same as create. */
    static PDFText createString(PDFDocument document, String value) {
        return create(document, value);
    }

    /** Returns the text as a Unicode string. */
    public String stringValue() {
        return getCosObject().textValue();
    }
}
