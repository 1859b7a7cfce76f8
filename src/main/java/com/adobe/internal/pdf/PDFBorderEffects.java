/*
 * Wraps a border effect dictionary that holds a style name under S and an intensity number under
 * I. The three-argument create writes both entries into a new factory-built dictionary, while the
 * one-argument create returns the dictionary empty and leaves the setters to fill it.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFBorderEffects extends PDFCosObject implements PDFInstantiate
{
	PDFBorderEffects(CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate(CosObject o)
	{
		return PDFCosFactory.instantiate("PDFBorderEffects", o);
	}

	static PDFBorderEffects create(PDFDocument doc, ASName borderStyle, double intensity)
	{
		PDFBorderEffects instance = (PDFBorderEffects)PDFCosFactory.newDictionary(doc, "PDFBorderEffects");

		CosDictionary dictionary = instance.getCosDictionary();
		dictionary.put(ASName.k_S, borderStyle);
		dictionary.put(ASName.k_I, intensity);

		return instance;
	}

	static PDFBorderEffects create(PDFDocument doc)
	{
		return (PDFBorderEffects)PDFCosFactory.newDictionary(doc, "PDFBorderEffects");
	}


	///////////////////////////////////////////////////////////////////////////////
	// I

	public double getIntensity()
	{
		return getDictionaryNumericValue(ASName.k_I).doubleValue();
	}


	public String getIntensityAsString()
	{
		// For example, a stored intensity of 1 gives the string "1.0".
		return Double.toString(getIntensity());
	}

	public void setIntensity(String intensity)
	{
		setDictionaryDoubleValue(ASName.k_I, intensity);
	}

	public boolean hasIntensity()
	{
		return dictionaryContains(ASName.k_I);
	}

	///////////////////////////////////////////////////////////////////////////////
	// S

	public ASName getStyle()
	{
		return getDictionaryNameValue(ASName.k_S);
	}

	public void setStyle(ASName style)
	{
		setDictionaryNameValue(ASName.k_S, style);
	}

	public boolean hasStyle()
	{
		return dictionaryContains(ASName.k_S);
	}
}
