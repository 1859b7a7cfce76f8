package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationCircle;
import com.adobe.internal.pdf.PDFDocument;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class Represents a XFDF &ltcircle&gt annotation. This class able to
 * convert PDFAnnotationCircle instance to XFDF-&ltcircle&gt annotation and vice
 * verse.
 */
public class XFDFAnnotationCircle extends XFDFAnnotation {

    /** XFDF PDFAnnotationCircle tag names */
    static final String ELEM_CIRCLE = "circle"; //$NON-NLS-1$

    /**
     * Creates an instance of XFDFAnnotationCircle.
     * 
     * @param pdfAnnot
     *            an instance of PDFAnnotationCircle
     */
    XFDFAnnotationCircle(PDFAnnotationCircle pdfAnnot) {
        // Built from an existing annotation with no document, so createPDFAnnotation on this
        // instance returns null.
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Creates an instance of XFDFAnnotaionCircle.
     * 
     * @param pdfDoc
     *            PD Document instance
     */
    XFDFAnnotationCircle(PDFDocument pdfDoc) {
        // Built from a document with no annotation, for import; pdfAnnot is set only by
        // createPDFAnnotation.
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * Transforms PDFAnnotationCircle instance to a XFDF &ltcircle&gt
     * annotation element. Writes XFDF &ltcircle&gt element out to the content
     * handler
     * 
     * @param ch
     *            Content handler
     * @param pageno
     *            page number of annotation
     */
    void transformToXFDF(ContentHandler ch, int pageno) throws SAXException {
        AttributesImpl attrs = new AttributesImpl();
        addCommonXFDFAttributes(attrs, pageno);
        addMarkupXFDFAttributes(attrs);
        addBorderStyleXFDFAttributes(attrs, true);
        addInteriorColorXFDFAttribute(attrs);
        addFringeXFDFAttribute(attrs);
        // Every attribute must be in attrs before startElement, because SAX takes the attributes
        // together with the start tag.
        ch.startElement("", ELEM_CIRCLE, ELEM_CIRCLE, attrs);
        // Rich content wins; plain content is written only when createXFDFRichContent returns
        // false.
        if (!createXFDFRichContent(ch))
            createXFDFContent(ch);
        createXFDFPopupElement(ch);
        ch.endElement("", ELEM_CIRCLE, ELEM_CIRCLE);
        ch.characters(END_ELEM, 0, 1);
    }

    /**
     * Creates a PDFAnnotationCircle from a XFDF &ltcircle&gt element. Sets all
     * the attributes of PDFAnnotationCircle.
     * 
     * @param attrs
     *            Annotation attributes of XFDF &ltcircle&gt element
     * @return Instance of PDFAnnotationCircle
     */
    PDFAnnotation createPDFAnnotation(Attributes attrs) {
        // Only an instance made with a document can create annotations.
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationCircle circAnnot = PDFAnnotationCircle.create(pdfDoc);
        // Cleared first so that a bad page or a failed placement returns null rather than an
        // earlier annotation.
        this.pdfAnnot = null;
        page = fillCommonAttributes(circAnnot, attrs);
        // A negative page means the common attributes did not yield a usable page; nothing more is
        // filled and null is returned.
        if (page >= 0) {
            fillCommonAttributes(circAnnot, attrs);
            fillMarkupAttributes(circAnnot, attrs);
            fillBorderStyleAttributes(circAnnot, attrs);
            fillBorderEffectsAttributes(circAnnot, attrs);
            fillInteriorColorAttribute(circAnnot, attrs);
            fillFringeAttribute(circAnnot, attrs);
            // pdfAnnot and curPage change only when setAnnotation reports success.
            if (setAnnotation(circAnnot, page)) {
                this.pdfAnnot = circAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }
}
