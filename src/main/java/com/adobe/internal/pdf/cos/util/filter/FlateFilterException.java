package com.adobe.internal.pdf.cos.util.filter;

/**
 *An exception from the Flate filter.
 *
 */
public class FlateFilterException extends FilterException
{

	/**
	 * Constructor
	 * 
	 * @param error - Error string of exception.
	 */

	public FlateFilterException(String error)
	{
		// The message is passed to FilterException unchanged, and nothing else is stored.
		super(error);
	}
}
