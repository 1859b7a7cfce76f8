package com.adobe.internal.pdf.cos.util;

/**
 * The ByteRepository is responsible for providing byte by byte access to the PDF
 * (and FDF) data stream.  The data is held in chunks of CHUNKSIZE (4096) bytes,
 * which subclasses fill in from their underlying storage.
 *
 */
public abstract class ByteRepository
{
    /**
     * A position lives in chunk position / 4096, at offset position % 4096 within it.
     */
    public static final int CHUNKSIZE = 4096;

	/**
	 * The chunks of data.
	 * <ul>Note: 
	 *   <li> When you subclass this class; you should fill in this array with the
	 *   appropriate data.
	 </ul>
	 */
	protected byte[][] mChunks;

	/**
	 * The initial underlying data length.
	 */
	protected long mOriginalLength;

	/**
	 * The current total data length.
	 * <ul>Note: 
     *   <li> This initially will be set to the length of the underlying data, 
     *   but then will be expanded with newly appended bytes.
	 </ul>
	 */
	protected long mCurrentLength;

	/**
	 * Read the chunk from storage.
     * @return The number of bytes actually read.
	 */
	protected abstract int readChunk(int index);

	/**
	 * Appends a byte to the end of the repository.
	 * <ul>Note: 
	 *   <li> Used for writes.  Use with caution!
	 </ul>
	 */
	public void appendByte(byte b)
	{
        int chunkIndex = (int)mCurrentLength / CHUNKSIZE;
		byte[] chunk = getChunk(mCurrentLength);
		// getChunk loads the partly filled last original chunk if needed, and creates a blank
		// chunk on crossing a boundary.
		chunk[(int)mCurrentLength % CHUNKSIZE] = b;
		mCurrentLength++;
	}

	/**
	 * Create a chunk of data, returning it.
	 */
	protected byte[] createChunk(int index)
	{
		// If have exceeded our current directory, expand it
		if (index >= mChunks.length)
		{
			// Grows to at least 10 slots, enough for index, and to half again the old size. With 4
			// slots and index 4 the new size is 10.
			byte[][] tmp = new byte[Math.max(Math.max(10, index + 1), (mChunks.length * 3) / 2)][];
			for (int i = 0; i < mChunks.length; i++)
				tmp[i] = mChunks[i];
			mChunks = tmp;
		}
		return mChunks[index] = new byte[CHUNKSIZE];
	}

	/**
	 * Returns the chunk in the repository that holds the given position,
	 * creating it and reading it from the underlying data if needed.
	 *
	 * @param position The position you are looking to retrieve.
	 * @return A byte array.
	 */
	public byte[] getChunk(long position)
	{
		byte[] chunk;

		int index = (int)(position / CHUNKSIZE);
		if (index < mChunks.length && mChunks[index] != null)
			chunk = mChunks[index];
		else
		{
            chunk = createChunk(index);

			// We only need to read in the data if we've never done so before
			if (index * CHUNKSIZE < mOriginalLength)
				readChunk(index);
		}

		return chunk;
	}

	/**
	 * Return the length of the data.
	 * <ul>Note:
     *   <li> Returns the total length of underlying data and appended data.
	 </ul>
	 */
	public long getLength()
	{
		return mCurrentLength;
	}
}
