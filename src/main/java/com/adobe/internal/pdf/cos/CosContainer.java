package com.adobe.internal.pdf.cos;

/**
 * This is the superclass of the containers of other objects, such as
 * CosArrays and CosDictionaries
 */
abstract class CosContainer extends CosObject {
	/**
	 * Constructs the CosContainer in the specified document
	 * 
	 * @param document
	 *            the document
	 * @param id
	 *            the ID
	 */
	CosContainer(CosDocument document, CosObjectID id) {
		super(document, id);
	}

	/**
	 * Constructs the CosContainer from an existing CosContainer
	 * 
	 * @param src
	 *            the containers source
	 */
	CosContainer(CosContainer src) {
		super(src);
	}

	/**
	 * tells whether this is a container
	 * 
	 * @return true
	 */
	public boolean isContainer() {
		return true;
	}

	/**
	 * resolves the passed object if it is a reference, otherwise returns the
	 * object.
	 * 
	 * @param obj
	 *            the object which needs to be resolved
	 * @return resolved object or same object if not a reference
	 */
	protected CosObject resolveRef(CosObject obj) {
		// Resolves one level only: if the object found is itself a reference, it is returned as
		// is. A null argument comes back as null.
		CosObject resolved = obj;
		if (resolved instanceof CosObjectRef) {
			CosDocument doc = getDocument();
			resolved = doc.getObject(((CosObjectRef) resolved).getRefID());
		}
		return resolved;
	}

}
