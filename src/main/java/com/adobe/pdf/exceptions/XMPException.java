/*
 * Unchecked XMP error; XMPParseException narrows it for parse failures.
 */
package com.adobe.pdf.exceptions;

/**
 * PDF XMP Exception
 */
public class XMPException extends PDFException
{
    public XMPException(String s)
    {
        super(s);
    }

}
