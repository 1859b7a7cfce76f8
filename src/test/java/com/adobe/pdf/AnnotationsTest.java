package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import com.adobe.pdf.exceptions.XFDFParseException;

import java.util.Locale;

import org.junit.Test;

/** Job 5: annotations exported as XFDF, imported and deleted. */
public class AnnotationsTest
{
	/** Two pages; objects 5 to 13 are the annotations, 14 an embedded file. */
	static final String[] KINDS = pages(new String[] {"/Annots [5 0 R 6 0 R 7 0 R 8 0 R]",
			"/Annots [9 0 R 10 0 R 11 0 R 12 0 R 13 0 R]"}, new String[] {
		"<</Type /Annot /Subtype /Text /Rect [10 10 30 30] /C [1 0 0] /Contents (note) /NM (t1)"
			+ " /T (Ann) /F 4 /CA 0.5 /Name /Comment /State (Accepted) /StateModel (Review) /Popup 6 0 R>>",
		"<</Type /Annot /Subtype /Popup /Rect [40 40 200 100] /Parent 5 0 R /Open false>>",
		"<</Type /Annot /Subtype /Highlight /Rect [50 50 150 70] /C [1 1 0] /Contents (hi)"
			+ " /QuadPoints [50 70 150 70 50 50 150 50]>>",
		"<</Type /Annot /Subtype /Square /Rect [100 100 200 200] /C [0 0 1] /Contents (sq) /IC [0 1 0]"
			+ " /BS <</W 2 /S /D /D [3 2]>> /BE <</S /C /I 1>>>>",
		"<</Type /Annot /Subtype /Line /Rect [0 0 300 300] /C [0 1 0] /Contents (ln) /L [10 10 290 290]"
			+ " /LE [/OpenArrow /None]>>",
		"<</Type /Annot /Subtype /Ink /Rect [0 0 100 100] /C [0 0 0] /Contents (ink)"
			+ " /InkList [[1 2 3 4] [5 6 7 8 9 10]]>>",
		"<</Type /Annot /Subtype /FreeText /Rect [300 300 400 350] /C [1 1 1] /Contents (free)"
			+ " /DA (/Helv 12 Tf 0 g) /DS (font: Helvetica 12pt) /Q 1>>",
		"<</Type /Annot /Subtype /Link /Rect [10 500 100 520] /Border [0 0 1]"
			+ " /A <</S /URI /URI (http://example.com/)>>>>",
		"<</Type /Annot /Subtype /FileAttachment /Rect [500 500 520 520] /C [1 0 1] /Contents (file)"
			+ " /Name /Paperclip /FS <</Type /Filespec /F (a.txt) /EF <</F 14 0 R>>>>>>",
		stream("/Type /EmbeddedFile /Subtype /text#2Fplain /Params <</Size 10 /CheckSum <0A0B>>>",
				"hello file")});

	static final String[] BLANK = pages(new String[] {"", ""}, new String[0]);

	static String export(PDFDocument doc) throws Exception
	{
		return new String(bytes(doc.exportAnnotations()), "UTF-8");
	}

