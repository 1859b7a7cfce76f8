/*
 * Holds a PDF array as a list of CosObject entries and gives indexed and iterator access to them.
 * Entries are stored raw, so an indirect reference stays a CosObjectRef in the list. get, the
 * typed getters and the iterator's next and previous resolve such references through the owning
 * document, while unfilteredGet, unfilteredNext, unfilteredPrevious and write work on the raw
 * entries. Every add, set and typed variant stores through obtainReference, gives the stored entry
 * this array's ID and marks the array dirty; unfilteredAdd skips all three. clone and equivalent
 * recurse into nested containers and use per-object markers to stop on cycles.
 */
package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A CosArray represents the PDF Array.  It can hold any combination of PDF elements.
 *
 * The data structure is an ArrayList of CosObjects
 */
public class CosArray extends CosContainer {
    /**
     * Set on an array while equivalent is running, so a cycle that leads back to the same array
     * answers true instead of recursing without end.
     */
    private static final ASName equivMarker = ASName.create("Cos_Object_Equivalent");
    /**
     * Raw entries in PDF order; an entry may be a CosObjectRef or null, and getType(int) reports a
     * null entry as 0.
     */
    private ArrayList mData;

    /**
     * Constructs the CosArray object from an encapsulated ArrayList object of CosObjects
     */
    CosArray(CosDocument document, ArrayList vals, CosObjectID id) {
        super(document, id);
        // The given list is stored as is, not copied, so the caller's list and this array share
        // the same entries from here on.
        mData = vals;
    }

    public CosObject clone(CosDocument document) {
        // An earlier clone of this array is recorded in its user data under the cloned marker;
        // returning it means a shared or cyclic sub-graph is cloned only once.
        if (isMarked(ASName.k_Cos_Object_Cloned)) {
            return (CosObject) getUserData(ASName.k_Cos_Object_Cloned);
        }
        CosArray clonedArray = document.newArray();
        // The new array is recorded before any entry is cloned, so an entry that leads back to
        // this array finds the clone and the recursion ends.
        setUserData(ASName.k_Cos_Object_Cloned, clonedArray);
        // iterator() resolves references, so each clone is made from the target object rather than
        // from the reference entry.
        Iterator it = iterator();
        while (it.hasNext()) {
            CosObject entry = (CosObject)it.next();
            CosObject obj = entry.clone(document);
            clonedArray.add(obj);
        }
        return clonedArray;
    }

