package com.adobe.internal.pdf.cos.util.filter;

import java.io.InputStream;

/**
 * An input stream that converts bytes from an ascii/hex encoding into binary.
 */
public class ASCIIHexInputStream extends DecodeInputStream
{
    /**
     * The values match the ASCII85 class codes and lie above 15, so they never look like a nybble.
     */
    private static final byte WS = 85;// Whitespace
    private static final byte ED = 87;// End of data
    private static final byte IL = 88;// Illegal
    
    /**
     * The ascii to binary decode table.
     * Whitespace is mapped to WS and the end of data marker '>' to ED.
     * Char ranges [0-9] and [A-F] | [a-f] are mapped to the corresponding binary values [0x0:0xF].
     * All else mapped to IL.
     */
    private static byte ascHxDecodeTable[] = new byte[128];

    /* instantiate the ascHxDecodeTable */
    static
    {
        // Only 7-bit chars have entries. Input bytes above 127 are treated as illegal.
        for(int i = 0; i < ascHxDecodeTable.length ; i++)
        {
            switch( i )
            {
                case ' ':
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case '\b':
                    // Ignore white space
                    ascHxDecodeTable[i] = WS;
                    break;
                case  '0': case  '1': case  '2': case  '3': case  '4': case  '5': case  '6':
                case  '7': case  '8': case  '9':
                     // Data 
                    ascHxDecodeTable[i] = (byte)( i - '0');
                    break;
                case 0x3e: //'>':
                    // End of data
                    ascHxDecodeTable[i] = ED;
                    break;
                case 0x41:// 'A': 
                case 0x61:// 'a':
                    ascHxDecodeTable[i] = 0x0A;
                    break;
                case 0x42: // 'B':
                case 0x62: // 'b':
                    ascHxDecodeTable[i] = 0x0B;
                    break;
                case 0x43: // 'C':
                case 0x63: // 'c':
                    ascHxDecodeTable[i] = 0x0C;
                    break;
                case 0x44: // 'D':
                case 0x64: // 'd':
                    ascHxDecodeTable[i] = 0x0D;
                    break;
                case 0x45: // 'E':
                case 0x65: // 'e':
                    ascHxDecodeTable[i] = 0x0E;
                    break;
                case 0x46: // 'F':
                case 0x66: // 'f':
                    ascHxDecodeTable[i] = 0x0F;
                    break;
                default:
                    // Illegal
                    ascHxDecodeTable[i] = IL;
                    break;
            }
        }
    }

    /**
     * Constructor for <code>ASCIIHexInputStream</code>.
     * @param inStream the input stream
     * @param bufferSize the buffer size
     * @param fparms holder for filter parameters.
     * @param limitSize the limit size
     */
    public ASCIIHexInputStream(InputStream inStream, 
                               int bufferSize, 
                               int limitSize,
                               FilterParams fparms)
    {
        // The 1 matches the single byte fill() writes for each pair of hex digits.
        super(inStream, bufferSize, limitSize, 1, fparms);
    }

    /**
     * Constructor for <code>ASCIIHexInputStream</code>.
     * @param inStream the input stream
     * @param fparms holder for filter parameters.
     */
    public ASCIIHexInputStream(InputStream inStream, FilterParams fparms)
    {
        super(inStream, 1, fparms);
    }

    /**
     * Constructor for <code>ASCIIHexInputStream</code> without filter parameters.
     * @param inStream the input stream
     */
    public ASCIIHexInputStream(final InputStream inStream)
    {
        this(inStream, null);
    }
    
    public void fill()
    {
        // Each pass writes at most one byte, so one free slot is enough.
        while( outCount <= outBuf.length - 1 && !pendingEOF && pendingException == null )
        {
            int ax = 0;
            int i = 4;
            // i is the shift for the next nybble: 4 for the high nybble, 0 for the low one. After
            // two digits it reaches -4 and the loop ends.
            loop: for( ; i >= 0 ;  )
            {
                if( inCount <= inPos )
                {
                    if( !fillInputBuffer() )
                    {
                        // Input ran out before '>'. The error is recorded and fill returns without
                        // writing the current byte.
                        pendingException = new ASCIIHexFilterException( "AscHx missing EOF" );
                        return; 
                    }
                }
                // Bytes outside the 128-entry table are illegal.
                int c = inBuf[inPos++] & 0xff;
                byte x = c < ascHxDecodeTable.length ? ascHxDecodeTable[c] : IL;
                switch( x )
                {
                    case    0: case    1: case    2: case    3: case    4: case    5: case    6:
                    case    7: case    8: case    9: case   10: case   11: case   12: case   13:
                    case   14: case   15: // Data
                        // For example, "4" then "1" gives (4 << 4) + (1 << 0) = 0x41.
                        ax += (x<<i);
                        i -= 4;
                        continue loop;
                    case ( WS ): // Ignore white space
                        continue loop;
                    case ( ED ):
                        // An odd last digit is taken as followed by 0, so "4>" gives 0x40.
                        pendingEOF = true;
                        break;
                    case ( IL ):
                    default:
                        pendingException = new ASCIIHexFilterException( "AscHx illegal char" );
                        break;
                }
                break loop; // I'd rather use labels than boolean flages. :)
            }
            if( i != 4 )
                outBuf[outCount++] = (byte)ax;
        }
    }
}
