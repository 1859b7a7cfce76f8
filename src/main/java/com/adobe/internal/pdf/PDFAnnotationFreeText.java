package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Free text annotation. Justification is held in the Q entry.
 */
public class PDFAnnotationFreeText extends PDFAnnotation implements PDFInstantiate {
    /**
     * Creates a text annotation from a cosObject. See {@link PDFAnnotation} for
     * more information on what is required for a valid instantiation to take
     * place.
     * <p>
     * NOT a public API
     * 
     * @param cosObject
     */
    PDFAnnotationFreeText(CosObject cosObject) {
        super(cosObject);
    }

    public static PDFAnnotationFreeText create(PDFDocument document) {
        PDFAnnotationFreeText result = (PDFAnnotationFreeText) PDFCosFactory.newDictionary(document,
            "PDFAnnotationFreeText");
        // Binds to PDFAnnotationFreeText.initialize, so both Type and Subtype FreeText are set.
        initialize(result.getCosDictionary());
        return result;
    }

    /**
     * Perform basic initialization of a new {@link CosDictionary} object to be
     * added into a PDF. This method is used by the PDFAnnotationFreeText.create
     * factory method and is not used as a public API.
     */
    static void initialize(CosDictionary dict) {
        PDFAnnotation.initialize(dict);
        dict.put(ASName.k_Subtype, ASName.k_FreeText);
    }

    static Object instantiate(CosObject cosDictionary) {
        return PDFCosFactory.instantiate(
            "PDFAnnotationFreeText", cosDictionary);
    }

    /**
     * Checks whether the annotation defines a justification position.
     * 
     * @return true if the annotation defines a justification position, and
     *         false otherwise.
     */
    public boolean hasJustification() {
        // Call this before getJustification to tell an absent Q entry from an explicit value.
        return dictionaryContains(ASName.k_Q);
    }

    /**
     * Gets the justification style that will justify text upon display. The
     * returned integer value should be matched to the following: 0 =
     * QuadDefault (default), 1 = QuadLeft, 2 = QuadCenter and 3 = QuadRight.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return integer value of the justification value
     */
    public int getJustification() {
        return getDictionaryIntValue(ASName.k_Q);
    }

    /**
     * Sets the justification style that will justify text upon display. The
     * integer value should be matched to the following: 0 =
     * QuadDefault (default), 1 = QuadLeft, 2 = QuadCenter and 3 = QuadRight.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param justification
     *            integer value of the justification value
     */
    public void setJustification(int justification) {
        // The value is stored as given. Nothing here limits it to the range 0..3.
        setDictionaryIntValue(ASName.k_Q, justification);
    }
}
