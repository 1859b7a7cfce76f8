/*
 * Builds a one-page document in memory, reads its font F back, and checks how a simple font maps
 * character codes to Unicode and back. It checks this both through an Encoding entry (built-in,
 * WinAnsi, or a Differences array) and through a ToUnicode CMap stream. It also checks how glyph
 * widths come from Widths or MissingWidth.
 */
package com.adobe.internal.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

import org.junit.Test;

/** Font rules the words rest on that the words test does not reach. */
public class FontsTest
{
	/** Font F of the only page: object 4 is the font, object 5 the optional stream. */
	static PDFFontSimple font(String dict, String stream) throws Exception
	{
		// The dictionary and stream texts become objects 4 and 5. The cast throws
		// ClassCastException if the font map holds any font that is not a PDFFontSimple.
		PDFDocument doc = new PDFDocument(in(classic(pages(new String[] {
			"/Resources <</Font <</F 4 0 R>>>>"}, new String[] {dict, stream}))));
		return (PDFFontSimple) doc.requirePages().getPage(0).getResources().getFontMap().get(ASName.create("F"));
	}

	static ASString codes(String s) throws Exception
	{
		// ISO-8859-1 turns each char from 0 to 255 into exactly that byte, so "\200" gives the
		// single code 0x80 and "\n" gives code 10.
		return new ASString(s.getBytes("ISO-8859-1"));
	}

	@Test
	public void simpleFontEncodingsAndWidths() throws Exception
	{
		// Differences over the built-in (standard) encoding; the space moves to code 97
		PDFFontSimple f = font("<</Type /Font /Subtype /Type1 /BaseFont /Foo /FirstChar 97 /LastChar 98"
			+ " /Widths [300 400] /FontDescriptor <</MissingWidth 111>>"
			+ " /Encoding <</Differences [65 /B /C 97 /space]>>>>", "null");
		assertEquals("BCCD\u2019 b", f.getEncoding().toUnicode(codes("ABCD'ab")));
		assertEquals(97, f.getCharCode(' '));
		// FirstChar 97 makes code 97 take the first Widths entry, 300. Code 32 lies outside 97 to
		// 98, so it falls back to MissingWidth 111.
		assertEquals(300, f.getGlyphWidth(97), 0);
		assertEquals(111, f.getGlyphWidth(32), 0);
		f = font("<</Type /Font /Subtype /Type1 /BaseFont /Foo /Encoding /WinAnsiEncoding>>", "null");
		// Under WinAnsi, 0x80 is the euro sign and the apostrophe stays U+0027, unlike under the
		// standard encoding.
		assertEquals("\u20ac'", f.getEncoding().toUnicode(codes("\200'")));
		f = font("<</Type /Font /Subtype /Type1 /BaseFont /Foo"
			+ " /Encoding <</BaseEncoding /WinAnsiEncoding /Differences []>>>>", "null");
		// An empty Differences array leaves BaseEncoding as it is.
		assertEquals("\u20ac'", f.getEncoding().toUnicode(codes("\200'")));
	}

	@Test
	public void toUnicodeCMap() throws Exception
	{
		PDFFontSimple f = font("<</Type /Font /Subtype /TrueType /BaseFont /Foo /ToUnicode 5 0 R>>",
			stream("", "/CIDInit /ProcSet findresource begin 12 dict begin begincmap /CIDSystemInfo"
				+ " << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def /CMapType 2 def\n"
				+ "1 begincodespacerange <00> <FF> endcodespacerange\n"
				+ "2 beginbfchar <01> <00660069> <0a><0041> endbfchar\n"
				+ "1 beginbfrange <10> <12> <00E0> endbfrange\nendcmap end end"));
		// The codes are 01, 0a, 10, 12 and 13. bfchar maps 01 to the two units 0066 0069 ("fi")
		// and 0a to A. The range maps 10 to U+00E0 and 12 to E0+2 = U+00E2. Code 13 is outside
		// every mapping and gives U+FFFD.
		assertEquals("fiA\u00e0\u00e2\ufffd", f.getToUnicodeCMap().toUnicode(codes("\001\n\020\022\023"), false));
		// U+00E1 is E0+1, so it maps back to 0x10+1 = 0x11, the middle code of the range.
		assertEquals(0x11, f.getToUnicodeCMap().fromUnicode('\u00e1'));
		// No code maps to the space, so the reverse lookup returns -1.
		assertEquals(-1, f.getToUnicodeCMap().fromUnicode(' '));
	}
}
