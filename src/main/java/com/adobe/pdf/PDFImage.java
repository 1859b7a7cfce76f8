package com.adobe.pdf;

import com.adobe.pdf.exceptions.PDFException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A PDFImage object is a model of a image that is contained within a PDF document.
 *
 */
public interface PDFImage
{
    /**
     * Export the XMP from the embedded XMP Metadata stream.
     * 
     * @return an InputStream with the users result.
     */
    InputStream exportXMP() throws IOException, PDFException;
    
    /**
     * Import XMP. Import an XMP stream into this Image.
     * 
     * @param metaData an InputStream with the user data. 
     */
    void importXMP(InputStream metaData) throws IOException, PDFException;
}
