package com.adobe.pdf.impl;

import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFPageTree;
import com.adobe.internal.pdfedit.PDEContents;
import com.adobe.internal.pdfedit.PDEWord;

import java.util.ListIterator;

/**
 * Read-only iterator over the words of all pages. Only the current page's word list is held at a
 * time.
 */
public class PDFWordIterator implements ListIterator
{
	private PDFDocument doc;
	private PDFPageTree pages;
	private int pageIndex;
	private int pageCount;

	private PDEContents contents;
	private int wordIndex;
	private ListIterator wordIter;

	public PDFWordIterator(PDFDocument doc)
	{
		this.doc = doc;
		this.pages = doc.requirePages();
		this.pageCount = pages.size();
		
		pageIndex = 0;
		wordIndex = 0;
		setupPage();
	}
	
	boolean hasNextPage()
	{
		if (pageIndex < pageCount - 1) return true;
		return false;
	}
	
	void nextPage()
	{
		pageIndex++;
		setupPage();		
	}
	
	boolean hasPreviousPage()
	{
		if (pageIndex > 0) return true;
		return false;
	}
	
	void previousPage()
	{
		pageIndex--;
		setupPage();
		while (wordIter.hasNext()) wordIter.next();
	}
	
	/*
	 * Loads the words of the current page into the word iterator.
	 */
	void setupPage()
	{
		// Each page change extracts that page's contents again and starts at its first word;
		// previousPage then moves to its last.
		PDFPage page = pages.getPage(pageIndex);
		contents = new PDEContents(page);
		wordIter = contents.getWordList().listIterator();
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#nextIndex()
	 */
	public int nextIndex()
	{
		return wordIndex;
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#previousIndex()
	 */
	public int previousIndex()
	{
		return (wordIndex > 0) ? wordIndex - 1 : -1;
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#hasNext()
	 */
	public boolean hasNext()
	{			
		// As a side effect this may advance to a later page, and the recursion skips pages that
		// have no words.
		if (wordIter.hasNext()) return true;
		
		if (hasNextPage())
		{
			nextPage();
			return hasNext();
		}
		else
		{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#hasPrevious()
	 */
	public boolean hasPrevious()
	{
		// As a side effect this may step back to an earlier page.
		if (wordIter.hasPrevious()) return true;
		
		if (hasPreviousPage())
		{
			previousPage();
			return hasPrevious();
		}
		else
		{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#next()
	 */
	public Object next()
	{
		if (hasNext())
		{
			PDEWord pdeWord = (PDEWord) wordIter.next();
			wordIndex++;
			return new PDFWordImpl(pdeWord);
		}
		// Past the last word this returns null rather than throwing NoSuchElementException.
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#previous()
	 */
	public Object previous()
	{
		if (hasPrevious())
		{
			PDEWord pdeWord = (PDEWord) wordIter.previous();
			wordIndex--;
			return new PDFWordImpl(pdeWord);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#remove()
	 */
	public void remove()
	{
		// Words cannot be removed, replaced or added through this iterator.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see java.util.ListIterator#set(java.lang.Object)
	 */
	public void set(Object arg0)
	{
		throw new UnsupportedOperationException();
	}

	public void add(Object arg0)
	{
		throw new UnsupportedOperationException();
	}

}