    public int getType() {
        // Fixed type code for this class; getType(int) instead reports the code of a stored entry.
        return 5;
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        return mData.size();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Returns an Iterator which gives all components of the CosArray as CosObjects
     * (with references resolved)
     * @return Iterator containing the contents of the CosArray
     */
    public Iterator iterator() {
        // The iterator walks the live ArrayList, so adding or removing entries while iterating
        // makes its next call throw ConcurrentModificationException.
        return new CosArrayIterator();
    }

    /**
     * Returns a ListIterator which gives all components of the CosArray as CosObjects
     * (with references resolved)
     * @return ListIterator containing the contents of the CosArray
     */
    public ListIterator listIterator() {
        return new CosArrayIterator();
    }

    /**
     * {@inheritDoc}
     */
    boolean equivalent(CosObject obj) {
        // baseEquivalence decides first, and a false result ends the comparison before obj is
        // cast.
        if (!baseEquivalence(obj)) {
            return false;
        }
        // This array is already being compared further up the recursion; answering true breaks the
        // cycle and leaves the real answer to the outer call.
        if (isMarked(equivMarker)) {
            return true;
        }
        // Marked before the element loop, so nested arrays that point back here stop at the check
        // above.
        mark(equivMarker);
        CosArray obj2 = (CosArray) obj;
        // Arrays of different lengths are never equivalent; otherwise elements are compared
        // pairwise, with references resolved by get.
        if (size() != obj2.size()) {
            return false;
        }
        for (int i = 0; i < size(); ++i) {
            if (!get(i).equivalent(obj2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public CosObject get(int index) {
        // A CosObjectRef entry is resolved to its target through the document; any other entry,
        // including a null one, comes back as stored.
        return resolveRef((CosObject) mData.get(index));
    }

    /**
     * {@inheritDoc}
     */
    public int getType(int index) {
        // Reads the raw entry, so an indirect reference reports the type of the reference itself,
        // not of its target; a null entry gives 0.
        CosObject vm = (CosObject) mData.get(index);
        if (vm == null) {
            return 0;
        }
        else {
            return vm.getType();
        }
    }

    /**
     * {@inheritDoc}
     */
    public ASName getName(int index) {
        // The typed getters below all resolve through get and then convert the result to the
        // requested type.
        return get(index).nameValue();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getBoolean(int index) {
        return get(index).booleanValue();
    }

    /**
     * {@inheritDoc}
     */
    public double getDouble(int index) {
        return get(index).doubleValue();
    }

    /**
     * {@inheritDoc}
     */
    public double[] getArrayDouble() {
        // Converts every entry in order; an empty array gives a zero-length result. Example: an
        // array holding 1 and 2.5 gives {1.0, 2.5}.
        double vals[] = new double[size()];
        for (int i = 0; i < size(); ++i) {
            vals[i] = getDouble(i);
        }
        return vals;
    }

    /**
     * {@inheritDoc}
     */
    public int getInt(int index) {
        return get(index).intValue();
    }

    /**
     * {@inheritDoc}
     */
    public int[] getArrayInt() {
        int vals[] = new int[size()];
        for (int i = 0; i < size(); ++i) {
            vals[i] = getInt(i);
        }
        return vals;
    }

    /**
     * {@inheritDoc}
     */
    public ASString getString(int index) {
        return get(index).stringValue();
    }

    /**
     * {@inheritDoc}
     */
    public String getText(int index) {
        return get(index).textValue();
    }

    /**
     * {@inheritDoc}
     */
    public CosString getCosString(int index) {
        // The cast getters throw ClassCastException when the resolved entry has another type.
        return (CosString)get(index);
    }

    /**
     * {@inheritDoc}
     */
    public CosArray getCosArray(int index) {
        return (CosArray) get(index);
    }

    /**
     * {@inheritDoc}
     */
    public CosDictionary getCosDictionary(int index) {
        return (CosDictionary) get(index);
    }

    /**
     * {@inheritDoc}
     */
    public CosStream getCosStream(int index) {
        return (CosStream) get(index);
    }

    /**
     * {@inheritDoc}
     */
    public ByteStream getStream(int index) {
        return ((CosStream)get(index)).getStream();
    }

    /**
     * {@inheritDoc}
     */
    public CosObject remove(int index) {
        // Returns the raw entry, which may be an unresolved CosObjectRef.
        makeDirty();
        return (CosObject) mData.remove(index);
    }

    /**
     * {@inheritDoc}
     */
    public boolean remove(CosObject obj) {
        // Matches by identity of the CosObjectID instance (==) and removes only the first matching
        // entry.
        CosObjectID id = obj.getID();
        for (int i = 0; i < size(); ++i) {
            CosObject po = get(i);
            CosObjectID poId = po.getID();
            if (po instanceof CosObjectRef) {
                poId = ((CosObjectRef) po).getRefID();
            }
            if (id == poId) {
                mData.remove(i);
                makeDirty();
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean add(CosObject value) {
        // The object returned by obtainReference is what gets stored in the list; it then takes
        // this array's ID. The method always returns true.
        CosObject ref = value.obtainReference();
        mData.add(ref);
        ref.setID(getID());
        makeDirty();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean addName(ASName value) {
        // The typed adds create a new object in the owning document and append it through
        // add(CosObject).
        return add(getDocument().newName(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addBoolean(boolean value) {
        return add(getDocument().newBoolean(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addDouble(double value) {
        return add(getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addLong(long value) {
        return add(getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addInt(int value) {
        return add(getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addString(String value) {
        return add(getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean addString(ASString value) {
        return add(getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public void add(int index, CosObject value) {
        // Inserts at index and shifts later entries up by one; index must lie in 0..size(), or
        // ArrayList throws IndexOutOfBoundsException.
        CosObject ref = value.obtainReference();
        mData.add(index, ref);
        ref.setID(getID());
        makeDirty();
    }

    /**
     * {@inheritDoc}
     */
    public void addName(int index, ASName value) {
        add(index, getDocument().newName(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addBoolean(int index, boolean value) {
        add(index, getDocument().newBoolean(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addDouble(int index, double value) {
        add(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addLong(int index, long value) {
        add(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addInt(int index, int value) {
        add(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addString(int index, String value) {
        add(index, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public void addString(int index, ASString value) {
        add(index, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean set(int index, CosObject obj) {
        // Replaces the entry at an index that must already exist, with the same reference and ID
        // handling as add; always returns true.
        CosObject ref = obj.obtainReference();
        mData.set(index, ref);
        ref.setID(getID());
        makeDirty();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean setName(int index, ASName obj) {
        return set(index, getDocument().newName(obj));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setName(int index, String obj) {
        // Turns the plain string into an ASName before storing it as a name object.
        return set(index, getDocument().newName(ASName.create(obj)));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setBoolean(int index, boolean value) {
        return set(index, getDocument().newBoolean(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setDouble(int index, double value) {
        return set(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setInt(int index, int value) {
        return set(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setLong(int index, long value) {
        return set(index, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setString(int index, ASString value) {
        return set(index, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public boolean setText(int index, String value) {
        return set(index, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosArray splitBefore(int offset) {
        // Moves the tail, from offset to the end, into a new array. Example: with size 5 and
        // offset 2, entries 2, 3 and 4 are copied into the new array, then index 2 is removed
        // three times, leaving entries 0 and 1 here.
        CosArray newOne = getDocument().newArray();
        int max = size();
        for (int i = offset; i < max; ++i) {
            // get resolves references, so the new array receives the resolved objects, each passed
            // through add.
            CosObject obj = get(i);
            newOne.add(obj);
        }
        for (int i = offset; i < max; ++i) {
            // Removing at the same index works because each removal shifts the next tail entry
            // down into offset.
            remove(offset);
        }
        return newOne;
    }

    /**
     * {@inheritDoc}
     */
    public CosArray splitAfter(int offset) {
        // Keeps entries 0..offset here and moves the rest; for example, splitAfter(1) does the
        // same as splitBefore(2).
        return splitBefore(offset + 1);
    }

    void write(OutputStream stream) throws IOException {
        // Writes "[ ", then each raw entry followed by a space, then "]", so entries a and b come
        // out as [ a b ]; references are written as references.
        stream.write('[');
        stream.write(' ');
        Iterator it = mData.iterator();
        while (it.hasNext()) {
            CosObject cosObj = (CosObject)it.next();
            cosObj.write(stream);
            stream.write(' ');
        }
        stream.write(']');
    }

    /**
     * Returns the stored entry without resolving a reference.
     */
    CosObject unfilteredGet(int index) {
        return (CosObject) mData.get(index);
    }

    void unfilteredAdd(CosObject obj) {
        // Appends as is: unlike add, there is no obtainReference call, no ID change and no dirty
        // mark. copySingleValue uses it to rebuild copied arrays.
        mData.add(obj);
    }

    /**
     * the iterator for the CosArray
     */
    public class CosArrayIterator implements ListIterator {
        /**
         * Cursor over the raw list; this wrapper resolves references only in next and previous.
         */
        private ListIterator mIter;

        /**
         * Constructor for the iterator
         */
        CosArrayIterator() {
            mIter = mData.listIterator();
        }

        public int nextIndex() {
            return mIter.nextIndex();
        }

        public int previousIndex() {
            return mIter.previousIndex();
        }

        public boolean hasNext() {
            return mIter.hasNext();
        }

        public boolean hasPrevious() {
            return mIter.hasPrevious();
        }

        /**
         * {@inheritDoc}
         */
        public Object next() {
            // A reference entry is resolved before it is returned; unfilteredNext advances the
            // same cursor without resolving.
            CosObject obj = (CosObject) mIter.next();
            return resolveRef(obj);
        }

        /**
         * Gets the next raw object without following indirect references
         *
         * @return the next raw CosObject
         */
        public Object unfilteredNext() {
            return mIter.next();
        }

        /**
         * {@inheritDoc}
         */
        public Object previous() {
            CosObject obj = (CosObject) mIter.previous();
            return resolveRef(obj);
        }

        /**
         * Gets the previous raw object without following indirect references
         *
         * @return the previous raw CosObject
         */
        public Object unfilteredPrevious() {
            return mIter.previous();
        }

        /**
         * throws UnsupportedOperationException
         */
        public void remove() {
            // Changes must go through CosArray's own methods, which handle references, IDs and the
            // dirty flag.
            throw new UnsupportedOperationException();
        }

        /**
         * throws UnsupportedOperationException
         */
        public void set(Object o) {
            throw new UnsupportedOperationException();
        }

        /**
         * throws UnsupportedOperationException
         */
        public void add(Object o) {
            throw new UnsupportedOperationException();
        }

    }
}
