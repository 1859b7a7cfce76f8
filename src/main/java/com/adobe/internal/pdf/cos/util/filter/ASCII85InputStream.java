package com.adobe.internal.pdf.cos.util.filter;

import java.io.InputStream;

/**
 * An input stream that transforms ascii85 encoded bytes to binary.
 */
public class ASCII85InputStream extends DecodeInputStream
{
    
    /** Whitespace */
    private static final int WS = 85;
    /** Z for short pentets */
    private static final int ZZ = 86;
    /** End of data marker ~ */
    private static final int ED = 87;
    /** Illegal */
    private static final int IL = 88;
    
    /**
     * The ascii to 85-base digit decode table.</p>
     * The white space chars space, tab, newline, formfeed, return and backspace are mapped to WS.</p>
     * Char ranges [!,u] is mapped to the corresponding 85-base digit [0:84].</p>
     * Shortpentet 'z' is mapped to ZZ.</p>
     * End of data '~' mapped to ED -- that's effectivly EOF.</p>
     * All else mapped to IL.
     */
    private static byte asc85DecodeTable[] = new byte[128];
    /* instantiate the asc85DecodeTable */
    static
    {
        // The class codes WS, ZZ, ED and IL are all above 84, so one table value tells a digit
        // apart from every other kind of char.
        for(int i = 0; i < 128 ; i++)
        {
            switch( i )
            {
                case ' ':
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case '\b':
                    asc85DecodeTable[i] = WS;
                    break;
                case 0x7e: /* '~': */
                    asc85DecodeTable[i] = (byte)ED;
                    break;
                case 0x7a: /* 'z': */
                    asc85DecodeTable[i] = (byte)ZZ;
                    break;
                default:
                    // This maps '!' to 0 and 'u' to 84. For example, 'A' (65) becomes 32.
                    if( 33 <= i && i <= 117) // ! - u 
                    {
                        asc85DecodeTable[i] = (byte) (i - '!');
                    }
                    else
                    {
                        asc85DecodeTable[i] = IL;
                    }
                    break;
            }
        }
    }

    /* Static tables for efficient conversion of base 85 to base 256 */
    private static long weight0[];
    private static int  weight1[];
    private static int  weight2[];
    private static short weight3[];
    
    /* intantiate these tables */
    static
    {

        // Entry i holds i times the weight of its digit position. 84 * 85^4 = 4384852500 exceeds
        // int, so weight0 needs long. 84 * 85 = 7140 still fits in a short.
        weight0 = new long[85];
        weight1 = new int[85];
        weight2 = new int[85];
        weight3 = new short[85];
        short i3 = 0;
        int i2 = 0;
        int i1 = 0;
        long i0 = 0L;
        int inc0 = 85*85*85*85;
        int inc1 = 85*85*85;
        int inc2 = 85*85;
        int inc3 = 85;
        // Each weight is built by adding, not multiplying. The final increment of i3 reaches 85 *
        // 85 = 7225, which still fits in a short.
        for (int i = 0; i < 85; i++)
        {
            weight0[i]=i0; i0+=inc0;
            weight1[i]=i1; i1+=inc1; 
            weight2[i]=i2; i2+=inc2;
            weight3[i]=i3; i3+=inc3;
        }
    }
    
    /**
     * The ascii85 pentet for decoding.
     */
    private int[] digit = new int[5];
    /**
     * Holds a decoded binary value.
     */
    private int value;   
    /**
     * Index for next binary value needed.
     */
    private int valIndex;
    /**
     * The sub-indices of the 4 binary values.
     */
    private int d0, d1, d2, d3, d4;
    /**
     * End of data has been encountered.
     */
    private boolean localEOF;
    
    /**
     * Constructor for <code>ASCII85InputStream</code>.
     * @param inStream the input stream
     * @param bufferSize the buffer size
     * @param limitSize the limit size
     * @param fparms holder for filter parameters.
     */
    public ASCII85InputStream(InputStream inStream, 
                              int bufferSize, 
                              int limitSize,
                              FilterParams fparms)
    {
        // 4 matches the most bytes fill() writes for one pentet.
        super(inStream, bufferSize, limitSize, 4, fparms);
    }

    /**
     * Constructor for <code>ASCII85InputStream</code>.
     * @param inStream the input stream
     * @param fparms holder for filter parameters.
     */
    public ASCII85InputStream(InputStream inStream, FilterParams fparms)
    {
        super(inStream, 4, fparms);
    }

    /**
     * Constructor for <code>ASCII85InputStream</code> without filter parameters.
     * @param inStream the input stream
     */
    public ASCII85InputStream(final InputStream inStream) 
    {
        this(inStream, null);
    }

