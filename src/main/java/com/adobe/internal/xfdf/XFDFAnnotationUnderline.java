/*
 * Converts underline markup annotations between PDF and XFDF. Export writes the common, markup and
 * coordinate attributes into an underline element, then content and a popup. Import fills a new
 * PDFAnnotationUnderline from those attributes and records its page in curPage on success. The
 * annotation constructor gives an export instance and the document constructor an import instance.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationUnderline;
import com.adobe.internal.pdf.PDFDocument;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationUnderline extends XFDFAnnotation {
    
	static final String ELEM_UNDERLINE = "underline";

    /**
     * Export constructor: a null pdfDoc makes createPDFAnnotation return null.
     */
    XFDFAnnotationUnderline(PDFAnnotationUnderline pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null; 
    }

    /**
     * Import constructor: pdfAnnot is filled only when createPDFAnnotation succeeds.
     */
    XFDFAnnotationUnderline(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        addCoordXFDFAttribute(atts);
        hdlr.startElement("", ELEM_UNDERLINE, ELEM_UNDERLINE, atts);
        // Plain content is written only when no rich content was written.
        if (!createXFDFRichContent(hdlr))
        	createXFDFContent(hdlr);
    		// The popup element is written in every case.
    		createXFDFPopupElement(hdlr);
        hdlr.endElement("", ELEM_UNDERLINE, ELEM_UNDERLINE);
        hdlr.characters(END_ELEM, 0, 1);
    }
    
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationUnderline underline= PDFAnnotationUnderline.create(pdfDoc);
        // Cleared first, so a negative page or a rejected annotation returns null.
        pdfAnnot = null;
        if ((page = fillCommonAttributes(underline, atts)) >= 0) {            
            fillCommonAttributes(underline, atts);
            fillMarkupAttributes(underline, atts);
            fillCoordAttribute(underline, atts);
            // curPage changes only when setAnnotation accepts the annotation.
            if (setAnnotation(underline, page)) { 
                pdfAnnot = underline;
                curPage = page;
            }
        }
        return pdfAnnot;
    }
}
