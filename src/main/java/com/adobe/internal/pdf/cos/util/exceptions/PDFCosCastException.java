package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * This exception indicates a COS object read as a type it does not have.
 */
@SuppressWarnings("serial")
public class PDFCosCastException extends PDFException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFCosCastException(String msg)
    {
        super(msg);
    }
}
