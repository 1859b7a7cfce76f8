package com.adobe.internal.pdf.cos.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying utilities.
 * @exclude
 *
 */
public class IO  
{
	/**
	 * copy all bytes from source to sink.
	 * 
	 * Caller is responsible for flushing, closing, ... sink.
	 * 
	 * @param source
	 * @param sink
	 * @throws IOException
	 */
	public static void copy(InputStream source, OutputStream sink) 
	throws IOException {
		byte[] buf = new byte[32768];
        int len;
		// Loops until read returns -1; a read of 0 bytes just loops again. The source is left
		// open.
		while ((len = source.read(buf)) != -1) {
			sink.write(buf, 0, len);
		}
	}
}
