package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * Exception class for invalid method argument
 */
public class PDFInvalidParameterException extends PDFException
{

    /**
     * Constructor 
     */
    public PDFInvalidParameterException(String msg)
    {
        // Passes the message unchanged to PDFException.
        super(msg);
    }

}
