package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.pdf.exceptions.PDFParseException;

/**
 * An object stream (/Type /ObjStm): a stream whose decoded data begins with
 * N pairs of integers, an object number and the offset of that object
 * relative to /First, followed by the objects themselves.
 */
class CosObjectStream extends CosStream
    {
    // object numbers and offsets (relative to /First) of the N objects; read on first use
    private int[] mObjNums;
    private long[] mOffsets;

    /**
     * Makes an object stream of the stream read from the PDF file; both share
     * the dictionary.
     * @param stm the stream object whose dictionary has /Type /ObjStm
     */
    CosObjectStream(CosStream stm)
        {
        super(stm, stm.getPos());
        }

    /**
     * Returns the bytes of an object stored in this stream.
     * @param index the index of the object in this stream
     * @param objNum the object number expected at that index
     * @return a ByteStream positioned at the start of the object
     */
    ByteStream getBytesForObject(int index, int objNum)
        {
        if (mObjNums == null)
            readHeader();
        if (index < 0 || index >= mObjNums.length || mObjNums[index] != objNum)
            throw new PDFParseException("object " + objNum + " not found in object stream");

        ByteStream data = getStream();
        long start = getLong(ASName.k_First) + mOffsets[index];
        return data.slice(start, data.limit() - start);
        }

    // reads the N pairs of object number and offset at the start of the data
    private void readHeader()
        {
        int n = getInt(ASName.k_N);
        int[] objNums = new int[n];
        long[] offsets = new long[n];
        ByteStream in = new ByteStream(getStream(), 0);
        for (int i = 0; i < n; i++)
            {
            objNums[i] = CosToken.readNumber(in, CosToken.skipWhitespace(in)).intValue();
            offsets[i] = CosToken.readNumber(in, CosToken.skipWhitespace(in)).longValue();
            }
        mOffsets = offsets;
        mObjNums = objNums;
        }
    }
