package com.adobe.internal.pdf.cos.util;

/**
 * This class contains a Java representation of a Coded PDF String Object.  Besides the constructor
 * and the standard Java toString method, there are two utility methods:
 *    1) compareTo() that performs the appropriate semantics for comparing two PDF strings
 *       and  
 *    2) equals() which returns true if the strings are lexigraphically equal  
 */

public class ASString
{
    private byte[] bytes;
    private char[] chars;

    /**
     * This method is used to install the bytes in an ASString.
     */
    private void init(byte[] bytes)
    {
        this.bytes = bytes;
    }

    /**
     * Constructor for an ASString which takes an array of bytes 
     * as input and passes it into the init method.
     */
    public ASString(byte[] in)
    {
        // Keeps the caller's array itself, so later changes to that array show through this
        // string.
        init(in);
    }

    /**
     * Constructor for ASString which takes a Java string and converts it into bytes
     * with PDFDocEncoding.toUTF8.
     */
    public ASString(String s)
    {
        byte[] bytes = PDFDocEncoding.toUTF8(s);
        init(bytes);
    }

    /**
     * Method to get the bytes of an ASString.
     */
    public byte[] getBytes()
    {
        // Returns the stored array, not a copy. Chars already cached by getChars do not follow
        // later changes to it.
        return bytes;
    }
    
    /**
     * Method to get the unicode (UTF-16BE) chars of an ASString lazily.
     */
    public char[] getChars()
    {
        if (chars == null)
        {
        	// There are two bytes per char, so an odd length cannot be read as UTF-16BE.
        	if (bytes.length % 2 != 0)
        	{
				throw new IllegalStateException("byte array does not contain an even number of bytes");
        	}
        	
            // Built once and cached; later calls return the same array.
            chars = new char[bytes.length / 2];
            for (int i = 0; i < chars.length; i++)
				chars[i] = getChar(i * 2);
        }
        return chars;
    }
    
    public char getChar(int offset)
    {
        // The high byte comes first, and & 0xff stops sign extension. Bytes 0x00 0x41 give 'A',
        // and 0xFF 0xFE give 0xFFFE. offset + 1 must lie inside the array.
        return (char)(((bytes[offset] & 0xff) << 8) + (bytes[offset + 1] & 0xff));
    }

    /**
     * The asString method is called to convert an ASString to a string.  The bytes are decoded
     * with PDFDocEncoding.toAcrobatString.  
     */
    public String asString()
    {
        return PDFDocEncoding.toAcrobatString(bytes);
    }

    /**
     * The toString method provides a method for returning an ASString object as a 
     * pdf coded Java string.  
     */
    public String toString()
    {
        return asString();
    }

    /**
     * Compares two ASString objects.
     * @param   other   the ASString to be compared.
     * 
     * @return  a negative integer, zero, or a positive integer as this object
     * 		is lexicographically less than, equal to, or greater than the
     *		input ASString.
     */
    public int compareTo(ASString other)
    {
        byte[] ourStringBytes = this.getBytes();
        byte[] otherStringBytes = other.getBytes();
        int ourStringLength = ourStringBytes.length;
        int otherStringLength = otherStringBytes.length;
        int len = Math.min(ourStringLength, otherStringLength);
        for (int i = 0; i < len; i++)
        {
            // Bytes compare as signed values, so a byte of 0x80 or above sorts before 0x41.
            if (ourStringBytes[i] != otherStringBytes[i])
                return ourStringBytes[i] - otherStringBytes[i];
        }
        // When all shared bytes are equal, the shorter string sorts first, so "ab" comes before
        // "abc".
        return (ourStringLength - otherStringLength);
    }

    /**
     * Determines whether two ASStrings are identical.
     * 
     * @return true if this ASString is identical to the ASString <code>other</code>;
     */
    public boolean equals(ASString other)
    {
        // Takes an ASString, so only calls typed as ASString reach it; collections still go
        // through Object.equals.
        return (this.compareTo(other) == 0);
    }

    /**
     * Finds the first occurrence of the pattern in the bytes of this ASString.
     */
    public int indexOf(byte[] pattern)
    {
        // A null byte array gives -1 without searching. Otherwise the result comes from Utility's
        // KMP search for the first match.
        if (bytes == null)
            return -1;
        int pn[] = Utility.ComputeKMPNextArray(pattern);
        return Utility.KMPFindFirst(pattern, pn, bytes);
    }
}
// class ASString
