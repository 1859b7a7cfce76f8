package com.adobe.internal.xfa;

import com.adobe.pdf.exceptions.XFAException;

/**
 * Exception to handle the failure when XFA component can't find appropriate
 * parser or converter.
 */
public class XFAConfigurationException extends XFAException {
    /**
     * Initializes a new instance with a given message.
     *
     * @param message The detail message for the exception
     */
    public XFAConfigurationException(String message) {
        // Thrown by PDFXFAOutput.HandleData when the SAX parser cannot be configured or created.
        super(message);
    }
}
