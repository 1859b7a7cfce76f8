/*
 * Converts strikeout markup annotations between PDF and XFDF. Export writes the common, markup and
 * coordinate attributes into a strikeout element, then content and a popup. Import fills a new
 * PDFAnnotationStrikeOut from the same attributes and records its page in curPage on success.
 * Which direction works depends on whether the annotation or the document constructor was used.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationStrikeOut;
import com.adobe.internal.pdf.PDFDocument;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationStrikeOut extends XFDFAnnotation {
    
	static final String ELEM_STRIKEOUT = "strikeout";

    /**
     * Export constructor: a null pdfDoc makes createPDFAnnotation return null.
     */
    XFDFAnnotationStrikeOut(PDFAnnotationStrikeOut pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null; 
    }

    /**
     * Import constructor: pdfAnnot is filled only when createPDFAnnotation succeeds.
     */
    XFDFAnnotationStrikeOut(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        addCoordXFDFAttribute(atts);
        hdlr.startElement("", ELEM_STRIKEOUT, ELEM_STRIKEOUT, atts);
        // Plain content is written only when there is no rich content.
        if (!createXFDFRichContent(hdlr))
        	createXFDFContent(hdlr);
    		// The popup element is written in every case.
    		createXFDFPopupElement(hdlr);
        hdlr.endElement("", ELEM_STRIKEOUT, ELEM_STRIKEOUT);
        hdlr.characters(END_ELEM, 0, 1);
    }
    
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationStrikeOut strikeout = PDFAnnotationStrikeOut.create(pdfDoc);
        // Cleared first, so a negative page or a rejected annotation returns null.
        pdfAnnot = null;
        if ((page = fillCommonAttributes(strikeout, atts)) >= 0) {            
            fillCommonAttributes(strikeout, atts);
            fillMarkupAttributes(strikeout, atts);
            fillCoordAttribute(strikeout, atts);
            // curPage is updated only when setAnnotation accepts the annotation.
            if (setAnnotation(strikeout, page)) { 
                pdfAnnot = strikeout;
                curPage = page;
            }
        }
        return pdfAnnot;
    }
}
