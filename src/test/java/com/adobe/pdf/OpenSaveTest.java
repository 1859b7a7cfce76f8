/*
 * Tests opening files with a classic xref table or an object stream, rejecting empty, encrypted
 * and non-PDF input, and saving an incremental update that carries new document XMP. NESTED is a
 * three-page tree with an intermediate Pages node, so page counting must descend into it.
 */
package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import com.adobe.pdf.exceptions.PDFSecurityException;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 1 to 3: open, save and the document's XMP. */
public class OpenSaveTest
{
	/**
	 * The root counts 3 pages: page 3 directly, and pages 5 and 6 through node 4.
	 */
	static final String[] NESTED = {
		"<</Type /Catalog /Pages 2 0 R>>",
		"<</Type /Pages /Count 3 /Kids [3 0 R 4 0 R]>>",
		"<</Type /Page /Parent 2 0 R /MediaBox [0 0 612 792]>>",
		"<</Type /Pages /Parent 2 0 R /Count 2 /Kids [5 0 R 6 0 R]>>",
		"<</Type /Page /Parent 4 0 R>>",
		"<</Type /Page /Parent 4 0 R>>"};

	@Test
	public void openClassicAndObjectStreams() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(NESTED)));
		// The version follows the %PDF header that TestPdf writes: 1.4 for classic, 1.5 for
		// objectStream.
		assertEquals("1.4", doc.getVersion());
		assertEquals(3, doc.getNumberOfPages());
		doc = PDFFactory.openDocument(in(objectStream(NESTED)));
		assertEquals("1.5", doc.getVersion());
		assertEquals(3, doc.getNumberOfPages());
	}

	@Test
	public void openRejectsEmptyEncryptedAndJunk() throws Exception
	{
		try
		{
			PDFFactory.openDocument(in(new byte[0]));
			fail();
		} catch (IllegalArgumentException expected) {}
		try
		{
			// A trailer /Encrypt entry, here naming only the Standard filter, must raise
			// PDFSecurityException.
			PDFFactory.openDocument(in(classic("/Encrypt <</Filter /Standard>>", NESTED)));
			fail();
		} catch (PDFSecurityException expected) {}
		try
		{
			PDFFactory.openDocument(in("neither a PDF nor an XDP".getBytes("ISO-8859-1")));
			// This only checks that some exception is thrown.
			fail();
		} catch (Exception expected) {}
	}

	@Test
	public void saveAppendsAnUpdateThatKeepsChanges() throws Exception
	{
		byte[] original = classic(NESTED);
		PDFDocument doc = PDFFactory.openDocument(in(original));
		byte[] xmp = "<x:xmpmeta xmlns:x='adobe:ns:meta/'/>".getBytes("UTF-8");
		assertNull(doc.exportXMP());
		doc.importXMP(in(xmp));
		assertArrayEquals(xmp, bytes(doc.exportXMP()));
		byte[] saved = bytes(doc.save());
		assertTrue(saved.length > original.length);
		// The saved file starts with every original byte, so save appends an update after the
		// original file.
		assertArrayEquals(original, Arrays.copyOf(saved, original.length));
		doc = PDFFactory.openDocument(in(saved));
		assertEquals("1.4", doc.getVersion());
		assertEquals(3, doc.getNumberOfPages());
		assertArrayEquals(xmp, bytes(doc.exportXMP()));
	}
}
