package com.adobe.pdf.exceptions;

/**
 * A parsing exception for all XFDF parsing related errors
 */
public class XFDFParseException extends XFDFException
{
    public XFDFParseException(String s)
    {
        // Subclass of XFDFException, so XFDFException handlers also catch it.
        super(s);
    }
}
