/*
 * Builds Huffman code lengths and codes for the compressor. For a dynamic tree, InitTree clears
 * freq and the symbol counts are then gathered in freq. build_tree forms the tree with a min-heap,
 * gen_bitlen limits the lengths, and gen_codes assigns bit-reversed canonical codes.
 * InitStaticLTree and InitStaticDTree fill in fixed lengths and codes instead. opt_len totals the
 * bits a block would take with this tree, and static_tree.opt_len the bits it would take with the
 * static tree.
 */
package com.adobe.internal.pdf.cos.util.filter;

class FlateTree {

    int freq[];

    int code[];

    int dad[];

    int len[];

    int elems;

    int max_code;

    int max_length;

    int opt_len;

    int extra_bits[];

    int extra_base;

    FlateTree static_tree;

    short heap[];

    short depth[];

    int heap_len;

    int heap_max;

    public FlateTree(FlateTree other, int size, int elems, int max_length, int extra_bits[], int extra_base) {
        this.elems = elems;
        this.max_length = max_length;
        static_tree = other;
        this.extra_bits = extra_bits;
        this.extra_base = extra_base;
        // freq shares its array with code, and dad shares one with len. Codes are written only
        // after the counts are used, and gen_bitlen reads dad[n] just before len[n] replaces it.
        // size must also cover internal nodes, which build_tree numbers from elems upward.
        freq = code = new int[size];
        dad = len = new int[size];
        heap = depth = null;
    }

    /**
     * Counts how many symbols have each length so that gen_codes can assign codes; gen_codes
     * covers indexes 0 through elems+1.
     */
    void InitStaticLTree() {
        // this stuff just initializes the
        // static tree
        int bl_count[] = new int[(max_length + 1)];

        // initialize the bl_count table
        for (int i = 0; i <= max_length; i++) {
            bl_count[i] = 0;
        }

        int n = 0;
        while (n <= 143) {
            len[n++] = 8;
            bl_count[8]++;
        }
        while (n <= 255) {
            len[n++] = 9;
            bl_count[9]++;
        }
        while (n <= 279) {
            len[n++] = 7;
            bl_count[7]++;
        }
        while (n <= 287) {
            len[n++] = 8;
            bl_count[8]++;
        }
        max_code = elems + 1;

        this.gen_codes(bl_count);
    }

    /**
     * Every fixed distance symbol gets length 5 and its index reversed in 5 bits; 1 becomes 16.
     */
    void InitStaticDTree() {
        for (int n = 0; n < elems; n++) {
            code[n] = bi_reverse(n, 5);
            len[n] = 5;
        }
    }

    void InitTree() {
        for (int n = 0; n < elems; n++) {
            freq[n] = 0;
        }
        // end block code
        if (elems > 256) {
            freq[256] = 1;
        }
        opt_len = 0;
        if (static_tree != null) {
            static_tree.opt_len = 0;
        }
    }

    /**
     * The first left shift lets the loop shift right before taking each bit; 0b001 with length 3
     * gives 0b100.
     */
    private int bi_reverse(int codeWantToReverse, int length) {
        int res = 0;
        codeWantToReverse <<= 1;
        while (length-- > 0) {
            codeWantToReverse >>>= 1;
            res = res << 1 | codeWantToReverse & 1;
        }
        return res;
    }

    /**
     * next_code[bits] is the first code of each length. Each symbol with a nonzero length takes
     * the next code of its length in symbol order, reversed so it can be written least-significant
     * bit first. Both callers leave bl_count[0] at 0, which the first step relies on.
     */
    private void gen_codes(int bl_count[]) {

        int next_code[] = new int[max_length + 1];
        int code = 0;

        // Iterate across the bit length table
        next_code[0] = 0;
        for (int bits = 1; bits <= max_length; bits++) {

            // + binds before <<: with no codes of length 1 and two of length 2, next_code[2] is 0
            // and next_code[3] is (0+2)<<1 = 4.
            code = code + bl_count[bits - 1] << 1;
            next_code[bits] = code;

        }
        // The distribution counts are set up

        for (int n = 0; n <= max_code; n++) {
            // Iterate through the code array
            int len = this.len[n];
            if (len != 0) {
                // assign the next code of this length, bit-reversed
                this.code[n] = bi_reverse(next_code[len]++, len);
            }
        }
    }

