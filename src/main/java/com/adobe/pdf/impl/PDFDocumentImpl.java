/*
 * Wraps one internal PDF document and exposes it through the PDFDocument interface. The
 * constructor decides whether the input is parsed as PDF or converted by the XDP reader. Every
 * later method delegates to that single wrapped object, so imports and deletes change the same
 * document that save and saveAsXDP write out. Checked XML parsing and transformation exceptions
 * are rethrown as the library's XDP or XFDF exceptions, carrying only the message. Images are
 * gathered from page resources, recursing into form XObjects, and words are read through
 * PDFWordIterator.
 */
package com.adobe.pdf.impl;

import com.adobe.internal.pdf.PDFEmbeddedFile;
import com.adobe.internal.pdf.PDFFileSpecification;
import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFPageTree;
import com.adobe.internal.pdf.PDFResources;
import com.adobe.internal.pdf.PDFXObject;
import com.adobe.internal.pdf.PDFXObjectForm;
import com.adobe.internal.pdf.PDFXObjectImage;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.exceptions.PDFIOException;
import com.adobe.internal.xdp.XDP2PDFReader;
import com.adobe.internal.xfdf.XFDFObject;
import com.adobe.pdf.FileAttachment;
import com.adobe.pdf.FormDataFormat;
import com.adobe.pdf.FormType;
import com.adobe.pdf.PDFDocument;
import com.adobe.pdf.PDFFactory;
import com.adobe.pdf.exceptions.PDFException;
import com.adobe.pdf.exceptions.XDPException;
import com.adobe.pdf.exceptions.XFDFException;
import com.adobe.pdf.exceptions.XFDFParseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class PDFDocumentImpl implements PDFDocument
{
	/**
	 * Set once by the constructor; every public method reads or changes this object.
	 */
	private com.adobe.internal.pdf.PDFDocument pdfDocument;

	/** How far into the input the PDF signature and the XFDF marker are looked for. */
	private static final int SEARCH_LIMIT = 1024;

	
	public PDFDocumentImpl(InputStream stream) throws IOException, PDFException
	{
		ByteStream byteStream = new ByteStream(stream);
		// An empty input is rejected before format detection, so neither the PDF parser nor the
		// XDP reader is handed zero bytes.
		if (byteStream.limit() <= 0)
		{
			throw new IllegalArgumentException("Empty InputStream");
		}
		// If the signature bytes are found within the search limit, the input is parsed as PDF.
		// Any other input goes to the XDP reader, which builds a PDF from it.
		if (byteStream.exists(new byte[] {0x25, 0x50, 0x44, 0x46, 0x2d}, SEARCH_LIMIT))
		{
			pdfDocument = new com.adobe.internal.pdf.PDFDocument(byteStream);
		}
		else
		{
			XDP2PDFReader reader = new XDP2PDFReader();
			// Both branches produce the same internal document type, so later methods do not
			// depend on which path built it.
			pdfDocument = reader.createFromXDP(byteStream);
		}
	}

	public String getVersion() throws PDFException
	{
		return pdfDocument.getVersion();
	}

	public int getNumberOfPages() throws PDFException
	{
		PDFPageTree tree = pdfDocument.requirePages();
		// A document without a page tree reports zero pages rather than failing.
		if (tree == null)
		{
			return 0;
		}
		return tree.size();
	}

	public FormType getFormType() throws PDFException
	{
		PDFInteractiveForm form = pdfDocument.getInteractiveForm();
		if (form == null)
		{
			return FormType.NOT_A_FORM;
		}
		// hasXFA is checked before the AcroForm fallback, so any form with XFA is reported as
		// XML_FORM.
		if (form.hasXFA())
		{
			return FormType.XML_FORM;
		}
		return FormType.ACROFORM;
	}

	public InputStream save() throws IOException, PDFException
	{
		return pdfDocument.save(false);
	}

	public InputStream saveAsXDP() throws IOException, PDFException
	{
		try
		{
			// Only the message of each caught exception is carried over; the original exception is
			// not attached as a cause.
			return pdfDocument.saveAsXDP();
		} catch (TransformerException e)
		{
			throw new XDPException(e.getMessage());
		} catch (SAXException e)
		{
			throw new XDPException(e.getMessage());
		} catch (PDFIOException e)
		{
			throw new IOException(e.getMessage());
		}
	}

	public InputStream exportXMP() throws IOException, PDFException
	{
		return pdfDocument.exportXMP();
	}

	public void importXMP(InputStream stream) throws IOException, PDFException
	{
		ByteStream byteStream = new ByteStream(stream);
		// Same empty-input rule as the constructor: a limit of zero or less is an error, not a
		// no-op.
		if (byteStream.limit() <= 0)
		{
			throw new IllegalArgumentException("Empty InputStream");
		}
		pdfDocument.importXMP(byteStream);
	}

	public void importFormData(InputStream stream)
			throws IOException, PDFException
	{
		PDFInteractiveForm form = pdfDocument.getInteractiveForm();
		// The form check comes before the stream is wrapped, so a document without a form returns
		// without touching the stream and never raises the empty-input error.
		if (form == null)
		{
			// We can't import form data if it doesn't exist.
			return;
		}

		ByteStream byteStream = new ByteStream(stream);
		if (byteStream.limit() <= 0)
		{
			throw new IllegalArgumentException("Empty InputStream");
		}

		boolean doXFA = true;
		byte[] str = { 0x78, 0x66, 0x64, 0x66 };
		// Only the start of the stream is searched, as in the constructor, so the marker in later
		// content or field values does not select the XFDF path.
		if (byteStream.exists(str, SEARCH_LIMIT))
		{
			// If "xfdf" is found near the start the data is treated as XFDF and
			// imported with importFormData; otherwise importXFAData is used.
			doXFA = false;
		}
		try
		{
			if (doXFA)
			{
				form.importXFAData(byteStream);
			}
			else
			{
				form.importFormData(byteStream);
			}
		} catch (ParserConfigurationException e)
		{
			throw new XFDFException(e.getMessage());
		} catch (SAXException e)
		{
			throw new XFDFException(e.getMessage());
		} catch (TransformerException e)
		{
			throw new XFDFException(e.getMessage());
		}
	}

	public InputStream exportFormData(FormDataFormat format)
			throws IOException, PDFException
	{
		PDFInteractiveForm form = pdfDocument.getInteractiveForm();
		// Returns null when there is no form. It also returns null when a non-XFDF format is
		// requested and the form has no XFA.
		if (form == null)
		{
			return null;
		}
		try
		{
			if (format == FormDataFormat.XFDF)
			{
				// XFDF is written fully into an in-memory buffer before a stream over its bytes is
				// returned, so a write failure is thrown here rather than while the caller reads.
				OutputByteBuffer buffer = new OutputByteBuffer();
				form.exportFormData(buffer);
				return new ByteStream(buffer.getBuffer());
			}
			else
			{
				if (!form.hasXFA())
				{
					return null;
				}
				return form.exportXFAData();
			}
		} catch (SAXException e)
		{
			throw new XFDFException(e.getMessage());
		} catch (TransformerException e)
		{
			throw new XFDFException(e.getMessage());
		}
	}

	/**
	 * 	A file attachment's key that's used to access it is just the name used to add the file.
	 */
	public void importFileAttachment(byte[] key, FileAttachment attachment)
			throws IOException, PDFException
	{
		// The key is used as raw bytes. The same bytes returned by getFileAttachmentNames can be
		// passed back to exportFileAttachment or deleteFileAttachment.
		ASString astrKey = new ASString(key);
		ASString filename = new ASString(attachment.getFilename());

		// getMimetype is never read in this method, so the attachment's MIME type is not stored
		// with the embedded file.
		InputStream fileData = attachment.getData();
		PDFEmbeddedFile embeddedFile = PDFEmbeddedFile.create(pdfDocument,
				null,
				fileData, true);

		PDFFileSpecification fs = PDFFileSpecification
				.create(pdfDocument, filename, embeddedFile);

		pdfDocument.replaceEmbeddedFile(astrKey, fs);
	}

	public byte[][] getFileAttachmentNames() throws PDFException
	{
		List keys = pdfDocument.getEmbeddedFileKeys();

		// No key list gives null rather than an empty array. Each key is cast to ASString, and its
		// bytes become one row of the result.
		if (keys == null)
		{
			return null;
		}

		int size = keys.size();
		byte[][] ret = new byte[size][];

		int i = 0;
		for (i = 0; i < size; i++)
		{
			ret[i] = ((ASString) keys.get(i)).getBytes();
		}

		return ret;
	}

	public FileAttachment exportFileAttachment(byte[] key)
			throws IOException, PDFException
	{
		ASString astrKey = new ASString(key);
		PDFFileSpecification fs = pdfDocument.getEmbeddedFile(astrKey);
		// A missing file specification and one without embedded data both yield null instead of an
		// exception.
		if (fs == null)
			return null;
		PDFEmbeddedFile efs = fs.getEmbeddedFile();
		if (efs == null)
			return null;

		// The MIME type is always null here, so a type supplied on import does not come back on
		// export.
		return PDFFactory.newFileAttachment(efs
				.getFileData(), fs.getFilename().asString(),
				null);
	}

	public void deleteFileAttachment(byte[] key) throws PDFException
	{
		ASString astrKey = new ASString(key);

		pdfDocument.deleteEmbeddedFile(astrKey);
	}

	public void importAnnotations(InputStream stream) throws IOException, PDFException
	{
		ByteStream byteStream = new ByteStream(stream);
		if (byteStream.limit() <= 0)
		{
			throw new IllegalArgumentException("Empty InputStream");
		}
		// SAX parse errors become XFDFParseException, while parser configuration failures become
		// XFDFException, so malformed input and setup problems are reported as different types.
		try {
			XFDFObject.importAnnotations(byteStream, pdfDocument);
		} 
		catch (SAXException e) {
			throw new XFDFParseException(e.getMessage());
		}
		catch (ParserConfigurationException e) {
			throw new XFDFException(e.getMessage());
		}
	}

	public InputStream exportAnnotations() throws IOException, PDFException
	{
			// Annotations are written fully into memory, as in exportFormData, and a stream over
			// the buffer is returned.
			OutputByteBuffer outputBuffer = new OutputByteBuffer();
			try {
				XFDFObject.exportAnnotations(pdfDocument, outputBuffer);
			} catch (SAXException e) {
				throw new XFDFException(e.getMessage());
			} catch (TransformerException e) {
				throw new XFDFException(e.getMessage());
			}
			return new ByteStream(outputBuffer.getBuffer());
	}

	public void deleteAnnotations() throws PDFException
	{
		XFDFObject.deleteAnnotations(pdfDocument);
	}

	/**
	 * Adds a PDFImageImpl for each image XObject and recurses into each form XObject's own
	 * resources; other XObject kinds are skipped. A null resource set or a null XObject map ends
	 * that branch. No visited set is kept, so an image reachable through two forms or pages is
	 * added once per path. Example: Im1 plus form Fm1 that holds Im2 yields both images, in the
	 * map's iteration order.
	 */
	private void getImages(PDFResources resources, ArrayList list)
			throws PDFException
	{
		if (resources == null)
		{
			return;
		}
		Map xobjMap = resources.getXObjectMap();
		if (xobjMap == null)
		{
			return;
		}

		Set keySet = xobjMap.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext())
		{
			ASName key = (ASName) iter.next();
			PDFXObject xobj = (PDFXObject) xobjMap.get(key);
			if (xobj instanceof PDFXObjectImage)
			{
				list.add(new PDFImageImpl((PDFXObjectImage) xobj));
			}
			else if (xobj instanceof PDFXObjectForm)
			{
				getImages(((PDFXObjectForm) xobj).getResources(), list);
			}
		}
	}

	public List getImages() throws PDFException
	{
		ArrayList list = new ArrayList();

		PDFPageTree pageTree = pdfDocument.requirePages();
		int pages = pdfDocument.requirePages().size();

		// Pages are visited in order from 0; null pages and pages without resources contribute
		// nothing.
		for (int i = 0; i < pages; i++)
		{
			PDFPage page = pageTree.getPage(i);
			if (page != null)
			{
				PDFResources resources = page.getResources();
				if (resources != null)
				{
					getImages(resources, list);
				}
			}
		}

		return list;
	}

	public ListIterator getWords() throws PDFException
	{
		// Each call builds a new iterator; its constructor already loads the first page's words,
		// so extraction starts here, not at the first next().
		return new PDFWordIterator(pdfDocument);
	}
}
