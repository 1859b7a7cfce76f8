package com.adobe.internal.pdf.cos;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The CosNull class represents the null object.
 * 
 */
public class CosNull extends CosScalar {
	CosNull(CosDocument doc, CosObjectID id) {
		super(doc, id);
	}
	
	/** Gets the type value for the object. 
	 * @return the type as defined by a static int on the CosObject class
	 */
	public int getType() {
		return t_Null;
	}
	
	/**
	 * returns null for CosNull.
	 * @return just null. 
	 */
	public String asString() {
		// A null object has no text form, so callers must handle a null result.
		return null;
	}

	public CosObject clone(CosDocument dst) {
		// Produces a fresh CosNull owned by dst with no object ID.
		return dst.newNull();

	}

	boolean equivalent(CosObject obj) {
		return baseEquivalence(obj);

	}
	
    void write(OutputStream os) throws IOException {
        CosWriter.write("null", os);
    }
}
