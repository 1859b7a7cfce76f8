package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * PDFNameDictionary wraps the document's name dictionary (the catalog's
 * /Names). Of its name trees, only /EmbeddedFiles is handled here.
 */
public class PDFNameDictionary extends PDFCosObject implements PDFInstantiate {

    PDFNameDictionary(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFNameDictionary", value);
    }

    /** Makes an empty name dictionary in the document. */
    static PDFNameDictionary create(PDFDocument document) {
        return (PDFNameDictionary) PDFCosFactory.newDictionary(document,
                "PDFNameDictionary");
    }

    /** Returns the embedded file tree, or null. */
    PDFNameTree getEmbeddedFiles() {
        return (PDFNameTree) PDFNameTree.instantiate(
                getValue(ASName.k_EmbeddedFiles));
    }

    /** Returns the file specification of the key, or null. */
    PDFFileSpecification getEmbeddedFile(ASString key) {
        PDFNameTree tree = getEmbeddedFiles();
        if (tree == null)
            return null;
        return (PDFFileSpecification) PDFFileSpecification.instantiate(
                tree.lookup(key));
    }

    /**
     * Puts the file specification under the key, making the embedded file
     * tree if there is none. An existing key is replaced only if mustReplace
     * is set.
     */
    void putEmbeddedFile(ASString key, PDFFileSpecification spec,
            boolean mustReplace) {
        PDFNameTree tree = getEmbeddedFiles();
        if (tree == null) {
            tree = PDFNameTree.create(getPDFDocument());
            setValue(ASName.k_EmbeddedFiles, tree.getCosObject());
        }
        tree.insert(key, spec.getCosObject(), mustReplace);
    }

    /** Removes the key; false if there was none. */
    boolean deleteEmbeddedFile(ASString key) {
        PDFNameTree tree = getEmbeddedFiles();
        return tree != null && tree.delete(key);
    }
}
