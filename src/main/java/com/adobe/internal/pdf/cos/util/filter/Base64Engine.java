package com.adobe.internal.pdf.cos.util.filter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class provides utility methods for BASE64 encoding and decoding. It also contains
 * InputStream and OutputStream filters, which provide encoding and decoding on-the-fly combined
 * with any IO operation.
 * 
 */

public class Base64Engine
{

	/**
	 * Marks characters outside the alphabet. It exceeds every 6-bit value, so it is never taken
	 * for a digit.
	 */
	private static final byte IL = 'A';

	/**
	 * Marks '='. As 64 it lies just above the digits 0..63, so "ch < ED" selects exactly the
	 * digits.
	 */
	private static final byte ED = '@';

	// these token tables are indexed by the value they represent:
	private static byte encodeTable[] = new byte[64];

	/**
	 * Lookups clear the high bit, so input bytes above 127 alias ASCII entries.
	 */
	private static byte decodeTable[] = new byte[128];

	static
	{
		for (int i = 0; i < 128; i++)
		{
			decodeTable[i] = IL;
		}
		for (int i = 0; i < 26; i++)
		{
			decodeTable[i + 'A'] = (byte) (i);
			encodeTable[i] = (byte) (i + 'A');
			decodeTable[i + 'a'] = (byte) (i + 26);
			encodeTable[i + 26] = (byte) (i + 'a');
		}
		for (int i = 0; i < 10; i++)
		{
			decodeTable[i + '0'] = (byte) (i + 52);
			encodeTable[i + 52] = (byte) (i + '0');
		}
		decodeTable['+'] = 62;
		encodeTable[62] = (byte) '+';
		decodeTable['/'] = 63;
		encodeTable[63] = (byte) '/';

		decodeTable['='] = ED;
	}

	/**
	 * Decode the input sequence, starting at the specified offset, "bytesInInput" bytes long, and
	 * store the decoded sequence in the output sequence starting at offset "bytesInOutput". The
	 * output sequence may be "null", in which case nothing is stored. The value returned is the
	 * number of decoded bytes, including any that did not fit into the output sequence.
	 */
	public static int decode(byte[] input, int inputOffset, int bytesInInput, byte[] output,
			int bytesInOutput)
	{
		int bytesDecoded = 0;

		int avail = 0;

		// With null output avail stays 0. Nothing is stored, but the whole input is still counted.
		if (output != null) avail = output.length - bytesInOutput;

		// correct "bytesInInput" if is too large
		if (bytesInInput > (input.length - inputOffset)) bytesInInput = input.length - inputOffset;

		while (bytesInInput > 0)
		{
			int group = 0;
			int byteCount = 0;

			// Skipped characters do not count toward the four digits, and '=' before a group's
			// first digit is ignored.
			while (byteCount < 4 && bytesInInput-- > 0)
			{
				byte ch = decodeTable[input[inputOffset++] & 0x7F];
				if (ch == IL) continue; // inner-loop escape

				// short-circuit pad test; speeds it up
				if (ch < ED)
				{
					group = (group << 6) + ch;
					++byteCount;
				}
				else if (ch == ED && byteCount != 0)
				{
					// found "=" after data, jump out of loop
					bytesInInput = 0;
					// Zeroing bytesInInput also ends the outer loop, so nothing after the padding
					// is decoded.
					break;
				}
			}

			// write 8 bit bytes as required in cases of 1,2, or 3 bytes read
			// without padding. Fall-through is used here for speed
			switch (byteCount)
			{
				// Left-align a short group to 24 bits. For example, 3 digits hold 18 bits and need
				// one more 6-bit shift.
				case 1:
					group <<= 6;
				case 2:
					group <<= 6;
				case 3:
					group <<= 6;
			}

			// 1 or 2 digits yield one byte, 3 yield two, and 4 yield three.
			if (byteCount >= 1)
			{
				bytesDecoded++;
				if (avail-- > 0) output[bytesInOutput++] = (byte) (group >> 16);
			}
			if (byteCount >= 3)
			{
				bytesDecoded++;
				if (avail-- > 0) output[bytesInOutput++] = (byte) (group >> 8);
			}
			if (byteCount == 4)
			{
				bytesDecoded++;
				if (avail-- > 0) output[bytesInOutput++] = (byte) (group);
			}
		}
		return bytesDecoded;
	}

	/**
	 * Decode the given range of the input into a new array.
	 */
	public static byte[] decode(byte[] input, int startAt, int len)
	{

		int bytecount = decode(input, startAt, len, null, 0);
		byte[] result = new byte[bytecount];
		decode(input, startAt, len, result, 0);
		return result;
	}

	/**
	 * Decode a BASE64 string.
	 */
	public static String decode(String inStr)
	{
		return new String(decode(inStr.getBytes(), 0, inStr.length()));
	}

