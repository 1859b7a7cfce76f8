package com.adobe.internal.pdf.cos.util.exceptions;

/**
 * Exception class for parsing errors in CMap stream
 *
 */
public class PDFCMapParseException extends PDFCMapException
{
    /**
     * Constructor
     */
    public PDFCMapParseException(String msg)
    {
        // Passes the message unchanged to PDFCMapException.
        super(msg);
    }

}
