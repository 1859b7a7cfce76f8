/*
 * Unchecked security error carrying only a message, via PDFException.
 */
package com.adobe.pdf.exceptions;

public class PDFSecurityException extends PDFException
{
    public PDFSecurityException(String s) 
    {
        super(s);
    }    
}
