package com.adobe.internal.pdf.cos.util;

/**
 * ByteBuffers allow a subset of a ByteRepository's bytes to be accessed.
 * <p>
 * This should not be construed to be another way to create copies of smaller
 * byte[]; it is not this.  It is just a way to 'remember' offsets and sub byte
 * ranges in the underlying object as traversal across the entire
 * ByteRepository takes place.
 * <p>
 * ByteBuffers know about the entire repository, but only support the access of
 * a sub-set.
 *
 * @see ByteRepository
 */

public class ByteBuffer implements DataAccess
{
	/**
	 * The byte repository we're buffering.
	 *
	 * @see ByteRepository
	 */
    protected ByteRepository mRep;

	/**
	 * Offset into the repository where our buffer begins.
	 */
	protected long mOffset;

	/**
	 * How much of the repository we're looking at.
	 */
	protected long mLength;

	/**
	 * Creates a byte buffer from an entire repository.
	 */
	public ByteBuffer(ByteRepository rep)
	{
        mRep = rep;
		mOffset = 0;
		mLength = rep.getLength();
	}

	/**
	 * Creates a slice at a given offset of a repository.
	 */
    public ByteBuffer(ByteRepository rep, long offset, long length)
	{
		// Only the end of the slice is checked, and only against the repository length at
		// construction.
		if (offset + length > rep.getLength())
        	throw new IndexOutOfBoundsException("slice extends beyond underlying data");

    	mRep = rep;
		mOffset = offset;
        mLength = length;
	}

	/**
	 * Creates a slice of a slice at a given offset of a repository.
	 */
	public ByteBuffer(ByteBuffer buffer, long offset, long length)
	{
		if (offset + length > buffer.mLength)
        	throw new IndexOutOfBoundsException("slice extends beyond underlying data");

    	mRep = buffer.mRep;
		// A nested slice's offset is relative to its parent; the stored offset is relative to the
		// repository.
		mOffset = buffer.mOffset + offset;
		mLength = length;
	}

	/*
	 * See superclass (DataAccess) javadoc.
	 */
	public long getLength()
	{
		return mLength;
	}

	/**
	 * Copy up to length bytes starting at position from my byte repository
	 * into the given buffer, limited to the end of the slice.
	 */
	public long getBytes(long position, long length, byte[] buffer)
	{
		return getBytes(position, length, buffer, 0);
	}
	
	public long getBytes(long position, long length, byte[] buffer, int off)
	{
		// Pin this request to the data size we can actually handle
		length = Math.min(length, mLength - position);
		// When position is at or past the slice end, nothing is copied and 0 is returned.
		if (length <= 0)
			return 0;
		long newLength = length;

		// Convert from ByteBuffer to ByteRepository offset
        position += mOffset;
		while (length > 0)
		{
			byte[] chunk = mRep.getChunk(position);
			int index = (int)(position % ByteRepository.CHUNKSIZE);
			// This is the number of bytes left in the current chunk. Reading 10 bytes at
			// repository position 4090 copies 6 from chunk 0, then 4 from chunk 1.
			int toCopy = ByteRepository.CHUNKSIZE - index;
			// When the rest fits exactly in this chunk, the else branch finishes the copy.
			if (toCopy < length)
			{
				length -= toCopy;
				position += toCopy;
				while (toCopy-- > 0)
					buffer[off++] = chunk[index++];
			}
			else
			{
				while (length-- > 0)
					buffer[off++] = chunk[index++];
			}
		}
		return newLength;
	}

	/**
	 * Appending a byte updates the buffer and underlying byte repository.
	 */
	public void appendByte(byte b)
	{
		// Only a slice that ends at the repository end can grow, so appended bytes stay contiguous
		// with it.
		if (mOffset + mLength != mRep.getLength())
			throw new IndexOutOfBoundsException("cannot append to middle of repository");
		mRep.appendByte(b);
		mLength++;
	}
}
