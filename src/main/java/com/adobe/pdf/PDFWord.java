package com.adobe.pdf;

import java.util.List;

/**
 * A Word object that represents a series of characters within page of PDF document.
 * Word reading through the SDK is defined by contiguous characters if they make up
 * a set of text such as: words, sentences, or paragraphs.
 */
public interface PDFWord
{   		
	/**
	 * Get the decoded characters that represent a word.
	 * 
	 * @return the string contained by the word.
	 */
	String getString(); 		
	
	/**
	 * Get the page number where this word is located.
	 * 
	 * @return the page number.
	 */
	int getPageNumber();	
	
	/**
	 * Get the list of quads that define the words position. 
	 * 
	 * @return a list of quads which represent one word.
	 */
	List getQuadList(); 

}
