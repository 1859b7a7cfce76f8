/*
 * Serializes SAX events into a string by acting as its own XML source. The constructor runs an
 * identity Transformer over a SAXSource backed by this reader, and the transform supplies its
 * content handler through setContentHandler before calling parse. parse emits no events, so
 * afterwards the package-private startElement, endElement and copyCharacters calls forward to that
 * handler, whose result is the StringWriter blob. getBlob returns the serialized text, and
 * getRawContent returns the character data that is not all whitespace. Most XMLReader methods are
 * no-ops.
 */
package com.adobe.internal.xfdf;

import com.adobe.pdf.exceptions.XFDFException;
import com.adobe.pdf.exceptions.XFDFParseException;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFCopyBlob2String implements XMLReader {
	/**
	 * Set by the transform during construction; the forwarding methods rely on it.
	 */
	ContentHandler handler;
	static final String nsu = "";
	static final Attributes nullAtts = new AttributesImpl();
	static final String rootElement = "xfdf";
	static final String secondRoot = "annots";

	private StringWriter blob = null;
	/**
	 * Holds only the chunks that are not all whitespace, and stays null until the first such
	 * chunk.
	 */
	private StringBuffer rawContent = null;

	public XFDFCopyBlob2String() {
		try { 
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			blob = new StringWriter();
			Source source = new SAXSource(this, new InputSource());			
			Result result = new StreamResult(blob);
			transformer.transform(source, result);
		}
		catch (Exception e) {
			// Any failure during setup, including the missing-handler check in parse, becomes an
			// XFDFParseException.
			throw new XFDFParseException("Error in the imported XML blob");
		}
	}

	void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		handler.startElement(uri, localName, qName, atts);
	}

	void endElement(String uri, String localName, String qName) throws SAXException {
		handler.endElement(uri, localName, qName);
	}

	public void parse(InputSource input) throws IOException, SAXException {
		// Called by the transform. It only checks that a handler was installed and produces no
		// events of its own.
		if (handler == null) {
			throw new XFDFException("No content handler");
		}
	}

	/**
	 * Here end is a length, passed as the count to characters and append. A chunk that is all
	 * whitespace, such as a newline and indentation between tags, is dropped from both the output
	 * and rawContent.
	 */
	void copyCharacters(char ch[], int start, int end) throws SAXException {
		if (handler == null) {
			throw new XFDFException("Wrong structure of XFDF");
		}
		if (!allSpaces(ch, start, end)) {
			handler.characters(ch, start, end);
			if (rawContent == null)
				rawContent = new StringBuffer(end);
			rawContent.append(ch, start, end);
		}
	}
	
	String getBlob() {
		return blob != null ? blob.toString() : null;
	}
	
	String getRawContent() {
		return rawContent != null ? rawContent.toString() : null;
	}

	/**
	 * Examines end characters starting at start; an empty range (end 0) counts as all spaces.
	 */
	private boolean allSpaces(char ch[], int start, int end) {
		for (int i = 0; i < end; i++)
			if (!Character.isWhitespace(ch[i+start])) return false;
		return true;
	}


	/* XMLReader interface */

	public void setContentHandler(ContentHandler handler) {
		this.handler = handler;
	}
	public ContentHandler getContentHandler() {
		return handler;
	}	
	public void setErrorHandler(ErrorHandler handler) {
	}
	public ErrorHandler getErrorHandler() {
		return null;
	}		
	public void parse(String systemId) throws IOException, SAXException {
	}
	public DTDHandler getDTDHandler() {
		return null;
	}		
	public EntityResolver getEntityResolver() {
		return null;
	}		
	public void setEntityResolver(EntityResolver resolver) {
	}		
	public void setDTDHandler(DTDHandler handler) {
	}		
	public Object getProperty(String name) {
		return null;
	}		
	public void setProperty(String name, Object value) {
	}		
	public void setFeature(String name, boolean value) {
	}		
	public boolean getFeature(String name) {
		return false;
	}
}
