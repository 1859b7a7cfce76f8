package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationFreeText;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.util.Utility;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class represents a XFDF &ltfreetext&gt annotation. This class able to
 * convert PDFAnnotationFreeText instance to XFDF-&ltfreetext&gt annotation and
 * viseverse.
 */
public class XFDFAnnotationFreeText extends XFDFAnnotation {

    /** String representation of text justifiction */
    static final String[] justStr = { "left", "centered", "right" };

    /** XFDF PDFAnnotationFreeText attribute names */
    static final String ATTR_ROTATION = "rotation"; //$NON-NLS-1$

    /**
     * Index into justStr is the justification value: 0 is "left", 1 "centered", 2 "right". Export
     * and import both use this order.
     */
    static final String ATTR_JUSTIFICATION = "justification"; //$NON-NLS-1$

    /** XFDF FreeText annotation tag names */
    static final String ELEM_FREETEXT = "freetext"; //$NON-NLS-1$

    /**
     * Creates an instance of XFDFAnnotationFreeText.
     * 
     * @param pdfAnnot
     *            an instance of PDFAnnotationFreeText
     */
    XFDFAnnotationFreeText(PDFAnnotationFreeText pdfAnnot) {
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Creates an instance of XFDFAnnotationFreeText.
     * 
     * @param pdfDoc
     *            a PD Document instance
     */
    XFDFAnnotationFreeText(PDFDocument pdfDoc) {
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * Transforms PDFAnnotationFreeText instance to a XFDF &ltfreetext&gt
     * annotation element. Writes XFDF &ltfreetext&gt element out to the content
     * handler
     * 
     * @param ch
     *            Content handler
     * @param pageno
     *            page number of annotation
     */
    void transformToXFDF(ContentHandler ch, int pageno) throws SAXException {
        int just = -1;
        AttributesImpl attrs = new AttributesImpl();
        addCommonXFDFAttributes(attrs, pageno);
        addMarkupXFDFAttributes(attrs);
        // Passes false where the circle annotation passes true.
        addBorderStyleXFDFAttributes(attrs, false);
        if (pdfAnnot.hasRotation()) {
            attrs.addAttribute("", ATTR_ROTATION, ATTR_ROTATION,
                    "string", Integer.toString(pdfAnnot.getRotation()));
        }
        if (((PDFAnnotationFreeText) pdfAnnot).hasJustification()) {
            just = ((PDFAnnotationFreeText) pdfAnnot).getJustification();
            // A justification outside 0 to 2 writes no attribute instead of indexing past justStr.
            if (just >= 0 && just < justStr.length) {
                attrs.addAttribute("", ATTR_JUSTIFICATION,
                        ATTR_JUSTIFICATION, "string", justStr[just]);
            }
        }
        ch.startElement("", ELEM_FREETEXT, ELEM_FREETEXT, attrs);
        // Child order is default style, then content, then default appearance.
        createXFDFDefaultStyle(ch);
        if (!createXFDFRichContent(ch))
            createXFDFContent(ch);
        createXFDFDefaultAppearance(ch);
        ch.endElement("", ELEM_FREETEXT, ELEM_FREETEXT);
        ch.characters(END_ELEM, 0, 1);
    }

    /**
     * Creates a PDFAnnotationFreeText from a XFDF &ltfreetext&gt annotation
     * element. Sets all the attributes of PDFAnnotationFreeText.
     * 
     * @param attrs
     *            Annotation attributes of XFDF &ltfreetext&gt element
     * @return Instance of PDFAnnotationFreeText
     */
    PDFAnnotation createPDFAnnotation(Attributes attrs) {
        if (pdfDoc == null)
            return null;
        // Only an instance made with a document can create annotations; otherwise null.
        int attrIndex, page = -1, val;
        PDFAnnotationFreeText freetextAnnot = PDFAnnotationFreeText
                .create(pdfDoc);
        // Cleared first so that a rejected page or a failed placement returns null.
        this.pdfAnnot = null;
        page = fillCommonAttributes(freetextAnnot, attrs);
        if (page >= 0) {
            fillCommonAttributes(freetextAnnot, attrs);
            fillMarkupAttributes(freetextAnnot, attrs);
            fillBorderStyleAttributes(freetextAnnot, attrs);
            attrIndex = findAttribute(ATTR_ROTATION, attrs);
            if (attrIndex != -1) {
                // The rotation is passed on as the raw attribute string.
                freetextAnnot.setRotation(attrs.getValue(attrIndex));
            }
            attrIndex = findAttribute(ATTR_JUSTIFICATION, attrs);
            if (attrIndex != -1) {
                // Reverse of the export lookup: "centered" gives 1, and a value of 1 exports as
                // "centered" again.
                val = Utility.findStringInArray(attrs.getValue(attrIndex),
                        justStr);
                // A negative result leaves justification unset, so unknown text is ignored.
                if (val >= 0)
                    freetextAnnot.setJustification(val);
            }

            // pdfAnnot and curPage change only when setAnnotation reports success.
            if (setAnnotation(freetextAnnot, page)) {
                this.pdfAnnot = freetextAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }

}
