package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Implements the LZWEncode filter, the inverse of LZWInputStream: a clear code first, 9 to 12
 * bit codes most significant bit first, and the end of data code on close. EarlyChange (default
 * 1) is read as in LZWInputStream.
 */
public class LZWOutputStream extends FilterOutputStream
{
	private static final int CLEAR = 256;
	private static final int EOD = 257;
	private static final int FIRST = 258;
	private static final int MAXCODES = 4096;

	/** maps (code of a string << 8 | next byte) to the code of the longer string */
	private HashMap table = new HashMap();

	private int next = FIRST;

	/** code of the string matched so far, -1 before the first byte */
	private int current = -1;

	private int earlyChange = 1;

	private int bitBuf;
	private int bitCount;

	public LZWOutputStream(OutputStream out, FilterParams fparms)
	{
		super(out);
		if (fparms != null && fparms.containsKey(FilterParams.EarlyChange_K)) {
			earlyChange = ((Integer) fparms.get(FilterParams.EarlyChange_K)).intValue();
		}
	}

	public LZWOutputStream(OutputStream out)
	{
		this(out, null);
	}

	/**
	 * Writes a code in the length the decoder expects: its table is one entry behind ours, so it
	 * holds next - 1 entries when it reads the code.
	 */
	private void putCode(int code, int tableSize) throws IOException
	{
		int n = tableSize + earlyChange;
		int width = n < 512 ? 9 : n < 1024 ? 10 : n < 2048 ? 11 : 12;
		bitBuf = (bitBuf << width) | code;
		bitCount += width;
		while (bitCount >= 8) {
			bitCount -= 8;
			out.write(bitBuf >>> bitCount);
		}
	}

	public void write(int b) throws IOException
	{
		b &= 0xFF;
		if (current < 0) {
			putCode(CLEAR, next - 1);
			current = b;
			return;
		}
		Integer key = new Integer((current << 8) | b);
		Integer code = (Integer) table.get(key);
		if (code != null) {
			current = code.intValue();
			return;
		}
		putCode(current, next - 1);
		table.put(key, new Integer(next++));
		current = b;
		if (next + earlyChange >= MAXCODES) {
			// the table is full: start over
			putCode(CLEAR, next - 1);
			table.clear();
			next = FIRST;
		}
	}

	/**
	 * Writes the last string, the end of data code and the padding bits, then closes the
	 * underlying stream.
	 */
	public void close() throws IOException
	{
		if (current < 0) {
			putCode(CLEAR, next - 1);
		} else {
			putCode(current, next - 1);
		}
		// the decoder adds an entry for the last code too
		putCode(EOD, next);
		if (bitCount > 0) {
			out.write(bitBuf << (8 - bitCount));
		}
		super.close();
	}
}
