package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFPage wraps a page dictionary, a leaf of the page tree.
 */
public class PDFPage extends PDFCosObject implements PDFInstantiate {

    static final ASName k_Annots = ASName.create("Annots");
    static final ASName k_CropBox = ASName.create("CropBox");
    static final ASName k_MediaBox = ASName.create("MediaBox");

    PDFPage(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFPage", value);
    }

    /**
     * Returns the index (from 0) of this page in the document: the pages
     * before it in each of its ancestors' /Kids, added up.
     */
    public int getIndex() {
        int index = 0;
        CosDictionary node = getCosDictionary();
        CosDictionary parent = node.getCosDictionary(ASName.k_Parent);
        while (parent != null) {
            CosArray kids = parent.getCosArray(ASName.k_Kids);
            for (int i = 0; i < kids.size(); i++) {
                CosDictionary kid = kids.getCosDictionary(i);
                if (kid == node)
                    break;
                index += PDFPageTree.countPages(kid);
            }
            node = parent;
            parent = node.getCosDictionary(ASName.k_Parent);
        }
        return index;
    }

    /**
     * Returns the value of an inheritable attribute: the page's own, else the
     * nearest ancestor's, else null.
     */
    private CosObject getInheritedValue(ASName key) {
        CosDictionary node = getCosDictionary();
        while (node != null) {
            CosObject value = node.get(key);
            if (value != null)
                return value;
            node = node.getCosDictionary(ASName.k_Parent);
        }
        return null;
    }

    /** Returns the page's resources, inherited if need be, or null. */
    public PDFResources getResources() {
        return (PDFResources) PDFResources.instantiate(
                getInheritedValue(ASName.k_Resources));
    }

    /**
     * Returns the crop box, inherited if need be; without one it is the media
     * box.
     */
    public PDFRectangle getCropBox() {
        CosObject box = getInheritedValue(k_CropBox);
        if (box == null)
            box = getInheritedValue(k_MediaBox);
        return (PDFRectangle) PDFRectangle.instantiate(box);
    }

    /** Returns the content stream(s) of the page, or null. */
    public PDFContents getContents() {
        return (PDFContents) PDFContents.instantiate(
                getValue(ASName.k_Contents));
    }

    /** Returns the /Annots list, or null if the page has none. */
    public PDFAnnotationList getAnnotationList() {
        return (PDFAnnotationList) PDFAnnotationList.instantiate(
                getValue(k_Annots));
    }

    /** Puts the list as the page's /Annots. */
    public void setAnnotationList(PDFAnnotationList list) {
        setValue(k_Annots, list.getCosObject());
    }

    /** Appends the annotation to /Annots, which is made if missing. */
    public void addAnnotation(PDFAnnotation annotation) {
        PDFAnnotationList list = getAnnotationList();
        if (list != null) {
            list.add(annotation);
        } else {
            list = PDFAnnotationList.create(getPDFDocument());
            list.add(annotation);
            setAnnotationList(list);
        }
    }

    /** Removes /Annots from the page. */
    public void deleteAnnotationList() {
        getCosDictionary().remove(k_Annots);
    }
}
