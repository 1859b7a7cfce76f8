package com.adobe.pdf;

import static com.adobe.pdf.TestPdf.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

/** Job 10: images, also inside form XObjects, and their XMP. */
public class ImagesTest
{
	@Test
	public void imagesOfPagesAndFormsKeepTheirXMP() throws Exception
	{
		// Objects 3 to 5 are pages, 6 the image, 7 a form drawing it.
		String[] objs = pages(new String[] {
				"/Resources <</XObject <</Im1 6 0 R>>>>",
				"/Resources <</XObject <</Fm1 7 0 R>>>>",
				""}, new String[] {
				stream("/Type /XObject /Subtype /Image /Width 1 /Height 1 /ColorSpace /DeviceGray"
						+ " /BitsPerComponent 8", "x"),
				stream("/Type /XObject /Subtype /Form /BBox [0 0 1 1]"
						+ " /Resources <</XObject <</Im2 6 0 R>>>>", "/Im2 Do")});
		PDFDocument doc = PDFFactory.openDocument(in(classic(objs)));
		List images = doc.getImages();
		assertEquals(2, images.size());
		PDFImage image = (PDFImage) images.get(0);
		assertNull(image.exportXMP());
		byte[] xmp = "<x:xmpmeta xmlns:x='adobe:ns:meta/'/>".getBytes("UTF-8");
		image.importXMP(in(xmp));
		assertArrayEquals(xmp, bytes(image.exportXMP()));
		// The form's reference is the same image, so it sees the new XMP too.
		assertArrayEquals(xmp, bytes(((PDFImage) images.get(1)).exportXMP()));
		doc = PDFFactory.openDocument(in(bytes(doc.save())));
		images = doc.getImages();
		assertEquals(2, images.size());
		assertArrayEquals(xmp, bytes(((PDFImage) images.get(0)).exportXMP()));
	}
}
