package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * This exception indicates an error reading a CMap.
 */
@SuppressWarnings("serial")
public class PDFCMapException extends PDFException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFCMapException(String msg)
    {
        super(msg);
    }
}
