/*
 * Tests form detection and form data exchange on small generated PDFs. acroForm builds an AcroForm
 * with a text field nested under person, a check box and a choice field. xfaForm builds an XML
 * form whose /XFA is a packet array or a single stream, with or without datasets. The tests check
 * getFormType, XFDF and XFA export and import across save, and XDP output read back as a document,
 * including the data and annots an XDP overrides.
 */
package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 6 to 9: form type, AcroForm and XFA data, XDP. */
public class FormsTest
{
	/**
	 * Without /AcroForm, the field objects are in the file but nothing in the catalog reaches
	 * them.
	 */
	static final String NO_FORM = "<</Type /Catalog /Pages 2 0 R>>";
	static final String ACRO = "<</Type /Catalog /Pages 2 0 R /AcroForm <</Fields [4 0 R 5 0 R 6 0 R]>>>>";

	/** Catalog, one page, the text field person.first, check box agree and choice color. */
	static String[] acroForm(String catalog)
	{
		// Objects 4 to 6 are the fields named in ACRO's /Fields and 7 is first under person.
		// Object 8, an empty stream, serves as both appearance states of agree.
		String[] objs = pages(new String[] {""}, new String[] {
			"<</T (person) /Kids [7 0 R]>>",
			"<</FT /Btn /T (agree) /V /Off /AS /Off /AP <</N <</Yes 8 0 R /Off 8 0 R>>>>>>",
			"<</FT /Ch /T (color) /Opt [(Red) (Blue)] /V (Red)>>",
			"<</FT /Tx /T (first) /Parent 4 0 R /V (Bob)>>",
			stream("", "")});
		objs[0] = catalog;
		return objs;
	}

	static final String TEMPLATE = "<template xmlns='http://www.xfa.org/schema/xfa-template/2.5/'/>";
	static final String DATASETS = "<xfa:datasets xmlns:xfa='http://www.xfa.org/schema/xfa-data/1.0/'>"
			+ "<xfa:data><form1><name>Ann</name></form1></xfa:data></xfa:datasets>";

	/** An XML form whose /XFA is an array of packets or one stream, with or without datasets. */
	static byte[] xfaForm(boolean array, boolean withData) throws Exception
	{
		String head = "<xdp:xdp xmlns:xdp='http://ns.adobe.com/xdp/'>";
		String data = withData ? DATASETS : "";
		// In the array form, packet names alternate with references: 5 holds the xdp head, 6 the
		// template, 7 the datasets (dropped when withData is false) and 8 the closing tag. In the
		// single form, object 5 holds the whole document.
		String xfa = !array ? "5 0 R" : "[(preamble) 5 0 R (template) 6 0 R " + (withData ? "(datasets) 7 0 R" : "")
				+ " (postamble) 8 0 R]";
		String[] objs = pages(new String[] {""}, new String[] {
			"<</Fields [] /XFA " + xfa + ">>",
			stream("", array ? head : head + TEMPLATE + data + "</xdp:xdp>"),
			stream("", TEMPLATE), stream("", data), stream("", "</xdp:xdp>")});
		objs[0] = "<</Type /Catalog /Pages 2 0 R /AcroForm 4 0 R>>";
		return classic(objs);
	}

	static String str(java.io.InputStream in) throws Exception
	{
		// A null stream stays null instead of failing in the read.
		return in == null ? null : new String(bytes(in), "UTF-8");
	}

	@Test
	public void formType() throws Exception
	{
		String[] objs = acroForm(NO_FORM);
		assertEquals(FormType.NOT_A_FORM, PDFFactory.openDocument(in(classic(objs))).getFormType());
		objs[0] = ACRO;
		assertEquals(FormType.ACROFORM, PDFFactory.openDocument(in(classic(objs))).getFormType());
		assertEquals(FormType.XML_FORM, PDFFactory.openDocument(in(xfaForm(true, true))).getFormType());
	}

