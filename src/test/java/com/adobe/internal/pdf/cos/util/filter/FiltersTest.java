/*
 * Tests the stream filters against java.util.zip.Deflater output and hand-built code streams. The
 * helpers make the input: sample gives deterministic mixed bytes, deflate compresses at a chosen
 * level, lzwLiterals packs LZW codes bit by bit, and params builds a two-entry FilterParams. Each
 * test decodes known or freshly encoded data and compares bytes. The corrupt-input test expects
 * FlateFilterException for each of three damaged streams.
 */
package com.adobe.internal.pdf.cos.util.filter;

import static org.junit.Assert.*;

import com.adobe.internal.pdf.cos.util.ASName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.Deflater;

import org.junit.Test;

/** The Flate, LZW, predictor and ASCIIHex filters. */
public class FiltersTest
{
	static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		for (int n; (n = in.read(buf, 0, buf.length)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	static byte[] deflate(byte[] data, int level)
	{
		Deflater d = new Deflater(level);
		d.setInput(data);
		d.finish();
		// One deflate call fills at most this buffer and its returned count trims the copy, so the
		// stream is complete only if it fits in the input length plus 1000 bytes.
		byte[] buf = new byte[data.length + 1000];
		return Arrays.copyOf(buf, d.deflate(buf));
	}

	/** Text with repeats and a skewed alphabet, plus every byte value. */
	static byte[] sample(int n)
	{
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) (i % 7 == 0 ? i * 31 >> 3 : "the quick brown fox ".charAt(i % 20 ^ i / 900 % 4));
		return b;
	}

	static FilterParams params(String key, int value, String key2, int value2)
	{
		FilterParams p = new FilterParams();
		p.put(key, new Integer(value));
		p.put(key2, new Integer(value2));
		return p;
	}

	@Test
	public void flateDecodesStoredFixedAndDynamicBlocks() throws Exception
	{
		byte[] big = sample(100000);
		byte[] small = "abcabcabcabd".getBytes();
		// Each case is input, Deflater level and expected first block type: 0 (stored) at level 0,
		// 1 (fixed Huffman) for the short text, 2 (dynamic Huffman) for the big sample.
		Object[][] cases = { { big, 0, 0 }, { small, 9, 1 }, { big, 9, 2 } };
		for (Object[] c : cases)
		{
			byte[] z = deflate((byte[]) c[0], (Integer) c[1]);
			// z[0] and z[1] are the zlib header, so z[2] starts the first block: bit 0 is BFINAL
			// and bits 1–2 are BTYPE.
			assertEquals(c[2], (z[2] >> 1) & 3); // the first block's type
			assertArrayEquals((byte[]) c[0], readAll(new FlateInputStream(new ByteArrayInputStream(z))));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FlateOutputStream fo = new FlateOutputStream(out);
		fo.write(big);
		fo.close();
		// After close has flushed everything, getTotalOut must match the bytes the wrapped stream
		// received.
		assertEquals(out.size(), fo.getTotalOut());
		assertArrayEquals(big, readAll(new FlateInputStream(new ByteArrayInputStream(out.toByteArray()))));
	}

	@Test
	public void corruptFlateRaisesFlateFilterException() throws Exception
	{
		byte[] badAdler = deflate(sample(5000), 6);
		// The last byte belongs to the Adler-32 trailer, so the data inflates fully but the
		// checksum fails.
		badAdler[badAdler.length - 1]++;
		// 0x07 sets BFINAL and block type 3, which deflate reserves.
		byte[] reservedType = { 0x78, (byte) 0x9c, 0x07, 0 };
		byte[] truncated = Arrays.copyOf(deflate(sample(5000), 6), 100);
		for (byte[] z : new byte[][] { badAdler, reservedType, truncated })
		{
			try
			{
				readAll(new FlateInputStream(new ByteArrayInputStream(z)));
				fail();
			}
			catch (FlateFilterException e)
			{
			}
		}
	}

	/** Literal codes 0..n-1 (mod 256) between Clear and EOD, widths as the decoder grows them. */
	static byte[] lzwLiterals(int n, int early)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		long bits = 0;
		int count = 0;
		for (int k = -1; k <= n; k++)
		{
			// Counts 256 literals plus Clear and EOD, then one entry per literal after the first,
			// because an entry needs a previous code: k=1 sees 258, k=2 sees 259.
			int tableSize = 258 + Math.max(0, k - 1); // entries the decoder holds before this code
			// With early set to 1, the width grows to 10 bits at table size 511 instead of 512.
			int width = tableSize + early < 512 ? 9 : 10;
			int code = k < 0 ? 256 : k == n ? 257 : k & 0xFF;
			// Codes are packed MSB first. Whole bytes leave as soon as eight bits are pending, so
			// count stays below 8 between codes.
			bits = bits << width | code;
			for (count += width; count >= 8; count -= 8)
				out.write((int) (bits >>> (count - 8)));
		}
		// The remaining bits are left-aligned and zero-padded into one last byte.
		out.write((int) (bits << (8 - count)));
		return out.toByteArray();
	}

	@Test
	public void lzwDecodeEarlyChangeAndRoundTrip() throws Exception
	{
		// the example of the PDF specification
		byte[] spec = { (byte) 0x80, 0x0B, 0x60, 0x50, 0x22, 0x0C, 0x0C, (byte) 0x85, 0x01 };
		assertEquals("-----A---B", new String(readAll(new LZWInputStream(new ByteArrayInputStream(spec), null))));

		byte[] literals = new byte[400];
		for (int i = 0; i < 400; i++)
			literals[i] = (byte) i;
		for (int early = 0; early <= 1; early++)
		{
			FilterParams p = params(FilterParams.EarlyChange_K, early, FilterParams.Cols_K, 1);
			byte[] codes = lzwLiterals(400, early);
			assertArrayEquals(literals, readAll(new LZWInputStream(new ByteArrayInputStream(codes), p)));
			p.put(FilterParams.EarlyChange_K, new Integer(1 - early));
			try
			{
				// With the other EarlyChange value the width switches at the wrong code, so the
				// output must differ, or decoding throws a FilterException.
				assertFalse(Arrays.equals(literals, readAll(new LZWInputStream(new ByteArrayInputStream(codes), p))));
			}
			catch (FilterException e)
			{
			}

			// long enough to fill the table several times
			byte[] data = sample(60000);
			p.put(FilterParams.EarlyChange_K, new Integer(early));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputStream lo = new LZWOutputStream(out, p);
			lo.write(data);
			lo.close();
			assertArrayEquals(data, readAll(new LZWInputStream(new ByteArrayInputStream(out.toByteArray()), p)));
		}
	}

	@Test
	public void pngUpAndPaethRows() throws Exception
	{
		// rows of 3 one-byte pixels: Up, Paeth, Up
		byte[] rows = { 2, 1, 2, 3, 4, 5, 1, (byte) 0xFF, 2, 1, 1, 1 };
		// Row 1 is Paeth over the row above (1,2,3): 5 plus up 1 gives 6; 1 plus left 6 gives 7;
		// 0xFF plus left 7 wraps to 6. Row 2 is Up: 1+6, 1+7 and 1+6 give 7, 8, 7.
		byte[] expected = { 1, 2, 3, 6, 7, 6, 7, 8, 7 };
		// A PNG predictor value means each row begins with its own filter-type byte (2 is Up, 4 is
		// Paeth).
		FilterParams p = params(FilterParams.Predictor_K, 12, FilterParams.Cols_K, 3);
		InputStream z = new ByteArrayInputStream(deflate(rows, 6));
		assertArrayEquals(expected, readAll(new TIFFInputStream(new FlateInputStream(z), p)));

		// encoding through FilterStream applies the predictor before deflating
		byte[] data = sample(3000);
		// 2 is the TIFF predictor and 12 and 15 are PNG ones. With 3 components and 100 columns
		// each row holds 300 bytes, so the 3000 bytes form 10 rows.
		for (int predictor : new int[] { 2, 12, 15 })
		{
			p = params(FilterParams.Predictor_K, predictor, FilterParams.Cols_K, 100);
			p.put(FilterParams.Components_K, new Integer(3));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			OutputStream os = FilterStream.applyFilter(out, ASName.k_FlateDecode, p);
			os.write(data);
			os.close();
			InputStream is = FilterStream.applyFilter(new ByteArrayInputStream(out.toByteArray()), ASName.k_FlateDecode, p);
			assertArrayEquals(data, readAll(is));
		}
	}

	@Test
	public void asciiHexPadsAnOddLastDigit() throws Exception
	{
		assertEquals("AB", new String(readAll(new ASCIIHexInputStream(new ByteArrayInputStream("41 42>".getBytes())))));
		// The odd final digit 5 is read as 50, which gives 0x50, 'P'.
		assertEquals("AP", new String(readAll(new ASCIIHexInputStream(new ByteArrayInputStream("415>".getBytes())))));
	}
}
