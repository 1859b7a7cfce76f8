package com.adobe.internal.pdf.cos.util.filter;

/**
 * This exception is thrown when an ASCII85 FilterException occurs.
 */
public class ASCII85FilterException extends FilterException
{
    /**
     * Constructor. 
     * @param msg the error message
     */
    public ASCII85FilterException(String msg)
    {
        // Passes the message unchanged to FilterException.
        super(msg);
    }
}
