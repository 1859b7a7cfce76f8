package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A class that represents the PDF Name object.
 * 
 */
public class CosName extends CosScalar {
 
	private ASName name;

	/**
	 * Create a CosName
	 * @param doc the CosDocument to which this object belongs
	 * @param name the ASName instance wrapped by this object
	 * @param id the object ID
	 */
	CosName(CosDocument doc, ASName name, CosObjectID id) {
		super(doc, id);
		this.name = name;		
	}
	
	/**
	 * Get the value associated with this CosName.
	 * @return the ASName
	 */
	public ASName nameValue() {
		return name;
	}
	
	/**
	 * Return this CosName's value as a plain-text String.
	 * @return the constructed String
	 */
	public String asString() {
		return name.toString();
	}
	
	public int getType() {
		return t_Name;
	}
	

	public CosObject clone(CosDocument dst) {
		return dst.newName(nameValue());
	}

	boolean equivalent(CosObject obj) {
		if (!baseEquivalence(obj))
			return false;

		// baseEquivalence has already confirmed that obj is a CosName, so this cast cannot fail.
		ASName val1 = ((CosName) obj).nameValue();
		ASName val2 = nameValue();

		// Names count as equivalent when their string forms match, even if they are different
		// ASName instances.
		if (val2.toString().compareTo(val1.toString()) == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Output a representation of this object to the specified {@link OutputStream}.
	 * @param os the OutputStream to write to. 
	 * @throws IOException
	 */
    void write(OutputStream os) throws IOException {
       name.write(os);
    }

	
}
