/*
 * Builds small PDF files as byte arrays for the tests. pages lays out a catalog, a one-level page
 * tree and extra objects in numbering order, and stream wraps data as a stream object. classic or
 * objectStream then turn the list into a whole file with an xref table or a compressed xref
 * stream. All text is turned into bytes through ISO-8859-1, one byte per char, so every char must
 * stay at or below U+00FF for lengths and offsets to be right.
 */
package com.adobe.pdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * Makes small PDF files for the tests: object i + 1 is objs[i], the trailer's /Root is 1 0 R.
 */
public class TestPdf
{
	/** A stream object: the dictionary's entries, then the data. */
	public static String stream(String dict, String data)
	{
		// /Length counts chars, which equals bytes only because the file is later encoded as
		// ISO-8859-1.
		return "<<" + dict + " /Length " + data.length() + ">>\nstream\n" + data + "\nendstream";
	}

	public static String flate(String data) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(out);
		z.write(data.getBytes("ISO-8859-1"));
		z.close();
		// ISO-8859-1 keeps each compressed byte as one char, so the result can be passed straight
		// to stream.
		return new String(out.toByteArray(), "ISO-8859-1");
	}

	/** A PDF with a classic xref table; trailerExtra goes into the trailer dictionary. */
	public static byte[] classic(String trailerExtra, String[] objs) throws Exception
	{
		// The second line holds four chars above 0x7F, which mark the file as binary.
		StringBuffer b = new StringBuffer("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
		int[] offsets = new int[objs.length];
		for (int i = 0; i < objs.length; i++)
		{
			offsets[i] = b.length();
			b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = b.length();
		// Entry 0 heads the free list with generation 65535, and the section covers objects 0 to
		// n.
		b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++)
			b.append(String.format("%010d 00000 n \n", new Object[] {new Integer(offsets[i])}));
		b.append("trailer\n<</Size ").append(objs.length + 1).append(" /Root 1 0 R ")
			.append(trailerExtra).append(">>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return b.toString().getBytes("ISO-8859-1");
	}

	public static byte[] classic(String[] objs) throws Exception
	{
		return classic("", objs);
	}

	/**
	 * A PDF 1.5 file whose objects (none may be a stream) sit in one Flate-compressed object
	 * stream, found through a compressed cross-reference stream.
	 */
	public static byte[] objectStream(String[] objs) throws Exception
	{
		int n = objs.length;
		StringBuffer head = new StringBuffer();
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < n; i++)
		{
			// The header pairs each object number with its offset counted from the start of the
			// body, which /First locates.
			head.append(i + 1).append(' ').append(body.length()).append(' ');
			body.append(objs[i]).append('\n');
		}
		String data = head.toString() + body;
		StringBuffer b = new StringBuffer("%PDF-1.5\n");
		int objStm = b.length();
		b.append(n + 1).append(" 0 obj\n").append(stream("/Type /ObjStm /N " + n + " /First "
				+ head.length() + " /Filter /FlateDecode", flate(data))).append("\nendobj\n");
		int xref = b.length();
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		// /W [1 4 2] gives each row a type byte, a 4-byte field and a 2-byte field. Row 0 is the
		// free entry with generation 0xFFFF.
		rows.write(new byte[] {0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff});
		for (int i = 0; i < n; i++)
			rows.write(new byte[] {2, 0, 0, 0, (byte) (n + 1), 0, (byte) i});
		// Type 1 rows give byte offsets, but only two of the four bytes are filled, so both
		// offsets must stay below 65536.
		rows.write(new byte[] {1, 0, 0, (byte) (objStm >> 8), (byte) objStm, 0, 0});
		rows.write(new byte[] {1, 0, 0, (byte) (xref >> 8), (byte) xref, 0, 0});
		// /Size n+3 covers object 0, the n objects, the object stream and this xref stream.
		b.append(n + 2).append(" 0 obj\n").append(stream("/Type /XRef /Size " + (n + 3)
				+ " /W [1 4 2] /Root 1 0 R /Filter /FlateDecode",
				flate(new String(rows.toByteArray(), "ISO-8859-1"))));
		b.append("\nendobj\nstartxref\n").append(xref).append("\n%%EOF\n");
		return b.toString().getBytes("ISO-8859-1");
	}

	/** Catalog, and a page tree of one node with the given page dictionaries. */
	public static String[] pages(String[] pageDicts, String[] more)
	{
		// Numbering: 1 is the catalog, 2 the Pages node, 3 onward the pages, then the extra
		// objects.
		String[] objs = new String[2 + pageDicts.length + more.length];
		StringBuffer kids = new StringBuffer();
		objs[0] = "<</Type /Catalog /Pages 2 0 R>>";
		for (int i = 0; i < pageDicts.length; i++)
		{
			kids.append(i + 3).append(" 0 R ");
			objs[i + 2] = "<</Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] " + pageDicts[i] + ">>";
		}
		objs[1] = "<</Type /Pages /Count " + pageDicts.length + " /Kids [" + kids + "]>>";
		System.arraycopy(more, 0, objs, 2 + pageDicts.length, more.length);
		return objs;
	}

	public static InputStream in(byte[] data)
	{
		return new ByteArrayInputStream(data);
	}

	public static byte[] bytes(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
