package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * Exception indicating an instantiation error.
 *
 */
public class PDFInstantiateException extends PDFException
 {

    /**
     * @param msg error message
     */
    public PDFInstantiateException(String msg)
    {
        // Passes the message unchanged to PDFException.
        super(msg);
    }

}
