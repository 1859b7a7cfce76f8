/*
 * Tests the document's file attachments. attach stores data under a byte-string key, names joins
 * the listed keys with spaces, and assertAttached exports a key back and checks its file name and
 * content. The tests cover listing order, a lookup of an absent key, deletion, persistence across
 * save and reopen, and adding next to a file already embedded.
 */
package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 4: file attachments. */
public class AttachmentsTest
{
	static String names(PDFDocument doc) throws Exception
	{
		StringBuffer b = new StringBuffer();
		byte[][] names = doc.getFileAttachmentNames();
		for (int i = 0; i < names.length; i++)
			b.append(new String(names[i], "ISO-8859-1")).append(' ');
		// trim drops the trailing space.
		return b.toString().trim();
	}

	static void attach(PDFDocument doc, String key, String data) throws Exception
	{
		doc.importFileAttachment(key.getBytes("ISO-8859-1"),
				PDFFactory.newFileAttachment(in(data.getBytes("ISO-8859-1")), key + ".txt", "text/plain"));
	}

	static void assertAttached(PDFDocument doc, String key, String data) throws Exception
	{
		FileAttachment a = doc.exportFileAttachment(key.getBytes("ISO-8859-1"));
		assertEquals(key + ".txt", a.getFilename());
		assertEquals(data, new String(bytes(a.getData()), "ISO-8859-1"));
	}

	@Test
	public void attachListExportDeleteAndSave() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(pages(new String[] {""}, new String[0]))));
		attach(doc, "b", "second file");
		attach(doc, "a", "first file, a little longer");
		attach(doc, "c", "third");
		// Keys added as b, a, c are listed as a b c, so the list is ordered by key, not by
		// insertion.
		assertEquals("a b c", names(doc));
		assertAttached(doc, "a", "first file, a little longer");
		// An unknown key gives null instead of an exception.
		assertNull(doc.exportFileAttachment("zz".getBytes("ISO-8859-1")));
		doc.deleteFileAttachment("b".getBytes("ISO-8859-1"));
		assertEquals("a c", names(doc));
		doc = PDFFactory.openDocument(doc.save());
		assertEquals("a c", names(doc));
		assertAttached(doc, "a", "first file, a little longer");
		assertAttached(doc, "c", "third");
	}

	@Test
	public void attachBesideAnEmbeddedFile() throws Exception
	{
		String[] objs = pages(new String[] {""}, new String[] {
			"<</EmbeddedFiles <</Names [(old) 5 0 R]>>>>",
			"<</Type /Filespec /F (old.txt) /EF <</F 6 0 R>>>>",
			stream("/Type /EmbeddedFile /Filter /FlateDecode", flate("kept inside"))});
		// The catalog is replaced so that /Names points at object 4, whose /EmbeddedFiles tree
		// already holds the key "old".
		objs[0] = "<</Type /Catalog /Pages 2 0 R /Names 4 0 R>>";
		PDFDocument doc = PDFFactory.openDocument(in(classic(objs)));
		attach(doc, "new", "added");
		assertEquals("new old", names(doc));
		FileAttachment old = doc.exportFileAttachment("old".getBytes("ISO-8859-1"));
		assertEquals("old.txt", old.getFilename());
		// The existing file's stream is Flate-compressed, so this checks that export decodes it.
		assertEquals("kept inside", new String(bytes(old.getData()), "ISO-8859-1"));
		assertAttached(PDFFactory.openDocument(doc.save()), "new", "added");
	}
}
