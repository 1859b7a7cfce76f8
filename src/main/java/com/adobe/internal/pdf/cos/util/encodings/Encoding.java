package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASString;

/**
 * Maps single-byte character codes to and from Unicode. In CharSetEncoding, toUnicode(byte) always
 * returns an array of exactly one char.
 */
public interface Encoding
{
    /**
     * Convert a single character represented with this encoding into unicode.
     * @param convChar the character code to convert to a unicode char.
     * @return The unicode character.
     */
    char[] toUnicode(byte convChar);

    /**
     * Convert a string of bytes represented with this encoding into unicode.
     * @param string a string in this encoding to convert to Unicode
     * @return The unicode string.
     */
    String toUnicode(ASString string);
    
    /**
     * Convert a string of bytes represented with this encoding into unicode.
     * @param text the input array of text to convert.
     * @param start the index in array to start the conversion
     * @param endIndex the index after the last byte to convert.
     * @return The converted string.
     */
    String toUnicode(byte[] text, int start, int endIndex);

    /**
     * perform the conversion from unicode char into a character code
     * of this encoding.
     * @param unicodeIn The unicode char to convert.
     * @return the corresponding character code
     */
    int fromUnicode(char unicodeIn);    
}
