package com.adobe.internal.pdf.cos.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An <code>OutputStream</code> that keeps track of how many bytes have been
 * written through it.
 */
public class CountingOutputStream extends FilterOutputStream
{
	/** The number of bytes written to the stream so far. */
	private int mCount = 0;
	
	/**
	 * Creates a new <code>CountingOutputStream</code>.
	 * @param out The underlying stream to which bytes will be written.
	 */
	public CountingOutputStream(OutputStream out)
	{
		super(out);
	}
	
	/**
	 *  {@inheritDoc}
	 */
	public void write(byte[] b) throws IOException
	{
		// Writes the whole array straight to the underlying stream and counts it once here,
		// instead of going through the inherited per-range path.
		out.write(b);
		mCount += b.length;
	}
	
	/**
	 *  {@inheritDoc}
	 */
	public void write(byte[] b, int off, int len) throws IOException
	{
		out.write(b, off, len);
		// The count is raised only after the underlying write returns, so a write that throws is
		// not counted.
		mCount += len;
	}
	
	/**
	 *  {@inheritDoc}
	 */
	public void write(int b) throws IOException
	{
		out.write(b);
		mCount++;
	}
		
	/**
	 * Gets the total number of bytes that have been written to the output stream
	 * since it was created.
	 * @return A count of the number of bytes written to this output stream.
	 */
	public int getCount()
	{
		return mCount;
	}
	
}
