package com.adobe.pdf.exceptions;

/**
 * A parsing exception from XMP.
 *
 */
public class XMPParseException extends XMPException
{
    public XMPParseException(String s)
    {
        // Subclass of XMPException, so XMPException handlers also catch it.
        super(s);
    }

}
