package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Highlight annotation. The marked regions come from QuadPoints, which are handled in the base
 * class.
 */
public class PDFAnnotationHighlight extends PDFAnnotation implements PDFInstantiate {
    /**
     * Creates a highlight from a cosObject. See {@link PDFAnnotation} for more
     * information on what is required for a valid instantiation to take place.
     * 
     * @param cosObject
     */
    PDFAnnotationHighlight(CosObject cosObject) {
        super(cosObject);
    }

    static Object instantiate(CosObject cosDictionary) {
        return PDFCosFactory.instantiate("PDFAnnotationHighlight", cosDictionary);
    }

    /**
     * Creates a <code>PDFAnnotationHighlight</code> with minimalistic
     * configuration and adds it to the provided document. It needs placed
     * within a page before it will be included in the page annotation.
     * 
     * @param document
     *            The PDFDocument where the annotation will be placed.
     * @return a PDFAnnotationHighlight object.
     */
    public static PDFAnnotationHighlight create(PDFDocument document) {
        PDFAnnotationHighlight result = (PDFAnnotationHighlight) PDFCosFactory.newDictionary(document,
            "PDFAnnotationHighlight");
        // Binds to this class's initialize, which sets Type through the base method and then
        // Subtype Highlight.
        initialize(result.getCosDictionary());
        return result;
    }

    /**
     * Perform basic initialization of a new {@link CosDictionary} object to be
     * added into a PDF. This method is used by the PDFAnnotationHighlight.create
     * factory method and is not used as a public API.
     */
    static void initialize(CosDictionary dict) {
        PDFAnnotation.initialize(dict);
        dict.put(ASName.k_Subtype, ASName.k_Highlight);
    }

}
