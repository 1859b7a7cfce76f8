package com.adobe.internal.pdfedit;

/**
 * <code>PDFEditParseException</code> is a subclass of
 * <code>PDFEditException</code> used for parse errors.
 */
public class PDFEditParseException extends PDFEditException
{
    /**
     * Used for parse errors. A catch of PDFEditException also catches it.
     */
    public PDFEditParseException(String message)
    {
	super(message);
    }
}
