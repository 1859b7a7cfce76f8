/*
 * Adapts one extracted word to PDFWord, giving its text, page number and bounding quads.
 * PDFWordIterator creates one of these on each step.
 */
package com.adobe.pdf.impl;

import com.adobe.internal.pdf.cos.util.ASQuad;
import com.adobe.internal.pdfedit.PDEWord;
import com.adobe.pdf.PDFWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PDFWordImpl implements PDFWord
{
	private PDEWord word;
	private ArrayList quads;
	
	PDFWordImpl(PDEWord word)
	{
		this.word = word;
	}
	
	public String getString()
	{
		return word.toString();
	}
	
	public int getPageNumber()
	{
		return word.getPageNumber();
	}
	
	public List getQuadList()
	{
		// Quads are converted to QuadImpl on the first call and then cached; later calls return
		// read-only views of that same list.
		if (quads == null)
		{
			List boundingQuads = word.getBoundingQuads();
			quads = new ArrayList(1);
			Iterator quadIter = boundingQuads.iterator();
			while (quadIter.hasNext())
			{
				ASQuad quad = (ASQuad) quadIter.next();
				quads.add(new QuadImpl(quad));
			}
		}
		return Collections.unmodifiableList(quads);	
	}

}
