package com.adobe.internal.pdf.cos.util;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * The ASArray represents a list of objects required to parse the PDF data stream.
 * The typed getters return the element at an index if it is of the requested
 * type and throw a NoSuchElementException otherwise.
 */
public class ASArray extends ArrayList
{
    public ASArray()
    {
        super();
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException from get, before any type check.
     * A null element, or one of another type, throws NoSuchElementException. The other typed
     * getters below follow the same rule.
     */
    public ASNumber getNumber(int i)
    {
        Object o = get(i);

        if (o instanceof ASNumber)
            return (ASNumber) o;
        throw new NoSuchElementException();
    }

    public Boolean getBoolean(int i)
    {
        Object o = get(i);

        if (o instanceof Boolean)
            return (Boolean) o;
        throw new NoSuchElementException();
    }

    public ASName getName(int i)
    {
        Object o = get(i);

        if (o instanceof ASName)
            return (ASName) o;
        throw new NoSuchElementException();
    }

    public ASString getString(int i)
    {
        Object o = get(i);

        if (o instanceof ASString)
            return (ASString) o;
        throw new NoSuchElementException();
    }

    /**
     * The nested array comes back as the stored instance, so changes made through the result show
     * in this array.
     */
    public ASArray getArray(int i)
    {
        Object o = get(i);

        if (o instanceof ASArray)
            return (ASArray) o;
        throw new NoSuchElementException();
    }

    public ASDictionary getDictionary(int i)
    {
        Object o = get(i);

        if (o instanceof ASDictionary)
            return (ASDictionary) o;
        throw new NoSuchElementException();
    }
}

//class ASArray
