package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *An abstract class which extends FilterInputStream. It implements more specific
 *behaviour to help with decoding functionality by providing separated input and
 *put buffer, marking and parent-child input stream input buffer sharing. Filter 
 *stream which will perform decoding like LZW, Flate and Base64, etc. should 
 *extend this class and implement the abstract method.
 *
 *
 */
public abstract class DecodeInputStream extends FilterInputStream {
	/**
	 * Flags fillInputBuffer() behavior.
	 * If true, the input buffer position will be preserved via
	 * in.mark(). This may be necessary if the fill method consumes an
	 * unpredictable amount.
	 */
	protected boolean useInMark = false;

	/**
	 * The input buffer.
	 */
	protected byte[] inBuf = null;

	/**  
	 * The number of valid bytes currently in the input buffer.
	 */
	protected int inCount = 0;

	/**  
	 * Cursor position in the input buffer. 0 <= inPos <= inCount.
	 */
	protected int inPos = 0;

	/**  
	 * The output buffer. The slack is for decoding buffer overrun
	 * situations, the fill method can write into the slack portion 
	 * instead of executing its own expensive check on output buffer bounds.
	 */
	protected byte[] outBuf = null;

	/**  
	 * The number of valid bytes currently in the output buffer.
	 */
	protected int outCount = 0;

	// Used by the makeBufferSpace method's calculations:

	/**  
	 * Cursor position in the output buffer. 0 <= outPos <= outCount.
	 */
	protected int outPos = 0;

	/**  
	 * Number of slack bytes at the end of the output buffer.
	 */
	protected int outHeadroom = 0;

	/**  
	 * Saved position in the output buffer for mark/reset. -1 means no
	 *  saved position.
	 */
	protected int markPos = -1;

	/**  
	 * Number of bytes past the mark the stream can read before
	 *  invalidating the mark.
	 */
	protected int markLimit = 0;

	/**  
	 * The parameter object for adjusting other aspects of this filter's behaviour.
	 * This field may be overridden by a subclass.
	 */
	protected FilterParams diparams = null;

	/**  
	 * Saved lazy exceptions.
	 */
	protected IOException pendingException = null;

	/**  
	 * Controls behaviour of close().
	 */
	protected boolean closeSource = true;

	/**  
	 * Controls behaviour of doFill().
	 */
	protected boolean pendingEOF = false;

	/**
	 * Controls behavior of close(). 
	 * Set via key "AvoidInOverrun" in diparams.  
	 */
	protected boolean avoidOverrun = false;

	/**
	 * Initialize the DecodeInputStream superclass.
	 * @param in the input stream to filter
	 * @param inBuffSz the amount of bytes that the decoder will read at a time
	 * @param outBuffSz the initial size for the decoder's output buffer
	 * @param outHR the number of bytes which the output buffer may be filled past
	 *	  its capacity without an exception. The decoder must stay within this bound.
	 * @param params the DecodeInputStream parameters
	 */
	public DecodeInputStream(InputStream in, int inBuffSz, int outBuffSz,
			int outHR, FilterParams params) {

		super(in);

		// A null params becomes an empty map, so diparams is never null below.
		if (params == null) params = new FilterParams();
		this.diparams = params;

		this.outHeadroom = outHR;
		// One extra byte beyond the headroom. The defaults give 2048 + 128 + 1 = 2177 bytes.
		this.outBuf = new byte[outBuffSz + outHeadroom + 1];

		if (diparams.containsKey(FilterParams.AvoidInOverrun_K)) {
			avoidOverrun = ((Boolean) diparams.get(FilterParams.AvoidInOverrun_K))
					.booleanValue();
		}

		if (diparams.containsKey(FilterParams.CloseSource_K)) {
			closeSource = ((Boolean) diparams.get(
					FilterParams.CloseSource_K)).booleanValue();
		}
		// share an upstream decoder's output buffer; when overrun must be avoided
		// without mark support, read one byte at a time.
		if (in instanceof DecodeInputStream) {
			// A chained decoder reads straight from the upstream output buffer, with no copy.
			// fillInputBuffer fetches that buffer again after each upstream fill.
			inBuf = ((DecodeInputStream) in).outBuf;
			useInMark = false;
		} else if (avoidOverrun) {
			// Without mark support, a 1-byte buffer never reads past consumed input. With mark
			// support, the excess is given back in releaseUnconsumedInput.
			useInMark = in.markSupported();
			inBuf = new byte[useInMark ? inBuffSz : 1];
		} else {
			inBuf = new byte[inBuffSz];
		}
		return;
	}