    /**
     * Walks the heap slots after the root, where every parent precedes its children, so each
     * node's length is its parent's plus one. Lengths over max_length are clamped and counted as
     * overflow. Only leaves add to bl_count and to opt_len, which weighs freq by length plus extra
     * bits.
     */
    private void gen_bitlen(int bl_count[]) {
    
        int overflow = 0;

        for (int bits = 0; bits < bl_count.length; bits++) {
            bl_count[bits] = 0;
        }
        // calculate the optimal bit lengths

        this.len[(this.heap[(this.heap_max)])] = 0;

        int h;
        for (h = this.heap_max + 1; h < this.heap.length; h++) {

            int n = this.heap[h];
            int bits = this.len[this.dad[n]] + 1;
            if (bits > this.max_length) {
                bits = this.max_length;
                overflow++;
            }
            this.len[n] = bits;

            if (n > this.max_code) {
                continue; // not a leaf node
            }

            bl_count[bits]++;
            int xbits = 0;
            if (n >= this.extra_base) {
                xbits = this.extra_bits[n - this.extra_base];
            }
            int f = this.freq[n];
            this.opt_len += f * (bits + xbits);
            if (this.static_tree != null) {
                this.static_tree.opt_len += f * (this.static_tree.len[n] + xbits);
            }
        }
        if (overflow == 0) {
            return;
        }

        // Takes a leaf from the deepest level below max_length and moves it one level down, with
        // an overflowed leaf as its sibling. One entry is removed from max_length, and each round
        // settles two overflowed leaves.
        do {
            int bits = this.max_length - 1;
            while (bl_count[bits] == 0) {
                bits--;
            }
            bl_count[bits]--; // move one leaf down the tree
            bl_count[bits + 1] += 2; // move one overflow item as its brother
            bl_count[this.max_length]--;
            overflow -= 2;
        } while (overflow > 0);

        // Reassigns lengths from the corrected counts, walking back from the heap's end, where the
        // least frequent nodes sit, so they get the longest lengths. opt_len is adjusted for every
        // length that changes.
        for (int bits = this.max_length; bits != 0; bits--) {
            int n = bl_count[bits];
            while (n != 0) {
                int m = this.heap[--h];
                if (m > this.max_code) {
                    continue;
                }
                if (this.len[m] != bits) {
                  this.opt_len += (bits - this.len[m]) * this.freq[m]; 
                  this.len[m] = bits;
                }
                n--;
            }
        }
    }

    /**
     * Pops the smallest node, moving the last entry to the root and sifting it down.
     */
    private int pqremove() {
        int result = heap[1];
        heap[1] = heap[(heap_len--)];
        pqdownheap(1);
        return result;
    }

    /**
     * Ties in freq go to the shallower subtree, which keeps the code lengths short.
     */
    private boolean smaller(int v1, int v2) {
        return freq[v1] < freq[v2] || freq[v1] == freq[v2] && depth[v1] <= depth[v2];
    }

    /**
     * Sifts heap[a] down a 1-based min-heap whose children sit at 2a and 2a+1, moving the smaller
     * child up until v is no larger.
     */
    private void pqdownheap(int a) {
        int v = heap[a];
        int j = a << 1;
        while (j <= heap_len) {
            if (j < heap_len && smaller(heap[j + 1], heap[j])) {
                j++;
            }
            if (smaller(v, heap[j])) {
                break;
            }
            heap[a] = heap[j];
            a = j;
            j <<= 1;
        }
        heap[a] = (short) v;
    }

    /**
     * Slots 1 to heap_len form the priority queue, while slots from heap_max downward collect
     * removed nodes for gen_bitlen.
     */
    void build_tree() {
        this.max_code = -1;
        this.heap_len = 0;
        this.heap_max = (this.elems << 1) + 1;
        this.heap = new short[this.heap_max];
        this.depth = new short[this.heap_max];

        // put every symbol with a nonzero frequency on the heap
        for (int a = 0; a < this.elems; a++) {
            if (this.freq[a] != 0) {
                heap[++this.heap_len] = (short) (this.max_code = a);
                this.depth[a] = 0;
            }
            else {
                this.len[a] = 0;
            }
        }

        // force at least two codes of nonzero frequency
        while (this.heap_len < 2) {
            // Adds dummy leaves with freq 1 until there are two. With no used symbols, max_code
            // goes from -1 to 0 and then 1, adding leaves 0 and 1; with only symbol 5 used, leaf 0
            // is added.
            this.heap[++this.heap_len] = (short) (this.max_code < 2 ? ++this.max_code : 0);
            this.freq[this.heap[this.heap_len]] = 1;
            this.depth[this.heap[this.heap_len]] = 0;
            this.opt_len--;
            if (this.static_tree != null) {
                this.static_tree.opt_len -= this.static_tree.len[this.heap[this.heap_len]];
            }
        }

        for (int a = this.heap_len / 2; a >= 1; a--) {
            this.pqdownheap(a);
        }

        int node = this.elems;
        
        // Each round merges the two least frequent nodes a and b into a new internal node, stores
        // a and b at the top end of heap, and sifts the new node down from the root. The last node
        // left is the root.
        do {
            int a = this.pqremove();
            int b = heap[1];

            heap[--this.heap_max] = (short) a;
            heap[--this.heap_max] = (short) b;

            this.freq[node] = this.freq[a] + this.freq[b];
            this.depth[node] = (short) (Math.max(this.depth[a], this.depth[b]) + 1);
            this.dad[a] = this.dad[b] = node;

            this.heap[1] = (short) node++;
            this.pqdownheap(1);
        } while (this.heap_len >= 2);

        this.heap[--this.heap_max] = this.heap[1];
        int bl_count[] = new int[max_length + 1];
        this.gen_bitlen(bl_count);
        this.gen_codes(bl_count);
        this.heap = null;
        this.depth = null;
    }
}
