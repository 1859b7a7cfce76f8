package com.adobe.internal.pdf.cos.util.filter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * The deflate encoder behind FlateOutputStream. Bytes are gathered in a buffer and compressed by
 * java.util.zip.Deflater into the zlib format (header, deflate blocks, Adler-32 trailer).
 */
class FlateEncode {

    private OutputStream out;

    private Deflater deflater;

    /** uncompressed bytes not yet given to the deflater */
    private byte[] inBuf = new byte[4096];

    private int inCount;

    private byte[] outBuf = new byte[4096];

    /** compressed bytes written to out */
    private long totalOut;

    FlateEncode(OutputStream out) {
        this.out = out;
    }

    /**
     * Sets up the compressor. The level (-1 for the default, 0 to 9) and the strategy (0 default,
     * 1 filtered, 2 Huffman only) have the zlib meanings. The Deflater always uses a 32K window
     * and its own memory level, so a positive windowBits and memLevel change nothing; a negative
     * windowBits asks for raw deflate data without the zlib header and trailer, as in zlib.
     */
    void DeflateInit2(int level, int windowBits, int memLevel, int strategy) {
        deflater = new Deflater(level, windowBits < 0);
        deflater.setStrategy(strategy);
        inCount = 0;
        totalOut = 0;
    }

    /**
     * Writes one byte, 0 to 255; -1 ends the data, writing out everything that is left.
     */
    void write(int b) throws IOException {
        if (b == -1) {
            deflater.setInput(inBuf, 0, inCount);
            inCount = 0;
            deflater.finish();
            while (!deflater.finished()) {
                deflate();
            }
            deflater.end();
            out.flush();
            return;
        }
        if (inCount == inBuf.length) {
            deflater.setInput(inBuf, 0, inCount);
            while (!deflater.needsInput()) {
                deflate();
            }
            inCount = 0;
        }
        inBuf[inCount++] = (byte) b;
    }

    private void deflate() throws IOException {
        int n = deflater.deflate(outBuf);
        out.write(outBuf, 0, n);
        totalOut += n;
    }

    /**
     * The number of compressed bytes written so far.
     */
    long getTotalOut() {
        return totalOut;
    }
}
