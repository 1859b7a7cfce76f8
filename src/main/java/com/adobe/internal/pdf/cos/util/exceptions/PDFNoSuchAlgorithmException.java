package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * No such digest algorithm exception.
 */
@SuppressWarnings("serial")
public class PDFNoSuchAlgorithmException extends PDFException
{
    /**
     * Constructs a PDFNoSuchAlgorithmException with the specified detail message. 
     * @param msg A string that describes the exceptional condition.
     */
    public PDFNoSuchAlgorithmException(String msg)
    {
        // The message is passed unchanged to PDFException.
        super(msg);
    }
}
