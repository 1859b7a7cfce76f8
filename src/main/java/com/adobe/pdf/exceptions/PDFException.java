package com.adobe.pdf.exceptions;

/**
 *  Base class of the PDF Exceptions.
 */
public class PDFException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it. The subclasses name the failure kind.
     */
    public PDFException(String s)
    {
        super(s);
    }   
}
