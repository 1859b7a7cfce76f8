/*
 * Compresses written data by passing each byte, one at a time, to a FlateEncode built on the same
 * underlying stream. The encoder is first set up through DeflateInit2 with a level, window bits,
 * memory level and strategy taken from the options or left at their defaults.
 */
package com.adobe.internal.pdf.cos.util.filter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation of the ZLib compression algorithm
 * 
 */
public class FlateOutputStream extends FilterOutputStream {

    FlateEncode fl;

    public FlateOutputStream(OutputStream out, FilterParams options) {
        super(out);
        fl = new FlateEncode(out);

        int lev, strat, wB, mL;

        // Defaults used when a key is absent. A value that is present must be an Integer, or the
        // cast throws ClassCastException.
        lev = -1;
        strat = 0;
        wB = 15;
        mL = 8;

        if (options != null) {
            if (options.containsKey("CompressionLevel")) {
                lev = ((Integer) options.get("CompressionLevel")).intValue();
            }
            if (options.containsKey("CompressionStrategy")) {
                strat = ((Integer) options.get("CompressionStrategy")).intValue();
            }
            if (options.containsKey("WindowBits")) {
                wB = ((Integer) options.get("WindowBits")).intValue();
            }
            if (options.containsKey("MemoryLevel")) {
                mL = ((Integer) options.get("MemoryLevel")).intValue();
            }
        }
        fl.DeflateInit2(lev, wB, mL, strat);
    }

    public FlateOutputStream(OutputStream out) {
        this(out, null);
    }

    public void write(int b) throws IOException {
        fl.write(b & 0xFF);
    }

    public void write(byte b[], int off, int len) throws IOException {
        // count is the smaller of len and the bytes after off: b.length 10, off 4 and len 8 give
        // 6.
        int count = b.length - off;
        if (count > len) {
            count = len;
        }
        while (count-- > 0) {
            write(b[off++]);
        }
    }

    public void write(byte b[]) throws IOException {
        write(b, 0, b.length);
    }
    
    public void close() throws IOException {
        // Passes -1, a value write(int) never sends because it masks bytes to 0-255.
        fl.write(-1);
    }

    public long getTotalOut() {
        return fl.getTotalOut();
    }
}
