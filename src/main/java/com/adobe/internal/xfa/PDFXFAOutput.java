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
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX reader that passes on to its content handler only the content of the
 * xfa:data element found inside xfa:datasets.
 */
public class PDFXFAOutput extends DefaultHandler implements XMLReader
{	
    /**
     * Receives only the content found inside xfa:data.
     */
    ContentHandler	mOutputHandler;     // send the goods here
    private boolean mCopying;           // inside <xfa:data>, passing elements on
    private boolean inDatasets;         // only if the <xfa:data> we find is in datasets
    private boolean mHadData;           // something inside <data> found
    private boolean mMultipleRoot;      // more than one root element inside <data>
    private boolean mXFADefined;        // xfa namespace is declared
    private int     mOutputLevel;       // how far down do we start/end elements
    static final String nsu = "";
    static final Attributes nullAtts = new AttributesImpl();
    static final String datasetsName = "xfa:datasets";
    static final String dataName = "xfa:data";
    PDFInteractiveForm  	mForm;

    /**
     * Pass true for xfaPrefixDefined to suppress insertion of the xmlns:xfa declaration.
     */
    public PDFXFAOutput (PDFInteractiveForm form, boolean xfaPrefixDefined) {
        mForm = form;
        mCopying = false;
        inDatasets = false;
        mHadData = false;
        mMultipleRoot = false;
        mXFADefined = xfaPrefixDefined; 
        mOutputLevel = 0;
    }

    public boolean hasMultipleRoot() {
        return mMultipleRoot;
    }

    public boolean hasXFADefined() {
        return mXFADefined;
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

        // The parser's own start and end document events are not forwarded, so the output document
        // is opened and closed exactly once here.
        mOutputHandler.startDocument();
        HandleData(input);
        mOutputHandler.endDocument();
    }

    /**
     * Parses the byte stream of the input source with this object as the
     * handler.
     */
    public void HandleData(InputSource input) throws SAXException, IOException {
        InputStream fis = input.getByteStream();

        SAXParserFactory fact = SAXParserFactory.newInstance();
        // The default factory is not namespace-aware, so element names arrive as qualified names
        // such as "xfa:data".
        fact.setValidating(false);
        javax.xml.parsers.SAXParser parser = null;
        try {
            // External general and parameter entities are never loaded during the parse.
            fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser = fact.newSAXParser();
            parser.parse(fis, this);
        } catch (ParserConfigurationException e) {
            throw new XFAConfigurationException(e.getMessage());
        }
    }

    public boolean hadData() {
        return mHadData;
    }

    /**
     * SAX API.
     */
    public void setDocumentLocator(Locator locator) {}

    /**
     * SAX API.
     */
    public void startDocument()
        throws SAXException
    {
        // not passed on; parse() starts the output document
    }

    /**
     * SAX API.
     */   
    public void endDocument()
        throws SAXException
    {
    }

    /**
     * SAX API.
     */
    public void startElement(String nsuri, String lname, String pname, Attributes atts)
        throws SAXException
    {
        if (!mCopying) {
            String elementName;
            // The local name can be empty when namespace processing is off, so the qualified name
            // is used instead.
            elementName = ( lname == null || lname.length() == 0) ?
                pname : lname;  
            if (elementName == null || elementName.length() == 0)
                throw new XFAParseException("Wrong XML structure");
            // Copying starts only for an xfa:data that begins after an xfa:datasets start tag.
            // inDatasets is never cleared. The xfa:data element itself is not forwarded.
            if (inDatasets) {
                if (elementName.equals(dataName))
                    mCopying = true;
            } else {
                if (elementName.equals(datasetsName))
                    inDatasets = true;           
            }
        } else {
            if (!mXFADefined) {
                // declare the xfa namespace on the first element that has
                //  an xfa: attribute
                boolean usesPrefix = false;
                boolean declaresPrefix = false;
                int alen = atts.getLength();
                for (int i = 0 ; i < alen; ++i) {
                    String qname = atts.getQName(i);
                    // Any qualified name containing "xfa:" counts as a use of the prefix.
                    if (qname.equals("xmlns:xfa")) {
                        declaresPrefix = true;
                    } else if (qname.indexOf("xfa:") >= 0) {
                        usesPrefix = true;
                    }
                }
                   
                if (usesPrefix && !declaresPrefix) {
                    AttributesImpl natts = new AttributesImpl();
                    String nsXFA = "http://www.xfa.org/schema/xfa-data/1.0/";
                    // The declaration goes first. The original attributes follow in their original
                    // order.
                    natts.addAttribute(nsu, nsu, "xmlns:xfa", "CDATA", nsXFA);
                    for (int i = 0; i < alen ; ++i) {
                        natts.addAttribute(atts.getURI(i), atts.getLocalName(i),
                                atts.getQName(i), atts.getType(i), atts.getValue(i));
                    }
                    atts = natts;
                    // Set so that the declaration is added at most once per parse.
                    mXFADefined = true;
                }
            }
                    
            // Example: for <xfa:data><a/><b/></xfa:data>, a starts at level 0 and sets mHadData. b
            // then starts at level 0 again, which marks multiple roots.
            mOutputHandler.startElement(nsuri, lname, pname, atts);
            // this may be an "extra" document root
            if (mHadData && mOutputLevel == 0)
                mMultipleRoot = true;
            mHadData = true;
            mOutputLevel++;
        }
    }

    /**
     * SAX API.
     */
    public void endElement(String nsuri, String lname, String pname)
        throws SAXException
    {
        String elementName;
        if (mCopying) {
            elementName = ( lname == null || lname.length() == 0) ?
                    pname : lname;  
            if (elementName == null || elementName.length() == 0)
                throw new XFAParseException("Wrong XML structure");
            // Copying is cleared before the forwarding check, so the closing xfa:data tag is not
            // passed on.
            if (elementName.equals(dataName))
                mCopying = false;
        }

        if (mCopying) {
            mOutputHandler.endElement(nsuri, lname, pname);
            // This balances the increment in startElement, so the level returns to 0 between
            // top-level elements.
            mOutputLevel--;
        }
    }

    /**
     * SAX API.
     */
    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        if (mCopying)
            mOutputHandler.characters(ch, start, length);
    }


    /**
     * SAX API.
     */
    public void ignorableWhitespace(char[] ch, int start, int length)
        throws SAXException
    {
        if (mCopying)
            mOutputHandler.ignorableWhitespace(ch, start, length);
    }

    /**
     * SAX API.
     */
    public void processingInstruction(String target, String data)
        throws SAXException
    {
        // ignored
    }
    
    /**
     * Handle an error in the parse.
     * @throws SAXParseException always; the given exception is rethrown
     */
    public void error(SAXParseException ex) throws SAXParseException {
        // Recoverable errors abort the parse instead of being ignored.
        throw ex;
    }
    
    /**
     * Handle a warning from the parse.
     * @throws SAXParseException always; the given exception is rethrown
     */
    public void warning(SAXParseException ex) throws SAXParseException {
        // Warnings also abort the parse.
        throw ex;
    }
}
