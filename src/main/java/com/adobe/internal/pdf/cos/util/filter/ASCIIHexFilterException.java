package com.adobe.internal.pdf.cos.util.filter;

/**
 * This exception is thrown when an ASCIIHex FilterException occurs.
 */
public class ASCIIHexFilterException extends FilterException
{
    /**
     * Constructor.
     * @param msg the error message
     */
    public ASCIIHexFilterException(String msg)
    {
        super(msg);
    }
}
