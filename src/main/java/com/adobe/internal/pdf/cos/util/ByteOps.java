package com.adobe.internal.pdf.cos.util;

/**
 * The character classes of PDF syntax (PDF Reference, 3.1.1).
 */
public final class ByteOps
{
    private ByteOps()
    {
    }

    /**
     * True for the PDF white-space characters: NUL, TAB, LF, FF, CR and space.
     */
    public static boolean isWhitespace(byte b)
    {
        return b == 0x00 || b == 0x09 || b == 0x0A || b == 0x0C || b == 0x0D || b == 0x20;
    }

    /**
     * True for the PDF white-space characters: NUL, TAB, LF, FF, CR and space.
     */
    public static boolean isWhitespace(char c)
    {
        return c < 0x100 && isWhitespace((byte) c);
    }

    /**
     * True for the PDF delimiters ( ) &lt; &gt; [ ] { } / %.
     */
    public static boolean isDelimiter(byte b)
    {
        switch (b)
        {
        case '(': case ')': case '<': case '>': case '[': case ']':
        case '{': case '}': case '/': case '%':
            return true;
        default:
            return false;
        }
    }

    /**
     * True for a byte that is neither white space nor a delimiter.
     */
    public static boolean isRegular(byte b)
    {
        return !isWhitespace(b) && !isDelimiter(b);
    }

    /** True for '0' to '9'. */
    public static boolean isDigit(byte b)
    {
        return b >= '0' && b <= '9';
    }

    /** True for '0' to '9', 'A' to 'F' and 'a' to 'f'. */
    public static boolean isHexDigit(byte b)
    {
        return isDigit(b) || (b >= 'A' && b <= 'F') || (b >= 'a' && b <= 'f');
    }
}
