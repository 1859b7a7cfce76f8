package com.adobe.internal.xfa;

import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.pdf.exceptions.XFAParseException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX reader that passes on the XFA given as its input, with the content of
 * the xfa:data element inside xfa:datasets replaced by the XML read from the
 * data stream. Without input, it produces a lone xfa:datasets packet holding
 * the data. The mirror of PDFXFAOutput.
 * <p>
 * The data stream may be the data itself (its root element is copied), an
 * xfa:data element (its content is copied), or an xfa:datasets packet or XDP
 * package (the content of its xfa:data is copied).
 */
public class PDFXFAInput extends DefaultHandler implements XMLReader
{
    ContentHandler  mOutputHandler;     // send the goods here
    private InputStream mData;          // the new data
    private boolean inDatasets;         // inside <xfa:datasets>
    private int     mDatasetsLevel;     // element level of <xfa:datasets>
    private boolean mDataDone;          // the data has been written
    private int     mLevel;             // element level in the input
    private int     mSkipLevel;         // open elements of the replaced <xfa:data>
    static final String nsu = "";
    static final String nsXFA = "http://www.xfa.org/schema/xfa-data/1.0/";
    static final String datasetsName = "xfa:datasets";
    static final String dataName = "xfa:data";
    static final String xdpName = "xdp:xdp";
    PDFInteractiveForm      mForm;

    public PDFXFAInput (PDFInteractiveForm form, InputStream data) {
        mForm = form;
        mData = data;
    }

    /**
     * SAX API.
     */
    public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException {}

    /**
     * SAX API.
     */
    public boolean getFeature(String name) throws SAXNotRecognizedException, SAXNotSupportedException {
        return false;
    }

    /**
     * SAX API.
     */
    public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException {}

    /**
     * SAX API.
     */
    public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException { return null; }

    /**
     * SAX API.
     */
    public void setEntityResolver(EntityResolver resolver) {}

    /**
     * SAX API.
     */
    public EntityResolver getEntityResolver() { return null; }

    /**
     * SAX API.
     */
    public void setDTDHandler(DTDHandler handler) {}

    /**
     * SAX API.
     */
    public DTDHandler getDTDHandler() { return null; }

    /**
     * SAX API.
     */
    public void setContentHandler(ContentHandler handler) {
        mOutputHandler = handler;
    }

    /**
     * SAX API.
     */
    public ContentHandler getContentHandler() { return mOutputHandler; }

    /**
     * SAX API.
     */
    public void setErrorHandler(ErrorHandler handler) {}

    /**
     * SAX API.
     */
    public ErrorHandler getErrorHandler() { return null; }

    /**
     * SAX API.
     */
    public void parse(String systemId) throws IOException, SAXException {
    }

    /**
     * SAX API.
     * @throws SAXException If the parse fails
     * @throws IOException If there is an error reading in the input source
     */
    public void parse(InputSource input) throws IOException, SAXException {
        if (mOutputHandler == null)
            throw new SAXException("No content handler");

        inDatasets = false;
        mDataDone = false;
        mLevel = 0;
        mSkipLevel = 0;
        mOutputHandler.startDocument();
        InputStream fis = input.getByteStream();
        if (fis == null)
            writeDatasets();
        else
            parse(fis, this);
        mOutputHandler.endDocument();
    }

    /**
     * Parses the stream with the given handler, as PDFXFAOutput does.
     */
    private static void parse(InputStream in, DefaultHandler handler) throws SAXException, IOException {
        SAXParserFactory fact = SAXParserFactory.newInstance();
        // Not namespace-aware: elements arrive by qualified name such as "xfa:data", and
        // namespace declarations as attributes.
        fact.setValidating(false);
        try {
            fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            fact.newSAXParser().parse(in, handler);
        } catch (ParserConfigurationException e) {
            throw new XFAConfigurationException(e.getMessage());
        }
    }

    /**
     * Writes an xfa:datasets packet holding the data.
     */
    private void writeDatasets() throws SAXException, IOException {
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute(nsu, nsu, "xmlns:xfa", "CDATA", nsXFA);
        mOutputHandler.startElement(nsu, nsu, datasetsName, atts);
        writeData();
        mOutputHandler.endElement(nsu, nsu, datasetsName);
    }

    /**
     * Writes an xfa:data element holding the data.
     */
    private void writeData() throws SAXException, IOException {
        mOutputHandler.startElement(nsu, nsu, dataName, new AttributesImpl());
        copyData();
        mOutputHandler.endElement(nsu, nsu, dataName);
    }

    /**
     * Passes the data on to the content handler.
     */
    private void copyData() throws SAXException, IOException {
        mDataDone = true;
        parse(mData, new DataCopier());
    }

