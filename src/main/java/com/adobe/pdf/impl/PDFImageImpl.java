/*
 * Wraps one image XObject found by PDFDocumentImpl.getImages and reads or replaces its XMP
 * metadata. Changes go into the image's owning document and are written out when that document is
 * saved.
 */
package com.adobe.pdf.impl;

import com.adobe.internal.pdf.PDFMetadata;
import com.adobe.internal.pdf.PDFXObjectImage;
import com.adobe.pdf.PDFImage;
import com.adobe.pdf.exceptions.PDFException;

import java.io.IOException;
import java.io.InputStream;

public class PDFImageImpl implements PDFImage
{
	private PDFXObjectImage pdfXObjectImage;

	PDFImageImpl(PDFXObjectImage pdfXObjectImage)
	{
		this.pdfXObjectImage = pdfXObjectImage;
	}

	public InputStream exportXMP() throws IOException, PDFException
	{
		PDFMetadata metadata = pdfXObjectImage.getMetadata();
		// An image without metadata yields null, not an empty stream.
		if (metadata == null)
		{
			return null;
		}
		return metadata.getData();
	}

	public void importXMP(InputStream stream) throws IOException, PDFException
	{
		PDFMetadata metadata = pdfXObjectImage.getMetadata();
		// Without existing metadata, a new metadata object is created and attached to the image;
		// otherwise the existing object's data is overwritten in place.
		if (metadata == null)
		{
			metadata = PDFMetadata.create(pdfXObjectImage.getPDFDocument(),
					stream, 0);
			pdfXObjectImage.setMetadata(metadata);
		}
		else
		{
			metadata.setData(stream, 0);
		}
	}
}