    /**
     * Decodes whole pentets until there is no room for 4 more bytes, end of data is reached, or an
     * error is recorded. Errors are stored in pendingException, not thrown.
     */
    public void fill()
    {
        // A full group writes 4 bytes, so a group is only started when 4 free slots remain.
        while( outCount <= outBuf.length - 4 && !pendingEOF && pendingException == null )
    	{
            // Digits not read stay 0. This lets a short final group and 'z' use the same sum
            // below.
            digit[0] = digit[1] = digit[2] = digit[3] = digit[4] = 0;
			int di = 0;
        	loop: for( ; di < 5 ;  )
            {
                if( inCount <= inPos )
                {
                    // If input runs out before '~', the error is recorded and digits already
                    // collected in this group are dropped.
                    if( !fillInputBuffer() )
                    {
                        pendingException = new ASCII85FilterException("Asc85 missing EOF");
                        return; 
        	        }
                }
                // Masking keeps the index within the 128-entry table. For example, 0xA1 is looked
                // up as 0x21.
                byte x = asc85DecodeTable[ ((char)inBuf[inPos++] & 0x7f) ];
                switch( x ) 
                {
                    case    0: case    1: case    2: case    3: case    4: case    5: case    6:
                    case    7: case    8: case    9: case   10: case   11: case   12: case   13:
                    case   14: case   15: case   16: case   17: case   18: case   19: case   20:
                    case   21: case   22: case   23: case   24: case   25: case   26: case   27:
                    case   28: case   29: case   30: case   31: case   32: case   33: case   34:
                    case   35: case   36: case   37: case   38: case   39: case   40: case   41:
                    case   42: case   43: case   44: case   45: case   46: case   47: case   48:
                    case   49: case   50: case   51: case   52: case   53: case   54: case   55:
                    case   56: case   57: case   58: case   59: case   60: case   61: case   62:
                    case   63: case   64: case   65: case   66: case   67: case   68: case   69:
                    case   70: case   71: case   72: case   73: case   74: case   75: case   76:
                    case   77: case   78: case   79: case   80: case   81: case   82: case   83:
                    case   84:// Data € [0,..,84]
                        digit[di++] = x;
                        continue loop;
                    case ( WS ): // Ignore white space
                        continue loop;
                    case ( ZZ ): // short pentet
                        // 'z' is only allowed at the start of a group. Setting di to 5 with all
                        // digits 0 yields four zero bytes.
                        if (di == 0) 
                        {
                            // 'z' stands for a pentet of zero digits.
                            di = 5;
                        }
                        else
                        {
                            pendingException = new ASCII85FilterException( "Asc85 misaligned 'z'" );
                        }
                        break;
                    case ( ED ):
                        // '~' may be the last byte in the buffer, so the buffer is refilled before
                        // the '>' check.
                        if( inCount <=inPos && !fillInputBuffer() )
                        {
                            pendingException = new ASCII85FilterException( "Asc85 missing final '>'" );
                            break;
                        }
                        if( (inBuf[inPos++] & 0xff) != '>' )
                        {
                            pendingException = new ASCII85FilterException( "Asc85 missing final '>'" );
                        }
                        // End of data is set even when '>' is missing. Digits collected before '~'
                        // are still decoded below.
                        pendingEOF=true;
                        break;
                    case ( IL ):
                    default:
                        pendingException = new ASCII85FilterException( "Asc85 illegal char" );
                        break;
                }
                // Reached only from 'z', '~' or an illegal char. A digit or whitespace continues
                // the loop instead.
                break loop; // I'd rather use labels than boolean flags. :)
            }
            // Five 'u' digits give 85^5 - 1 = 4437053124, which is above 0xFFFFFFFF. That is why
            // the sum is a long and is range-checked.
            long sum = weight0[digit[0]] + weight1[digit[1]] + weight2[digit[2]] +weight3[digit[3]] + digit[4];
            if (sum > 0xFFFFFFFFL) 
            {
                pendingException = new ASCII85FilterException( "Asc85 pentet overflow" );
                // Setting di to 0 writes nothing for the overflowing group.
                di = 0;
            }
            // A partial group of di digits decodes to di - 1 bytes. Five digits, or a 'z', give 4
            // bytes.
            switch( di )
            {
                case 0:
                    break;
                case 1: 
                    // One digit cannot encode even one byte.
                    pendingException = new ASCII85FilterException( "Asc85 short pentet" );
                    break;
                case 2:
                    // Missing digits count as 0, so sum falls short of the encoded value. For
                    // example, the digits 20 and 75 give 1090071875, just below 0x41000000. Adding
                    // 0xFFFFFF gives 1106849090, whose top byte is 0x41.
                    sum += 0xFFFFFFL;// Round up
                    outBuf[outCount++] = (byte)(sum >>> 24L);
                    break;
                case 3:
                    sum += 0xFFFFL; // Round up
                    outBuf[outCount++] = (byte)(sum >>> 24L);
                    outBuf[outCount++] = (byte)(sum >>> 16L);
                    break;
                case 4:
                    sum += 0xFFL; // Round up
                    outBuf[outCount++] = (byte)(sum >>> 24L);
                    outBuf[outCount++] = (byte)(sum >>> 16L);
                    outBuf[outCount++] = (byte)(sum >>> 8L);
                    break;
                default:
                    outBuf[outCount++] = (byte)(sum >>> 24L);
                    outBuf[outCount++] = (byte)(sum >>> 16L);
                    outBuf[outCount++] = (byte)(sum >>> 8L);
                    outBuf[outCount++] = (byte)sum;
            }
    	}
    }
}
