/*
 * Re-parses an XML string and replays its events into another ContentHandler, with an
 * XFDFCopyBlobProcessElement deciding for each element whether its start tag is forwarded.
 * copyBlob runs the parse with this object as the handler. startElement, endElement and characters
 * forward to outHandler, and characters also collects all text for getRawContent. A body element
 * gets fixed XHTML and XFA namespace declarations in place of its own. Both parse errors and
 * warnings abort the copy.
 */
package com.adobe.internal.xfdf;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class XFDFCopyString2Blob extends DefaultHandler {
	
	private ContentHandler outHandler = null;
	private StringBuffer content = null;
	/**
	 * Optional filter; when it is null, every start tag is forwarded.
	 */
	private XFDFCopyBlobProcessElement checkElement = null;
	
	XFDFCopyString2Blob(ContentHandler hdlr, XFDFCopyBlobProcessElement pElement) {
		outHandler = hdlr;  
		checkElement = pElement;
	}
	
	/**
	 * Returns true on success and reports any failure as an exception, never as false.
	 */
	boolean copyBlob(String source) 
			  throws SAXParseException, SAXException, ParserConfigurationException, IOException {
	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    factory.setValidating(false);
	    factory.setNamespaceAware(true);
	    // do not resolve external entities in the imported blob
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    SAXParser parser = factory.newSAXParser();
	    StringReader reader = new StringReader(source);
	    // Makes xmlns declarations appear as ordinary attributes, which is why the body branch
	    // filters them out.
	    parser.getXMLReader().setFeature("http://xml.org/sax/features/namespace-prefixes", true);
	    parser.parse(new InputSource(reader), this);
	    return true;
	}

	String getRawContent() {
		return content != null ? content.toString() : null;
	}
	
	public void setDocumentLocator(Locator locator) {		
	}
	
	//at the beginning of XML
	public void startDocument() throws SAXException {
		int idx = 0;
	}

	//at the end of XML
	public void endDocument() throws SAXException {
	}

	public void startElement(String uri, String local, String name, Attributes atts) 
		throws SAXException {
		boolean addElem = true;
		if (checkElement != null) {
			// The filter sees each element before the body check, so it can also suppress body.
			addElem = checkElement.processElement(uri, local, name, atts);
		}
		if (addElem) {
			// With namespace awareness on, this compares the local name, so a prefixed body also
			// matches.
			if (local.equals("body")) {
				AttributesImpl my_atts = new AttributesImpl();
				my_atts.addAttribute(uri, "xmlns", "xmlns", "string", "http://www.w3.org/1999/xhtml");
				my_atts.addAttribute(uri, "xmlns:xfa", "xmlns:xfa", "string", "http://www.xfa.org/schema/xfa-data/1.0/");
				for (int i = 0; i < atts.getLength(); i++) {
					String sAtt = XFDFAnnotation.getAttributeName(atts, i);
					// Skips the incoming declarations so that the two fixed ones added above are
					// not duplicated.
					if (sAtt.equals("xmlns:xfa") || sAtt.equals("xmlns"))
						continue;
					// The qualified name is reused as the local name of the copied attribute.
					my_atts.addAttribute(atts.getURI(i), atts.getQName(i), atts.getQName(i), 
										 atts.getType(i), atts.getValue(i));
				}
				outHandler.startElement(uri, local, name, my_atts);
			}
			else
				outHandler.startElement(uri, local, name, atts);
		}
	}

	public void endElement(String uri, String localName, String name) 
		throws SAXException {
		outHandler.endElement(uri, localName, name);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		// Whitespace-only text is forwarded and recorded too, unlike in XFDFCopyBlob2String.
		outHandler.characters(ch, start, length);
		if (content == null)
			content = new StringBuffer(length);
		content.append(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		//do not copy ignorable whitespace
	}

	public void processingInstruction(String target, String data) throws SAXException {
		//do not copy processing instructions
	}

	/**
	 * Rethrowing makes recoverable parse errors stop the copy.
	 */
	public void error(SAXParseException e) throws SAXParseException {
		throw e;
	}

	/**
	 * Warnings are treated as fatal, just like errors.
	 */
	public void warning(SAXParseException e) throws SAXParseException {
		throw e;
	}
}
