package com.adobe.internal.pdf.cos.util.filter;

import java.io.InputStream;

/**
 * Undoes a predictor, row by row: TIFF predictor 2 (each component is stored as the difference
 * from the same component of the pixel to its left) or the PNG predictors 10 to 15 (each row
 * starts with a byte naming its PNG filter: 0 None, 1 Sub, 2 Up, 3 Average, 4 Paeth). The rows
 * hold Columns pixels of Colors components of BitsPerComponent bits (defaults 1, 1 and 8).
 */
public class TIFFInputStream extends DecodeInputStream
{
	/** the predictor, 2 or 10 to 15 */
	private int predictor;

	private int colors;

	private int bpc;

	private int columns;

	/** bytes per row, without the PNG filter byte */
	private int rowBytes;

	/** bytes per pixel, at least 1; the distance to the left neighbour for the PNG filters */
	private int bpp;

	/** the row being decoded and the one above it */
	private byte[] row;
	private byte[] prior;

	/** bytes of the current row already handed out, and the bytes it holds */
	private int rowPos;
	private int rowLen;

	public TIFFInputStream(InputStream in, FilterParams fparms)
	{
		super(in, 0, fparms);
		predictor = intParam(diparams, FilterParams.Predictor_K, 1);
		colors = intParam(diparams, FilterParams.Components_K, 1);
		bpc = intParam(diparams, FilterParams.BitsPerComponent_K, 8);
		columns = intParam(diparams, FilterParams.Cols_K, 1);
		rowBytes = (colors * bpc * columns + 7) / 8;
		bpp = Math.max(1, (colors * bpc + 7) / 8);
		row = new byte[rowBytes];
		prior = new byte[rowBytes];
	}

	static int intParam(FilterParams p, String key, int def)
	{
		return (p != null && p.containsKey(key)) ? ((Integer) p.get(key)).intValue() : def;
	}

	public void fill()
	{
		while (outCount < outBuf.length) {
			if (rowPos >= rowLen && !readRow()) {
				break;
			}
			int n = Math.min(rowLen - rowPos, outBuf.length - outCount);
			System.arraycopy(row, rowPos, outBuf, outCount, n);
			outCount += n;
			rowPos += n;
		}
	}

	/**
	 * Reads and decodes the next row. A row cut short by the end of the input is decoded as if
	 * padded with zeros, and only its bytes are given out.
	 */
	private boolean readRow()
	{
		byte[] t = prior;
		prior = row;
		row = t;
		int type = 0;
		if (predictor >= 10) {
			if (inCount <= inPos && !fillInputBuffer()) {
				pendingEOF = true;
				return false;
			}
			type = inBuf[inPos++] & 0xFF;
		}
		int n = 0;
		while (n < rowBytes) {
			if (inCount <= inPos && !fillInputBuffer()) {
				break;
			}
			int k = Math.min(rowBytes - n, inCount - inPos);
			System.arraycopy(inBuf, inPos, row, n, k);
			inPos += k;
			n += k;
		}
		if (n == 0 && predictor < 10) {
			pendingEOF = true;
			return false;
		}
		java.util.Arrays.fill(row, n, rowBytes, (byte) 0);
		if (predictor == 2) {
			for (int i = colors; i < columns * colors; i++) {
				setComp(row, i, bpc, getComp(row, i, bpc) + getComp(row, i - colors, bpc));
			}
		} else if (predictor >= 10) {
			for (int i = 0; i < rowBytes; i++) {
				int a = i >= bpp ? row[i - bpp] & 0xFF : 0;
				int b = prior[i] & 0xFF;
				int c = i >= bpp ? prior[i - bpp] & 0xFF : 0;
				switch (type) {
					case 0: break;
					case 1: row[i] += a; break;
					case 2: row[i] += b; break;
					case 3: row[i] += (a + b) >> 1; break;
					case 4: row[i] += paeth(a, b, c); break;
					default:
						pendingException = new FilterException("PNG predictor: bad filter type " + type);
						return false;
				}
			}
		}
		rowPos = 0;
		rowLen = n;
		return n > 0;
	}

	/**
	 * The PNG Paeth predictor: of a (left), b (above) and c (above left), the one nearest to
	 * a + b - c, in that order on ties.
	 */
	static int paeth(int a, int b, int c)
	{
		int p = a + b - c;
		int pa = Math.abs(p - a);
		int pb = Math.abs(p - b);
		int pc = Math.abs(p - c);
		return (pa <= pb && pa <= pc) ? a : (pb <= pc ? b : c);
	}

	/**
	 * The i-th component of a row of bpc-bit components (1, 2, 4, 8 or 16), most significant
	 * bits first.
	 */
	static int getComp(byte[] r, int i, int bpc)
	{
		if (bpc == 16) {
			return ((r[2 * i] & 0xFF) << 8) | (r[2 * i + 1] & 0xFF);
		}
		int bit = i * bpc;
		return (r[bit >> 3] >> (8 - bpc - (bit & 7))) & ((1 << bpc) - 1);
	}

	/**
	 * Stores v, modulo 2^bpc, as the i-th component.
	 */
	static void setComp(byte[] r, int i, int bpc, int v)
	{
		if (bpc == 16) {
			r[2 * i] = (byte) (v >> 8);
			r[2 * i + 1] = (byte) v;
			return;
		}
		int bit = i * bpc;
		int shift = 8 - bpc - (bit & 7);
		int mask = ((1 << bpc) - 1) << shift;
		r[bit >> 3] = (byte) ((r[bit >> 3] & ~mask) | ((v << shift) & mask));
	}
}