	static PDFDocument imported(String xfdf) throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(BLANK)));
		doc.importAnnotations(in(xfdf.getBytes("UTF-8")));
		return doc;
	}

	@Test
	public void exportImportSaveAndDelete() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(KINDS)));
		String xfdf = export(doc);
		String[] parts = {
			"<text page=\"0\" color=\"#FF0000\" title=\"Ann\" name=\"t1\" rect=\"10.0, 10.0, 30.0, 30.0\""
				+ " flags=\"print\" opacity=\"0.5\" icon=\"Comment\" state=\"Accepted\" statemodel=\"Review\">"
				+ "<contents>note</contents><popup rect=\"40.0, 40.0, 200.0, 100.0\" open=\"no\"/></text>",
			"<highlight page=\"0\" color=\"#FFFF00\" rect=\"50.0, 50.0, 150.0, 70.0\""
				+ " coords=\"50.0,70.0,150.0,70.0,50.0,50.0,150.0,50.0\"><contents>hi</contents>",
			"<square page=\"0\" color=\"#0000FF\" rect=\"100.0, 100.0, 200.0, 200.0\" width=\"2\""
				+ " dashes=\"3.0,2.0\" intensity=\"1.0\" style=\"dash,cloudy\" interior-color=\"#00FF00\">",
			"<line page=\"1\" color=\"#00FF00\" rect=\"0.0, 0.0, 300.0, 300.0\" start=\"10.0,10.0\""
				+ " end=\"290.0,290.0\" head=\"OpenArrow\" tail=\"None\"><contents>ln</contents>",
			"<inklist><gesture>1.0,2.0;3.0,4.0</gesture><gesture>5.0,6.0;7.0,8.0;9.0,10.0</gesture></inklist>",
			"<freetext page=\"1\" color=\"#FFFFFF\" rect=\"300.0, 300.0, 400.0, 350.0\" justification=\"centered\">"
				+ "<defaultstyle>font: Helvetica 12pt</defaultstyle><contents>free</contents>"
				+ "<defaultappearance>/Helv 12 Tf 0 g</defaultappearance>",
			"<link page=\"1\" rect=\"10.0, 500.0, 100.0, 520.0\"><OnActivation><Action>"
				+ "<URI Name=\"http://example.com/\"/></Action></OnActivation>",
			"<fileattachment page=\"1\" color=\"#FF00FF\" rect=\"500.0, 500.0, 520.0, 520.0\" icon=\"Paperclip\""
				+ " file=\"a.txt\" mimetype=\"text/plain\" checksum=\"0A0B\" size=\"10\"><contents>file</contents>\n"
				+ "<data length=\"10\" mode=\"filtered\" encoding=\"ascii\">hello file</data>"};
		for (int i = 0; i < parts.length; i++)
			assertTrue(parts[i], xfdf.indexOf(parts[i]) >= 0);
		assertEquals(8, xfdf.split("page=").length - 1);

		PDFDocument copy = imported(xfdf);
		assertEquals(xfdf, export(copy));
		String saved = new String(bytes(copy.save()), "ISO-8859-1");
		// the imported file's stream hangs under /EF << /F >>, so its own dictionary holds no /F
		assertFalse(saved.matches("(?s).*/F \\d+ 0 R[^<>]*>>stream.*"));
		copy = PDFFactory.openDocument(in(saved.getBytes("ISO-8859-1")));
		assertEquals(xfdf, export(copy));

		copy.deleteAnnotations();
		doc.deleteAnnotations();
		String none = "<annots/></xfdf>";
		assertTrue(export(doc).endsWith(none));
		assertTrue(export(PDFFactory.openDocument(copy.save())).endsWith(none));
	}

	@Test
	public void binaryAttachmentWithoutMimeTypeGoesAsHex() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(pages(new String[] {"/Annots [4 0 R]"},
			new String[] {"<</Type /Annot /Subtype /FileAttachment /Rect [1 1 2 2]"
				+ " /FS <</Type /Filespec /F (b.bin) /EF <</F 5 0 R>>>>>>",
				stream("/Type /EmbeddedFile", "\u0001\u00ff\u0080bin")}))));
		String xfdf = export(doc);
		assertTrue(xfdf, xfdf.indexOf("<data length=\"6\" mode=\"raw\" encoding=\"hex\">\n01FF8062696E\n</data>") > 0);
		assertEquals(xfdf, export(PDFFactory.openDocument(imported(xfdf).save())));
	}

	@Test
	public void importLinksRepliesAndSkipsWhatItCannotPlace() throws Exception
	{
		PDFDocument doc = imported("<xfdf xmlns='http://ns.adobe.com/xfdf/'><annots>"
			+ "<text page='1' name='r' inreplyto='p' rect='1,1,2,2'/><foo page='0'/>"
			+ "<circle page='5' rect='1,1,2,2'><contents>lost</contents></circle>"
			+ "<text page='0' name='p' rect='1.5,1,2,2, '><contents>kept</contents></text></annots></xfdf>");
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			doc = PDFFactory.openDocument(doc.save());
		}
		finally
		{
			Locale.setDefault(locale);
		}
		String xfdf = export(doc);
		assertTrue(xfdf, xfdf.endsWith("<annots><text page=\"0\" name=\"p\" rect=\"1.5, 1.0, 2.0, 2.0\">"
			+ "<contents>kept</contents></text>\n"
			+ "<text page=\"1\" name=\"r\" rect=\"1.0, 1.0, 2.0, 2.0\" inreplyto=\"p\"/>\n</annots></xfdf>"));
	}

	@Test
	public void deleteTakesPopupsAndKeepsWidgets() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(pages(new String[] {"/Annots [4 0 R 5 0 R 6 0 R 7 0 R]"},
			new String[] {"<</Type /Annot /Subtype /Popup /Rect [1 1 2 2] /Parent 5 0 R>>",
				"<</Type /Annot /Subtype /Text /Rect [1 1 2 2] /Popup 4 0 R>>",
				"<</Type /Annot /Subtype /Widget /Rect [1 1 2 2] /FT /Tx /T (f)>>",
				"<</Type /Annot /Subtype /Circle /Rect [1 1 2 2]>>"}))));
		doc.deleteAnnotations();
		String saved = new String(bytes(doc.save()), "ISO-8859-1");
		assertTrue(saved.indexOf("/Annots [ 6 0 R ]") > 0);
	}

	@Test
	public void importRejectsMalformedAndEmptyInput() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(classic(BLANK)));
		try
		{
			doc.importAnnotations(in("<xfdf><annots>".getBytes("UTF-8")));
			fail();
		} catch (XFDFParseException expected) {}
		try
		{
			doc.importAnnotations(in(new byte[0]));
			fail();
		} catch (IllegalArgumentException expected) {}
	}
}
