package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * This exception indicates a COS object used in a state that does not allow the operation.
 */
@SuppressWarnings("serial")
public class PDFIllegalStateException extends PDFException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFIllegalStateException(String msg)
    {
        super(msg);
    }
}
