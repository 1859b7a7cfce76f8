package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.exceptions.PDFIllegalStateException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>This class represents an indirect reference that is found within a CosDocument.  It should only
 * be contained inside of a CosDocument and hence, never have an indirect reference of it's own.</p>
 * 
 */
class CosObjectRef extends CosObject {

	CosObjectRef(CosDocument doc, CosObjectID id) {
		super(doc, id);
		// NULL means no target yet. initialize may set a target only once.
		mRefID = CosObjectID.NULL;
	}
	
	private CosObjectID mRefID;
	
	/** <p>initalize the object with the passed objID.  this cannot be done thru the public constructor becuase
	 * it would have to take the ref id.  The ref id is already taken -- by a CosObject for addressing into
	 * the typical COSDocument-system.  To avoid confusion, this
	 * intializer was added.</p>
	 * 
	 * @param refid the CosObjectID to which this reference points
	 * 
	 */	
	void initialize(CosObjectID refid) {
		// The test is by identity with the shared NULL instance, so a separately built (0,0) ID
		// passes it.
		if (mRefID != CosObjectID.NULL) {
			throw new PDFIllegalStateException("CosObjectID already set");
		}
		mRefID = refid;
	}
	
	/** <p>Gets the CosObjectID of the object to which this references referred,
	 * not of this object.</p>.
	 * @return the CosObjectID of the instance to which this CosObjectRef points
	 */
	CosObjectID getRefID() {
		return mRefID;
	}
	
	/**
	 * creates a clone of this CosObjectRef.
	 * @param doc the document to which this object belongs.
	 * @return the clone of the object
	 */
	public CosObject clone(CosDocument doc) {
		// The source ID is passed in as the new reference's own ID, and its target is copied.
		CosObjectRef ref = new CosObjectRef(doc, getRefID());
		ref.initialize(getRefID());
		return ref;
	}	
	
	/**
	 * Gets the type value for the object. 
	 * @return the type as defined by a static int on the CosObject class
	 */
	public int getType() {
		return t_ObjectRef;
	}
		
	/** <p>A reference is never a container.</p>
	 */
	public boolean isContainer() {
		return false;
	}

	/**
	 * References are equivalent when they point to the same target.
	 * @param obj the object to check.
	 * @return true if obj is a reference to the same object number and generation.
	 */
	boolean equivalent(CosObject obj) {
		// Reference targets are compared by object number and generation.
		if (!(obj instanceof CosObjectRef)) {
			return false;
		}
		CosObjectID other = ((CosObjectRef) obj).getRefID();
		return mRefID.getObjNum() == other.getObjNum()
			&& mRefID.getGeneration() == other.getGeneration();
	}

    /**
     * <p>method writes this reference out to the passed stream in the form
     * "objnum generation R".</p>
     * 
     * @param os stream to which bytes should be written
     */
    void write(OutputStream os) throws IOException {
        // For example, a target of object 12, generation 0 is written as "12 0 R".
        CosWriter.write(mRefID.getObjNum(), os);
        CosWriter.write(' ', os);
        CosWriter.write(mRefID.getGeneration(), os);
        CosWriter.write(' ', os);
        CosWriter.write('R', os);
    }
}
