package com.adobe.pdf;

/**
 * The private constructor makes XFDF and XFA the only instances, so they compare by identity.
 */
public final class FormDataFormat
{
    /**
     * Get form data in XFDF (XML Forms Data Format) format.
     */
    public final static FormDataFormat XFDF = new FormDataFormat();
    /**
     * Get form data in XFA (the XML Form Architecture) format.
     */
    public final static FormDataFormat XFA = new FormDataFormat();

    /**
     * Private constructor
     */
    private FormDataFormat()
    {

    }

}
