package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Circle annotation. Its dictionary gets Subtype Circle when it is made through create.
 */
public class PDFAnnotationCircle extends PDFAnnotation implements PDFInstantiate {
    /**
     * Instantiates a circle from a cosObject. See {@link PDFAnnotation} for
     * more information on what is required for a valid instantiation to take
     * place.
     * 
     * @param cosObject
     */
    PDFAnnotationCircle(CosObject cosObject) {
        super(cosObject);
    }

    static Object instantiate(CosObject cosDictionary) {
        return PDFCosFactory.instantiate("PDFAnnotationCircle", cosDictionary);
    }

    /**
     * Creates a <code>PDFAnnotationCircle</code> with minimalistic
     * configuration and adds it to the provided document. It needs placed
     * within a page before it will be included in the page annotation.
     * 
     * @param document
     *            The PDFDocument where the annotation will be placed.
     * @return a PDFAnnotationCircle object.
     */
    public static PDFAnnotationCircle create(PDFDocument document) {
        PDFAnnotationCircle result = (PDFAnnotationCircle) PDFCosFactory.newDictionary(document,
            "PDFAnnotationCircle");
        // This call binds to PDFAnnotationCircle.initialize, which sets Type through the base
        // method and then Subtype Circle.
        initialize(result.getCosDictionary());
        return result;
    }

    /**
     * Perform basic initialization of a new {@link CosDictionary} object to be
     * added into a PDF. This method is used by the PDFAnnotationCircle.create
     * factory method and is not used as a public API.
     */
    static void initialize(CosDictionary dict) {
        // The base call runs first, so Type is in place before Subtype is added.
        PDFAnnotation.initialize(dict);
        dict.put(ASName.k_Subtype, ASName.k_Circle);
    }
}
