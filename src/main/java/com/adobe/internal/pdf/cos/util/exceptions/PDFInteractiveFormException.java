package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * Exception class for errors on interactive forms.
 */
public class PDFInteractiveFormException extends PDFException
{

    /**
     * Constructor PDFInteractiveFormException.
     * 
     * @param msg the message of the exception
     */
    public PDFInteractiveFormException(String msg)
    {
        // The message is passed to PDFException without changes.
        super(msg);
    }

}
