package com.adobe.pdf.exceptions;

/**
 * Exception that can be thrown by XDP.
 *
 */
public class XDPException extends PDFException
{
    /**
     * Subclass of PDFException, so any PDFException handler also catches it.
     */
    public XDPException(String s)
    {
        super(s);
    }
}
