/*
 * Exposes a PDF dictionary's DA, DS, RV and Q entries as text strings, a stream and an integer,
 * each read through the inherited dictionary accessors.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

import java.io.InputStream;

public class PDFVariableText extends PDFCosObject
{
	PDFVariableText(CosObject cosObj)
	{
		super(cosObj);
	}

	/**
	 * Construction goes through the shared factory, keyed by this class's name as a string
	 * literal.
	 */
	static Object instantiate(CosObject cosObj)
	{
		return PDFCosFactory.instantiate("PDFVariableText", cosObj);
	}
	
	String getDefaultAppearance()
	{
		return getDictionaryTextStringValue(ASName.k_DA);
	}
	
	InputStream getRichText()
	{
		return getDictionaryStreamValue(ASName.k_RV);
	}
	
	String getDefaultStyle()
	{
		return getDictionaryTextStringValue(ASName.k_DS);
	}
	
	int getQuadding()
	{
		return getDictionaryIntValue(ASName.k_Q);
	}	
}
