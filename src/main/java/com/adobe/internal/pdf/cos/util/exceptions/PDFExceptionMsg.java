package com.adobe.internal.pdf.cos.util.exceptions;

/**
 * This class contains string messages for exceptions.
 */
public class PDFExceptionMsg
{
    /** Message indicating that a lexical error occurred while parsing. */
    public static final String kCosParseException = "Cos parsing exception at position,";
}