	@Test
	public void acroFormDataExportImport() throws Exception
	{
		// With no AcroForm in the catalog, XFDF export returns null.
		assertNull(PDFFactory.openDocument(in(classic(acroForm(NO_FORM)))).exportFormData(FormDataFormat.XFDF));
		PDFDocument doc = PDFFactory.openDocument(in(classic(acroForm(ACRO))));
		String xfdf = str(doc.exportFormData(FormDataFormat.XFDF));
		assertTrue(xfdf, xfdf.matches("(?s).*<field name=\"person\"><field name=\"first\"><value>Bob</value>.*"));
		assertTrue(xfdf, xfdf.contains("<field name=\"agree\"><value>Off</value>"));
		assertTrue(xfdf, xfdf.contains("<field name=\"color\"><value>Red</value>"));
		// The whole XFDF is imported back with Bob renamed, the check box switched from Off to Yes
		// and Blue chosen.
		doc.importFormData(in(xfdf.replace("Bob", "Carl").replace(">Off<", ">Yes<").replace("Red", "Blue")
				.getBytes("UTF-8")));
		String again = str(doc.exportFormData(FormDataFormat.XFDF));
		// This form has no /XFA, so there is no XFA data to export.
		assertNull(doc.exportFormData(FormDataFormat.XFA));
		doc = PDFFactory.openDocument(doc.save());
		assertEquals(again, str(doc.exportFormData(FormDataFormat.XFDF)));
		assertTrue(again, again.contains("<value>Carl</value>") && again.contains("<value>Yes</value>")
				&& again.contains("<value>Blue</value>"));
	}

	@Test
	public void xfaDataExportImport() throws Exception
	{
		String data = "<form1><name>Zed</name></form1>";
		// The i == 0 pass uses the packet array and the i == 1 pass the single stream; both must
		// replace the datasets and keep them after save.
		for (int i = 0; i < 2; i++)
		{
			PDFDocument doc = PDFFactory.openDocument(in(xfaForm(i == 0, true)));
			String xfa = str(doc.exportFormData(FormDataFormat.XFA));
			assertTrue(xfa, xfa.contains("<form1><name>Ann</name></form1>"));
			doc.importFormData(in(data.getBytes("UTF-8")));
			assertTrue(str(doc.exportFormData(FormDataFormat.XFA)).contains(data));
			doc = PDFFactory.openDocument(doc.save());
			assertTrue(str(doc.exportFormData(FormDataFormat.XFA)).contains(data));
		}
		// Without a datasets packet, import must still make the data visible.
		PDFDocument doc = PDFFactory.openDocument(in(xfaForm(true, false)));
		doc.importFormData(in(data.getBytes("UTF-8")));
		assertTrue(str(doc.exportFormData(FormDataFormat.XFA)).contains(data));
	}

	@Test
	public void xdpRoundTrip() throws Exception
	{
		PDFDocument doc = PDFFactory.openDocument(in(xfaForm(true, true)));
		String xdp = str(doc.saveAsXDP());
		assertTrue(xdp, xdp.contains("<xfa:data><form1><name>Ann</name></form1></xfa:data>"));
		// 7 is the length of "<chunk>". The chunk is the PDF in base64, and the MIME decoder
		// accepts line breaks inside it.
		String chunk = xdp.substring(xdp.indexOf("<chunk>") + 7, xdp.indexOf("</chunk>"));
		assertTrue(new String(java.util.Base64.getMimeDecoder().decode(chunk), "ISO-8859-1").contains("(template) 6 0 R"));
		PDFDocument back = PDFFactory.openDocument(in(xdp.getBytes("UTF-8")));
		assertEquals(1, back.getNumberOfPages());
		assertEquals(FormType.XML_FORM, back.getFormType());
		assertTrue(str(back.exportFormData(FormDataFormat.XFA)).contains("<name>Ann</name>"));
		// an empty data element leaves the chunk's data alone
		back = PDFFactory.openDocument(in(xdp.replace("<form1><name>Ann</name></form1>", "").getBytes("UTF-8")));
		assertTrue(str(back.exportFormData(FormDataFormat.XFA)).contains("<name>Ann</name>"));
		// the XDP's own data and annots replace those of the PDF chunk
		xdp = xdp.replace("<name>Ann</name>", "<name>Max</name>").replace("</xdp:xdp>", "<xfdf xmlns="
				+ "'http://ns.adobe.com/xfdf/'><annots><text page='0' rect='10,20,30,40'><contents>Hi there"
				+ "</contents></text></annots></xfdf></xdp:xdp>");
		back = PDFFactory.openDocument(in(xdp.getBytes("UTF-8")));
		assertTrue(str(back.exportFormData(FormDataFormat.XFA)).contains("<name>Max</name>"));
		String annots = str(back.exportAnnotations());
		assertTrue(annots, annots.contains("Hi there"));
	}
}
