package com.adobe.pdf;

/**
 * Only these three instances exist, so values compare with ==.
 */
public final class FormType
{
    /**
     * The PDF does not have forms data.
     */
    public final static FormType NOT_A_FORM = new FormType(); 
    public final static FormType ACROFORM = new FormType();
    public final static FormType XML_FORM = new FormType();

    private FormType()
    {
    }
}
