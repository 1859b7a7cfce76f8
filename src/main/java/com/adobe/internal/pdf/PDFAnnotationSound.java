/*
 * Wraps a sound annotation whose Sound entry holds a stream carrying the audio format keys B, C, E
 * and R. Each has method checks that Sound exists before it looks for its own key. Each setter
 * goes through getOrMakeDataDictionary, which adds a new stream under Sound the first time any
 * format value is written. The getters read the existing entry directly, so callers should check
 * the matching has method first.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFAnnotationSound extends PDFAnnotation implements PDFInstantiate
{
	PDFAnnotationSound (CosObject initCosObject)
	{
		super(initCosObject);
	}

	public static PDFAnnotationSound create (PDFDocument doc)
	{
		PDFAnnotationSound instance = (PDFAnnotationSound)PDFCosFactory.newDictionary (doc, "PDFAnnotationSound");
		initialize(instance.getCosDictionary());
		return instance;
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype, ASName.k_Sound);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationSound", o);
	}

	///////////

	boolean hasDataDictionary()
	{
		// Checks the raw dictionary for the Sound key without checking what kind of object it
		// holds.
		return getCosDictionary().containsKey(ASName.k_Sound);
	}

	private CosDictionary getDataDictionary()
	{
		return getDictionaryDictionaryValue(ASName.k_Sound);
	}

	private CosDictionary getOrMakeDataDictionary()
	{
		if (!hasDataDictionary())
		{
			// A new document stream is created and stored as the Sound value, so later setters
			// find it and write into that same object.
			setDictionaryDictionaryValue(ASName.k_Sound, getPDFDocument().getDocument().newStream() );
		}
		return getDataDictionary();
	}

	public CosStream getDataStream()
	{
		// The Sound value is cast to a stream, so a value of any other kind raises a
		// ClassCastException.
		return (CosStream)getValue(ASName.k_Sound);
	}

	///////////

	// B

	public boolean hasBits()
	{
		return (hasDataDictionary() && getDataDictionary().containsKey(ASName.k_B));
	}

	public int getBits()
	{
		return getDataDictionary().getInt(ASName.k_B);
	}

	public void setBits(int b)
	{
		getOrMakeDataDictionary().put(ASName.k_B, b);
	}

	// C

	public boolean hasChannels()
	{
		return (hasDataDictionary() && getDataDictionary().containsKey(ASName.k_C));
	}

	public int getChannels()
	{
		return getDataDictionary().getInt(ASName.k_C);
	}

	public void setChannels(int c)
	{
		getOrMakeDataDictionary().put(ASName.k_C, c);
	}

	// E

	public boolean hasEncoding()
	{
		return (hasDataDictionary() && getDataDictionary().containsKey(ASName.k_E));
	}

	public String getEncoding()
	{
		// The name is dereferenced without a null check, so call hasEncoding first.
		return getDataDictionary().getName(ASName.k_E).toString();
	}

	public void setEncoding(String e)
	{
		getOrMakeDataDictionary().put(ASName.k_E, ASName.create(e));
	}

	// R

	public boolean hasRate()
	{
		return (hasDataDictionary() && getDataDictionary().containsKey(ASName.k_R));
	}

	public double getRate()
	{
		return getDataDictionary().getDouble(ASName.k_R);
	}

	public void setRate(double r)
	{
		getOrMakeDataDictionary().put(ASName.k_R, r);
	}


}
