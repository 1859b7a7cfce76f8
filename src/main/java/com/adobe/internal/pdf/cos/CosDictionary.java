/*
 * Holds a PDF dictionary as a map from ASName keys to raw CosObject values, so an indirect
 * reference stays a CosObjectRef until get resolves it through the document. get also reports a
 * CosNull value as null, and the typed getters, remove and equivalent all build on get. put and
 * its typed and array forms store through obtainReference, give the entry this dictionary's ID and
 * mark the dictionary dirty. copyDictionaryValues and copySingleValue make deep copies by writing
 * the map directly. clone and equivalent use per-object markers to stop on cyclic graphs.
 */
package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.exceptions.PDFIllegalStateException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements the PDF dictionary object.  It encapsulates a java.util.Map and
 * uses ASNames as the keys and CosObjects as the values.
 *
 * There are many convenience methods for getting the values of keys as a
 * specific type.
 */
public class CosDictionary extends CosContainer {

    /**
     * Keys are ASName; values are kept exactly as put or copying stored them, so a value may be a
     * CosObjectRef or null.
     */
    private Map mData;
    /**
     * Set during equivalent, so a cycle that leads back to this dictionary answers true instead of
     * recursing.
     */
    private static final ASName equivMarker = ASName.create("Cos_Object_Equivalent");

    /**
     * Constructs document wide dictionary with the specified id and
     * a pre-existing Map
     *
     * @param document the CosDocument which owns the object
     * @param cosMap the initial values that should be given to the dictionary
     * @param id the cos ID number
     */
    CosDictionary(CosDocument document, Map cosMap, CosObjectID id) {
        super(document, id);
        // The map is kept as given, not copied.
        mData = cosMap;
    }

    CosDictionary(CosDictionary src) {
        super(src);
        // The copy shares src's map, so a put or remove through either object is seen by both.
        mData = src.mData;
    }

    /**
     * {@inheritDoc}
     */
    public CosObject clone(CosDocument document) {
        // An earlier clone recorded in user data is returned, so shared or cyclic values are
        // cloned only once.
        if (isMarked(ASName.k_Cos_Object_Cloned)) {
            return (CosObject) getUserData(ASName.k_Cos_Object_Cloned);
        }
        CosDictionary clonedDict = document.newDictionary();
        // Recorded before any value is cloned, so a value that leads back here finds this clone
        // and the recursion ends.
        setUserData(ASName.k_Cos_Object_Cloned, clonedDict);
        Iterator it = keyIterator();
        while (it.hasNext()) {
            ASName name = (ASName)it.next();
            // Resolves references and keeps CosNull values, so they are cloned too.
            CosObject obj = resolveRef((CosObject) mData.get(name));
            clonedDict.put(name, obj.clone(document));
        }

        return clonedDict;
    }

    public ArrayList getKeys() {
        // Collects the keys in the map's iteration order into a new list, so changing the list
        // leaves the dictionary untouched.
        ArrayList keys = new ArrayList();
        Iterator it = keyIterator();
        while (it.hasNext()) {
            ASName name = (ASName)it.next();
            keys.add(name);
        }
        return keys;
    }


    
    boolean equivalent(CosObject obj) {
        if (!baseEquivalence(obj)) {
           return false;
        }
        // This dictionary is already being compared higher in the recursion; true breaks the cycle
        // and leaves the result to the outer call.
        if (isMarked(equivMarker)) {
            return true;
        }
        mark(equivMarker);
        // The two key lists are compared position by position, by their string forms, in each
        // map's iteration order. Only then is each value compared, with references resolved by
        // get.
        ArrayList keys =  this.getKeys();
        ArrayList keys2 = ((CosDictionary)obj).getKeys();
        if ( keys.size () != keys2.size() ) {
            return false;
        }
        for ( int i = 0; i < keys.size(); i++ ) {
            ASName key = (ASName)keys.get(i);
            ASName key2 = (ASName)keys2.get(i);
            if ( key.toString().compareTo(key2.toString()) != 0 ) {
                return false;
            }
        }
        for ( int i = 0; i < keys.size(); i++ ) {
            ASName key = (ASName)keys.get(i);
            if ( !get(key).equivalent( ((CosDictionary)obj).get(key) ) ) {
                return  false;
            }
        }
        return true;
    }

    public int getType() {
        return 6;
    }

    /**
     * @return true if dictionary has no entries
     */
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * @return number of entries in the dictionary
     */
    public int size() {
        return mData.size();
    }

