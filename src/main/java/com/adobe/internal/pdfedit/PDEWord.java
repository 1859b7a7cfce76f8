package com.adobe.internal.pdfedit;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a word of text on a PDF page, and the quadrilaterals
 * that are the areas on the PDF page where the word is. The page
 * number and all bounding quads within the page can be obtained by
 * the application to get a high-level semantic representation of
 * the words on a page.
 */

public class PDEWord
{
    private String text;
    private int pageNumber;
    private List quads;

    /**
     * Not used; instances are created through the package-scoped
     * constructors.
     */
    private PDEWord() {}

    /**
     * Package-scoped constructor
     */
    PDEWord( String word, int pageNumber, List quads  )
    {
	this.text = word;
	this.pageNumber = pageNumber;
	// The list is stored as given, not copied. Later changes by whoever holds the list show up in
	// this word.
	this.quads = quads;
    }

    /**
     * Package-scoped constructor
     */
    PDEWord( PDEWord source )
    {
	// Copies the text and makes a new list holding the same quad objects. The quads themselves are
	// shared with the source.
	this.text = new String(source.text);
	this.pageNumber = source.pageNumber;
	this.quads = new ArrayList(source.quads);
    }

    public String toString()
    {
	return text;
    }

    /**
     * Get the page number of the page of the word. Note that a
     * PDEWord can only be within one single page.
     */
    public int getPageNumber()
    {
	return pageNumber;
    }

    /**
     * Gives the list of bounding quads for this word
     * with respect to the page coordinate system on which the word
     * is.
     *
     * @return a list of bounding quads (possibly only one)
     */
    public List getBoundingQuads()
    {
	// Returns the stored list itself, so changes made by the caller alter this word.
	return quads;
    }
}
