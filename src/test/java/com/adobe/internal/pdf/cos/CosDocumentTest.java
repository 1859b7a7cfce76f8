/*
 * Checks CosDocument parsing at the object level: header version, trailer and catalog from a
 * classic xref table, decoding of text strings, and reading through an object stream. It also
 * checks that an incremental save appends an xref stream, how literal and hex strings are read,
 * and that input without a %PDF header fails.
 */
package com.adobe.internal.pdf.cos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.TestPdf;
import com.adobe.pdf.exceptions.PDFParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class CosDocumentTest
{
    private static final ASName CATALOG = ASName.create("Catalog");
    private static final ASName COUNT = ASName.create("Count");

    private static CosDocument open(String name)
    {
        InputStream in = CosDocumentTest.class.getResourceAsStream("/cos/" + name);
        // Loads from the classpath folder /cos/ and parses straight from the stream.
        return new CosDocument(in);
    }

    @Test
    public void readsClassicXrefTable()
    {
        CosDocument doc = open("classic.pdf");
        assertEquals("%PDF-1.4", doc.getVersion());
        assertEquals(4, doc.getTrailer().getInt(ASName.k_Size));
        assertSame(CATALOG, doc.getRoot().getName(ASName.k_Type));
        // A Count of 0 means the catalog's page tree is empty.
        assertEquals(0, ((CosDictionary) doc.getRoot().get(ASName.k_Pages)).getInt(COUNT));

        CosDictionary info = doc.getInfo();
        // The Title and Author strings decode to Unicode text, including the non-Latin-1 Ω and Ł.
        assertEquals("\u03A9!", info.getString(ASName.k_Title).asString());
        assertEquals("\u0141odz", info.getString(ASName.k_Author).asString());
        assertEquals("\u0141odz", ((CosString) info.get(ASName.k_Author)).textValue());
        // A new string built from the euro sign and omega must give the same text back through
        // textValue.
        assertEquals("\u20ac \u03A9", doc.newString("\u20ac \u03A9").textValue());
        // The date comes back in PDF form, with the +01'00' offset written out.
        assertEquals("D:20040315120000+01'00'",
            ((CosString) info.get(ASName.k_CreationDate)).asDate().asString());
    }

    @Test
    public void readsObjectStreamAndSavesWithXrefStream() throws Exception
    {
        CosDocument doc = open("objstm.pdf");
        assertEquals("%PDF-1.5", doc.getVersion());
        assertSame(CATALOG, doc.getRoot().getName(ASName.k_Type));
        CosDictionary pages = (CosDictionary) doc.getRoot().get(ASName.k_Pages);
        assertEquals(0, pages.getInt(COUNT));

        // an incremental save of a file with an xref stream appends another xref stream
        pages.put(COUNT, 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        CosDocument saved = new CosDocument(new ByteArrayInputStream(out.toByteArray()));
        // After the incremental save, the newest trailer is the xref stream's dictionary, so its
        // Type is XRef.
        assertSame(ASName.k_XRef, saved.getTrailer().getName(ASName.k_Type));
        // 7 shows the appended section overrides the Count of 0 from the older objects.
        assertEquals(7, ((CosDictionary) saved.getRoot().get(ASName.k_Pages)).getInt(COUNT));
        assertSame(CATALOG, saved.getRoot().getName(ASName.k_Type));
    }

    @Test
    public void readsLineContinuationsAndOddHexDigits() throws Exception
    {
        // A backslash before an end of line joins the lines, for both \n and \r\n, so the Title
        // reads "abc". The hex string has an odd digit count, so its last digit 4 is read as 40,
        // '@'.
        CosDictionary info = new CosDocument(TestPdf.in(TestPdf.classic("/Info 2 0 R", new String[] {
            "<</Type /Catalog>>", "<</Title (a\\\nb\\\r\nc) /Subject <4142434>>>"}))).getInfo();
        assertEquals("abc", info.getString(ASName.k_Title).asString());
        assertEquals("ABC@", info.getString(ASName.k_Subject).asString());
    }

    @Test
    public void rejectsDataWithoutHeader()
    {
        try
        {
            // Text starting at an object with no %PDF header must throw PDFParseException. fail()
            // runs only if the constructor returns.
            new CosDocument(new ByteArrayInputStream("1 0 obj\n<<>>\nendobj\n".getBytes()));
            fail();
        }
        catch (PDFParseException e)
        {
        }
    }
}
