/*
 * Reads the classpath file /model/tree.pdf and checks two things. First, pages reached through
 * nested Kids nodes get their index and inherited attributes. Second, the embedded-files name tree
 * keeps its keys sorted through add, replace and delete, and this still holds after a save and a
 * fresh parse.
 */
package com.adobe.internal.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

public class PDFModelTest
{
    private static PDFDocument open()
    {
        // Each test opens its own document, so edits made in one test never reach another.
        return new PDFDocument(PDFModelTest.class.getResourceAsStream("/model/tree.pdf"));
    }

    private static String keys(PDFDocument doc)
    {
        StringBuffer b = new StringBuffer();
        // Keys are joined with no separator, so "acmp" stands for the keys a, c, m and p in that
        // order.
        List keys = doc.getEmbeddedFileKeys();
        for (int i = 0; i < keys.size(); i++)
            b.append(((ASString) keys.get(i)).asString());
        return b.toString();
    }

    @Test
    public void pageFoundThroughNestedKidsInheritsAttributes()
    {
        PDFPageTree pages = open().requirePages();
        // With 3 pages, valid indexes are 0 to 2, and getPage(3) further down must return null.
        assertEquals(3, pages.size());
        PDFPage last = pages.getPage(2);
        assertEquals(2, last.getIndex());
        // resources come from the intermediate node, the crop box from the root's MediaBox
        assertNotNull(last.getResources().getExtGState(ASName.create("GS1")));
        assertEquals(612, last.getCropBox().urx(), 0);
        PDFPage middle = pages.getPage(1);
        assertEquals(1, middle.getIndex());
        // The middle page has 300 rather than the root's 612, so its box comes from a node nearer
        // the page.
        assertEquals(300, middle.getCropBox().urx(), 0);
        // Unlike the last page, the first page finds no resources on its path.
        assertNull(pages.getPage(0).getResources());
        assertNull(pages.getPage(3));
    }

    @Test
    public void embeddedFileTreeKeepsKeyOrder() throws Exception
    {
        PDFDocument doc = open();
        assertEquals("acmp", keys(doc));
        PDFFileSpecification a = doc.getEmbeddedFile(new ASString("a"));
        doc.addEmbeddedFile(new ASString("z"), a);
        doc.addEmbeddedFile(new ASString("d"), a);
        doc.addEmbeddedFile(new ASString("b"), a);
        // z, d and b were added in that order but land in key order, between the existing keys.
        assertEquals("abcdmpz", keys(doc));

        // add keeps an existing key's value, replace changes it
        doc.addEmbeddedFile(new ASString("m"), a);
        // addEmbeddedFile on the existing key m leaves the old value, so the COS object still
        // differs from a's.
        assertNotSame(a.getCosObject(), doc.getEmbeddedFile(new ASString("m")).getCosObject());
        doc.replaceEmbeddedFile(new ASString("m"), a);
        assertSame(a.getCosObject(), doc.getEmbeddedFile(new ASString("m")).getCosObject());

        // emptying the first leaf drops it; the rest is still found through the limits
        assertFalse(doc.deleteEmbeddedFile(new ASString("x")));
        doc.deleteEmbeddedFile(new ASString("a"));
        doc.deleteEmbeddedFile(new ASString("b"));
        doc.deleteEmbeddedFile(new ASString("c"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        PDFDocument saved = new PDFDocument(new ByteArrayInputStream(out.toByteArray()));
        // a, b and c are gone after the reparse. d, m, p and z must still be found once the first
        // leaf is dropped.
        assertEquals("dmpz", keys(saved));
        assertNotNull(saved.getEmbeddedFile(new ASString("z")));
        assertNull(saved.getEmbeddedFile(new ASString("a")));
    }
}
