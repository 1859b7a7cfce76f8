package com.adobe.internal.pdf.cos.util.filter;

/**
 * A Huffman decoding table for FlateInputStream, built from a list of code lengths.
 * <p>
 * The table is read maxLook bits at a time, least significant bit first as deflate sends them.
 * The root table has 2^maxLook entries; codes longer than maxLook continue in a sub-table found
 * through their root entry. Each entry has three parts:
 * <ul>
 * <li>Bits: how many of the bits looked up the entry's code uses at its level;</li>
 * <li>Exop: 0 for a plain symbol, 64 plus the number of extra bits for a length or distance
 * base, 96 for the end of block, 1 to 15 (the sub-table's index bits) for a link to a sub-table,
 * and any other value with one of the bits 0xE0 set for an invalid code;</li>
 * <li>Base: the symbol, the base value, or the index where the sub-table starts.</li>
 * </ul>
 * Over-subscribed code lengths leave Bits null; the decoder treats that as a data error.
 */
class HuffTree {

    /** Exop of an entry that no code reaches. */
    private static final byte INVALID = (byte) 0x80;

    int[] Base;

    byte[] Bits;

    byte[] Exop;

    /** Number of bits looked up in the root table. */
    int maxLook;

    /**
     * Builds the table.
     * 
     * @param b code length per symbol (0 for an unused symbol)
     * @param n number of symbols
     * @param s symbols below s are plain symbols, 256 among them ending the block; the others
     *          index d and e from s on
     * @param d base values of the symbols from s on
     * @param e extra bits of the symbols from s on
     * @param m wanted root table bits, kept between the shortest and the longest code length
     */
    HuffTree(int[] b, int n, int s, short[] d, byte[] e, int m) {
        int[] count = new int[16];
        int minLen = 16;
        int maxLen = 0;
        for (int i = 0; i < n; i++) {
            count[b[i]]++;
            if (b[i] != 0) {
                minLen = Math.min(minLen, b[i]);
                maxLen = Math.max(maxLen, b[i]);
            }
        }
        count[0] = 0;
        int left = 1;
        for (int len = 1; len < 16; len++) {
            left = (left << 1) - count[len];
            if (left < 0) {
                return; // over-subscribed
            }
        }
        if (maxLen == 0) {
            // no codes at all: every lookup is invalid
            maxLook = 1;
            Base = new int[2];
            Bits = new byte[] { 1, 1 };
            Exop = new byte[] { INVALID, INVALID };
            return;
        }
        maxLook = Math.max(minLen, Math.min(m, maxLen));
        int rootSize = 1 << maxLook;
        int rootMask = rootSize - 1;

        // canonical codes, bit-reversed into lookup order
        int[] next = new int[16];
        int code = 0;
        for (int len = 1; len < 16; len++) {
            code = (code + count[len - 1]) << 1;
            next[len] = code;
        }
        int[] codes = new int[n];
        int[] subBits = new int[rootSize];
        for (int i = 0; i < n; i++) {
            int len = b[i];
            if (len != 0) {
                int c = next[len]++;
                int r = 0;
                for (int k = 0; k < len; k++) {
                    r = (r << 1) | ((c >> k) & 1);
                }
                codes[i] = r;
                if (len > maxLook) {
                    subBits[r & rootMask] = Math.max(subBits[r & rootMask], len - maxLook);
                }
            }
        }

        // lay the sub-tables out after the root table
        int size = rootSize;
        int[] subStart = new int[rootSize];
        for (int r = 0; r < rootSize; r++) {
            if (subBits[r] > 0) {
                subStart[r] = size;
                size += 1 << subBits[r];
            }
        }
        Base = new int[size];
        Bits = new byte[size];
        Exop = new byte[size];
        java.util.Arrays.fill(Exop, INVALID);
        for (int r = 0; r < rootSize; r++) {
            if (subBits[r] > 0) {
                Base[r] = subStart[r];
                Bits[r] = (byte) maxLook;
                Exop[r] = (byte) subBits[r];
            }
        }

        for (int i = 0; i < n; i++) {
            int len = b[i];
            if (len == 0) {
                continue;
            }
            int op;
            int base;
            if (i < s) {
                op = (i < 256) ? 0 : 96;
                base = i;
            } else {
                op = 64 + e[i - s];
                base = d[i - s];
            }
            int r = codes[i];
            if (len <= maxLook) {
                for (int k = r; k < rootSize; k += 1 << len) {
                    set(k, len, op, base);
                }
            } else {
                int t = subStart[r & rootMask];
                int l2 = len - maxLook;
                for (int k = r >>> maxLook; k < (1 << subBits[r & rootMask]); k += 1 << l2) {
                    set(t + k, l2, op, base);
                }
            }
        }
    }

    private void set(int index, int bits, int op, int base) {
        Bits[index] = (byte) bits;
        Exop[index] = (byte) op;
        Base[index] = base;
    }
}