	/**
	 * Encode the input sequence, starting at the specified offset, "bytesInInput" bytes long, and
	 * store the encoded sequence in the output sequence starting at offset "bytesInOutput". The
	 * output sequence may be "null", in which case nothing is stored. A CR/LF is inserted after
	 * every 76 output characters. The value returned is the number of encoded bytes, including any
	 * that did not fit into the output sequence.
	 */
	public static int encode(byte[] input, int inputOffset, int bytesInInput, byte[] output,
			int bytesInOutput)
	{
		int bytesWritten = 0;
		int avail = 0;

		if (output != null) avail = output.length - bytesInOutput;

		// correct "bytesInInput" if is is too large
		if (bytesInInput > (input.length - inputOffset)) bytesInInput = input.length - inputOffset;

		{
			int onLine = 0;

			while (bytesInInput >= 3)
			{
				// The break comes before the next group, so output never ends in CR/LF. 57 input
				// bytes fill exactly one 76-character line.
				if (onLine == 76) // insert CR/LF after 76 chars.
				{
					if (avail-- > 0) output[bytesInOutput++] = (byte) '\r';
					if (avail-- > 0) output[bytesInOutput++] = (byte) '\n';
					onLine = 0;
					bytesWritten += 2;
				}

				// Masking with 0xFF stops sign extension, which keeps whole non-negative for the
				// >>> lookups.
				int whole = ((input[inputOffset++] & 0xFF) << 16) + ((input[inputOffset++] & 0xFF) << 8)
						+ (input[inputOffset++] & 0xFF);
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[whole >>> 18];
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[(whole >>> 12) & 0x3F];
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[(whole >>> 6) & 0x3F];
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[(whole) & 0x3F];
				bytesInInput -= 3;
				bytesWritten += 4;
				onLine += 4;
			}

			// add BASE64 padding if necessary insert final CR if is one is a
			// line
			if (bytesInInput > 0)
			{
				if (onLine == 76) // insert CR/LF after 76 chars.
				{
					if (avail-- > 0) output[bytesInOutput++] = (byte) '\r';
					if (avail-- > 0) output[bytesInOutput++] = (byte) '\n';
					bytesWritten += 2;
				}

				// A 1-byte tail gives two digits and "==", and a 2-byte tail gives three digits
				// and "=". So 5 input bytes encode to 8 characters.
				int whole = (input[inputOffset++] & 0xFF) << 16;
				if (bytesInInput > 1) whole += (input[inputOffset] & 0xFF) << 8;
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[whole >>> 18];
				if (avail-- > 0) output[bytesInOutput++] = encodeTable[(whole >>> 12) & 0x3F];
				if (avail-- > 0)
				{
					if (bytesInInput > 1)
						output[bytesInOutput++] = encodeTable[(whole >>> 6) & 0x3F];
					else
						output[bytesInOutput++] = (byte) '=';
				}
				if (avail-- > 0) output[bytesInOutput++] = (byte) '=';
				bytesWritten += 4;
			}
		}
		return bytesWritten;
	}

	/**
	 * Encode the given range of the input into a new array.
	 */
	public static byte[] encode(byte[] input, int startAt, int len)
	{
		// Two passes: count with null output, then fill an exactly sized array.
		int bytecount = encode(input, startAt, len, null, 0);
		byte[] result = new byte[bytecount];
		encode(input, startAt, len, result, 0);
		return result;
	}

	/**
	 * Encode a string into BASE64.
	 */
	public static String encode(String inStr)
	{
		byte[] bytes = inStr.getBytes();
		return new String(encode(bytes, 0, bytes.length));
	}

	public static class InputEncodeStream extends InputStream
	{
		private InputStream mIn;

		byte[] mInbuf;

		byte[] mOutbuf;

		int mOnLine;

		int mOutNdx;

		boolean mSendLF; // send LF if true

		public InputEncodeStream(InputStream in)
		{
			mIn = in;
			mInbuf = new byte[3]; // hold (max of) 3 bytes from upstream
			mOutbuf = new byte[4]; // return at most 4 bytes.
			mOnLine = 0;
			mOutNdx = 4;
			mSendLF = false;
		}

		/*
		 * Read a byte. If buffered bytes are present, return them. If too many bytes on the line,
		 * send LF. Otherwise, encode whatever upstream returns.
		 */
		public int read() throws IOException
		{
			if (mSendLF)
			{
				mSendLF = false;
				return 0x0A; // send LF
			}

			// CR goes out now and LF on the next call. mOnLine counts only encoded characters.
			if (mOnLine == 76)
			{
				mSendLF = true;
				mOnLine = 0;
				return 0x0D;
			} // send CR, then LF (as a convenince)

			if (mOutNdx >= 4)
			{
				// Upstream is read until 3 bytes or its end, so only the final group may be padded.
				// In every case encode writes all 4 characters of mOutbuf here.
				int n = mIn.read(mInbuf, 0, 3);
				if (n == -1) return -1;
				while (n < 3)
				{
					int r = mIn.read(mInbuf, n, 3 - n);
					if (r == -1) break;
					n += r;
				}
				encode(mInbuf, 0, n, mOutbuf, 0);
				mOutNdx = 0;
			}

			++mOnLine;
			return mOutbuf[mOutNdx++];
		}
	}

	public static class OutputDecodeStream extends OutputStream
	{
		private OutputStream mOut;

		private byte[] mInbuf;

		private byte[] mOutbuf;

		private int mInNdx;

		public OutputDecodeStream(OutputStream out)
		{
			mInbuf = new byte[4]; // collect at most 4 bytes.
			mOutbuf = new byte[3]; // return at most 3 bytes.
			mInNdx = 0;
			mOut = out;
		}

		public void write(int c) throws IOException
		{
			if (c < 0) { throw new Base64FilterException("invalid Base64 character"); }

			// '=' is kept, because decodeTable marks it as ED, not IL.
			if (decodeTable[c & 0x7F] == IL) return; // skip characters outside the alphabet

			mInbuf[mInNdx++] = (byte) (c & 0x7F);

			if (mInNdx >= 4)
			{
				int n = decode(mInbuf, 0, 4, mOutbuf, 0);
				mOut.write(mOutbuf, 0, n);
				mInNdx = 0;
			}
		}

		public void close() throws IOException
		{
			// Only checks for a partial group. mOut is neither flushed nor closed.
			if (mInNdx != 0) { throw new Base64FilterException("Incomplete Base64 data stream"); }

		}
	}
}
