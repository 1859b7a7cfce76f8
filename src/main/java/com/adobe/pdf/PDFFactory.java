package com.adobe.pdf;

import com.adobe.pdf.exceptions.PDFException;
import com.adobe.pdf.impl.FileAttachmentImpl;
import com.adobe.pdf.impl.PDFDocumentImpl;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static entry points that return public interfaces backed by impl classes.
 */
public final class PDFFactory
{
    /**
     * Open a PDF Document.  
     * 
     * @param input An input stream containing the PDF document.
     * @return a newly parsed object model of the PDF document.
     * @throws PDFException
     * @throws IOException
     */
    public static PDFDocument openDocument(InputStream input)
    throws IOException, PDFException
    {
        // Each call parses the stream into a new, independent document.
        return new PDFDocumentImpl(input);
    }
    
    /**
     * Create a new file attachment object.
     * 
     * @param filename The name of the attached filename
     * @param file an InputStream with the file data
     * @param mimetype The mime type of the attached file.
     * @return the new file attachment.
     */
    public static FileAttachment newFileAttachment(InputStream file, String filename, String mimetype)
    {
        // Argument order is stream, filename, mimetype, as in the parameter list. The @param order
        // differs.
        return new  FileAttachmentImpl(file, filename, mimetype);
    }
}
