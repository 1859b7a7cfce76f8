package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A PDF COS Array wrapper class matching the Java List Class.
 */

public abstract class PDFCosArrayList extends PDFCosObject implements List {
	public PDFCosArrayList(CosArray array) {
        super(array);
    }
	
	/**
	 * This is the Factory method used when returning a new object from this
	 * Array.
	 */
	abstract Object itemInstantiator(CosObject value);
		
	/**
	 * Returns the length of the array, like CosArray.size
	 * 
	 * @return The length of the array.
	 */
	public int size() {
		return getCosArray().size();
	}
	
	/**
	 * Clears the contents of the array
	 */
	public void clear() {
		// Elements are copied out before any removal. Removing while indexing the shrinking array
		// would skip every other element.
		CosObject[] deleteArray = new CosObject[this.size()];
		int i = 0;
		for (i=0;i<this.size();i++) {
			deleteArray[i] = getCosArray().get(i);
		}
		for (i=0;i<deleteArray.length;i++) {
			getCosArray().remove(deleteArray[i]);
		}
	}
	
	/**
	 * Returns whether the array is empty.
	 * 
	 * @return Boolean whether the array is empty
	 */
	public boolean isEmpty() {
		return (this.size() == 0);
	}
	
	/**
	 * Returns this array represented as a classic Java array
	 * 
	 * @return An array of Objects containing the elements of this Array
	 */
	public Object[] toArray() {
		Object[] res = new Object[this.size()];
		for (int i=0;i<this.size();i++) {
			// Each slot passes through itemInstantiator, so the result holds wrappers, not raw
			// CosObjects.
			res[i] = this.get(i);
		}
		return res;
	}
	
	/**
	 * Converts the CosArray element at the given index to a Java object.
	 * Implementation is provide in the derived classes.
	 * 
	 * @param index The index of the element to be retrieved
     * @return The object at the given location in this array
	 */
	public Object get(int index) {
		return this.itemInstantiator(getCosArray().get(index));
	}
	
	/**
	 * Removes the CosArray element at the given index.
	 * 
	 * @param index The index of the element to be removed.
	 */
	public Object remove(int index) {
        // itemInstantiator must give a PDFCosObject or null; with null, nothing is removed and
        // null is returned.
        PDFCosObject res = (PDFCosObject)this.get(index);
        if (res == null)
            return null;
		getCosArray().remove(res.getCosObject());
        return res;
	}
	
	/**
	 * Add the new value to the underlying array at the given location 
	 * 
	 * @param index The index to add the value
	 * @param element The value to be added
	 */
	public void add(int index, Object element) {
        // The element must be a PDFCosObject; anything else throws ClassCastException, and null
        // throws NullPointerException.
        CosObject newElem = ((PDFCosObject)element).getCosObject();
		getCosArray().add(index, newElem);
	}
	
	/**
	 * Return the index of the object if found in the underlying array
	 * 
     * @precondition Object "Element" is of the same type as the underlying array
    *               in other words, I am not converting arbitrary objects like primitives
	 * @param element Object to be found in the array.
	 * @return The index of the object within the group of objects, or -1.
	 */
	public int indexOf(Object element) {
        CosObject newElem = ((PDFCosObject)element).getCosObject();
        CosArray array = this.getCosArray();
        for (int i = 0; i < array.size(); i++) {
            // Matches by identity, so a distinct but equal CosObject is not found; the first match
            // wins.
            if (newElem == array.get(i))
                return i;
        }
        return -1; // spec for indexOf says -1 means not in list
	}
	
	/**
	 * Not implemented.  Returns zero always.
	 * 
	 * @param element The value to be found in the array.
	 * @return Zero always.
	 */
	public int lastIndexOf(Object element) {
		return 0;
	}
	
	/**
	 * Add the Object to the underlying array
	 * 
	 * @param element The value to be added to the array
	 * @return the result of adding to the underlying array
	 */
	public boolean add(Object element) {
        CosObject newElem = ((PDFCosObject)element).getCosObject();
		return getCosArray().add(newElem);
	}
	
	/**
	 * Identify whether the object is found within the underlying array,
	 * comparing the underlying CosObjects by identity.
	 * 
	 * @param element The value to be found in the array
	 */
	public boolean contains (Object element) {
        CosObject newElem = ((PDFCosObject)element).getCosObject();
        CosArray array = this.getCosArray();
        for (int i = 0; i < array.size(); i++) {
            // Matches by identity, not equals().
            if (newElem == array.get(i))    
                return true;
        }
        return false;
	}
	
	/**
	 * Removes the object from the array if found in the underlying array
	 * 
     * @precondition Object "Element" is of the same type as the underlying array
     *                   in other words, I am not converting arbitrary objects like primitives
	 * @param element Object to be removed from the underlying array
	 * @return true if the element was found in the underlying array, and thus removed
	 */
	public boolean remove(Object element) {
        CosObject newElem = ((PDFCosObject)element).getCosObject();
		// Like add, this needs a PDFCosObject and fails on other types or null.
		return getCosArray().remove(newElem);
	}

    /* Not supported; always returns false */
    public boolean addAll(int index,Collection collection) {
        return false;
    }

    /* Not supported; always returns false */
    public boolean addAll(Collection collection) {
        return false;
    }

    /* Not supported; always returns false */
    public boolean containsAll(Collection collection) {
        return false;
    }
    
    /* Not supported; always returns false */
    public boolean removeAll(Collection collection) {
        return false;
    }

    /* Not supported; always returns false */
    public boolean retainAll(Collection collection) {
        return false;
    }

    /**
     * Return an iterator that wraps the iterator of the CosArray.
     * This function may optionally be reimplemented by derived classes to 
     * return an iterator matching a more specific derivation of PDFCosArrayList.
     * 
     * @return An iterator instance that wraps the current CosArray's iterator.
     */
    public Iterator iterator() {
        return new PDFCosArrayIterator();
    }

    /* Not supported; always returns null */
    public List subList(int p0,int p1) {
        return null;
    }

    /* Not supported; always returns null */
    public ListIterator listIterator() {
        return null;
    }
    
    /* Not supported; always returns null */
    public ListIterator listIterator(int index) {
        return null;
    }

    /**
     * Sets the index- object pair in the underlying array.
     * @param index Index location
     * @param element Object to be inserted.
     * @return null always; the replaced element is not returned
     */
    public Object set(int index,Object element) {
        CosObject newElem = ((PDFCosObject)element).getCosObject();
        getCosArray().set(index,newElem);
        return null;
    }

    /* Not supported; always returns null */
    public Object[] toArray(Object[] array) {
        return null;
    }


	/**
	 * An Iterator over the underlying CosArray.
	 * Instantiates new object based on itemInstantiator
	 * As defined in the derived class.
	 *
	 */
    public class PDFCosArrayIterator implements Iterator {
        private Iterator mIterator;

        /**
         * Construct the iterator
         */
        PDFCosArrayIterator() {
            // Wraps the CosArray iterator that exists when the iterator is built.
            mIterator=getCosArray().iterator();
        }

        /**
         * Standard Iterator function.
         */
        public boolean hasNext() {
            return mIterator.hasNext();
        }

        /**
         * Standard Iterator function.
         */
        public Object next() {
            // Each element goes through itemInstantiator, as get does.
            return itemInstantiator((CosObject)mIterator.next());
        }

        /**
         * Removes the current element from the underlying collection.
         */
        public void remove() {
            // Removal goes through to the underlying CosArray, not just to this view.
            mIterator.remove();
        }
    }

}
