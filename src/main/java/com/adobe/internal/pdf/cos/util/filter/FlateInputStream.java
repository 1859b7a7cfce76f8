/*
 * Decodes a zlib stream into the inherited outBuf, a piece at a time. The first fill checks the
 * two-byte header and sizes the sliding window. Each fill then runs inflate_blocks, a state
 * machine keyed by blockMode that decodes until outBuf is full, the stream ends or an error is
 * found, and resumes from the saved state on the next call. GetBits and DumpBits pull input bytes
 * into rawBits least-significant bit first. Every output byte is also stored in window for
 * back-references and folded into a running Adler-32, which is compared with the trailer after the
 * last block. Decoding errors move to BAD, which ends with a FlateFilterException in
 * pendingException.
 */
package com.adobe.internal.pdf.cos.util.filter;

import java.io.InputStream;

/**
 * Implements the FlateDecode filter. The input is a zlib stream: a two byte
 * header, deflate compressed blocks and a trailing Adler-32 checksum.
 */
public class FlateInputStream extends DecodeInputStream {

    /** True if the inflate initialization has been completed */
    private boolean isInit;

    /** Set when the compressed data is found to be corrupt */
    private boolean streamError;

    /**
     * Slots of the 19 code-length code lengths, in the order a dynamic block header sends them.
     * TABLE stores the i-th 3-bit value at ll[border[i]], and slots past tableLength stay zero.
     */
    private static final byte[] border = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };

    /**
     * Base values for the literal/length trees, passed together with cplext as the base and
     * extra-bit tables to both the fixed and the dynamic HuffTree.
     */
    private static final short[] cplens = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15,
            17, 19, 23, 27, 31, 35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195,
            227, 258, 0, 0 };

    private static final byte[] cplext = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1,
            2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0, -128, -128 };

    /**
     * Base values and, in cpdext, extra-bit counts for the distance trees, passed to HuffTree the
     * same way as cplens and cplext.
     */
    private static final short[] cpdist = { 1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65,
            97, 129, 193, 257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097,
            6145, 8193, 12289, 16385, 24577 };

    private static final byte[] cpdext = { 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5,
            6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13 };

    /**
     * Values of blockMode. Each pass of the loop in inflate_blocks handles one state and leaves
     * blockMode where it stopped, so the next fill continues mid-block or mid-copy. BAD has no
     * case label, so it lands in default.
     */
    private static final int TYPE = 0; // get type bits (3, including end bit)
    private static final int LENS = 1; // get lengths for stored
    private static final int STORED = 2; // processing stored block
    private static final int TABLE = 3; // get table lengths
    private static final int BTREE = 4; // get bit lengths tree for a dynamic block
    private static final int DTREE = 5; // get length, distance trees for a dynamic block
    private static final int CODES = 6; // processing fixed or dynamic block
    private static final int COPY = 7; // output remaining window bytes
    private static final int DONE = 8; // finished last block, done
    private static final int BAD = 9; // got a data error--stuck here
    private static final int FINAL = 10; // stream has completed

    /** current inflater mode */
    private int blockMode;

    private int blockIndex;

    /** bytes left to copy in stored mode or copy mode */
    private int copyLen;

    /** distance back to copy in window for copy mode */
    private int copyOffset;

    /** current literal/length tree */
    private HuffTree blockLengthTree;

    /** default lit tree */
    private HuffTree fixedLengthTree;

    /**
     * Distance tree of the current block; set and cleared together with blockLengthTree.
     */
    private HuffTree blockDistTree;

    /**
     * Built on the first fixed block and reused by later fixed blocks until FINAL or inflateInit
     * drops it.
     */
    private HuffTree fixedDistTree;

    /** true if this is the last block */
    private boolean lastBlock;

    /** true if at eof */
    private boolean localEOF;

    /** log2 of the window size */
    private int wbits;

    /** window size - 1, used as bit mask */
    private int wmask;

    /** sliding window */
    private byte[] window;

    /** current index into the window */
    private int windex;

    /** bits already read but not used */
    private int rawBits;

    /** # bits in raw */
    private int rawBitsLeft;

    private static final int Adler_BASE = 65521; /*
                                                     * largest prime smaller than
                                                     * 65536
                                                     */

    private int adler_s1, adler_s2;

    /**
     * Creates a filter that decompresses the given input stream.
     * 
     * @param in
     *          data to decompress
     * @param options
     *          other options for the decompression filter
     */
    public FlateInputStream(InputStream in, int param1, int param2, FilterParams options) {
        super(in, param1, param2, 0, options);
        initInput();
    }

    public FlateInputStream(InputStream in, FilterParams options) {
        super(in, 0, options);
        initInput();
    } 

    public FlateInputStream(InputStream in) {
        this(in, null);
    }

    /**
     * Marks the inflate state as not yet initialized; the header is read on
     * the first fill.
     */
    private void initInput() {
        isInit = false;
    }

    /**
     * The header is read only on the first call, because inflateInit also resets the bit buffer,
     * the trees and the window; later calls only continue decoding.
     */
    public void fill() {
        if (!isInit) {
            inflateInit();
            isInit = true;
        }
        inflate_blocks();
    }

    /**
     * Returns the next bits bits without consuming them, loading whole input bytes above the bits
     * already held. Every call asks for at most 16 bits, so at most 23 bits are ever held and the
     * int cannot overflow. It stops loading once pendingEOF or pendingException is set, or when
     * fillInputBuffer returns false, which sets a missing-EOF exception; it then returns only the
     * bits held. Example: with 0b101 held and 5 bits asked, byte 0xC4 is added at bit 3, giving 11
     * bits, and 0b00101 is returned.
     */
    private int GetBits(int bits) {
        while ((bits > rawBitsLeft)) {
            if (pendingEOF || (pendingException != null)) {
                break;
            }
            if (inCount <= inPos) {
                if (!fillInputBuffer()) {
                    pendingException = new FlateFilterException("Flate: missing EOF");
                    break;
                }
            }
            int inb = inBuf[inPos++] & 0xFF;
            rawBits += (inb << rawBitsLeft);
            rawBitsLeft += 8;
        }
        if (bits > rawBitsLeft) {
            bits = rawBitsLeft;
        }
        return (rawBits & ((1 << bits) - 1));
    }

    /**
     * Consumes n bits, loading more first if needed; if the input runs short it drops only what is
     * held, so rawBitsLeft never goes negative.
     */
    private void DumpBits(int n) {
        if (n > rawBitsLeft) {
            GetBits(n);
            if (n > rawBitsLeft) {
                n = rawBitsLeft;
            }
        }
        rawBits >>>= n;
        rawBitsLeft -= n;
    }

    /**
     * Input is loaded in whole bytes, so rawBitsLeft mod 8 is the unread rest of the current byte,
     * and dropping it aligns to the next byte; with 13 bits held, 5 are dropped and 8 remain.
     */
    private void DumpBitsToByte() {
        DumpBits(rawBitsLeft & 7);
    }

    /**
     * True only once localEOF has been set, by a bad header or by checkAdler, and every held bit
     * has been consumed.
     */
    private boolean AtEOF() {
        return (localEOF && (rawBitsLeft == 0));
    }

    /**
     * Each addition stays below twice Adler_BASE: s1 is below it and gains at most 255, and s2 is
     * below it and gains s1. One subtraction therefore keeps both sums in range. inflateInit
     * starts them at 1 and 0.
     */
    private void Adler32(int b) {
        adler_s1 += (b & 0xFF);
        if (adler_s1 >= Adler_BASE) {
            adler_s1 -= Adler_BASE;
        }
        adler_s2 += adler_s1;
        if (adler_s2 >= Adler_BASE) {
            adler_s2 -= Adler_BASE;
        }
    }

    /**
     * Skips to a byte boundary and reads the four-byte trailer most significant byte first. The
     * first two bytes give the expected s2 and the last two the expected s1. A mismatch sets
     * streamError and BAD; localEOF is set either way.
     */
    private void checkAdler() {
        DumpBitsToByte();
        int adler_s1 = this.adler_s1;
        int adler_s2 = this.adler_s2;
        int adler1 = GetBits(8) << 8;
        DumpBits(8);
        adler1 += GetBits(8);
        DumpBits(8);
        int adler2 = GetBits(8) << 8;
        DumpBits(8);
        adler2 += GetBits(8);
        DumpBits(8);
        if ((adler2 != adler_s1) || (adler1 != adler_s2)) {
            streamError = true;
            blockMode = BAD;
        }
        localEOF = true;
    }

    /**
     * Runs until outBuf is full or pendingEOF or pendingException is set. Each state that writes
     * output writes one byte per pass, so the loop test alone keeps outCount inside outBuf.
     * continue goes to the next state within the same call. A break out of the inner switch also
     * loops again, so a state that has just set BAD reaches default on the next pass.
     */
    void inflate_blocks() {

        int bits;
        int val;
        checkfull: while (outCount < outBuf.length) {
            if (pendingEOF || pendingException != null) {
                break;
            }
            switch (blockMode) {
                case TYPE:
                    // The low bit is the last-block flag and the next two bits are the block type:
                    // 0 stored, 1 fixed codes, 2 dynamic codes, 3 rejected.
                    bits = GetBits(3);
                    DumpBits(3);
                    if ((bits & 1) != 0) {
                        lastBlock = ((bits & 1) != 0 || AtEOF());
                    }
                    switch (bits >> 1) {

                        case 0:
                            // Stored blocks start on a byte boundary, so the rest of the current
                            // byte is skipped before the lengths are read.
                            DumpBitsToByte();
                            blockMode = LENS;
                            continue;

                        case 1:

                            // Fixed literal/length code lengths: 8 bits for symbols 0-143, 9 for
                            // 144-255, 7 for 256-279 and 8 for 280-287.
                            if (fixedLengthTree == null) {
                                int[] l = new int[288];
                                for (int i = 0; i <= 143; i++) {
                                    l[i] = 8;
                                }
                                for (int i = 144; i <= 255; i++) {
                                    l[i] = 9;
                                }
                                for (int i = 256; i <= 279; i++) {
                                    l[i] = 7;
                                }
                                for (int i = 280; i <= 287; i++) {
                                    l[i] = 8;
                                }
                                fixedLengthTree = new HuffTree(l, 288, 257, cplens, cplext, 9);
                            }
                            // Every fixed distance code is 5 bits long; the tree is built over 30
                            // of the 31 lengths.
                            if (fixedDistTree == null) {
                                int[] l = new int[31];
                                for (int i = 0; i < 31; i++) {
                                    l[i] = 5;
                                }
                                fixedDistTree = new HuffTree(l, 30, 0, cpdist, cpdext, 6);
                            }
                            blockLengthTree = fixedLengthTree;
                            blockDistTree = fixedDistTree;
                            blockMode = CODES;
                            continue;
                        case 2:
                            blockMode = TABLE;
                            continue;
                        case 3:
                            blockMode = BAD;
                    }

                    break;
                case LENS:
                    // LEN is followed by NLEN, its one's complement, 16 bits each; LEN 5 must be
                    // followed by 0xFFFA. A zero length skips STORED and goes straight to the next
                    // header or to DONE.
                    copyLen = GetBits(16);
                    DumpBits(16);
                    if (GetBits(16) != (copyLen ^ 0xFFFF)) {
                        blockMode = BAD;
                        continue;
                    }
                    DumpBits(16);
                    blockMode = (copyLen > 0) ? STORED : (lastBlock ? DONE : TYPE);
                    continue;
                case STORED:
                    // Bits are byte-aligned here, so each pass copies one input byte unchanged to
                    // the output and to the window, which keeps the checksum and the
                    // back-reference history current for later blocks.
                    val = GetBits(8);
                    DumpBits(8);
                    copyLen--;
                    if (AtEOF()) {
                        lastBlock = true;
                        copyLen = 0;
                    }
                    outBuf[outCount++] = window[windex] = (byte) val;
                    Adler32(val);
                    // + binds before &, so the index wraps: with wbits 15, wmask is 32767 and
                    // windex 32767 becomes 0.
                    windex = windex + 1 & wmask;
                    blockMode = copyLen > 0 ? STORED : (lastBlock ? DONE : TYPE);
                    continue;
                case TABLE:
                    // number of literal/length codes
                    int numLengthCodes = 257 + GetBits(5);
                    DumpBits(5);
                    // number of distance codes
                    int numOffsetCodes = 1 + GetBits(5);
                    DumpBits(5);
                    // number of code length codes
                    int tableLength = 4 + GetBits(4);
                    DumpBits(4);

                    // The 5-bit field lets numOffsetCodes reach 32; values over 30 end in BAD.
                    if ((numLengthCodes > 288) || (numOffsetCodes > 30)) {
                        // bad lengths
                        blockMode = BAD;
                        continue;
                    }
                    int bb = numLengthCodes + numOffsetCodes;
                    if (bb < 19) {
                        bb = 19;
                    }
                    // l receives the literal/length lengths directly followed by the distance
                    // lengths, since the header sends them as one run; ll holds the 19 code-length
                    // code lengths.
                    int[] l = new int[bb];
                    int[] ll = new int[19];

                    int i; // code length code lengths are stored in the order
                    // given by border[]
                    for (i = 0; i < 19; i++) {
                        ll[i] = 0;
                    }
                    for (i = 0; i < tableLength; i++) {
                        ll[border[i]] = GetBits(3);
                        DumpBits(3);
                    }

                    HuffTree dd = new HuffTree(ll, 19, 19, null, null, 7);
                    i = 0;
                    // Decodes one code-length symbol per pass until both sets of lengths are read.
                    // The inner walk peeks j&0x0F bits, consumes Bits[e+b] of them, and takes the
                    // next j and e from Exop and Base. It stops when j is zero or has a bit of
                    // 0xE0 set; only zero is accepted here, and e then holds the symbol, 0-15
                    // being a length itself.
                    while (i < numLengthCodes + numOffsetCodes) {
                        int j = dd.maxLook; // safe to get more
                        // bits than minimum
                        int e = 0;
                        while ((((j & 0xE0)) == 0) && (j != 0)) {
                            int b = GetBits(j & 0x0F);
                            DumpBits(dd.Bits[e + b]);
                            j = dd.Exop[e + b];
                            e = dd.Base[e + b];
                        }
                        if (j != 0) {
                            blockMode = BAD;
                            continue checkfull;
                        }
                        if (e < 16) {
                            l[i++] = e;
                        } else {
                            // repeat codes 16 (previous length), 17 and 18 (zeros)
                            int c, cLen;
                            // Code 16 repeats the previous length 3-6 times (2 extra bits), 17
                            // writes 3-10 zeros (3 bits) and 18 writes 11-138 zeros (7 bits). For
                            // example, 18 with extra value 5 writes 16 zeros. A 16 as the very
                            // first code has no previous length and is rejected.
                            switch (e) {
                                case 16:
                                    cLen = 3 + GetBits(2);
                                    DumpBits(2);
                                    if ((i + cLen) > (numLengthCodes + numOffsetCodes) || (i == 0)) {
                                        blockMode = BAD;
                                        continue checkfull;
                                    }
                                    c = l[i - 1];
                                    break;
                                case 17:
                                    cLen = 3 + GetBits(3);
                                    DumpBits(3);
                                    c = 0;
                                    break;
                                case 18:
                                    cLen = 11 + GetBits(7);
                                    DumpBits(7);
                                    c = 0;
                                    break;
                                default:
                                    blockMode = BAD;
                                    c = 0;
                                    cLen = 0;
                                    continue checkfull;
                            }
                            int ii = i + cLen;
                            // Checked here for all three codes, because 17 and 18 are not
                            // bounds-checked above.
                            if ((ii > (numLengthCodes + numOffsetCodes))) {
                                blockMode = BAD;
                                continue checkfull;
                            }
                            if (e == 16) {
                                /* copy last length number */
                                while (i < ii) {
                                    l[i] = l[i - 1];
                                    i++;
                                }
                            } else {
                                while (i < ii) {
                                    l[i++] = c;
                                }
                            }
                        }
                    } // while (i < numLengthCodes + numOffsetCodes)

                    // create huffman_tree tables
                    blockLengthTree = new HuffTree(l, numLengthCodes, 257, cplens, cplext, 9); // literal/length

                    // Moves the distance lengths to the front of l. Each source index is at least
                    // 257 above its target, so no value is overwritten before it is read.
                    for (i = 0; i < numOffsetCodes; i++) {
                        l[i] = l[numLengthCodes + i]; // distances
                    }

                    blockDistTree = new HuffTree(l, numOffsetCodes, 0, cpdist, cpdext, 6);

                    // A null Bits table is taken as a failed tree build.
                    if (blockLengthTree.Bits == null || blockDistTree.Bits == null) {
                        blockMode = BAD;
                        continue;
                    }
                    // No break follows, so decoding of a dynamic block's codes starts in the same
                    // pass.
                    blockMode = CODES;
                case CODES:
                    // get a lit/len/dist code and copy the appropriate byte or
                    // sequence of bytes
                    int j = blockLengthTree.maxLook; // safe to get more
                    // bits than minimum
                    int e = 0;
                    // Same table walk as for the code-length tree. Afterwards j&0xE0 selects the
                    // kind: 0 is a literal byte in e, 64 is a length with base e plus j&0x0F extra
                    // bits, 96 is the end of the block and anything else is bad data.
                    while ((((j & 0xE0)) == 0) && (j != 0)) {
                        int b = GetBits(j & 0x0F);
                        DumpBits(blockLengthTree.Bits[e + b]);
                        j = blockLengthTree.Exop[e + b];
                        e = blockLengthTree.Base[e + b];
                    }
                    switch (j & 0xE0) {
                        case 0:
                        outBuf[outCount++] = window[windex] = (byte) e;
                        Adler32(e);
                        windex = windex + 1 & wmask;
                        continue;
                        case 64:
                            // get code and output bytes
                            copyLen = e + GetBits(j & 0x0F);
                            DumpBits(j & 0x0F);

                            j = blockDistTree.maxLook;
                            e = 0;
                            while ((((j & 0xE0)) == 0) && (j != 0)) {
                                int b = GetBits(j & 0x0F);
                                DumpBits(blockDistTree.Bits[e + b]);
                                j = blockDistTree.Exop[e + b];
                                e = blockDistTree.Base[e + b];
                            }
                            if ((j & 0xE0) != 64) {
                                blockMode = BAD;
                                continue;
                            }
                            copyOffset = e + GetBits(j & 0x0F);
                            DumpBits(j & 0x0F);
                            blockMode = COPY;
                            continue;
                        case 96:
                            // Dynamic trees are dropped while the fixed ones stay cached, and the
                            // next block header is read unless this was the last block.
                            blockLengthTree = null;
                            blockDistTree = null;
                            blockMode = lastBlock ? DONE : TYPE;
                            continue;
                        default:
                            blockLengthTree = null;
                            blockDistTree = null;
                            blockMode = BAD;
                    }
                    break;
                case COPY: {
                    // copy one byte from the sliding window and output it
                    int v = this.window[windex - copyOffset & wmask] & 0xFF;
                    this.outBuf[outCount++] = window[(windex)] = (byte) v;
                    Adler32(v);
                    windex = windex + 1 & wmask;
                    if (--copyLen <= 0) {
                        blockMode = CODES;
                    }
                    continue;
                }
                case DONE:
                    // FINAL is set before checkAdler so that a checksum mismatch can override it
                    // with BAD.
                    blockMode = FINAL;
                    checkAdler();
                    continue;
                case FINAL:
                    // Once pendingEOF is set, later fill calls stop at the loop's first test.
                    blockLengthTree = null;
                    blockDistTree = null;
                    fixedLengthTree = null;
                    fixedDistTree = null;
                    pendingEOF = true;
                    break checkfull;
                default:
                    // Reached for BAD or any unknown mode. An exception that is already pending,
                    // such as missing input, is kept rather than replaced. blockMode becomes
                    // FINAL, but the pending exception stops later loops before that state runs.
                    streamError = true;
                    blockMode = FINAL;
                    if (pendingException == null) {
                        pendingException = new FlateFilterException("Flate: bad input stream");
                    }
                    break checkfull;
            }
        }
    }

    /**
     * Resets the decoder and checks the CMF and FLG header bytes. CMF*256+FLG must be a multiple
     * of 31, the method in the low nibble of CMF must be 8, and the preset-dictionary flag 0x20 in
     * FLG must be clear. A failure sets BAD, which inflate_blocks reports unless a missing-input
     * exception is already pending.
     */
    private void inflateInit() {

        this.localEOF = false;
        this.streamError = false;
        rawBitsLeft = 0;
        rawBits = 0;

        blockLengthTree = null;
        fixedLengthTree = null;
        blockDistTree = null;
        fixedDistTree = null;

        int cmf = GetBits(8);
        DumpBits(8);
        int flg = GetBits(8);
        DumpBits(8);
        if (localEOF || (((cmf << 8) + flg) % 31 != 0) || ((cmf & 0xF) != 8) || ((flg & 0x20) != 0)) {
            localEOF = true;
            streamError = true;
            blockMode = BAD;
            lastBlock = true;
            return;
        }
        adler_s1 = 1;
        adler_s2 = 0;

        // The window holds 2^(CINFO+8) bytes: header 0x78 0x9C passes the check, since 0x789C is
        // 30876 = 31 × 996, and gives wbits 15 and a 32768-byte window.
        wbits = (cmf >> 4) + 8;
        wmask = (1 << wbits) - 1;
        window = new byte[wmask + 1];
        windex = 0;
        blockMode = TYPE;
        lastBlock = false;
    }
}