	/**
	 * Initialize the DecodeInputStream superclass. Uses a default
	 * initial size of 2048 bytes and a 128 headroom for the output buffer.
	 * @param in the input stream to filter
	 * @param params the DecodeInputStream parameters
	 */
	public DecodeInputStream(InputStream in, FilterParams params) {
		this(in, 2048, 2048, 128, params);
	}

	/**
	 * Initialize the DecodeInputStream superclass. Uses a default
	 * initial size of 2048 bytes for the input and output buffers.
	 * @param in the input stream to filter
	 * @param outHR the number of bytes which the output buffer may be filled past
	 *	  its capacity without an exception. The decoder must stay within this bound.
	 * @param params the DecodeInputStream parameters
	 */
	public DecodeInputStream(InputStream in, int outHR, FilterParams params) {
		this(in, 2048, 2048, outHR, params);
	}

	/**
	 * Initialize the DecodeInputStream superclass. 
	 * @param in the input stream to filter
	 */
	public DecodeInputStream(InputStream in) {
		this(in, null);
	}

	/**
	 * Fill the output buffer by reading the input buffer. 
	 * Used by doFill() to produce output.
     * <p>
     * Called whenever the output buffer for a decoder becomes empty. 
	 */
	public abstract void fill();

	/**  
	 * Make room in the output buffer and fill it, unless EOF or an error is pending.
	 */
	protected void doFill()
	{
		// Once EOF or an error is pending nothing more is produced, so callers see no new data.
		if (pendingEOF || pendingException != null) { return; }

		// Space is made first so that fill appends at outPos with at least outHeadroom bytes free.
		makeBufferSpace();
		fill();
	}

	/**  
	 * Try to fill the input buffer if it is empty.
	 * @return true if input is available; false otherwise.
	 */
	protected boolean fillInputBuffer()
	{
		if (inCount <= inPos) {
			if (pendingEOF || pendingException != null) return false;

			// Mark before reading so that releaseUnconsumedInput can reset here and skip the inPos
			// bytes actually used.
			if (useInMark) in.mark(inBuf.length);
			try {
				if (in instanceof DecodeInputStream) {
					DecodeInputStream infi = (DecodeInputStream) in;
					// Hands our consumed position back as the upstream output position before it
					// refills.
					infi.outPos = inPos;
					infi.doFill();
					inBuf = infi.outBuf;
					inPos = infi.outPos;
					inCount = infi.outCount;
				} else {
					inPos = 0;
					inCount = in.read(inBuf, inPos, inBuf.length);
				}
			} catch (IOException e) {
				pendingException = e;
				return false;
			}
			if (inCount <= inPos) return false;
		}

		return true;
	}

	/**  
	 * Adjust the buffer so the output position is at a known position and enough room
	 * exists above to obviously not overrun. This may shift the markPos.
	 */
	protected void makeBufferSpace()
	{
		// case 0: no mark. Just shift the data.
		// case 1: small mark. Just compact the data.
		// case 2: large mark. A realloc may make sense.

		while ((0 <= markPos) && (outBuf.length <= outPos + outHeadroom)) {
			// Runs only while a mark is set and headroom is short. Each pass shifts, drops the
			// mark or grows.
			if (0 < markPos) {
				outPos = outPos - markPos;
				System.arraycopy(outBuf, markPos, outBuf, 0, outPos);
				markPos = 0;
				continue;
			}
			// At markPos 0 the mark is dropped once markLimit plus headroom fits the current
			// buffer.
			int newSz = markLimit + outHeadroom + 1;
			if (newSz <= outBuf.length) { // newSize accounts for headroom
				markPos = -1;
				continue;
			}
			// Grow to min(2*length - slack, markLimit + slack). For example, 2177 bytes, 128
			// headroom and markLimit 3000 give min(4225, 3129) = 3129.
			newSz = 2 * outBuf.length - (outHeadroom + 1);
			int newSz2 = markLimit + outHeadroom + 1;
			newSz = ((newSz < newSz2) ? newSz : newSz2);
			byte[] tmp = new byte[newSz];
			System.arraycopy(outBuf, 0, tmp, 0, outPos);
			outBuf = tmp;
		}

		// Without a mark, consumed output is discarded and decoding restarts at 0. Setting
		// outCount = outPos makes the buffer read as empty.
		if (markPos < 0) outPos = 0;
		outCount = outPos;
	}

