package com.adobe.internal.pdf.cos.util;

import com.adobe.internal.pdf.cos.util.exceptions.PDFIOException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements a ByteRepository that uses an InputStream as the source
 * of its data.  The input stream is accessed only when the chunk is first
 * needed.  The length may be initialized from an already allocated
 * stream buffer size info.  If not, then the original length will not
 * be known until the entire InputBuffer has been read.
 *
 */
public class StreamByteRepository extends ByteRepository
{
	/**
	 * Constructs a repository given the input stream and length of the
	 * stream.
	 * 
	 * @param is The inputstream used to read the data.
	 * @param originalLength The length of the inputstream.
	 */
	public StreamByteRepository(InputStream is, long originalLength)
	{
		mStream = is;
		mOriginalLength = originalLength;
		mCurrentLength = originalLength;
		mNextChunkToRead = 0;
		// There is a slot for every full chunk plus two spare; for example, a length of 8192 gives
		// 4 slots.
		mChunks = new byte[(int)(originalLength/4096)+2][];
	}

	/**
	 * Constructs a repository given the input stream. In this case,
	 * the length of the input stream is not known and must be read.
	 * 
	 * @param is The inputstream used to read the data.
	 */
	public StreamByteRepository(InputStream is)
	{
		// The length is unknown, so the whole stream is read during construction.
		mStream = is;
		mCurrentLength = 0;
		mChunks = new byte[10][];
		mNextChunkToRead = 0;

		int chunk = 0;
		while (true)
		{
			createChunk(chunk);
			int len = readChunk(chunk);
			mCurrentLength += len;
			// A short chunk marks the end. A stream whose length is an exact multiple of 4096
			// therefore ends with one extra read that returns 0.
			if (len < 4096) // Encountered the end of the input stream  
			{
				mOriginalLength = mCurrentLength;
				break;
			}
			chunk++;
		}
	}

	/** 
	 * Reads a single chunk from the underlying input stream.
	 */
	protected int readChunk(int chunkNumber)
	{

		int nRead = 0;
		long position = chunkNumber * 4096;
		// Only chunks not yet consumed from the stream are read. For an earlier chunk, the loop is
		// skipped and 0 is returned.
		while (mNextChunkToRead <= chunkNumber)
		{
			nRead = 0;
			byte[] chunk = mChunks[chunkNumber];
			if (chunk == null)
			{
				chunk = createChunk(chunkNumber);
			}
			// read may return fewer bytes than asked for, so it repeats until the chunk is full or
			// the stream ends.
			while (nRead < 4096)
			{
				int len;
				try
				{
					len = mStream.read(chunk, nRead, 4096-nRead);
				} catch (IOException e)
				{
					// The IOException is rethrown as a PDFIOException carrying only its message.
					throw new PDFIOException(e.getMessage());
				}
				if (len < 0) // Reached the end of the stream
					break;
				nRead += len;
			}
			mNextChunkToRead++;
		}
		return nRead;
	}
	
	/** 
	 * Underlying stream used to read the contents of the buffer.
	 * 
	 */
	private InputStream mStream;

	/** Holds the number of the next chunk to read from the input stream. **/
	private int mNextChunkToRead;
}
