package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * This exception indicates an error parsing a font.
 */

@SuppressWarnings("serial")
public class PDFFontException extends PDFException
{
    /**
     * Constructor.
     * @param msg An error message describing the cause of the exception.
     */
    public PDFFontException(String msg)
    {
        // Subclasses such as PDFUnsupportedFontException go through this constructor.
        super(msg);
    } 
}
