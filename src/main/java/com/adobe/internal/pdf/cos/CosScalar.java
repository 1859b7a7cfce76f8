package com.adobe.internal.pdf.cos;

/**
 * Base for single-value objects, which hold no child objects and so are never containers.
 */
public abstract class CosScalar extends CosObject {

	/**
	 * Constructor
	 * @param doc the COSDocument to which this object belongs
	 * @param id the object ID
	 */
	CosScalar(CosDocument doc, CosObjectID id) {
		super(doc, id);
	}
	
	public abstract CosObject clone(CosDocument dst);
	
	/**
	 * Return this CosScalar as a plain-text String.
	 * @return the constructed String
	 */
	public abstract String asString();
	
	public boolean isContainer() {
		return false;
	}
		 
}
