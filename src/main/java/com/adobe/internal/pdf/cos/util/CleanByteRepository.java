package com.adobe.internal.pdf.cos.util;

/**
 * A ByteRepository that starts with no data in it.  This is useful for
 * accumulating data.
 */
public class CleanByteRepository extends ByteRepository
{
	/** Constructor.**/
	public CleanByteRepository()
	{
		mOriginalLength = 0;
		mCurrentLength = 0;
		// Starts with no data and 10 empty chunk slots; nothing is ever read from a source.
		mChunks = new byte[10][];
	}
	
	/**
	 * Not supported: this repository has no source to read chunks from.
	 * @param n Number of chunk to read. 0 for the first chunk.
	 * @return never returns
	 * @throws UnsupportedOperationException always
	 */
	protected int readChunk(int n)
	{
		throw new UnsupportedOperationException("Should not call ReadChunk of CleanByteRepository");
	}
}
