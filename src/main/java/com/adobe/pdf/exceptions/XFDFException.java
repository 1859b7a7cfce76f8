package com.adobe.pdf.exceptions;

/**
 * Exception that can be thrown by XFDF. 
 * 
 */

public class XFDFException extends PDFException
{
    public XFDFException(String s)
    {
        // Subclass of PDFException, so any PDFException handler also catches it.
        super (s);
    }
}
