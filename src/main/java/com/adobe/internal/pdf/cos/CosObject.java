package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.exceptions.PDFCosCastException;
import com.adobe.internal.pdf.cos.util.exceptions.PDFIllegalStateException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class represents the basic Cos Object.  All objects such as numerics, arrays, and 
 * dictionaries make up a COSObject network.
 * 
 */
public abstract class CosObject {
	/** Represents the choices available for what kind of object this Cos object is (NULL, Numeric, String, etc.) */
	public static final int t_Null = 0, t_Numeric = 1, t_Boolean = 2, t_Name = 3, t_String = 4, 
		t_Array = 5, t_Dictionary = 6, t_Stream = 7, t_ObjectRef = 8, t_KeyAbsent = 9;

	private CosDocument mDoc;
	private CosObjectID mID;
	private boolean mUsedDirectly;
	private ASDictionary	mUserData;
	
	CosObject(CosDocument doc, CosObjectID id) {
		mDoc = doc;
		mID = id;
		mUsedDirectly = false;
		mUserData = new ASDictionary();
	}

	/**
	 * Gets the type value for the object. 
	 * @return the type as defined by a static int on the CosObject class
	 */
	public abstract int getType();

    /**
     * Create a clone of this object.
     * 
     * @param dst the CosDocument into which the clone object is to be created
     * @return the created clone
     */
	public abstract CosObject clone(CosDocument dst);	
	
	/**
	 * Check if an object is a container type (such as a {@link CosArray}, {@link CosDictionary}.
	 * @return <code>true</code> if this is a container object, <code>false</code> otherwise.
	 */
	public abstract boolean isContainer();
	
	/**
	 * mUsedDirectly is not copied and stays false. The user data is cloned, not shared.
	 */
	CosObject(CosObject obj) {
		mDoc = obj.mDoc;
		mID = obj.mID;
		mUserData = (ASDictionary)obj.mUserData.clone();
	}
	
	
	/**
	 * Return this CosObject's value as an <code>int</code>.
	 * @return an int value wrapped by this object
	 */
	public int intValue() {
		// Scalar value accessors throw unless a subclass that holds that kind of value overrides
		// them.
		throw new PDFCosCastException("expected CosNumeric");
	}
	
	/**
	 * Return this CosObject's value as a <code>long</code>.
	 * @return an long value wrapped by this object
	 */
	public long longValue() {
		throw new PDFCosCastException("expected CosNumeric");
	}
	
	/**
	 * Return this CosObject's value as a <code>double</code>.
	 * @return a double value wrapped by this object
	 */
	public double doubleValue() {
		throw new PDFCosCastException("expected CosNumeric");
	}
	

	/**
	 * Return this CosObject's value as an <code>boolean</code>.
	 * @return a boolean value wrapped by this object
	 */
	public boolean booleanValue() {
		throw new PDFCosCastException("expected CosBoolean");
	}
	
	/**
	 * Return this CosObject's value as a <code>ASName</code>.
	 * @return a ASName wrapped by this object
	 */
	public ASName nameValue() {
		throw new PDFCosCastException("expected CosName");
	}
	
	/**
	 * Return this CosObject's value as an <code>ASString</code>.
	 * @return an ASString wrapped by this object
	 */
	public ASString stringValue() {
	    throw new PDFCosCastException("expected CosName");
	}
	
	/**
	 * Return this CosObject's value as a Text string.
	 * @return the text string wrapped by this object
	 */
	public String textValue() {
		throw new PDFCosCastException("expected CosString or CosName");
	}
	
    /**
     * Output a representation of this object to the specified {@link OutputStream}.
     * @param os the OutputStream object representing the location to 
     * write the object representation will go.  
     * @throws IOException
     */
    void write(OutputStream os) throws IOException {     
    	// Only subclasses with a serial form override this; the base class always throws.
    	throw new UnsupportedOperationException();    	
    }
    
	/**
	 * Get the CosDocument object in which this object belongs.
	 * @return the document
	 */
	public CosDocument getDocument() {
		return mDoc;
	}
	
	/** <p>Returns the user data presently at the given key if any value exists at all.</p>
	 * @param key the key into the UserData with which to look up the object.
	 * @return the current value associated with key, null if no such key in dict.
	 */
	public Object getUserData(ASName key) {
		return mUserData.get(key);
	}
	
	
	/** <p>Places a new user data key in the dictionary with the given value or replaces the current value.  The semantic
	 * is handled cooperatively by all classes using the key.  Therefore, the entire string that makes up the key
	 * should be unique.  Keys with more than one component can be organized for easier
	 * tracking.</p>
	 * @param key the name of the key.
	 * @param obj the object value to be stored in the UserData dictionary.
	 */
	public void setUserData(ASName key, Object obj) {
		mUserData.replace(key, obj);
	}