    private static String elementName(String lname, String pname) {
        // The local name is empty when namespace processing is off.
        String name = (lname == null || lname.length() == 0) ? pname : lname;
        if (name == null || name.length() == 0)
            throw new XFAParseException("Wrong XML structure");
        return name;
    }

    /**
     * SAX API.
     */
    public void startDocument() throws SAXException
    {
        // not passed on; parse() starts the output document
    }

    /**
     * SAX API.
     */
    public void endDocument() throws SAXException
    {
    }

    /**
     * SAX API.
     */
    public void startElement(String nsuri, String lname, String pname, Attributes atts)
        throws SAXException
    {
        if (mSkipLevel > 0) {
            // inside the old data, which is dropped
            mSkipLevel++;
            return;
        }
        String name = elementName(lname, pname);
        mLevel++;
        mOutputHandler.startElement(nsuri, lname, pname, atts);
        if (inDatasets && !mDataDone && mLevel == mDatasetsLevel + 1 && name.equals(dataName)) {
            // the new data takes the place of the old
            try {
                copyData();
            } catch (IOException e) {
                throw new SAXException(e);
            }
            mSkipLevel = 1;
        } else if (!inDatasets && name.equals(datasetsName)) {
            inDatasets = true;
            mDatasetsLevel = mLevel;
        }
    }

    /**
     * SAX API.
     */
    public void endElement(String nsuri, String lname, String pname)
        throws SAXException
    {
        if (mSkipLevel > 0) {
            mSkipLevel--;
            if (mSkipLevel > 0)
                return;
        } else {
            try {
                if (inDatasets && mLevel == mDatasetsLevel) {
                    // datasets without xfa:data: add one
                    if (!mDataDone)
                        writeData();
                    inDatasets = false;
                } else if (mLevel == 1 && !mDataDone) {
                    // no datasets packet at all: add one at the end of the root
                    writeDatasets();
                }
            } catch (IOException e) {
                throw new SAXException(e);
            }
        }
        mOutputHandler.endElement(nsuri, lname, pname);
        mLevel--;
    }

    /**
     * SAX API.
     */
    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        if (mSkipLevel == 0)
            mOutputHandler.characters(ch, start, length);
    }

    /**
     * SAX API.
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
        throws SAXException
    {
        if (mSkipLevel == 0)
            mOutputHandler.ignorableWhitespace(ch, start, length);
    }

    /**
     * SAX API.
     */
    public void processingInstruction(String target, String data)
        throws SAXException
    {
        if (mSkipLevel == 0)
            mOutputHandler.processingInstruction(target, data);
    }

    /**
     * Handle an error in the parse.
     * @throws SAXParseException always; the given exception is rethrown
     */
    public void error(SAXParseException ex) throws SAXParseException {
        throw ex;
    }

    /**
     * Reads the data stream and passes on the part that is the data: the root
     * element itself, or the content of xfa:data when the root is xfa:data,
     * xfa:datasets or an XDP package.
     */
    class DataCopier extends DefaultHandler
    {
        private int mDataLevel;             // element level in the data
        private int mCopyLevel = -1;        // level whose content is copied; -1 until found
        private boolean mCopyDone;          // the copied part has ended
        private boolean mDataInDatasets;    // inside <xfa:datasets> of the data

        private boolean copying() {
            return mCopyLevel >= 0 && !mCopyDone;
        }

        public void startElement(String nsuri, String lname, String pname, Attributes atts)
            throws SAXException
        {
            mDataLevel++;
            if (copying()) {
                mOutputHandler.startElement(nsuri, lname, pname, atts);
                return;
            }
            if (mCopyDone)
                return;
            String name = elementName(lname, pname);
            if (name.equals(dataName) && (mDataLevel == 1 || mDataInDatasets)) {
                mCopyLevel = mDataLevel;
            } else if (name.equals(datasetsName)) {
                mDataInDatasets = true;
            } else if (mDataLevel == 1 && !name.equals(xdpName)) {
                // plain data: the root element is the data
                mCopyLevel = 0;
                mOutputHandler.startElement(nsuri, lname, pname, atts);
            }
        }

        public void endElement(String nsuri, String lname, String pname)
            throws SAXException
        {
            if (copying()) {
                if (mDataLevel == mCopyLevel)
                    mCopyDone = true;
                else
                    mOutputHandler.endElement(nsuri, lname, pname);
            }
            mDataLevel--;
        }

        public void characters(char[] ch, int start, int length)
            throws SAXException
        {
            if (copying())
                mOutputHandler.characters(ch, start, length);
        }

        public void ignorableWhitespace(char[] ch, int start, int length)
            throws SAXException
        {
            if (copying())
                mOutputHandler.ignorableWhitespace(ch, start, length);
        }

        public void processingInstruction(String target, String data)
            throws SAXException
        {
            if (copying())
                mOutputHandler.processingInstruction(target, data);
        }

        public void error(SAXParseException ex) throws SAXParseException {
            throw ex;
        }
    }
}
