package com.adobe.internal.pdf.cos.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A class that acts like an OutputStream and a ByteBuffer.  Everything written
 * to it can be read back later.
 * 
 *
 */
public class OutputByteBuffer extends OutputStream implements DataAccess
{
	/** 
	 * Construct output stream from existing byte buffer
	 * 
	 * @param buf the buffer to write to
	 */
    public OutputByteBuffer(ByteBuffer buf)
    {
        mBuf = buf;
    }

    /** 
     * Construct empty output byte buffer
     */
    public OutputByteBuffer()
    {
        // Starts on an empty CleanByteRepository, so the buffer holds only what is written through
        // this stream.
        mBuf = new ByteBuffer(new CleanByteRepository());
    }
    
    /**
     * @see java.io.OutputStream#write(int)
     */
    public void write(int ch) throws IOException
    {
        try {
            // The cast keeps only the low 8 bits of the int, as OutputStream.write(int) requires.
            mBuf.appendByte((byte)ch);
        }
        catch(IndexOutOfBoundsException ex) {
            // An IndexOutOfBoundsException from the buffer is reported as an IOException without
            // its message.
            throw new IOException();
        }
    }

    /**
     * @see java.io.OutputStream#write(byte[], int, int)
     */
    public void write(byte[] b, int offset, int ncharsToWrite) throws IOException
    {
        try {
            // Bytes are appended one at a time, so the bytes appended before a failure stay in the
            // buffer. An out-of-range offset or length also surfaces as an IOException.
            for (int ii = offset; ii < offset + ncharsToWrite; ii++) {
                mBuf.appendByte(b[ii]);
            }
        }
        catch(IndexOutOfBoundsException ex) {
            throw new IOException();
        }
    }
    
    
    /**
     * @see java.io.OutputStream#write(byte[])
     */
    public void write(byte[] b) throws IOException
    {
        write(b, 0, b.length);
    }

    /**
     * @see com.adobe.internal.pdf.cos.util.DataAccess#getLength()
     */
    public long getLength()
    {
        return mBuf.getLength();
    }

    /**
     * @see com.adobe.internal.pdf.cos.util.DataAccess#getBytes(long, long, byte[])
     */
    public long getBytes(long offset, long maxLength, byte[] buffer)
    {
        return mBuf.getBytes(offset, maxLength, buffer);
    }

    /** 
     * Get internal byte buffer
     * @return buffer
     */
    public ByteBuffer getBuffer()
    {
        return mBuf;
    }
    
    /**
     * Buffer that holds the data.
     */
    private ByteBuffer mBuf;
}
