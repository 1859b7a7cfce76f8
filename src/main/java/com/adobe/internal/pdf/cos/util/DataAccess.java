package com.adobe.internal.pdf.cos.util;

/**
 * Simple random-access interface to an underlying byte storage media.
 *
 */
public interface DataAccess
{
	/** 
	 * Compute/retrieve the length of the data source.
	 * @return the length in bytes of the underlying data
	 */
	long getLength();
	
	/** 
	 * Retrieve data from underlying byte storage.
	 * 
	 * @param offset offset of data from the beginning of the buffer
	 * @param maxLength maximum number of bytes that may be returned in this operation
	 * @param buffer destination byte array for the data.  This array must be
	 * at least as big as maxLength.
	 * @return the number of bytes returned to the caller.  This may be less than
	 * maxLength if offset+maxlength is > length, or if the underlying source
	 * couldn't return all the data requested.
	 */
	long getBytes(long offset, long maxLength, byte[] buffer);
}
