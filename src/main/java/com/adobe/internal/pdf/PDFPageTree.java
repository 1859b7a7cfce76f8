package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFPageTree wraps the root of the page tree. Pages are the leaves under
 * nested /Kids; each intermediate node counts its leaves in /Count.
 */
public class PDFPageTree extends PDFCosObject implements PDFInstantiate {

    static final ASName k_Count = ASName.create("Count");

    PDFPageTree(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFPageTree", value);
    }

    /** Like instantiate, but a missing page tree throws. */
    static Object requireInstance(CosObject value) {
        return PDFCosFactory.requireInstance("PDFPageTree", value);
    }

    /** Returns the number of pages in the document. */
    public int size() {
        return getDictionaryIntValue(k_Count);
    }

    /**
     * Returns the page with the given index (from 0), or null if there is no
     * such page.
     */
    public PDFPage getPage(int index) {
        if (index < 0 || index >= size())
            return null;
        CosDictionary node = getCosDictionary();
        while (true) {
            CosArray kids = node.getCosArray(ASName.k_Kids);
            CosDictionary next = null;
            for (int i = 0; kids != null && i < kids.size(); i++) {
                CosDictionary kid = kids.getCosDictionary(i);
                int count = countPages(kid);
                if (index < count) {
                    next = kid;
                    break;
                }
                index -= count;
            }
            if (next == null)
                return null;
            if (!isNode(next))
                return (PDFPage) PDFPage.instantiate(next);
            node = next;
        }
    }

    /** True for an intermediate node (one with /Kids), false for a page. */
    static boolean isNode(CosDictionary dict) {
        return dict.get(ASName.k_Kids) != null;
    }

    /** The number of pages in a node's subtree: its /Count, or 1 for a page. */
    static int countPages(CosDictionary dict) {
        return isNode(dict) ? dict.getInt(k_Count) : 1;
    }
}
