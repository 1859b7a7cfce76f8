package com.adobe.internal.pdfedit;

import com.adobe.pdf.exceptions.PDFException;

/**
 * <code>PDFEditException</code> is the exception type for
 * PDF Edit errors.
 */
public class PDFEditException extends PDFException
{
    /**
     * Passes the message unchanged to PDFException.
     */
    public PDFEditException(String message)
    {
	super(message);
    }
}
