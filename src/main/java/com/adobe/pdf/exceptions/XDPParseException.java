package com.adobe.pdf.exceptions;

/**
 * A Exception that could be thrown by XDP.
 *
 */
public class XDPParseException extends XDPException
{
    public XDPParseException(String s)
    {
        // Subclass of XDPException, so XDPException handlers also catch it.
        super(s);
    }
}
