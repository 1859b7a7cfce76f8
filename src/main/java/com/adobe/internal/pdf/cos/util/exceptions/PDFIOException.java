package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * General IO exception.
 */

@SuppressWarnings("serial")
public class PDFIOException extends PDFException
{
    /** 
     * Constructs a PDFIOException with the specified detail message. 
     * @param msg A string that describes the exceptional condition.
     */
    public PDFIOException(String msg)
    {
        // The message is passed to PDFException without changes.
        super(msg);
    }
}
