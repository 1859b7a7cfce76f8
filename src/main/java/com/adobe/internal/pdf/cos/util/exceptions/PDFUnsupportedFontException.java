package com.adobe.internal.pdf.cos.util.exceptions;

/**
 * This exception indicates a known font format/type that is not implemented.
 */
public class PDFUnsupportedFontException extends PDFFontException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFUnsupportedFontException(String msg)
    {
        // Catch blocks for PDFFontException also catch this exception.
        super(msg);
    } 
}
