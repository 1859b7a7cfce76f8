package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Applies a predictor, the inverse of TIFFInputStream: TIFF predictor 2, or a PNG predictor
 * with its filter byte before each row. Predictors 10 to 14 name the PNG filter 0 to 4 used for
 * every row; 15 leaves the choice to the encoder, which uses Paeth.
 */
public class TIFFOutputStream extends FilterOutputStream
{
	private int predictor;
	private int colors;
	private int bpc;
	private int columns;
	private int bpp;

	private byte[] row;
	private byte[] prior;
	private byte[] coded;
	private int count;

	public TIFFOutputStream(OutputStream out, FilterParams fparms)
	{
		super(out);
		predictor = TIFFInputStream.intParam(fparms, FilterParams.Predictor_K, 1);
		colors = TIFFInputStream.intParam(fparms, FilterParams.Components_K, 1);
		bpc = TIFFInputStream.intParam(fparms, FilterParams.BitsPerComponent_K, 8);
		columns = TIFFInputStream.intParam(fparms, FilterParams.Cols_K, 1);
		bpp = Math.max(1, (colors * bpc + 7) / 8);
		int rowBytes = (colors * bpc * columns + 7) / 8;
		row = new byte[rowBytes];
		prior = new byte[rowBytes];
		coded = new byte[rowBytes];
	}

	public void write(int b) throws IOException
	{
		row[count++] = (byte) b;
		if (count == row.length) {
			putRow();
		}
	}

	/**
	 * Encodes and writes the gathered row; a last row cut short is written as far as it goes.
	 */
	private void putRow() throws IOException
	{
		java.util.Arrays.fill(row, count, row.length, (byte) 0);
		System.arraycopy(row, 0, coded, 0, row.length);
		if (predictor == 2) {
			for (int i = columns * colors - 1; i >= colors; i--) {
				TIFFInputStream.setComp(coded, i, bpc,
						TIFFInputStream.getComp(row, i, bpc) - TIFFInputStream.getComp(row, i - colors, bpc));
			}
		} else if (predictor >= 10) {
			int type = Math.min(predictor - 10, 4);
			for (int i = 0; i < row.length; i++) {
				int a = i >= bpp ? row[i - bpp] & 0xFF : 0;
				int b = prior[i] & 0xFF;
				int c = i >= bpp ? prior[i - bpp] & 0xFF : 0;
				int pred = type == 1 ? a : type == 2 ? b : type == 3 ? (a + b) >> 1
						: type == 4 ? TIFFInputStream.paeth(a, b, c) : 0;
				coded[i] = (byte) (row[i] - pred);
			}
			out.write(type);
		}
		out.write(coded, 0, count);
		byte[] t = prior;
		prior = row;
		row = t;
		count = 0;
	}

	public void close() throws IOException
	{
		if (count > 0) {
			putRow();
		}
		super.close();
	}
}
