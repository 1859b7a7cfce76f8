package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output filter stream that transforms bytes into ascii85 encoded bytes.
 * It accumulates 4 8-bit bytes into its internal buffer and writes out 5 7-bit bytes.
 */

public class ASCII85OutputStream extends FilterOutputStream 
{
    /** 
     * The number of output chars per line.
     */
    private int NEWLINE_EVERY = 64;

	/**
	 * The 32-bit group of input bytes being accumulated.
	 */
	private long value;

	/**
	 * The number of chars written on the current line.
	 */
	private int lineLength;
	/**
	 * Total number of bytes written to the underlying stream.
	 */
	private long totalOut;
	/**
	 * Bit shift for the next input byte within value.
	 */
	private int nShift;
    
    /**
     * The constructor with filter parameters.
     * @param out   The underlying stream
     * @param fparms The filter parameters. An optional parameter
     * "NewlineEvery" may be present in the <code>fparms</code> <code>Dictionary</code>
     * to allow the caller to control the amount of <code>\n</code> on the
     * output stream.
     */
    public ASCII85OutputStream(OutputStream out, FilterParams fparms)
    {
	    super(out);
	    // initOutput runs before NewlineEvery is read, so lineLength starts from the default 64,
	    // not from the custom width.
	    initOutput();
	    if (fparms != null && fparms.containsKey("NewlineEvery")){
		    // The option must be stored as an Integer. Any other type fails this cast.
		    NEWLINE_EVERY = (Integer)fparms.get("NewlineEvery");
	    }
    }

    /**
     * The constructor without filter parameters.
     * @param out   The underlying stream
     */
    public ASCII85OutputStream(OutputStream out)
    {
        this(out, null);
    }
    
	
	private void initOutput()
	{
		// Starting at the line limit makes the first put1 write CR LF before any data when the
		// default width is used.
		lineLength = NEWLINE_EVERY;
		nShift     = 24; // value is 32-bits so start with the higest byte.
		value      = 0L;
		totalOut   = 0L;
	}
	
	/**
	 * Writes an EOL , which is defined here as <CR><LF>
	 *
	 * @exception  IOException  if an I/O error occurs.
	 */
	private void putEOL() throws IOException{
		// Line breaks are counted in totalOut even though they carry no data.
		out.write( (byte)'\r' );	totalOut += 1L;
		out.write( (byte)'\n' );	totalOut += 1L;
		lineLength = 0;
	}
	
	/**
	 * Writes one output char to the underlying stream, breaking lines as needed.
	 *
	 * @param b the char to be written
	 */
	private void put1( int b ) throws IOException 
	{
		// The line is broken before the char is written, so a line never holds more than
		// NEWLINE_EVERY chars.
		if( lineLength > NEWLINE_EVERY-1 ) 
		{
			putEOL();
		}
		out.write( (byte)b ); 
		lineLength += 1; 
		totalOut += 1L;
	}

	/**
	 * Writes one byte into the filter
	 *
	 * @param b the byte to write to the filter
	 */
	public void write( int b ) throws IOException
	{
		// Bytes are packed big-endian into value, with shifts of 24, 16, 8 and then 0.
		value += ((long)(b & 0xff))<<nShift; 
		nShift -= 8; // get the next lowest byte
		// nShift goes below 0 only after the fourth byte.
		if (nShift < 0) 
		{
			if (value == 0) 
			{
				// An all-zero group is written as the single char 'z' instead of five '!' chars.
				put1('z');
			} 
			else 
			{
				// value = sq*85^4 + d*85^3 + e*85^2 + c*85 + f. a holds the top three digits and
				// lo the bottom two. For example, 0x41000000 gives 20, 75, 61, 75, 65.
				int a  = (int)(value/7225);  // 7225 = 85^2
				int lo = (int)(value - (7225L * a));
				int sq = (a/7225);
				int s  = (a - (sq*7225));
				int d  = s/85;
				int e  = s-(d*85);
				int c  = lo/85;
				int f  = lo-(c*85);
				put1( sq + '!' ); // +'!' converts to printable.
				put1( d + '!' ); // +'!' converts to printable.
				put1( e + '!' ); // +'!' converts to printable.
				put1( c + '!' ); // +'!' converts to printable.
				put1( f + '!' ); // +'!' converts to printable.
				value = 0x0;
			}
			nShift = 24;
		}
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
		while( limit-- > 0 ) 
		{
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
	
	
	/**
	 * Writes any partial group, then '~>', then closes the underlying stream.
	 */
	public void close() throws IOException 
	{
		// nShift values of 16, 8 and 0 mean 1, 2 and 3 bytes are pending. 24 means none. A partial
		// group is never written as 'z'.
		if( nShift >= 0 && nShift < 24 )
		{
			// Encode the partial group padded with zeros and emit one char more than its byte count.
			int a  = (int)(value/7225);  // 7225 = 85^2
			int lo = (int)(value - (7225L * a));
			int sq = (a/7225);
			int s  = (a - (sq*7225));
			int d  = s/85;
			int e  = s-(d*85);
			int c  = lo/85;
			switch( nShift ) {
				case 0:
					put1( sq + '!' ); // +'!' converts to printable.
					put1( d + '!' ); // +'!' converts to printable.
					put1( e + '!' ); // +'!' converts to printable.
					put1( c + '!' ); // +'!' converts to printable.
					break;
				case 8:
					put1( sq + '!' ); // +'!' converts to printable.
					put1( d + '!' ); // +'!' converts to printable.
					put1( e + '!' ); // +'!' converts to printable.
					break;
				case 16:
					put1( sq + '!' ); // +'!' converts to printable.
					put1( d + '!' ); // +'!' converts to printable.
					break;
				default:
					break;
			}
		}
		// Keeps the two-char '~>' terminator on one line.
		if( lineLength > NEWLINE_EVERY-2) 
		{
			putEOL();
		}
		// The terminator goes straight to out, so lineLength is not updated for it.
		out.write( '~' );  totalOut += 1L;
		out.write( '>' );  totalOut += 1L;
		out.flush();
		out.close();
		super.close();
	}
	/**
	 * The count includes line breaks and the '~>' terminator.
	 */
	public long getTotalOut() 
	{
		return totalOut;
	}  
}
