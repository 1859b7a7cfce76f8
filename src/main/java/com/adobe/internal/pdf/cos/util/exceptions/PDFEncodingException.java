/*
 * Exception carrying a message, thrown by StandardCharSetEncodings.get when an encoding name is
 * not in its dictionary.
 */
package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * Encoding specific exceptions
 */
@SuppressWarnings("serial")
public class PDFEncodingException extends PDFException
{
    /**
     * Constructor.
     */
    public PDFEncodingException(String msg)
    {
        // Hands the message unchanged to PDFException.
        super(msg);
    }
}
