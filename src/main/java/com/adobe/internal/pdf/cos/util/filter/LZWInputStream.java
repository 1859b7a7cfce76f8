package com.adobe.internal.pdf.cos.util.filter;

import java.io.InputStream;

/**
 * Implements the LZWDecode filter. Codes are 9 to 12 bits long, most significant bit first;
 * 256 clears the table and 257 ends the data. The EarlyChange parameter (default 1) makes the
 * code length grow one code early.
 */
public class LZWInputStream extends DecodeInputStream
{
	private static final int CLEAR = 256;
	private static final int EOD = 257;
	private static final int FIRST = 258;
	private static final int MAXCODES = 4096;

	/** Each table entry is the string of its prefix entry followed by its suffix byte. */
	private int[] prefix = new int[MAXCODES];
	private byte[] suffix = new byte[MAXCODES];
	private int[] length = new int[MAXCODES];

	/** the next free table entry */
	private int next = FIRST;

	/** the current code length */
	private int width = 9;

	/** the previous code, -1 right after a clear */
	private int prev = -1;

	/** 0 or 1 */
	private int earlyChange = 1;

	/** bits read but not used yet; the low bitCount bits are valid */
	private int bitBuf;
	private int bitCount;

	/**
	 * Constructor. The output buffer has room past its end for the longest string a code
	 * stands for.
	 * @param in the encoded input
	 * @param fparms filter parameters, EarlyChange among them
	 */
	public LZWInputStream(InputStream in, FilterParams fparms)
	{
		super(in, MAXCODES, fparms);
		if (diparams.containsKey(FilterParams.EarlyChange_K)) {
			earlyChange = ((Integer) diparams.get(FilterParams.EarlyChange_K)).intValue();
		}
		for (int i = 0; i < 256; i++) {
			suffix[i] = (byte) i;
			length[i] = 1;
		}
	}

	public LZWInputStream(InputStream in)
	{
		this(in, null);
	}

	/**
	 * Reads the next code, or -1 when the input ends.
	 */
	private int readCode()
	{
		while (bitCount < width) {
			if (inCount <= inPos && !fillInputBuffer()) {
				return -1;
			}
			bitBuf = (bitBuf << 8) | (inBuf[inPos++] & 0xFF);
			bitCount += 8;
		}
		bitCount -= width;
		return (bitBuf >>> bitCount) & ((1 << width) - 1);
	}

	public void fill()
	{
		while (outCount + outHeadroom < outBuf.length && !pendingEOF && pendingException == null) {
			int code = readCode();
			if (code < 0 || code == EOD) {
				pendingEOF = true;
				break;
			}
			if (code == CLEAR) {
				next = FIRST;
				width = 9;
				prev = -1;
				continue;
			}
			if (code > next || (code == next && prev < 0) || (prev < 0 && code > EOD)) {
				pendingException = new FilterException("LZW: bad code " + code);
				break;
			}
			// A code not yet in the table (the entry about to be made) stands for the previous
			// string followed by its own first byte.
			int c = (code == next) ? prev : code;
			int p = outCount + length[c] - 1;
			int start = outCount;
			outCount += length[c];
			while (c >= FIRST) {
				outBuf[p--] = suffix[c];
				c = prefix[c];
			}
			outBuf[p] = (byte) c;
			byte first = outBuf[start];
			if (code == next) {
				outBuf[outCount++] = first;
			}
			if (prev >= 0 && next < MAXCODES) {
				prefix[next] = prev;
				suffix[next] = first;
				length[next] = length[prev] + 1;
				next++;
				if (next + earlyChange >= (1 << width) && width < 12) {
					width++;
				}
			}
			prev = code;
		}
	}
}
