package com.adobe.internal.pdf.cos.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Conversions between Java strings and the bytes of PDF text strings:
 * PDFDocEncoding (PDF Reference, Appendix D), UTF-16BE behind the byte order
 * mark FE FF, and UTF-8 behind the mark EF BB BF.
 */
public final class PDFDocEncoding
{
    /** The Unicode value of each PDFDocEncoding byte; 0 where the byte is undefined. */
    private static final char[] sToUnicode = new char[256];

    /** The PDFDocEncoding byte of each Unicode value that has one. */
    private static final java.util.HashMap sFromUnicode = new java.util.HashMap();

    /** Bytes 0x18 to 0x1F and 0x80 to 0xA0, where PDFDocEncoding differs from ISO-8859-1. */
    private static final char[] sSpecial18 = {
        '\u02D8', '\u02C7', '\u02C6', '\u02D9', '\u02DD', '\u02DB', '\u02DA', '\u02DC'};
    private static final char[] sSpecial80 = {
        '\u2022', '\u2020', '\u2021', '\u2026', '\u2014', '\u2013', '\u0192', '\u2044',
        '\u2039', '\u203A', '\u2212', '\u2030', '\u201E', '\u201C', '\u201D', '\u2018',
        '\u2019', '\u201A', '\u2122', '\uFB01', '\uFB02', '\u0141', '\u0152', '\u0160',
        '\u0178', '\u017D', '\u0131', '\u0142', '\u0153', '\u0161', '\u017E', 0,
        '\u20AC'};

    static
    {
        for (int i = 0; i < 256; i++)
            sToUnicode[i] = (char) i;
        System.arraycopy(sSpecial18, 0, sToUnicode, 0x18, sSpecial18.length);
        System.arraycopy(sSpecial80, 0, sToUnicode, 0x80, sSpecial80.length);
        sToUnicode[0x7F] = 0;
        sToUnicode[0xAD] = 0;
        for (int i = 1; i < 256; i++)
            if (sToUnicode[i] != 0)
                sFromUnicode.put(new Character(sToUnicode[i]), new Byte((byte) i));
        sFromUnicode.put(new Character('\0'), new Byte((byte) 0));
    }

    private PDFDocEncoding()
    {
    }

    /**
     * Encodes a string as a PDF text string: PDFDocEncoding when every
     * character has a PDFDocEncoding byte, else UTF-16BE behind FE FF.
     */
    public static byte[] fromUnicodeString(String s)
    {
        byte[] pdfDoc = toPDFDoc(s);
        if (pdfDoc != null)
            return pdfDoc;
        byte[] ret = new byte[2 + s.length() * 2];
        ret[0] = (byte) 0xFE;
        ret[1] = (byte) 0xFF;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            ret[2 + 2 * i] = (byte) (c >> 8);
            ret[3 + 2 * i] = (byte) c;
        }
        return ret;
    }

    /** The PDFDocEncoding bytes of s, or null if a character has none. */
    private static byte[] toPDFDoc(String s)
    {
        byte[] ret = new byte[s.length()];
        for (int i = 0; i < ret.length; i++)
        {
            Byte b = (Byte) sFromUnicode.get(new Character(s.charAt(i)));
            if (b == null)
                return null;
            ret[i] = b.byteValue();
        }
        return ret;
    }

    /**
     * Encodes a string in UTF-8. ASCII text gives its ASCII bytes (the same
     * in PDFDocEncoding); other text gets the UTF-8 mark EF BB BF in front, so
     * that toAcrobatString reads it back.
     */
    public static byte[] toUTF8(String s)
    {
        byte[] utf8 = getBytes(s, "UTF-8");
        if (utf8.length == s.length())
            return utf8;
        byte[] ret = new byte[utf8.length + 3];
        ret[0] = (byte) 0xEF;
        ret[1] = (byte) 0xBB;
        ret[2] = (byte) 0xBF;
        System.arraycopy(utf8, 0, ret, 3, utf8.length);
        return ret;
    }

    /**
     * Decodes the bytes of a PDF text string: UTF-16BE after FE FF, UTF-8
     * after EF BB BF, PDFDocEncoding otherwise (undefined bytes are kept as
     * the character of the same value).
     */
    public static String toAcrobatString(byte[] bytes)
    {
        if (hasUTF16Mark(bytes))
            return newString(bytes, 2, "UTF-16BE");
        if (hasUTF8Mark(bytes))
            return newString(bytes, 3, "UTF-8");
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            int b = bytes[i] & 0xFF;
            chars[i] = (sToUnicode[b] != 0) ? sToUnicode[b] : (char) b;
        }
        return new String(chars);
    }

    private static boolean hasUTF16Mark(byte[] bytes)
    {
        return bytes.length >= 2 && bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF;
    }

    private static boolean hasUTF8Mark(byte[] bytes)
    {
        return bytes.length >= 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB
                && bytes[2] == (byte) 0xBF;
    }

    /**
     * Turns the bytes of a PDF string into text for XML: the bytes are read
     * as by toAcrobatString, a backslash becomes two, and a byte that is not
     * printable PDFDocEncoding text becomes a backslash and three octal digits.
     */
    public static String toEscapeString(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        if (hasUTF16Mark(bytes) || hasUTF8Mark(bytes))
        {
            String s = toAcrobatString(bytes);
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                if (c == '\\')
                    sb.append('\\');
                sb.append(c);
            }
            return sb.toString();
        }
        for (int i = 0; i < bytes.length; i++)
        {
            int b = bytes[i] & 0xFF;
            if (b == '\\')
                sb.append("\\\\");
            else if (b < 0x18 || sToUnicode[b] == 0)
            {
                sb.append('\\');
                sb.append((char) ('0' + (b >> 6)));
                sb.append((char) ('0' + ((b >> 3) & 7)));
                sb.append((char) ('0' + (b & 7)));
            }
            else
                sb.append(sToUnicode[b]);
        }
        return sb.toString();
    }

    /**
     * Reverses toEscapeString: gives PDFDocEncoding bytes, or UTF-16BE behind
     * FE FF when the text has characters PDFDocEncoding lacks.
     */
    public static byte[] fromEscapeString(String s)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuffer text = new StringBuffer();
        boolean pdfDoc = true;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            int b;
            if (c == '\\' && i + 3 < s.length() && isOctal(s.charAt(i + 1))
                    && isOctal(s.charAt(i + 2)) && isOctal(s.charAt(i + 3)))
            {
                b = ((s.charAt(i + 1) - '0') << 6) + ((s.charAt(i + 2) - '0') << 3)
                    + (s.charAt(i + 3) - '0');
                b &= 0xFF;
                i += 3;
                c = (char) b;
            }
            else
            {
                if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '\\')
                    i++;
                Byte pb = (Byte) sFromUnicode.get(new Character(c));
                if (pb == null)
                    pdfDoc = false;
                b = (pb == null) ? 0 : (pb.byteValue() & 0xFF);
            }
            out.write(b);
            text.append(c);
        }
        return pdfDoc ? out.toByteArray() : fromUnicodeString(text.toString());
    }

    private static boolean isOctal(char c)
    {
        return c >= '0' && c <= '7';
    }

    private static byte[] getBytes(String s, String charset)
    {
        try
        {
            return s.getBytes(charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static String newString(byte[] bytes, int offset, String charset)
    {
        try
        {
            return new String(bytes, offset, bytes.length - offset, charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
