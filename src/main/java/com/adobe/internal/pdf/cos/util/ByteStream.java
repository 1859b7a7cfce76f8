package com.adobe.internal.pdf.cos.util;

import java.io.InputStream;

/**
 * Sequential reader of bytes from a [potentially sub-]ByteBuffer.
 *  
 */
public class ByteStream extends InputStream
{
	/** Buffer from which to read */
	private ByteBuffer mBuf;
	/** Last chunk read */
	private byte[] mCurChunk;
	/** Position within buffer */
	private long mPos;
	/** Index within current chunk */
	private int mCurChunkIndex;
	/** Bytes remaining within current chunk */
	private int mBytesRemainingInChunk;

	/**
	 * Constructs a ByteStream that reads from the given buffer.
	 * @param buf Buffer from which to read
	 */
	public ByteStream(ByteBuffer buf)
	{
		init(buf);
	}
	
	/*
	 * Initializes the byte stream
	 */
	public void init( ByteBuffer buf )
	{
		mBuf = buf;
		mPos = 0;
		mCurChunk = null;
		mCurChunkIndex = 0;
		mBytesRemainingInChunk = 0;

	}
	
	/**
	 * Constructs a ByteStream that reads from the given ByteRepository.
	 * @param buf Repository from which to read
	 */
	public ByteStream(ByteRepository buf)
	{
		this(new ByteBuffer(buf));
	}
	
	/**
	 * Constructs a ByteStream from an input stream.
	 * @param s Source input stream
	 * 
	 * Note: The input stream is buffered in memory!
	 */
	public ByteStream(InputStream s)
	{
		// When the source is already a ByteStream, its buffer is shared rather than copied, and
		// the new stream starts at the source's current position.
		if (s instanceof ByteStream)
		{
			ByteStream bs = (ByteStream)s;
			ByteBuffer subBuffer = bs.mBuf;
			if (bs.mPos != 0) {
				// Re-bases the buffer so that position 0 here is the source's current position.
				// For example, a source at 100 of 1000 bytes gives a 900-byte sub-buffer.
				subBuffer = new ByteBuffer(subBuffer, bs.mPos, subBuffer.mLength - bs.mPos);
			}
			init(subBuffer);
		}
		else {
			// Any other stream is read to its end here, by the repository constructor, so it is
			// held entirely in memory.
			StreamByteRepository srep = new StreamByteRepository(s);
			ByteBuffer buf = new ByteBuffer(srep);
			init(buf);
		}
		
	}
	
	/** 
	 * Public method that Constructs a byte stream starting at a given position
	 * within the input byte stream
	 * @param bs Source byte stream
	 * @param position starting position for the new stream
	 */
	public ByteStream(ByteStream bs, long position)
	{
		// The chunk cursor is copied as well, so setPosition can keep the cached chunk when the
		// new position falls inside it.
		mBuf = bs.mBuf;
		mPos = bs.mPos;
		mCurChunk = bs.mCurChunk;
		mCurChunkIndex = bs.mCurChunkIndex;
		mBytesRemainingInChunk = bs.mBytesRemainingInChunk;
		setPosition(position);
	}
	
	/**
	 * Returns a ByteStream starting at a given offset within the parent ByteSource
	 * of a given length.
	 * @param offset Offset in the parent's address space
	 * @param len Length of resulting ByteSource
	 * @throws IndexOutOfBoundsException if length is negative, offset is negative, 
	 *  or offset+length is beyond the bounds of the parent byte source
	 * @return ByteStream
	 */
	public ByteStream slice(long offset, long len)
	{
		if ((offset < 0) || (len < 0) || (offset+len > mBuf.mLength))
			throw new IndexOutOfBoundsException("invalid slice of Bytestream");
		ByteBuffer newBuf = new ByteBuffer(mBuf, offset, len);
		return new ByteStream(newBuf);		
	}
	
	/**
	 * Returns the next byte in the byte stream if available.  If stream is
	 * past the end, we behave somewhat oddly: returns 0, but subsequent
	 * unget's also unget our counter past the end.
	 * @return Next byte in stream 
	 */
	public byte get()
	{
		// if no current chunk, get one
		if (mBytesRemainingInChunk == 0) {					
			if (mPos >= mBuf.mLength) {
				// EOF - note that since final chunk may not be full, there
				// may be some unavailable bytes beyond end.
				mCurChunk = null;
				// The position still advances past the end, so a following unget balances this
				// get.
				mPos++;
				return 0;
			}
			// Chunks are addressed in the repository's space, so the sub-buffer's offset is added.
			long curByteNum = mBuf.mOffset + mPos;
			mCurChunk = mBuf.mRep.getChunk(curByteNum);
			// Chunks are 4096 bytes. For example, repository byte 5000 is index 904 of chunk 1.
			mCurChunkIndex = (int)curByteNum % 4096;
			// This is capped by the bytes left in this buffer, so a sub-buffer ending mid-chunk
			// stops at its own end. For example, index 4000 with 200 bytes left gives min(96, 200)
			// = 96.
			mBytesRemainingInChunk = (int)Math.min(4096 - mCurChunkIndex, mBuf.mLength - mPos);
		}
		mPos++;
		mBytesRemainingInChunk--;
		return mCurChunk[mCurChunkIndex++];
	}
	
