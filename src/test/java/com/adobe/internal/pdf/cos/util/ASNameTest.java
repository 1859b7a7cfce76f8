/*
 * Tests the name, text string and date helpers of the COS layer. The written helper serializes an
 * ASName and reads the bytes back as one char each, so escaped name syntax compares as a plain
 * string. The tests check that names resolve to shared instances, that text round-trips through
 * PDFDocEncoding or UTF-16BE, and that partial dates are completed while a bad month is rejected.
 */
package com.adobe.internal.pdf.cos.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.adobe.pdf.exceptions.PDFParseException;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ASNameTest
{
    private static String written(ASName name) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        name.write(out);
        return out.toString("ISO-8859-1");
    }

    @Test
    public void namesAreUniqueAndEscapedOnWrite() throws Exception
    {
        byte[] type = "/Type".getBytes("ISO-8859-1");
        // Offset 1 with length 4 skips the slash; assertSame requires the shared constant itself,
        // not just an equal name.
        assertSame(ASName.k_Type, ASName.getName(type, 1, 4));
        assertSame(ASName.k_TStar, ASName.create("T*"));
        assertEquals("Identity-H", ASName.k_Identity_H.toString());

        assertEquals("/Type", written(ASName.k_Type));
        // Space, '#', '(', '/' and ')' each become '#' plus two hex digits: 0x20, 0x23, 0x28, 0x2F
        // and 0x29.
        assertEquals("/A#20B#23#28#2F#29", written(ASName.create("A B#(/)")));
        // é is written as its UTF-8 bytes C3 A9, each escaped, yet toString still returns the
        // single char.
        assertEquals("/#C3#A9", written(ASName.create("\u00e9")));
        assertEquals("\u00e9", ASName.create("\u00e9").toString());
    }

    @Test
    public void textStringsRoundTrip()
    {
        // PDFDocEncoding where every character has a byte, else UTF-16BE behind FE FF
        byte[] pdfDoc = PDFDocEncoding.fromUnicodeString("\u0141odz \u20ac");
        assertArrayEquals(new byte[] {(byte) 0x95, 'o', 'd', 'z', ' ', (byte) 0xA0}, pdfDoc);
        assertEquals("\u0141odz \u20ac", PDFDocEncoding.toAcrobatString(pdfDoc));
        byte[] utf16 = PDFDocEncoding.fromUnicodeString("\u03A9");
        // Ω has no PDFDocEncoding byte, so the output falls back to FE FF followed by its UTF-16BE
        // unit 03 A9.
        assertArrayEquals(new byte[] {(byte) 0xFE, (byte) 0xFF, 0x03, (byte) 0xA9}, utf16);
        assertEquals("\u03A9", PDFDocEncoding.toAcrobatString(utf16));

        assertArrayEquals("abc".getBytes(), new ASString("abc").getBytes());
        assertEquals("\u03A9 \u00e9", new ASString("\u03A9 \u00e9").asString());

        byte[] raw = {'a', '\\', 0x01, (byte) 0x95};
        String escaped = PDFDocEncoding.toEscapeString(raw);
        // The backslash doubles, byte 0x01 becomes the octal escape \001, and 0x95 turns into Ł;
        // fromEscapeString must undo all three.
        assertEquals("a\\\\\\001\u0141", escaped);
        assertArrayEquals(raw, PDFDocEncoding.fromEscapeString(escaped));
        assertArrayEquals(utf16, PDFDocEncoding.fromEscapeString("\u03A9"));
    }

    @Test
    public void datesAreCompletedOrRejected()
    {
        // The missing month, day and time default to 01, 01 and 000000.
        assertEquals("D:20040101000000", new ASDate(new ASString("D:2004")).asString());
        assertEquals("D:19991231235959Z", new ASDate(new ASString("D:19991231235959Z")).asString());
        // Input without the D: prefix and without the closing apostrophe comes out in the full
        // -05'30' form.
        assertEquals("D:20040315120000-05'30'",
            new ASDate(new ASString("20040315120000-05'30")).asString());
        try
        {
            new ASDate(new ASString("D:20041301"));
            fail();
        }
        catch (PDFParseException e)
        {
        }
    }
}
