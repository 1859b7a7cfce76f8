package com.adobe.internal.pdf.cos.util;

/**
 * Implements a ByteRepository that uses DataAccess as the source
 * of its data.  The DataAccess is accessed only when data is first needed.
 *
 */
public class DataAccessByteRepository extends ByteRepository
{
	/**
	 * Constructs a repository given a data access instance
	 */
	public DataAccessByteRepository(DataAccess d)
	{
		mDB = d;
		// getLength is called once, here; all chunk reads use this length.
		mOriginalLength = mCurrentLength = mDB.getLength();
		// The chunk array is 2 larger than needed so that reads
		// beyond the length can be handled.
		mChunks = new byte[(int)(mCurrentLength/4096)+2][];
	}

	/** 
	 * Reads a single chunk from the underlying data access.
	 * @param chunkNumber number of chunk to read
	 */
	protected int readChunk(int chunkNumber)
	{
		byte[] chunk = mChunks[chunkNumber];
		// The slot must already hold an array. Chunk n starts at n*4096; for example, chunk 2
		// starts at 8192. The last chunk may return fewer than 4096 bytes.
		return (int)mDB.getBytes(chunkNumber * 4096, 4096, chunk);
	}
	
	/** 
	 * Data access for chunks not read in yet.
	 */
	private DataAccess mDB;
}
