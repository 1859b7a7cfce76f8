package com.adobe.internal.pdf.cos.util;

/**
 * The ByteArrayByteRepository is used in the case that the PDF data stream is simply one
 * byte array.
 *
 */
public class ByteArrayByteRepository extends ByteRepository
{
    private byte[] mBar;

	/**
	 * Constructs a ByteRepository with data from a ByteArray.
	 */
	public ByteArrayByteRepository(byte[] x)
	{
        mCurrentLength = mOriginalLength = x.length;
		mBar = x;
        // One slot per started chunk plus spare. 10000 bytes give 10000 / 4096 + 2 = 4 slots for
        // chunks 0 to 2.
        mChunks = new byte[(int)mCurrentLength / CHUNKSIZE + 2][];
	}

	/*
	 * See superclass (ByteRepository) javadoc.
	 */
	protected int readChunk(int index)
	{
        int start = index * CHUNKSIZE;
		// getChunk creates the chunk before calling this. The last chunk holds only the remainder,
		// which is 1808 bytes for a length of 10000.
		int size = Math.min(CHUNKSIZE, mBar.length - start);
		byte[] buf = mChunks[index];
		for (int i = 0; i < size; i++)
			buf[i] = mBar[start++];
		return size;
	}
}
