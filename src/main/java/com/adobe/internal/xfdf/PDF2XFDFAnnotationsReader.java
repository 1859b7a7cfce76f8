package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationList;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFPageTree;
import com.adobe.internal.pdf.cos.util.Utility;
import com.adobe.pdf.exceptions.XFDFException;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The Class PDF2XFDFAnnotationsReader.
 */
public class PDF2XFDFAnnotationsReader implements XMLReader
{
	/**
	 * An empty namespace URI is used, so each element passes its plain name as both local and
	 * qualified name.
	 */
	static final String nsu = "";  //namespaceURI
	static final String secondRoot = "annots";
	static final String rootElement = "xfdf";
	static final Attributes nullAtts = new AttributesImpl();

    /** The handler. */
    ContentHandler handler;
    
    // the PDF document to get the annotations from
    private PDFDocument doc;

    /**
	 * Instantiates a new PDF2 xfdf annotations reader.
	 * 
	 * @param doc the PDF document
	 */
    public PDF2XFDFAnnotationsReader(PDFDocument doc)
    {
        this.doc = doc;
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(InputSource source) throws IOException, SAXException
    {
        // Checked before startDocument so no events are sent when the handler is missing. The
        // InputSource is never read; the data comes from the document given to the constructor.
        if(handler == null)
            throw(new XFDFException("No content handler"));
        
        handler.startDocument();
        // Passing true makes the xfdf and annots wrapper appear even when the document has no
        // annotations.
        HandleAnnotations(true);
        handler.endDocument();
    }

    /**
     * Starts the root element for annotation extraction.
     * 
     * @throws SAXException is thrown when a SAXException occurs
     */
    private void startAnnotations() throws SAXException
    {
        // Opens xfdf, then annots. endAnnotations must close them in the reverse order.
        handler.startElement(nsu, rootElement, rootElement, Utility.createXFDFAttributes());
        handler.startElement(nsu, secondRoot, secondRoot, nullAtts);
    }

    /**
     * Output the end tags needed to end the document correctly
     * 
     * @throws SAXException is thrown when a SAXException occurs
     */
    private void endAnnotations() throws SAXException
    {
        handler.endElement(nsu, secondRoot, secondRoot);
        handler.endElement(nsu, rootElement, rootElement);
    }
    
    // writes the annotations; the end tags are written only if the start tags were
    public void HandleAnnotations(boolean addendBlk) throws IOException, SAXException
    {
		// End tags follow only when outputAnnotations reports it opened the elements, which keeps
		// start and end events balanced.
		if( outputAnnotations(doc, addendBlk) )
			endAnnotations();
    }

    private boolean outputAnnotations( PDFDocument doc, boolean addBegEndBlk) throws SAXException
    {
        boolean wroteAnnot = false;

    	PDFPageTree pageTree = doc.requirePages();
    	int pageIndex = 0;
	    PDFAnnotationList annotList;
	    PDFAnnotation pdfAnnot;
		PDFPage pdfPage;

		if( addBegEndBlk )
		{
			wroteAnnot = true;
	        startAnnotations();
		}

		// Post-increment means pageIndex is already one past the fetched page inside the body, so
		// page 0 is read with pageIndex 0 and the body sees 1. The loop stops at the first null
		// page.
		while((pdfPage = pageTree.getPage(pageIndex++)) != null)
        {
			annotList = pdfPage.getAnnotationList();
			if(annotList == null) continue;

	        // When addBegEndBlk is false, the xfdf and annots start tags are written only once a
	        // page has a non-null annotation list, even an empty one. A document without such
	        // pages then emits nothing.
	        if( !wroteAnnot )
	        {
	        	wroteAnnot = true;
	        	startAnnotations();
	        }

			for(int i=0; i < annotList.size(); i++)
			{
				pdfAnnot = (PDFAnnotation) annotList.get(i);
				if(pdfAnnot == null) continue;

		        // A null result means this annotation produces no XFDF; it is skipped, not treated
		        // as an error.
		        XFDFAnnotation xfdfAnnot = XFDFAnnotation.createXFDFAnnotation(pdfAnnot);
		        if( xfdfAnnot == null )
		        	continue;

		        // Subtract one to get the zero-based index of the current page: the first page is
		        // passed as 0.
		        xfdfAnnot.transformToXFDF(handler, pageIndex-1);
			}
        }

        return wroteAnnot;
    }

    // takes a string and returns the integer value stored in that string,
    // or -1 if it does not hold a number
    private int getIndexFromString(String lStr)
    {
        int lIndex = -1;
        try
        {
            lIndex = (new Integer(lStr)).intValue();
        }
        // index is not correctly defined, thus set to -1
        catch(NumberFormatException ex)
        {
            lIndex = -1;
        }
        return lIndex;
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setContentHandler(org.xml.sax.ContentHandler)
     */
    public void setContentHandler (ContentHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getContentHandler()
     */
    public ContentHandler getContentHandler() {
        return handler;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setErrorHandler(org.xml.sax.ErrorHandler)
     */
    public void setErrorHandler (ErrorHandler handler) {
        // no-op
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getErrorHandler()
     */
    public ErrorHandler getErrorHandler() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#parse(java.lang.String)
     */
    public void parse (String systemId) throws IOException, SAXException {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getDTDHandler()
     */
    public DTDHandler getDTDHandler() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getEntityResolver()
     */
    public EntityResolver getEntityResolver() {
        // not implemented
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setEntityResolver(org.xml.sax.EntityResolver)
     */
    public void setEntityResolver(EntityResolver resolver) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setDTDHandler(org.xml.sax.DTDHandler)
     */
    public void setDTDHandler(DTDHandler handler) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getProperty(java.lang.String)
     */
    public Object getProperty(String name) {
        // not implemented
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setProperty(java.lang.String, java.lang.Object)
     */
    public void setProperty(String name, Object value) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setFeature(java.lang.String, boolean)
     */
    public void setFeature(String name, boolean value) {
        // not implemented
        
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getFeature(java.lang.String)
     */
    public boolean getFeature(String name) {
        // not implemented
        return false;
    }
}
