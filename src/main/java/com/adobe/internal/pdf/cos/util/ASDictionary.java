/*
 * A HashMap keyed by ASName whose typed getters look up a key and return the value as the
 * requested PDF type. A key that is absent, or that maps to another type, makes a getter throw
 * NoSuchElementException rather than return null. Lookups go through HashMap.get, so they match
 * keys by the ASName's equals and hashCode.
 */
package com.adobe.internal.pdf.cos.util;

import java.util.HashMap;
import java.util.NoSuchElementException;

public class ASDictionary extends HashMap
{
    //TYPED METHODS - common for most PDF access

    public void replace(ASName key, Object val)
    {
    	// Plain put: this adds the entry when the key is absent and overwrites it otherwise.
    	put(key, val);
    }

    public boolean exists(ASName key)
    {
        return this.containsKey(key);
    }

    /**
     * Overloads HashMap.remove(Object) for ASName keys and returns the removed value, or null if
     * none.
     */
    public Object remove(ASName key)
    {
        return super.remove(key);
    }

    public ASNumber getNumber(ASName key)
    {
        Object o = get(key);

        // A missing key gives null, which fails instanceof, so absence and a wrong type both end
        // in the throw.
        if (o instanceof ASNumber)
            return (ASNumber) o;
        throw new NoSuchElementException();
    }
    
    public Boolean getBoolean(ASName key)
    {
        Object o = get(key);

        if (o instanceof Boolean)
            return (Boolean) o;
        throw new NoSuchElementException();
    }
    
    public ASName getName(ASName key)
    {
        Object o = get(key);

        if (o instanceof ASName)
            return (ASName) o;
        throw new NoSuchElementException();
    }

    public ASString getString(ASName key)
    {
        Object o = get(key);

        if (o instanceof ASString)
            return (ASString) o;
        throw new NoSuchElementException();
    }

    public ASArray getArray(ASName key)
    {
        Object o = get(key);

        if (o instanceof ASArray)
            return (ASArray) o;
        throw new NoSuchElementException();
    }

    public ASDictionary getDictionary(ASName key)
    {
        Object o = get(key);

        if (o instanceof ASDictionary)
            return (ASDictionary) o;
        throw new NoSuchElementException();
    }
}

// class ASDictionary