    /**
     * @return true if dictionary contains the specified key
     */
    public boolean containsKey(Object key) {
        return mData.containsKey(key);
    }

    /**
     * Returns null if key isn't present or if it has the value NULL.
     * @return the resolved object associated with the specified key
     */
    public CosObject get(ASName key) {
        // A CosObjectRef is resolved to its target. An absent key, or a key mapped to null, gives
        // null from the map, and resolveRef passes that null through.
        CosObject value = resolveRef((CosObject) mData.get(key));
        // A CosNull value, whether stored directly or reached through a reference, is reported as
        // null as well, so callers cannot tell it from an absent key.
        if ( value instanceof CosNull ){
            value = null;
        }
        return value;
    }

    /**
     * {@inheritDoc}
     */
    public int getType(ASName key) {
        // Unlike get, this tells the cases apart: 9 when the key is absent, 0 when it maps to
        // null, and otherwise the raw value's own type, so a reference reports its own type rather
        // than its target's.
        int type = 0;
        if ( !mData.containsKey(key) ){
            type = 9;
        } else {
            // Return the type of the value. Don't resolve indirect refs.
            CosObject mapObj = (CosObject)mData.get(key);
            if ( mapObj == null ){
                type = 0;
            } else {
                type = mapObj.getType();
            }
        }
        return type;
    }