	/**
	 * Reads a series of bytes from current stream position into buffer starting at given offset.
	 * Advances stream by the number of bytes read.
	 * @param buf buffer to read into
	 * @param offset Offset in buffer to start at
	 * @param len Number of bytes to read
	 */
	public void get(byte[] buf, int offset, int len) 
	{
		if ((offset < 0) || (len < 0) || mPos + len > mBuf.mLength) {
			throw new IndexOutOfBoundsException("block read beyond end of ByteSource");
		}
		mBuf.getBytes(mPos, len, buf, offset);
		mPos += len;
		// A bulk read goes around the chunk cursor, so the cursor is dropped and the next get
		// fetches the chunk again.
		mBytesRemainingInChunk = 0;
		mCurChunk = null;
	}
	
	/**
	 * Returns the last byte read to the stream.
	 */
	public void unget()
	{	
		// With no cached chunk, only the position moves back; the next get fetches the chunk
		// again.
		if (mCurChunk != null) {
			mCurChunkIndex--;
			if (mCurChunkIndex < 0) {
				// We reached the beginning of a chunk - read will be forced to
				// reread the current chunk.
				mCurChunk = null;
				mBytesRemainingInChunk = 0;
			}
			else {
				mBytesRemainingInChunk++;
			}
		}
		mPos--;
		if (mPos < 0) {
			throw new IndexOutOfBoundsException("unget ByteStream at pos==0");
		}
	}
	
	/**
	 * Sets the current stream position to the given value.
	 * @param newPos Position to set
	 * @return this
	 * @throws IndexOutOfBoundsException if newPos is beyond limit
	 */
	public ByteStream setPosition(long newPos) 
	{
		if (newPos > mBuf.mLength) {
			throw new IndexOutOfBoundsException("positioning ByteSource off end");
		}
		// The cached chunk is kept only if the target is at most mCurChunkIndex bytes back and
		// fewer than mBytesRemainingInChunk bytes ahead. Any other target drops it.
		long posChange = newPos - mPos;
		if (mCurChunk == null 
				|| posChange < -mCurChunkIndex 
				|| posChange >= mBytesRemainingInChunk) {
			mBytesRemainingInChunk = 0;
			mCurChunk = null;
		}
		else {
			mCurChunkIndex += posChange;
			mBytesRemainingInChunk -= posChange;
		}
		mPos = newPos;
		return this;
	}
	
	/** 
	 * Returns the current stream position.
	 * 
	 * @return Current stream position
	 */
	public long getPosition()
	{
		return mPos;
	}
	
	/**
	 * Returns whether sequence of bytes exists in byte source.
	 * 
	 * @param seq Byte sequence to search for
	 * 
	 * @param maxSearchLength Maximum number of bytes from the start of the
	 * source to search for the sequence.
	 * 
	 * @return True if the byte sequence exists in the first maxSearchLength
	 *         bytes of the source, false otherwise
	 */
	public boolean exists(byte[] seq, long maxSearchLength)
	{
		// The window is capped at the buffer length, so slice cannot throw here. The search covers
		// the slice from its offset 0.
		ByteStream s = slice(0, Math.min(maxSearchLength, limit()));
		return (s.indexOf(seq) >= 0);
	}
	
	/**
	 * Finds the first occurrence of this sequence in the input byte source after the current 
	 * position. This function uses the KMP algorithm for string matching.
	 * 
	 * @param seq Byte sequence to search for
	 * @return The position in the byte source where the sequence was found, or -1 if the sequence was not found
	 */
	public long indexOf(byte[] seq)
	{
		// Compute the KMP next array
		int[] KMPNext = Utility.ComputeKMPNextArray(seq);
		// Now do the string search
		return Utility.KMPFindFirst(seq, KMPNext, this);
	}
	
	/** 
	 * Returns limit for this byte source.  If you change the byte source limit
	 * (e.g. by transforming encoding), the return value will be different!
	 * @return Length of byte source
	 */
	public long limit()
	{
		return mBuf.mLength;
	}
	
	/**
	 * Returns the number of bytes available from the current position to the
	 * source limit.
	 * @return Bytes available
	 */
	public long bytesAvailable()
	{
		return mBuf.mLength - mPos;
	}
	
	/**
	 * Test: have we reached end of byte source?
	 * 
	 * @return True if no more bytes available
	 */
	public boolean eof()
	{
		return (mPos >= mBuf.mLength);
	}
	
	/**
	 * Returns the byte buffer of this byte source (a convenience method
	 * for subclasses).
	 * 
	 * @return Byte buffer
	 */
	public ByteBuffer getByteBuffer()
	{
		return mBuf;
	}
	
	/**
	 * @see java.io.InputStream#available()
	 */
	public int available()
	{
		return (int)bytesAvailable();
	}
	
	/**
	 * @see java.io.InputStream#read()
	 */
	public int read()
	{
		int b = -1;
		if (!eof()) {
			b = get();
			// Masking maps bytes 0x80-0xFF to 128-255 instead of negative values, which keeps -1
			// free to mean end of stream.
			b &= 0xFF;
		}
		return b;
	}
	
	/**
	 * @see java.io.InputStream#read(byte[])
	 */
	public int read(byte[] buf)
	{
		return read(buf, 0, buf.length);
	}
	
	/**
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] buf, int offset, int maxbytesToRead)
	{
		int nbytesRead = -1;
		if (!eof()) {
			// -1 is returned only at end of stream; a request for 0 bytes before the end returns
			// 0.
			nbytesRead = Math.min(maxbytesToRead, available());
			get(buf, offset, nbytesRead);
		}
		return nbytesRead;
	}

}
