/*
 * Unchecked parse error, built from a message or a numeric position.
 */
package com.adobe.pdf.exceptions;

/** 
 * Base PDF Parsing Exception.
 */
public class PDFParseException extends PDFException
{
    public PDFParseException( String s )
    {
        super (s);
    }
    
    public PDFParseException( long pos )
    {
        // Position 42 ends the message with "position,42".
        super ("Cos parsing exception at position," + pos);
    }      
}
