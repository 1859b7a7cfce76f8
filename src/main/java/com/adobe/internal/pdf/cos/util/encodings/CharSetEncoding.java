package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * Base class for all static encodings.
 */
public abstract class CharSetEncoding implements Encoding
{
    /**
     * Holds the name of the encoding.
     */
    private ASName name;

    /**
     * A map from single character code to unicode char.
     */
    private char[] toUnicodeMap;

    /**
     * Protected constructor.
     * @param name <b>{@link ASName#k_MacRomanEncoding}</b>,
     *        <b>{@link ASName#k_WinAnsiEncoding}</b>,
     *        <b>{@link ASName#k_StandardEncoding}</b>
     *        or <b>{@link ASName#k_SymbolEncoding}</b>.
     * @param toUnicode the encoding map array indexed by character code. 
     */
    protected CharSetEncoding(ASName name, char[] toUnicode)
    {
        // The array is stored as given, not copied, so later changes by the caller show through in
        // this encoding.
        this.name = name;
        this.toUnicodeMap = toUnicode;
    }

    /* ------------------  Interface implementation  ---------------- */

    /**
     * Returns the name of this encoding.
     */
    public ASName getName()
    {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public String toUnicode(ASString string)
    {
        byte[] b = string.getBytes();

        // Converts the whole byte content. The null result for an empty string comes from the
        // range method below.
        return toUnicode(b, 0, b.length);
    }


    /**
     * {@inheritDoc}
     */
    public String toUnicode(byte[] text,
                            int    start,
                            int    endIndex)
    {
        // Null text, or an endIndex of zero or less, gives null rather than an empty string. start
        // is not checked here.
        if (endIndex > 0 && text != null)
        {
            // Capacity is only a size hint: the whole array length, even when only part of it is
            // converted.
            StringBuffer result = new StringBuffer(text.length);
    
            for (int i = start; i < endIndex; i++)
            {
                result.append(toUnicode(text[i]));
            }

            return result.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public char[] toUnicode(byte convChar)
    {
        char[] res = new char[1];
        res[0]     = '\uFFFD'; // Unicode replacement character.

        // Java bytes are signed, so codes 0x80 to 0xFF arrive as -128 to -1. For example,
        // (byte)0xE9 is -23, and adding 256 gives index 233.
        int index = convChar;
        if (index < 0) 
        {
            index = index + 256;
        }

        // The map must have 256 entries, or high codes index past its end.
        res[0] = toUnicodeMap[index];
        return res;
    }


    /**
     * {@inheritDoc}
     */
    public int fromUnicode(char unicodeIn)
    {
        // Linear scan. If several codes map to the same char, the lowest code wins.
        for (int i = 0; i < toUnicodeMap.length; i++)
        {
            if (toUnicodeMap[i] == unicodeIn)
            {
                // A char that is not found also returns 0, the same as a char that maps to code 0.
                return i;
            }
        }

        // we didn't find this character in this encoding
        return 0;
    }
    
}
