package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * PDFCosDictionaryMap is a class which provides a PDFCosObject 
 * representation of a CosDictionary using the the Map interface.
 */  
public abstract class PDFCosDictionaryMap extends PDFCosObject implements Map {
	
	/**
	 * This is a read-only Map view; every mutator and the value-based queries throw
	 * UnsupportedOperationException.
	 */
	public PDFCosDictionaryMap(CosDictionary cosDictionary) {
        super(cosDictionary);
    }

	// Make subclasses provide us with an instantiator for the
	// type of objects we are mapping
    abstract Object itemInstantiator(CosObject value);
	
    //
	// Map implementation
	//
	
    /**
	 * Returns the length of the dictionary map
     * 
	 * @return The length of the dictionary map
	 */
	public int size() {
		// Counts every dictionary entry, whatever itemInstantiator would make of it.
		return getCosDictionary().size();
	}
	
	/**
	 * Not supported; always throws UnsupportedOperationException.
	 */
	public void clear() {
        throw new UnsupportedOperationException();
	}
	
	/**
	 * Returns whether the dictionary is empty.
	 * 
	 * @return boolean whether the dictionary is empty
	 */
	public boolean isEmpty() {
        return getCosDictionary().isEmpty();
	}
    	
	/**
	 * Contains key checks if a given key is mapped to a value
     * 
     * @return true if the dictionary contains a value.
     */
    public boolean containsKey(Object key) {
		// The key is passed on as given, but get casts it to ASName, so a key of another type
		// works here and throws there.
		return getCosDictionary().containsKey(key);
	}

    /**
     * Not supported; always throws UnsupportedOperationException.
     */
	public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }
    

    /**
	 * Not supported; always throws UnsupportedOperationException.
	 */
	public Collection values() {
        throw new UnsupportedOperationException();
	}

    /**
     * Not supported; always throws UnsupportedOperationException.
     */
    public void putAll( Map otherMap) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */
    public Set entrySet() {
        throw new UnsupportedOperationException();
    }


    /**
     * return a set containing all the keys from the map
     */
    public Set keySet() {
        // Gives the dictionary's raw ASName keys, not wrapped values.
        return getCosDictionary().keySet();
    }
    
    /**
     * Not supported; always throws UnsupportedOperationException.
     */
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Not supported; always throws UnsupportedOperationException.
     */
    public Object put(Object key,Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Retrieve an object of the type from which this map was created from 
     * the given key name.  Object representation is provided by the 
     * itemInstantiator() implementation in the derived class.
     */
    public Object get(Object key) {
        // Each value is wrapped through itemInstantiator when it is read; an absent key passes on
        // whatever CosDictionary.get returns.
        return itemInstantiator(getCosDictionary().get((ASName)key));
    }


}
