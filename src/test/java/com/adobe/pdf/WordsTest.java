/*
 * Builds small PDFs in memory and checks the words that getWords returns across all pages: page
 * number, text and quad corners, in reading order. pdf() assembles the objects through the TestPdf
 * helpers. word() renders each word as one text line, and the expected values are traced from font
 * widths, sizes and text positioning.
 */
package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import java.util.ListIterator;

import org.junit.Test;

/** Job 11: the words of each page, with their page number and quads. */
public class WordsTest
{
	/**
	 * Ascent 800 and Descent -200 set each quad's height: at 12 points on a baseline of 700 that
	 * gives 697.6 to 709.6.
	 */
	static final String DESC = "<</Type /FontDescriptor /FontName /Foo /Flags 32 /FontBBox [0 -200 1000 800]"
		+ " /ItalicAngle 0 /Ascent 800 /Descent -200 /CapHeight 700 /StemV 80>>";

	/**
	 * Common start of both ToUnicode CMaps; each use appends its own mappings and the closing
	 * operators.
	 */
	static final String CMAP = "/CIDInit /ProcSet findresource begin 12 dict begin begincmap\n"
		+ "1 begincodespacerange <00> <FF> endcodespacerange\n";

	/**
	 * Page 1: a Type1 font (WinAnsi with Differences, Widths) and a TrueType font with ToUnicode,
	 * drawn out of reading order; page 2 has no text; page 3: a Type0 font (Identity-H, W).
	 */
	static byte[] pdf() throws Exception
	{
		// The space at code 32 gets 250 and codes 33 to 255 get 500 each, giving the 224 entries
		// that FirstChar and LastChar require.
		StringBuffer widths = new StringBuffer("[250");
		for (int c = 33; c < 256; c++)
			widths.append(" 500");
		// Page 2's content only strokes a path, so it yields no words.
		return classic(pages(new String[] {
			"/Resources <</Font <</F1 6 0 R /F2 7 0 R>>>> /Contents 9 0 R", "/Contents 14 0 R",
			"/Resources <</Font <</F3 10 0 R>>>> /Contents 13 0 R"}, new String[] {
			"<</Type /Font /Subtype /Type1 /BaseFont /Foo /FirstChar 32 /LastChar 255 /Widths "
				+ widths + "] /FontDescriptor " + DESC + " /Encoding <</Type /Encoding"
				+ " /BaseEncoding /WinAnsiEncoding /Differences [128 /eacute]>>>>",
			"<</Type /Font /Subtype /TrueType /BaseFont /Foo /FirstChar 1 /LastChar 4"
				+ " /Widths [600 500 500 500] /FontDescriptor " + DESC + " /ToUnicode 8 0 R>>",
			stream("", CMAP + "1 beginbfchar <01> <0057> endbfchar\n"
				+ "1 beginbfrange <02> <04> <0061> endbfrange\nendcmap end end"),
			stream("", "BT /F1 12 Tf 72 650 Td (next line) Tj ET\n"
				+ "BT /F2 10 Tf 2 0 0 2 300 700 Tm (\001\002\003\004) Tj ET\n"
				+ "BT /F1 12 Tf 72 700 Td (Caf\200 au ) Tj [(ab) -600 (cd) -100 (ef)] TJ ET"),
			"<</Type /Font /Subtype /Type0 /BaseFont /Foo /Encoding /Identity-H"
				+ " /DescendantFonts [11 0 R] /ToUnicode 12 0 R>>",
			"<</Type /Font /Subtype /CIDFontType2 /BaseFont /Foo /CIDSystemInfo <</Registry (Adobe)"
				+ " /Ordering (Identity) /Supplement 0>> /DW 500 /W [1 [600 400] 3 5 250]"
				+ " /FontDescriptor " + DESC + ">>",
			stream("", CMAP + "1 beginbfchar <0003> <0020> endbfchar\n"
				+ "2 beginbfrange <0001> <0002> [<0048> <0069>] <0004> <0006> <0078> endbfrange\n"
				+ "endcmap end end"),
			stream("", "BT /F3 20 Tf 100 500 Td <00010002000300040005000600010003> Tj ET"),
			stream("", "q 0 0 m 100 100 l S Q")}));
	}

	static String word(Object o)
	{
		PDFWord w = (PDFWord) o;
		// Each quad adds its p1 and p3 corners to one decimal, so a failed comparison shows which
		// word and coordinate differ.
		StringBuffer b = new StringBuffer().append(w.getPageNumber()).append(':').append(w.getString());
		for (Object q : w.getQuadList())
		{
			Quad quad = (Quad) q;
			b.append(String.format(" %.1f,%.1f %.1f,%.1f", new Object[] {new Double(quad.p1().x()),
				new Double(quad.p1().y()), new Double(quad.p3().x()), new Double(quad.p3().y())}));
		}
		return b.append('\n').toString();
	}

	@Test
	public void wordsOfAllPagesInReadingOrderWithQuads() throws Exception
	{
		ListIterator words = PDFFactory.openDocument(in(pdf())).getWords();
		StringBuffer forward = new StringBuffer();
		while (words.hasNext())
			forward.append(word(words.next()));
		assertEquals(9, words.nextIndex());
		assertEquals(8, words.previousIndex());
		// The TJ gap of -600 at 12 points is 7.2, enough to split ab from cd (126 to 133.2), while
		// -100 adds only 1.2, so cd and ef join as cdef. Wabc shares Café's baseline and follows
		// it, even though it is drawn before Café.
		assertEquals("1:Café 72.0,697.6 96.0,709.6\n"
			+ "1:au 99.0,697.6 111.0,709.6\n"
			+ "1:ab 114.0,697.6 126.0,709.6\n"
			+ "1:cdef 133.2,697.6 158.4,709.6\n"
			+ "1:Wabc 300.0,696.0 342.0,716.0\n"
			+ "1:next 72.0,647.6 96.0,659.6\n"
			+ "1:line 99.0,647.6 123.0,659.6\n"
			+ "3:Hi 100.0,496.0 120.0,516.0\n"
			+ "3:xyzH 125.0,496.0 157.0,516.0\n", forward.toString());
		StringBuffer back = new StringBuffer();
		// Walking back while inserting at the front must rebuild the forward text, so previous()
		// returns the same words in reverse.
		while (words.hasPrevious())
			back.insert(0, word(words.previous()));
		assertEquals(forward.toString(), back.toString());
	}

	/** " sets the spacings and moves to the next line before it shows its string. */
	@Test
	public void quoteOperatorShowsOnTheNextLine() throws Exception
	{
		// Ninety-four repeats of 500 after the 250 give the 95 widths for codes 32 to 126.
		String font = "<</Type /Font /Subtype /Type1 /BaseFont /Foo /FirstChar 32 /LastChar 126"
			+ " /Widths [250" + new String(new char[94]).replace("\0", " 500") + "] /FontDescriptor " + DESC + ">>";
		ListIterator words = PDFFactory.openDocument(in(classic(pages(new String[] {
			"/Resources <</Font <</F1 4 0 R>>>> /Contents 5 0 R"}, new String[] {font,
			stream("", "BT /F1 12 Tf 14 TL 72 700 Td (one) Tj 0 0 (two) \" ET")})))).getWords();
		assertEquals("1:one 72.0,697.6 90.0,709.6\n", word(words.next()));
		// The quote operator moves down by the leading of 14, so two sits on a baseline of 686.
		assertEquals("1:two 72.0,683.6 90.0,695.6\n", word(words.next()));
	}
}
