package com.adobe.pdf.exceptions;

/**
 * A parsing exception for all XFA parsing related errors.
 */
public class XFAParseException extends XFAException
{
    public XFAParseException(String s)
    {
        // Subclass of XFAException, so XFAException handlers also catch it.
        super(s);
    }

}
