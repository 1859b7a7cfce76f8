package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Class representing a stream of PDF operators and operands, or an array of
 *  such streams.  Objects of this class can be accessed using a ListIterator
 *  which returns the streams' contents. No location can be replaced, removed
 *  or inserted.
 * @see PDFContentStreamsIterator
 */
public class PDFContents extends PDFCosObject implements PDFInstantiate {

	PDFContents(CosObject value) {
        super(value);
    }
	
	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFContents", value);
    }
	
	//
	// Iterator impl
	//

    /**
     * Get an instance of a ListIterator for this object.
     * @return a PDFContentStreamsIterator with next location 0.
     */
    public PDFContentStreamsIterator iterator() {
		// Each call gives a new, independent iterator that starts at index 0.
		return new PDFContentStreamsIterator();
	}

    /**
     * Get an instance of a ListIterator for this object.
     * @return a PDFContentStreamsIterator with next location 0.
     */
    public PDFContentStreamsIterator listIterator() {
		return new PDFContentStreamsIterator();
	}
    
	/**
	 * A ListIterator class that returns the streams of this PDFContents.
     * Set(), remove() and add() cause an UnsupportedOperation exception
     * to be thrown.
	 */
	public class PDFContentStreamsIterator implements ListIterator {
		private boolean isArray;  // whether this is an array of streams

		/**
		 * Array: element count. Single stream: 1. Any other object: 0, so nothing is iterated.
		 */
		private int arraySize;  // length of array, 1 for a single stream, else 0
		/**
		 * Used only when the contents is not an array; it is then either 0 or 1.
		 */
		private int nextIndex = 0;  // next or previous in this dir

        private ListIterator arrayIter; // Used if list is array

        //
        // ListIterator impl
        //

		PDFContentStreamsIterator() {
			if (PDFContents.this.getCosObject() instanceof CosArray) {
				isArray = true;
                arraySize = PDFContents.this.getCosArray().size();
                arrayIter = PDFContents.this.getCosArray().listIterator();
            } else if (PDFContents.this.getCosObject() instanceof CosStream) {           
                isArray=false;
                arraySize = 1;  
                arrayIter = null;
            } else {
                isArray=false;
                arraySize = 0;	
                arrayIter = null;
            }
		}

		public int previousIndex() {
			if (isArray)
				return arrayIter.previousIndex();
            // With a single stream the only valid index is 0, so this is either 0 or -1.
            return (nextIndex>0)?0:-1;
		}

   		public int nextIndex() {
			if (isArray)
				return arrayIter.nextIndex();
            return (nextIndex<arraySize)?nextIndex:arraySize;
        }

   		public boolean hasNext() {
			if (isArray)
				return arrayIter.hasNext();
			return nextIndex < arraySize;
		}

		public Object next() {
			// Every array element must be a stream; any other element throws ClassCastException.
			if (isArray)
				return ((CosStream)arrayIter.next()).getStream();
            if (this.hasNext()) {
                nextIndex++;
				// The same stream comes back each time, so next() followed by previous() returns
				// it twice, as ListIterator requires.
				return PDFContents.this.getCosStream().getStream();
            }
			throw new NoSuchElementException();
		}

		public boolean hasPrevious() {
			if (isArray)
				return arrayIter.hasPrevious();
			return nextIndex > 0;
		}

		public Object previous() {
			if (isArray)
				return ((CosStream)arrayIter.previous()).getStream();
            if (this.hasPrevious()) {
                nextIndex--;
				return PDFContents.this.getCosStream().getStream();
            }
			throw new NoSuchElementException();
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

        // always throws unsupported operation exception
		public void set(Object o) {
			throw new UnsupportedOperationException();
		}

		public void add(Object o) {
			throw new UnsupportedOperationException();
		}
	}
}
