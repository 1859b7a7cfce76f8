/*
 * Acts as a SAX XMLReader that does not parse its input; instead it generates XDP events from the
 * PDFDocument given to the constructor. The events go to the ContentHandler set beforehand. Inside
 * an xdp:xdp root, parse emits the form's XFA data under xfa:datasets when there is any, then the
 * saved PDF as Base64 text under pdf/document/chunk, then the annotations written by
 * PDF2XFDFAnnotationsReader. Other reader settings are accepted and ignored.
 */
package com.adobe.internal.xdp;

import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.cos.util.filter.Base64Engine;
import com.adobe.internal.xfa.PDFFormSupport;
import com.adobe.internal.xfa.PDFXFAOutput;
import com.adobe.internal.xfdf.PDF2XFDFAnnotationsReader;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class PDF2XDPWriter implements XMLReader
{
    ContentHandler mOutputHandler;
    PDFDocument mDoc;
    
    public PDF2XDPWriter(PDFDocument doc)
    {
        mDoc = doc;
    }
    
    /**
     * setContentHandler must be called first; without a handler this throws before emitting any
     * event. The document is saved during this call, so each parse writes its current state.
     */
    public void parse(InputSource inputFile) throws IOException, SAXException
    {          
        if (mOutputHandler == null)
        {
            throw new SAXException("No content handler");
        }
        
        mOutputHandler.startDocument();
        mOutputHandler.processingInstruction("xfa", "generator=\"XPAAJ_V1.0\" APIVersion=\"1.4.3161.0\"");
        AttributesImpl a = new AttributesImpl();
        
        a.addAttribute("", "", "xmlns:xdp", "CDATA", "http://ns.adobe.com/xdp/");
        mOutputHandler.startElement("", "", "xdp:xdp", a);
        // A fresh AttributesImpl follows every startElement, so one element's attributes never
        // carry onto the next. As a result, a is empty at each later point where new attributes
        // are added.
        a = new AttributesImpl();
        
        // Write out the XFA
        PDFInteractiveForm newAcroForm = mDoc.getInteractiveForm();
        InputStream xfaStream = null;
        if (newAcroForm != null)
        {
            xfaStream = PDFFormSupport.getFullXFAStream(newAcroForm);
        }

        // The datasets section is written only when the form exists and its XFA stream reports
        // bytes available; otherwise output goes straight to the pdf element.
        if (xfaStream != null && xfaStream.available() > 0)
        {
            a.addAttribute("", "", "xmlns:xfa", "CDATA", "http://www.xfa.org/schema/xfa-data/1.0/");
            mOutputHandler.startElement("", "", "xfa:datasets", a);
            a = new AttributesImpl();
    
            mOutputHandler.startElement("", "", "xfa:data", a);
            a = new AttributesImpl();
    
            // Write out the data Portion...
            PDFXFAOutput XFADataOut = new PDFXFAOutput(newAcroForm, true);
            // write data portion only
            XFADataOut.setContentHandler(mOutputHandler);
            // PDFXFAOutput writes its events into the same handler, so they land nested inside
            // xfa:data before the two end tags below close it.
            XFADataOut.HandleData(new InputSource(xfaStream));
    
            mOutputHandler.endElement("", "", "xfa:data");
    
            mOutputHandler.endElement("", "", "xfa:datasets");
        }

        // write out all the data  Base64...
        a.addAttribute("", "", "xmlns", "CDATA", "http://ns.adobe.com/xdp/pdf/");
        mOutputHandler.startElement("", "", "pdf", a);
        a = new AttributesImpl();
    
        mOutputHandler.startElement("", "", "document", a); // start a new document
        a = new AttributesImpl();

        // write out its base64 content...
        mOutputHandler.startElement("", "", "chunk", a); // start a new chunk

        // write out chunk content (base64 stream)
        InputStream base64pdfIS = mDoc.save(false);
        // With the saved bytes wrapped in the encoder, the loop below reads Base64 text, which is
        // all ASCII, so each byte can be cast straight to char.
        base64pdfIS = new Base64Engine.InputEncodeStream(base64pdfIS);

        // Each pass reads at most 78 encoded bytes, drops any CR or LF the encoder emitted, and
        // ends with one newline, so no output line exceeds 78 characters. For example, a pass of
        // 78 bytes holding one CR LF pair yields 76 characters, then a newline.
        byte[] ReadBuf = new byte[78];
        char[] WriteBuf = new char[78];
        char[] newline = { '\n' };
        int readLen;
        do {
                readLen = base64pdfIS.read(ReadBuf);
                // End of stream leaves the loop before an extra empty line is written.
                if (readLen < 0) break;
                int k = 0;
                for (int i = 0; i < readLen; i++)
                {
                    char nCurrentChar = (char)ReadBuf[i];
                    if (nCurrentChar != '\r' && nCurrentChar != '\n')
                        WriteBuf[k++] = (char)ReadBuf[i];
                }
                mOutputHandler.characters(WriteBuf, 0, k);
                mOutputHandler.characters(newline, 0, 1);
        } while (readLen > 0);

        //we're all done
        mOutputHandler.endElement("", "", "chunk");

        mOutputHandler.endElement("", "", "document"); // done writing the document
        mOutputHandler.endElement("", "", "pdf"); // done writing the pdf element.

        // do annotations
        PDF2XFDFAnnotationsReader annotsReader = new PDF2XFDFAnnotationsReader(mDoc);
        annotsReader.setContentHandler(mOutputHandler);
        // Annotations follow the pdf element as siblings inside xdp:xdp and go to the same
        // handler.
        annotsReader.HandleAnnotations(false);
        
        // all done...
        mOutputHandler.endElement("", "", "xdp:xdp");

        mOutputHandler.endDocument();
    }

    /**
     * Features and properties are accepted without effect: every feature reads false and every
     * property reads null.
     */
    public boolean getFeature(String name)
                                      throws SAXNotRecognizedException,
                                             SAXNotSupportedException
    {
        return false;
    }

    public void setFeature(String name, boolean value)
                                                      throws SAXNotRecognizedException,
                                                             SAXNotSupportedException
    {
    }

    public Object getProperty(String name)
                                          throws SAXNotRecognizedException,
                                                 SAXNotSupportedException
    {
        return null;
    }

    public void setProperty(String name, Object value)
                                                      throws SAXNotRecognizedException,
                                                             SAXNotSupportedException
    {
    }

    /**
     * The entity resolver, DTD handler and error handler are discarded, and their getters return
     * null.
     */
    public void setEntityResolver(EntityResolver resolver){                 }
    public EntityResolver getEntityResolver() {return null;}
    public void setDTDHandler(DTDHandler handler){}
    public DTDHandler getDTDHandler(){return null;}

    /**
     * The handler stored here receives every event emitted by parse(InputSource).
     */
    public void setContentHandler(ContentHandler handler)
    {
        mOutputHandler = handler;
    }

    public ContentHandler getContentHandler()
    {
        return mOutputHandler;
    }

    public void setErrorHandler(ErrorHandler handler){}
    public ErrorHandler getErrorHandler(){return null;}

    public void parse(String systemId)throws IOException, SAXException {}
}
