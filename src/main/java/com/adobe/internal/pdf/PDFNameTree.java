package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * PDFNameTree wraps the root of a name tree. Leaves hold /Names, an array of
 * key and value pairs sorted by key; intermediate nodes hold /Kids, and every
 * node but the root gives its smallest and largest key in /Limits. Keys are
 * strings, ordered by their bytes.
 */
public class PDFNameTree extends PDFCosObject implements PDFInstantiate {

    static final ASName k_Limits = ASName.create("Limits");

    PDFNameTree(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFNameTree", value);
    }

    /** Makes an empty tree: a root with an empty /Names array. */
    static PDFNameTree create(PDFDocument document) {
        PDFNameTree tree = (PDFNameTree) PDFCosFactory.newDictionary(document,
                "PDFNameTree");
        tree.setValue(ASName.k_Names, document.getDocument().newArray());
        return tree;
    }

    /** Returns the keys (ASStrings) in key order. */
    Iterator keyIterator() {
        ArrayList keys = new ArrayList();
        collectKeys(getCosDictionary(), keys);
        return keys.iterator();
    }

    private static void collectKeys(CosDictionary node, ArrayList keys) {
        CosArray names = node.getCosArray(ASName.k_Names);
        for (int i = 0; names != null && i < names.size(); i += 2)
            keys.add(names.getString(i));
        CosArray kids = node.getCosArray(ASName.k_Kids);
        for (int i = 0; kids != null && i < kids.size(); i++)
            collectKeys(kids.getCosDictionary(i), keys);
    }

    /** Returns the value of the key, or null. */
    CosObject lookup(ASString key) {
        CosArray names = findLeaf(key, new ArrayList()).getCosArray(
                ASName.k_Names);
        int i = position(names, key);
        return found(names, i, key) ? names.get(i + 1) : null;
    }

    /**
     * Puts the key and value in key order. A key already there gets the new
     * value only if mustReplace is set; otherwise the tree is left as it is
     * and false returned.
     */
    boolean insert(ASString key, CosObject value, boolean mustReplace) {
        ArrayList path = new ArrayList();
        CosDictionary leaf = findLeaf(key, path);
        CosArray names = leaf.getCosArray(ASName.k_Names);
        if (names == null) {
            names = leaf.getDocument().newArray();
            leaf.put(ASName.k_Names, names);
        }
        int i = position(names, key);
        if (found(names, i, key)) {
            if (!mustReplace)
                return false;
            names.set(i + 1, value);
        } else {
            names.add(i, value);
            names.add(i, leaf.getDocument().newString(key));
        }
        updateLimits(path);
        return true;
    }

    /**
     * Removes the key and its value; a node left empty is removed from its
     * parent. Returns false if the key is not there.
     */
    boolean delete(ASString key) {
        ArrayList path = new ArrayList();
        CosArray names = findLeaf(key, path).getCosArray(ASName.k_Names);
        int i = position(names, key);
        if (!found(names, i, key))
            return false;
        names.remove(i + 1);
        names.remove(i);
        for (int n = path.size() - 1; n > 0 && isEmpty((CosDictionary) path.get(n)); n--) {
            CosArray kids = ((CosDictionary) path.get(n - 1)).getCosArray(ASName.k_Kids);
            for (int k = 0; k < kids.size(); k++) {
                if (kids.getCosDictionary(k) == path.get(n)) {
                    kids.remove(k);
                    break;
                }
            }
        }
        updateLimits(path);
        return true;
    }

    /**
     * Goes down from the root to the leaf where the key is or belongs: at each
     * node, the first kid whose largest key is not below it, else the last
     * kid. The nodes passed are added to path, root first.
     */
    private CosDictionary findLeaf(ASString key, ArrayList path) {
        CosDictionary node = getCosDictionary();
        path.add(node);
        CosArray kids;
        while ((kids = node.getCosArray(ASName.k_Kids)) != null && kids.size() > 0) {
            CosDictionary next = kids.getCosDictionary(kids.size() - 1);
            for (int i = 0; i < kids.size(); i++) {
                CosArray limits = kids.getCosDictionary(i).getCosArray(k_Limits);
                if (limits != null && compare(key, limits.getString(1)) <= 0) {
                    next = kids.getCosDictionary(i);
                    break;
                }
            }
            node = next;
            path.add(node);
        }
        return node;
    }

    /** Index of the first key in names not below key (names.size() if none). */
    private static int position(CosArray names, ASString key) {
        int i = 0;
        while (names != null && i < names.size()
                && compare(names.getString(i), key) < 0)
            i += 2;
        return i;
    }

    private static boolean found(CosArray names, int i, ASString key) {
        return names != null && i < names.size()
                && compare(names.getString(i), key) == 0;
    }

    private static boolean isEmpty(CosDictionary node) {
        CosArray entries = node.getCosArray(ASName.k_Names);
        if (entries == null)
            entries = node.getCosArray(ASName.k_Kids);
        return entries == null || entries.size() == 0;
    }

    /** Sets /Limits of the nodes on the path (leaf first), all but the root. */
    private static void updateLimits(ArrayList path) {
        for (int n = path.size() - 1; n > 0; n--) {
            CosDictionary node = (CosDictionary) path.get(n);
            if (isEmpty(node))
                continue;
            ASString first, last;
            CosArray names = node.getCosArray(ASName.k_Names);
            if (names != null) {
                first = names.getString(0);
                last = names.getString(names.size() - 2);
            } else {
                CosArray kids = node.getCosArray(ASName.k_Kids);
                first = kids.getCosDictionary(0).getCosArray(k_Limits).getString(0);
                last = kids.getCosDictionary(kids.size() - 1).getCosArray(k_Limits).getString(1);
            }
            CosArray limits = node.getDocument().newArray();
            limits.addString(first);
            limits.addString(last);
            node.put(k_Limits, limits);
        }
    }

    /** Compares keys by their bytes, read as unsigned. */
    static int compare(ASString a, ASString b) {
        byte[] x = a.getBytes();
        byte[] y = b.getBytes();
        for (int i = 0; i < x.length && i < y.length; i++) {
            int d = (x[i] & 0xff) - (y[i] & 0xff);
            if (d != 0)
                return d;
        }
        return x.length - y.length;
    }
}