    /**
     * mark this object on the given key
     */	
	public void mark(ASName key) {
		// The first mark stores 0 and each later mark adds 1, so the stored value is one less than
		// the number of marks.
		Number num = (Number)getUserData(key);
		if (num == null) {
			num = new Integer(0);
		} else {
			num = new Integer(num.intValue()+1);
		}
		setUserData(key, num);
	}	

    /**
     * check whether this object is marked on the given key
     */		
	public boolean isMarked(ASName key) {
		// Presence of the key, not its value, decides. A stored 0 still counts as marked.
		return getUserData(key) == null ? false : true;
	}	
	
	/**
	 * Gets the CosObjectID for this object.
	 * @return the CosObjectID for this object
	 */
	CosObjectID getID() {
		return mID;
	}
	
	/**
	 * Marks this object as dirty meaning that the it has been changed.  This is important
	 * when saving (e.g. for incremental saves).
	 * @return if the object was marked dirty.  False can happen if the object is a direct object. 
	 */
	public boolean makeDirty() {
		CosObjectID id = getID();
		//an object without an ID cannot be marked dirty
		if (id == CosObjectID.NULL) {
			return false;
		}
		
		// The cached document instance is flagged, not necessarily this one.
		CosObject obj = mDoc.getObject(id);
        // dirty() skips objects whose flag is already set, so it must run before the flag is
        // stored below.
        getDocument().dirty(obj);
        //this just indicates that the object has been marked as dirty
        obj.setUserData(ASName.k_Cos_Object_Dirty, null);
		return true;
	}
	
	
    /**
     * <p>This function only returns whether or not the object
     * has been marked as dirty.  It does not gurantee that the object
     * is has not been changed since the last save.</p>
     * 
     * @return whether the object is present in the list
     * of objects to be updated during the next save.
     */
    public boolean isDirty() {
    	// The flag is stored with a null value, so the key's existence is tested rather than its
    	// value.
    	return mUserData.exists(ASName.k_Cos_Object_Dirty);
    }
    
	void setID(CosObjectID id) {
	    // An ID may only be assigned once, replacing the NULL ID.
	    if (!mID.equals(CosObjectID.NULL)) {
	    	throw new PDFIllegalStateException("CosObject is alredy a direct reference of another CosObject");
	    }
	    mID = id;
	}
	
	/**
	 * This function checks for equivalence with the passed object.
	 * @param obj the object to check.
	 * @return whether this object is equivalent to the passed object.
	 */
	abstract boolean equivalent(CosObject obj);
	
	boolean baseEquivalence(CosObject obj) {
		if (obj == null) {
			return false;
		}
		//Check for equivalence.
		if (this.equals(obj)) {
			return true;
		}
		
		//Use base algorithm to determine equivalence
		int type1 = obj.getType();
		int type2 = this.getType();

		// Two objects of the same type pass this base check; subclasses then compare their values.
		if (type1 != type2) {
			return false;
		}

		return true;
	}
	
	/* docs
	 *   - if indirect, copy the object into a direct one and return that
	 *   - if direct (ID is NULL), return the object itself
	 */
	CosObject obtainDirectReference() {
		CosObject direct = this;
		// Streams can only exist as indirect objects.
		if (direct instanceof CosStream) {
			throw new PDFIllegalStateException("stream objects cannot be direct");
		}
		
		CosObjectID id = direct.getID();
		if (id != null) {
			if (!id.equals(CosObjectID.NULL)) {
				// An indirect object is replaced by a copy with the NULL ID. The original remains
				// in the document.
				direct = CosDictionary.copySingleValue(this, CosObjectID.NULL);
			}
		}
		direct.mUsedDirectly = true;
		return direct;
	}

	/* docs
	 *   - if direct, change to indirect
	 *   - returns a new reference to the indirect object
	 */
	CosObject obtainIndirectReference() {
		if (mUsedDirectly) {
			throw new PDFIllegalStateException("object cannot be direct and indirect");
		}
		
		CosObjectID id = getID();
		if (id.equals(CosObjectID.NULL)) {
			//has to be put on a CosDocument
			id = mDoc.newObjectID();
			setID(id);
			mDoc.cacheObject(id, this);
			makeDirty();
		}
		
		CosObjectRef ref = new CosObjectRef(this.getDocument(), CosObjectID.NULL);
		ref.initialize(this.getID());        
		return ref;
	}
	
	CosObject obtainReference() {
		// Dictionaries are always shared by reference; every other type is embedded directly.
		if (this instanceof CosDictionary) {
			return obtainIndirectReference();
		}
		return obtainDirectReference();
	}
}
