package com.adobe.pdf.exceptions;

/** 
 * Base PDF XFA Exception.
 */

public class XFAException extends PDFException
{
    public XFAException(String s)
    {
        // Subclass of PDFException, so any PDFException handler also catches it.
        super (s);
    }

}
