package com.adobe.internal.pdf.cos.util.filter;

import java.io.IOException;

/**
 * The base of the exceptions a filter raises on bad encoded data. It is an IOException, so the
 * filter streams can report it from their read methods.
 */
public class FilterException extends IOException
{
	/**
	 * Constructor.
	 * 
	 * @param msg the error message
	 */
	public FilterException(String msg)
	{
		super(msg);
	}
}
