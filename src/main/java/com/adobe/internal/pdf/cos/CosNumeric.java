package com.adobe.internal.pdf.cos;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * a class wrapping a number for the PDF Integer and Real objects. 
 */
public class CosNumeric extends CosScalar {

	private Number mValue;
	
	//the input representation of the number, used as its string form when set
	private byte[] mInputRep = null;

	CosNumeric(CosDocument doc, Number value, CosObjectID id) {
		super(doc, id);
		mValue = value;
	}

	/**
	 * Return this CosNumeric's value as an <code>int</code>.
	 * @return an int value wrapped by this object
	 */
	public int intValue() {
		return mValue.intValue();
	}
	
	/**
	 * Return this CosNumeric's value as a <code>long</code>.
	 * @return an long value wrapped by this object
	 */
	public long longValue() {
		return mValue.longValue();
	}
	
	/**
	 * Return this CosNumeric's value as a <code>double</code>.
	 * @return a double value wrapped by this object
	 */
	public double doubleValue() {
		return mValue.doubleValue();
	}

	/**
	 * Return this CosNumeric's value as a <code>Number</code>.
	 * @return an Number instance wrapped by this object
	 */
	public Number numberValue() {
		return mValue;
	}
	
	/**
	 * Gets the type value for the object. 
	 * @return the type as defined by a static int on the CosObject class
	 */
	public int getType() {
		return t_Numeric;
	}
	
	public CosObject clone(CosDocument dst) {
		return dst.newNumeric(numberValue());
	}

	boolean equivalent(CosObject obj) {
		if (!baseEquivalence(obj))
			return false;

		Number val1 = ((CosNumeric) obj).numberValue();
		Number val2 = numberValue();

		// Number.equals compares type as well as value. Integer 1 and Long 1 are therefore not
		// equivalent.
		if (val2.equals(val1))
			return true;
		else
			return false;
	}
	
	/**
	 * Return this CosNumeric's value as a plain-text String.
	 * @return the constructed String
	 */
	public String asString() {
		// The bytes read from the file take priority, so a parsed number keeps its exact original
		// spelling when written back.
		if (mInputRep != null)
			return new String(mInputRep);
		else {
			if (mValue instanceof Double) {
				// Doubles get at most five fractional digits and no exponent or grouping. For
				// example, 3.0 gives "3" and 0.1234567 gives "0.12346".
				DecimalFormat format = new DecimalFormat("#############0.#####", new DecimalFormatSymbols(Locale.US));
				return format.format(mValue);
			} else {
				return mValue.toString();
			}
		}
	}
	
	/**
	 * Output a representation of this object to the specified {@link OutputStream}.
	 * @param os the OutputStream to wrting too.  
	 * @throws IOException 
	 */
	void write(OutputStream os) throws IOException {
		CosWriter.write(this.asString(), os);
	}
	
	/**
	 * Stores the spelling the number was read with. Once set, asString and write use it instead of
	 * mValue.
	 */
	void setInputRep(byte[] rep) {
		mInputRep = rep;
	}
	
}
