package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output filter stream that transforms bytes into ascii hex encoded bytes.
 * Each byte is written out as two hex digits.
 */

public class ASCIIHexOutputStream extends FilterOutputStream 
{
    /** 
     * The number of output chars per line.
     */
    private int NEWLINE_EVERY = 64;

    /**
     * The number of chars written on the current line.
     */
    private int lineLength;

    /**
     * Total number of bytes written to the underlying stream.
     */
    private long totalOut;
    /**
     * Holds the 16 hex digits in upper case.
     */
    private byte[] toHex;

    /**
     * The constructor with filter parameters.
     * @param out   The underlying stream
     * @param fparms The filter parameters. An optional parameter
     * "NewlineEvery" may be present in the <code>fparms</code> <code>Dictionary</code>
     * to allow the caller to control the amount of <code>\n</code> on the
     * output stream.
     */
    public ASCIIHexOutputStream(OutputStream out, FilterParams fparms)
    {
        super(out);
        initOutput();
        // As in the ASCII85 stream, lineLength was already set from the default width before this
        // option is read.
        if (fparms != null && fparms.containsKey("NewlineEvery")){
            NEWLINE_EVERY = (Integer)fparms.get("NewlineEvery");
        }
    }

    /**
     * The constructor without filter parameters.
     * @param out   The underlying stream
     */
    public ASCIIHexOutputStream(OutputStream out)
    {
        this(out, null);
    }
    
    
    private void initOutput()
    {
        // Starting at the line limit makes the first write begin with CR LF when the default width
        // is used.
        lineLength = NEWLINE_EVERY;
        totalOut   = 0L;
        toHex = new byte[0x10];
        for( int i=0x0; i <= 0x09; i++ ) {
            toHex[ i ] = (byte)("0".charAt( 0 ) + i);
        }
        for( int i=0xA; i <= 0xF; i++ ) {
            // Letters are upper case. For example, 0xC becomes 'C'.
            toHex[ i ] = (byte)("A".charAt( 0 ) + (i-0xA));        
        }
    }
    
    /**
     * Writes an EOL , which is defined here as <CR><LF>
     *
     * @exception  IOException  if an I/O error occurs.
     */
    private void putEOL() throws IOException{
    	out.write( (byte)'\r' );	totalOut += 1L;
    	out.write( (byte)'\n' );	totalOut += 1L;
        lineLength = 0;
    }
    
    /**
     * Writes one byte into the filter
     *
     * @param b the byte to write to the filter
     */
    public void write( int b ) throws IOException
    {
    	// The break happens while room for 2 chars remains, so a digit pair is never split across
    	// lines.
    	if (lineLength > NEWLINE_EVERY-2) 
        {
    	    putEOL();
        }  
        // The high nybble is written first. Shifting and masking keep any int in range, so -1 is
        // written as "FF".
        out.write( toHex[ (0xF&(b>>>4)) ] ); 
        out.write( toHex[ (b&0xF)    ] );
        lineLength += 2;
    	totalOut += 2L;
    }
    
    /**
     * Writes a number of bytes into the filter.
     *
     * @param b the byte array to write to the filter
     * @param offset the offset of the first byte to write.
     * @param length the number of bytes to write
     */    
    public void write(byte b[], int offset, int length) throws IOException 
    {
        // Clips length to the bytes left after offset. A length of zero or less writes nothing.
        int limit=(b.length-offset > length) ? length : (b.length-offset);
        while( limit-- > 0 ) {
            write( (0x00FF & b[offset++]) );
        }
    }

    /**
     * Writes an array of bytes to the filter
     *
     * @param b the array of bytes to write to the filter
     */     
    public void write(byte b[]) throws IOException 
    {
        write(b, 0, b.length);
    }
    
    
    public void close() throws IOException 
    {
    	// '>' bypasses the line check, so it may extend the last line by one char.
    	out.write( '>' );  totalOut += 1L;
        out.flush();
        out.close();        
        super.close();
    }
    /**
     * The count includes line breaks and the final '>'.
     */
    public long getTotalOut() {
        return totalOut;
    }  
}
