package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASString;

import java.util.List;

/**
 * Interface for objects that hold a text string and its bounding quads.
 */

public interface StringContainer
{
    /**
     * Supplies both the encoded bytes and the Unicode text of one string, plus two lists of
     * bounding quads.
     */
    public ASString getEncodedString();
    public String getUnicodeString();
    public List getBoundingQuadsMin();
    public List getBoundingQuadsMax();
}
