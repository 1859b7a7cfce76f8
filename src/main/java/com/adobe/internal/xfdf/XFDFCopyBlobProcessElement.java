package com.adobe.internal.xfdf;

import org.xml.sax.Attributes;

/**
 * In XFDFCopyString2Blob a false return suppresses only the start tag; the end tag and text are
 * still forwarded.
 */
public interface XFDFCopyBlobProcessElement {
	//XFDFCopyString2Blob causes this to be invoked when it sees an element 
	// and returns whether to copy it to the blob or not
	public boolean processElement(String uri, String lName, String name, Attributes atts);
}
