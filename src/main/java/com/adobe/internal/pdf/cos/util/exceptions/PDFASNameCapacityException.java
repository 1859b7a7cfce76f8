package com.adobe.internal.pdf.cos.util.exceptions;

import com.adobe.pdf.exceptions.PDFException;

/**
 * This exception indicates an overflows in a hash table.
 */

@SuppressWarnings("serial")
public class PDFASNameCapacityException extends PDFException
{
    /**
     * Constructs an ASNameCapacityException with the specified detail message.
     * 
     * 
     * @param na the number of atoms designed.
     */
    public PDFASNameCapacityException(int na)
    {
        // The count is put into the message. For example, na = 4096 reads "The ASName table is
        // full (4096 atoms)".
        super("The ASName table is full (" + na + " atoms)");
    }
}
