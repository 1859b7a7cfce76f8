/*
 * Rebuilds a PDFDocument from an XDP stream in one SAX pass followed by imports. The nested
 * FirstPass handler tracks which element it is inside and feeds the Base64 text of
 * pdf/document/chunk through a decoder into an in-memory buffer. It also records on the outer
 * reader whether XFA data and an annots list were seen, and whether that list had a child.
 * createFromXDP then opens the document from the decoded bytes and, guided by those flags, imports
 * XFA and annotations from the input. The buffer, decoder stream and flags are instance fields
 * shared by both classes.
 */
package com.adobe.internal.xdp;

import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.exceptions.PDFIOException;
import com.adobe.internal.pdf.cos.util.filter.Base64Engine;
import com.adobe.internal.xfdf.XFDFObject;
import com.adobe.pdf.exceptions.XDPException;
import com.adobe.pdf.exceptions.XDPParseException;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerException;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XDP2PDFReader
{
    /**
     * Receives the decoded PDF bytes. mBase64pdfStream decodes into it; FirstPass.characters
     * writes to that stream and FirstPass.endElement closes it.
     */
    private OutputByteBuffer mPDFFileBuffer = null;
    private OutputStream mBase64pdfStream = null;
    
    /**
     * @param inputIS: input stream in XDP format
     * @return the PDFDocument thus created.
     */
    public PDFDocument createFromXDP(ByteStream inputIS) throws IOException
    {
        PDFDocument pdfDoc = null;
        try {
            // Both streams are created before parsing starts, because the handler writes through
            // mBase64pdfStream as soon as chunk text arrives.
            mPDFFileBuffer = new OutputByteBuffer();
            mBase64pdfStream = new Base64Engine.OutputDecodeStream(mPDFFileBuffer);

            // Use a FirstPass instance as the SAX event handler
            DefaultHandler handler = new FirstPass(this);
            
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // The factory is left non-namespace-aware, so the handler sees qualified names with
            // their prefixes, such as xfa:data.
            spf.setValidating(false);
            // Do not resolve external entities from the input document
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            
            // Finally, tell the parser to parse the input and notify the handler
            saxParser.parse(inputIS, handler);

            // The document is opened from the decoded chunk bytes alone.
            pdfDoc = new PDFDocument(mPDFFileBuffer);
            if (hasXFA)
            {
                // XFA import is given the entire XDP byte buffer, not only the data element.
                pdfDoc.importXFA(inputIS.getByteBuffer());
            }
            if (hasAnnots)
            {
                // Existing annotations are dropped whenever an annots element appeared inside
                // xfdf, even one with no children. Import runs only when annots held at least one
                // child element, so <xfdf><annots/></xfdf> leaves the document with no
                // annotations.
                XFDFObject.deleteAnnotations(pdfDoc);
                if (emptyAnnots == false)
                {
                    // The SAX parse has consumed the stream, so it is rewound to the start before
                    // the annotation import reads it again.
                    inputIS.setPosition(0L);
                    XFDFObject.importAnnotations(inputIS, pdfDoc);
                }
            }
        }
        catch (SAXException e)
        {
            // Only the message is passed into XDPParseException, not the caught exception itself.
            throw new XDPParseException(e.getMessage());
        }
        catch (ParserConfigurationException pce)
        {
            // Configuration and transform failures are likewise reduced to their message inside
            // XDPException.
            throw new XDPException(pce.getMessage());
        }
        catch (TransformerException te)
        {
            throw new XDPException(te.getMessage());
        }
        return pdfDoc;
    }
    
    /**
     * Set by FirstPass during parsing and read afterwards by createFromXDP. hasXFA becomes true
     * once any element starts inside xfa:data.
     */
    private boolean hasXFA;
    private boolean emptyAnnots;
    private boolean hasAnnots;

    /**
     * Tracks nesting with one boolean per recognised element. chunk counts only inside document
     * inside pdf, and xfa:data counts only after xfa:datasets has started.
     */
    static class FirstPass extends DefaultHandler
    {
        boolean inPdfNode;
        boolean inDocumentNode;
        boolean inChunkNode;
        boolean inXfdf;
        boolean inAnnots;
        boolean inDatasets;
        boolean inData;
        
        private final XDP2PDFReader reader;
        /**
         * Constructor: initialize the parser's state
         */
        FirstPass(XDP2PDFReader dad)
        {
            reader = dad;
            inData = inDatasets = inAnnots = inXfdf =  inChunkNode = inDocumentNode = inPdfNode = false;
        }
        

        /**
         * The SAX DocumentHandler methods
         */
        public void setDocumentLocator(Locator locator) { } // Ignore

        public void startDocument() throws SAXException { }        
        public void endDocument() throws SAXException { }

        public void processingInstruction(String target, String data)
            throws SAXException 
        {
            // should we do something with xfa PI?
        }

        /**
         * Handle the start of an element.
         */
        public void startElement(String namespaceURI, String localName,
                                 String qname, Attributes attrs)
            throws SAXException 
        {
            String name = localName;  // element name

            // These tests run before this element's own name is examined, so they react only to
            // children. The annots element cannot clear emptyAnnots, but its first child does, and
            // the first element inside xfa:data sets hasXFA.
            if (inAnnots) reader.emptyAnnots = false;
            if (inData) reader.hasXFA = true;

            // Without namespace processing localName is empty, so the qualified name is used; an
            // element with neither name is rejected.
            if (name == null || name.length() == 0) 
                name = qname;
            if (name == null || name.length() == 0) throw new XDPParseException("Wrong XML structure");
            if (name.equals("xfdf"))
            {
                inXfdf = true;
            }
            // Entering annots marks the list as present and, for now, empty; a child element later
            // sets emptyAnnots to false.
            if (inXfdf && name.equals("annots"))
            {
                inAnnots = true;
                reader.hasAnnots = true;
                reader.emptyAnnots = true;
            }
            if (inDatasets)
            {
                if (name.equals("xfa:data"))
                    inData = true;
            }
            else
            {
                if (name.equals("xfa:datasets"))
                    inDatasets = true;
            }
            // Because of the if/else ladder, each level is recognised only beneath its parent; for
            // example, a chunk outside document is ignored.
            if (inDocumentNode)
            {
                if (name.equals("chunk"))
                    inChunkNode = true;
            }
            else
            {
                if (inPdfNode)
                {
                    if (name.equals("document"))
                        inDocumentNode = true;
                }
                else
                {
                    if (name.equals("pdf"))
                       inPdfNode = true;
                }
            }
        }

        /**
         * Handle the end of an element.
         */
        public void endElement(String namespaceURI, String localName, String qname) throws SAXException
        {
            String name = localName;  // element name
            if (name == null || name.length() == 0) name = qname;
            if (name == null || name.length() == 0) throw new XDPParseException("Wrong XML structure");
            // Each flag is cleared only when it is set and its own end tag arrives.
            if (inXfdf && name.equals("xfdf"))
            {
                inXfdf = false;
            }
            if (inAnnots && name.equals("annots"))
            {
                inAnnots = false;
            }
            if (inDocumentNode && name.equals("document"))
            {
                inDocumentNode = false;
            }
            if (inPdfNode && name.equals("pdf"))
            {
                inPdfNode = false;
            }
            if (inData && name.equals("xfa:data"))
            {
                inData = false;
            }
            if (inChunkNode && name.equals("chunk"))
            {
                // Closing the decoder at the end of chunk flushes its final Base64 group into
                // mPDFFileBuffer, so the decoded bytes are complete before createFromXDP opens
                // them.
                inChunkNode = false;
                try
                {
                    reader.mBase64pdfStream.close();
                }
                catch (IOException ioe)
                {
                    // The IOException is rewrapped with its message only.
                    throw new PDFIOException(ioe.getMessage());
                }
            }
        }

        /**
         * Handle the characters of an element. Characters of the chunk element are fed to the Base64 decoder.
         */
        public void characters(char[] chars, int offset, int length) throws SAXException 
        {
            try		// at this point of execution, we know which tree node we are in.
            {
                // if we are in the base64 node, then all characters are to be decoded.
                if (inChunkNode) 
                {
                    // A parser may split one chunk's text across several calls, and each call is
                    // handled on its own.
                    byte[] getBuf = new byte[100];
                    while (length > 0)
                    {
                        // Text is copied in slices of at most 100 and narrowed to bytes, which
                        // keeps Base64's ASCII intact; a length of 250 is written as 100, 100 and
                        // 50.
                        int k = Math.min(length, getBuf.length);
                        for (int i = 0; i < k; i++)
                            getBuf[i] = (byte)chars[offset++];
                        reader.mBase64pdfStream.write(getBuf, 0, k);
                        length -= k;
                    }
                }
            }
            catch (IOException ioe)
            {
                // Any write failure in the decoder is reported with this fixed message, and the
                // underlying message is dropped.
                throw new PDFIOException("Trouble decoding Base64 portion of XDP file");
            }
        }

        /**
         * Handle white space in element content.
         */
        public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException { }
    }
}