    /**
     * {@inheritDoc}
     */
    public ASName getName(ASName key) {
        // The typed getters go through get, so an absent key or a CosNull value makes them throw
        // NullPointerException.
        return get(key).nameValue();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getBoolean(ASName key) {
        return get(key).booleanValue();
    }

    /**
     * {@inheritDoc}
     */
    public double getDouble(ASName key) {
        return get(key).doubleValue();
    }

    /**
     * {@inheritDoc}
     */
    public int getInt(ASName key) {
        return get(key).intValue();
    }

    /**
     * {@inheritDoc}
     */
    public long getLong(ASName key) {
        return get(key).longValue();
    }

    /**
     * {@inheritDoc}
     */
    public ASString getString(ASName key) {
        return get(key).stringValue();
    }

    /**
     * {@inheritDoc}
     */
    public CosString getCosString(ASName key) {
        // The cast getters return null for an absent key or a CosNull value, and throw
        // ClassCastException when the value has another type.
        return (CosString) get(key);
    }

    /**
     * {@inheritDoc}
     */
    public CosArray getCosArray(ASName key) {
        return (CosArray) get(key);
    }

    /**
     * {@inheritDoc}
     */
    public CosDictionary getCosDictionary(ASName key) {
        return (CosDictionary) get(key);
    }

    /**
     * {@inheritDoc}
     */
    public CosStream getCosStream(ASName key) {
        return (CosStream) get(key);
    }

    /**
     * {@inheritDoc}
     */
    public ByteStream getStream(ASName key) {
        // A missing key or a non-stream value fails at the cast or dereference, before getStream
        // is reached.
        return ((CosStream)get(key)).getStream();
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, CosObject value) {
        // The old value is read before the store, so the method returns the resolved previous
        // object, or null if the key was absent or held CosNull.
        CosObject oldValue = get(key);
        // The object from obtainReference is what gets stored; it then takes this dictionary's ID.
        CosObject usedValue = value.obtainReference();

        mData.put(key, usedValue);
        usedValue.setID(getID());
        makeDirty();
        return oldValue;
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, ASName value) {
        return put(key, getDocument().newName(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, boolean value) {
        return put(key, getDocument().newBoolean(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, double value) {
        return put(key, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, long value) {
        return put(key, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, int value) {
        return put(key, getDocument().newNumeric(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, ASString value) {
        return put(key, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, String value) {
        return put(key, getDocument().newString(value));
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, double[] value) {
        // The array forms build a fresh CosArray element by element and store it under key; an
        // empty input array stores an empty CosArray.
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addDouble(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, long[] value) {
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addLong(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, ASName[] value) {
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addName(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, int[] value) {
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addInt(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, String[] value) {
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addString(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject put(ASName key, boolean[] value) {
        CosArray array = getDocument().newArray();
        for (int i = 0; i < value.length; ++i) {
            array.addBoolean(value[i]);
        }

        return put(key, array);
    }

    /**
     * {@inheritDoc}
     */
    public CosObject remove(ASName key) {
        // get decides whether anything is removed: for an absent key or a CosNull value it gives
        // null, so the map entry stays in place, yet the dictionary is still marked dirty.
        CosObject retObj = get(key);

        if (retObj != null) {
            mData.remove(key);
        }

        makeDirty();
        return retObj;
    }

    /**
     * {@inheritDoc}
     */
    public Set keySet() {
        // Returns the map's own key view, not a copy.
        return mData.keySet();
    }

    /**
     * {@inheritDoc}
     */
    public Iterator keyIterator() {
        return mData.keySet().iterator();
    }

    void write(OutputStream stream) throws IOException {
        // Writes "<< ", then each key and its raw value, each followed by a space, then ">>";
        // references are written as references, not resolved.
        stream.write('<');
        stream.write('<');
        stream.write(' ');
        for (Iterator it = mData.entrySet().iterator(); it.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) it.next();

            ((ASName) mapEntry.getKey()).write(stream);
            stream.write(' ');
            ((CosObject) mapEntry.getValue()).write(stream);
            stream.write(' ');
        }
        stream.write('>');
        stream.write('>');
    }

    /**
     * Gets the contents of a CosDictionary without resolving
     * references.
     *
     * @param key - the key in the dictionary
     * @return The value of the key, but not resolved
     */
    CosObject unfilteredGet(ASName key) {
        return (CosObject)mData.get(key);
    }

    void copyDictionaryValues(CosDictionary for_copy, Map keys) {
        // Copies each key of for_copy that is not a key of keys; a null keys map means every key
        // is copied. Values are read raw, deep-copied with this dictionary's ID and put straight
        // into the map, so there is no obtainReference call and no dirty mark.
        Iterator it = for_copy.keyIterator();
        while (it.hasNext()) {
            ASName name = (ASName)it.next();
            if (keys == null || !keys.containsKey(name)) {
                CosObject obj = copySingleValue(for_copy.unfilteredGet(name), getID());
                mData.put(name, obj);
            }
        }
    }

    /**
     * Returns a deep copy of obj in which every new object gets id; a null input gives null.
     */
    static CosObject copySingleValue(CosObject obj, CosObjectID id) {
        CosObject newObj = null;
        if (obj == null) {
            // do nothing.
        } else {
            CosDocument doc = obj.getDocument();
            // Elements are read with unfilteredNext, so references stay references in the copy,
            // and each element is copied recursively.
            if (obj instanceof CosArray) {
                newObj = new CosArray(doc, new ArrayList(), id);
                Iterator it = ((CosArray) obj).iterator();
                // if not an array iterator then hosed anyway
                while (it.hasNext()) {
                    CosObject newel = (CosObject) ((CosArray.CosArrayIterator) it).unfilteredNext();
                    ((CosArray) newObj).unfilteredAdd(copySingleValue(newel, id));
                }
            }
            else if (obj instanceof CosBoolean)
                newObj = new CosBoolean(doc, obj.booleanValue(), id);
            else if (obj instanceof CosStream) {
                // CosStream is tested before CosDictionary because a stream is also a dictionary
                // here, as the cast below shows; in the other order a stream would be copied as a
                // plain dictionary without its data. Its keys are copied first, then its data.
                newObj = new CosStream(doc, id);
                ((CosDictionary) newObj).copyDictionaryValues((CosDictionary) obj, null);
                ((CosStream) newObj).newData(new ByteStream(((CosStream) obj).getStream(), 0L));
            }
            else if (obj instanceof CosDictionary) {
                newObj = new CosDictionary(doc, new HashMap(), id);
                ((CosDictionary) newObj).copyDictionaryValues((CosDictionary) obj, null);
            }
            else if (obj instanceof CosNumeric)
                newObj = new CosNumeric(doc, ((CosNumeric) obj).numberValue(), id);
            else if (obj instanceof CosObjectRef) {
                // A reference is copied as a new reference to the same target ID, not resolved.
                newObj = new CosObjectRef(doc, id);
                ((CosObjectRef) newObj).initialize(((CosObjectRef) obj).getRefID());
            }
            else if (obj instanceof CosName)
                newObj = new CosName(doc, ((CosName) obj).nameValue(), id);
            else if (obj instanceof CosString) {
                // The copy takes the full byte array, from 0 to its length.
                byte[] temp = ((CosString) obj).byteArrayValue();
                newObj = new CosString(doc, temp, 0, temp.length, false, id);
            } else {
                // Any type not matched above aborts the copy with PDFIllegalStateException.
                throw new PDFIllegalStateException("strange value in dictionary");
            }
        }
        return newObj;
    }
}