	/**
	 * Reads a byte from the input stream.
	 *
	 * @return the byte read, or -1 if no more bytes are available
	 * @exception IOException if there is an error from the input stream
	 */
	public synchronized int read()
		throws IOException
	{
		if (outCount <= outPos) {
			doFill();
			if (outCount <= outPos) {
				if (pendingException == null) return -1;
				throw pendingException;
			}
		}

		return outBuf[outPos++] & 0xff;
	}

	/**
	 * Reads a chunk of bytes from the input stream.
	 *
	 * @param buffer the buffer to put the bytes read
	 * @param offset the offset to start placing bytes
	 * @param length the maximum number of bytes to read
	 * @return the number of bytes actuallly read, or -1 if no more bytes are available
	 * @exception IOException if there is an error from the input stream
	 */
	public synchronized int read(byte[] buffer, int offset, int length)
		throws IOException
	{
		// A null buffer skips instead, and returns -1 at end of data.
		if (buffer == null) return (int) skip(length);

		int origOffset = offset;

		if (0 < length) {
			if (outCount <= outPos) {
				doFill();
				if (outCount <= outPos) {
					// A saved read error surfaces here, as it does in read().
					if (pendingException == null) { return -1; }

					throw pendingException;
				}
			}
			int avail = outCount - outPos;
			if (length > avail) length = avail;
			System.arraycopy(outBuf, outPos, buffer, origOffset, length);
			offset += length;
			outPos += length;
		}

		return length;
	}

	/**
	 * Skips a specified number of bytes in the input stream.
	 *
	 * @param length the number of bytes to skip
	 * @return the number of bytes skipped, or -1 if there is no more input to skip
	 * @exception IOException if there is an error from the underlying stream
	 */
	public synchronized long skip(long length) throws IOException
	{
		if (0 < length) {
			if (outCount <= outPos) {
				doFill();
				if (outCount <= outPos)
				{ // If EOF/error
					if (pendingException == null)
					{
						return -1;
					}
					throw pendingException;
				}
			}

			// Returns -1 at end rather than 0, and releaseUnconsumedInput relies on this to stop.
			int remain = outCount - outPos;
			if (length > remain) length = remain;
			outPos += (int) length;
		}

		return length;
	}

	/** 
	 * Returns the number of bytes available in the output buffer.
	 *
	 * @return the number of available bytes
	 */
	public synchronized int available()
	{
		if (outCount <= outPos) doFill();
		return outCount - outPos;
	}

	/**
	 * Marks the current position in input stream for a later resets.
	 *
	 * @param limit the number of bytes that can be read before invalidating
	 *              the mark
	 */
	public synchronized void mark(int limit)
	{
		markLimit = limit;
		// Records only the output position. makeBufferSpace may drop it, after which reset throws.
		markPos = outPos;
	}

	/**    
	 * Resets input stream to a prior marked record.
	 *
	 * @exception IOException when the reset position is invalid
	 */
	public synchronized void reset() throws IOException
	{
		if (markPos < 0) { throw new FilterException(
				"DecodeInput reset to invalid mark"); }
		outPos = markPos;
	}

	/**
	 * Returns true, indicating that the stream supports mark.
	 *
	 * @return always true
	 */
	public boolean markSupported()
	{
		return true;
	}

	/** 
	 * Helper function for close(). It consumes the remaining decoded data
	 * and, when the source supports mark, repositions the source right after
	 * the input that was actually consumed.
	 */
	public synchronized void releaseUnconsumedInput()
	{
		try {
			long n;
			// Decode and discard everything left, so that inPos marks the end of the input
			// actually consumed.
			do {
				n = skip(Long.MAX_VALUE);
				if (n < 0) pendingEOF = true;
			} while (!pendingEOF && pendingException == null);

			if (useInMark && inPos < inCount) {
				in.reset();
				// Return the source to just after the consumed input. mark(0) then releases its
				// mark.
				in.skip(inPos);
				in.mark(0);
			}
		} catch (IOException e) {
			if (pendingException == null) pendingException = e;
		}
		inCount = 0;
		inPos = 0;
	}

	/**
	 * Closes the input stream and possibly the underlying stream.
	 *
	 * @exception IOException when the closing and subsequence skip operation fail
	 */
	public void close() throws IOException
	{
		// Give back overrun input before the source is closed or left open for further reads.
		if (avoidOverrun) releaseUnconsumedInput();
		if (closeSource) super.close();
	}
}
