package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationHighlight;
import com.adobe.internal.pdf.PDFDocument;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class represents a XFDF &lthighlight&gt annotation. This class able to
 * convert PDFAnnotationHighlight instance to XFDF-&lthighlight&gt annotation
 * and vice verse.
 */
public class XFDFAnnotationHighlight extends XFDFAnnotation {

    /** XFDF PDFAnnotationHighlight annotation tag names */
    static final String ELEM_HIGHLIGHT = "highlight"; //$NON-NLS-1$

    /**
     * Creates an instance of XFDFAnnotationHighlight.
     * 
     * @param pdfAnnot
     *            an instance of PDFAnnotationHighlight
     */
    XFDFAnnotationHighlight(PDFAnnotationHighlight pdfAnnot) {
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Creates an instance of XFDFAnnotationHighlight.
     * 
     * @param pdfDoc
     *            a PD Document instance
     */
    XFDFAnnotationHighlight(PDFDocument pdfDoc) {
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * Transforms PDFAnnotationHighlight instance to a XFDF &lthighlight&gt
     * annotation element. Writes XFDF &lthighlight&gt element out to the
     * content handler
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
        // Written as the coords attribute; import reads it back with fillCoordAttribute.
        addCoordXFDFAttribute(attrs);
        // All attributes must be in attrs before the start tag is written.
        ch.startElement("", ELEM_HIGHLIGHT, ELEM_HIGHLIGHT, attrs);
        // Rich content wins; plain content is written only when createXFDFRichContent returns
        // false.
        if (!createXFDFRichContent(ch))
            createXFDFContent(ch);
        createXFDFPopupElement(ch);
        ch.endElement("", ELEM_HIGHLIGHT, ELEM_HIGHLIGHT);
        ch.characters(END_ELEM, 0, 1);
    }

    /**
     * Creates a PDFAnnotationHighlight from a XFDF &lthighlight&gt element. Sets
     * all the attributes of PDFAnnotationHighlight.
     * 
     * @param attrs
     *            Annotation attributes of XFDF &lthighlight&gt element
     * @return Instance of PDFAnnotationHighlight
     */
    PDFAnnotation createPDFAnnotation(Attributes attrs) {
        // Only an instance made with a document can create annotations; otherwise null.
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationHighlight highlightAnnot = PDFAnnotationHighlight
                .create(pdfDoc);
        // Cleared first so that a rejected page or a failed placement returns null.
        this.pdfAnnot = null;
        page = fillCommonAttributes(highlightAnnot, attrs);
        if (page >= 0) {
            fillCommonAttributes(highlightAnnot, attrs);
            fillMarkupAttributes(highlightAnnot, attrs);
            fillCoordAttribute(highlightAnnot, attrs);
            // pdfAnnot and curPage change only when setAnnotation reports success.
            if (setAnnotation(highlightAnnot, page)) {
                this.pdfAnnot = highlightAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }

}
