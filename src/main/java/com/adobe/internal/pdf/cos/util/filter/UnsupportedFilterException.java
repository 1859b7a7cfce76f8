package com.adobe.internal.pdf.cos.util.filter;

/**
 * Thrown when a stream names a filter that FilterStream cannot apply. It is unchecked, as
 * FilterStream.applyFilter declares no exceptions.
 */
public class UnsupportedFilterException extends RuntimeException
{
	/**
	 * Constructor.
	 * 
	 * @param msg the error message
	 */
	public UnsupportedFilterException(String msg)
	{
		super(msg);
	}
}
