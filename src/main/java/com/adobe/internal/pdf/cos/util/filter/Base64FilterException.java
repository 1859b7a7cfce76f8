package com.adobe.internal.pdf.cos.util.filter;

/**
 * An exception from the Base64 decoding filter. Identifies an invalid character in the input or
 * an incomplete data stream.
 * 
 */

public class Base64FilterException extends FilterException
{
	/**
	 * Construct a Base64FilterException.
	 * 
	 * @param msg a description of the error details.
	 */
	public Base64FilterException(final String msg)
	{
		// The message alone tells an invalid character from an incomplete stream.
		super(msg);
	}
}
