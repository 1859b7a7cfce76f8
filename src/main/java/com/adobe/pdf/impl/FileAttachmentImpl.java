/*
 * Holds an attachment's file name, MIME type and data stream as given to the constructor, and the
 * getters return them unchanged; this class never reads the stream.
 */
package com.adobe.pdf.impl;

import com.adobe.pdf.FileAttachment;

import java.io.InputStream;

public class FileAttachmentImpl implements FileAttachment
{
	private String filename;
	private String mimetype;
	private InputStream src;
	
	
	public FileAttachmentImpl(InputStream src, String filename, String mimetype)
	{
		this.filename = filename;
		this.mimetype = mimetype;
		this.src = src;
	}
	
	
	public String getFilename()
	{
		return filename;
	}


	public String getMimetype()
	{
		return mimetype;
	}


	public InputStream getData()
	{
		return src;
	}

}
