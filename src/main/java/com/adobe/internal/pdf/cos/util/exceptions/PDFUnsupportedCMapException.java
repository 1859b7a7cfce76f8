package com.adobe.internal.pdf.cos.util.exceptions;

/**
 * This exception indicates a kind of CMap that is not implemented.
 */
@SuppressWarnings("serial")
public class PDFUnsupportedCMapException extends PDFCMapException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFUnsupportedCMapException(String msg)
    {
        super(msg);
    }
}
