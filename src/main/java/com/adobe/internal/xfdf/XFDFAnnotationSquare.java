/*
 * Converts square annotations between PDF and XFDF. On export it writes the common, markup, border
 * style, interior color and fringe attributes into a square element, followed by content and a
 * popup. On import it fills a new PDFAnnotationSquare from the same groups of attributes, plus
 * border effects, and records its page in curPage. The constructor used decides which direction
 * has its document or annotation.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationSquare;
import com.adobe.internal.pdf.PDFDocument;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationSquare extends XFDFAnnotation {
    
	static final String ELEM_SQUARE = "square";

    /**
     * Export constructor: a null pdfDoc makes createPDFAnnotation return null.
     */
    XFDFAnnotationSquare(PDFAnnotationSquare pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null; 
    }

    /**
     * Import constructor: pdfAnnot is filled only when createPDFAnnotation succeeds.
     */
    XFDFAnnotationSquare(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
		}

    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        addBorderStyleXFDFAttributes(atts, true);
        addInteriorColorXFDFAttribute(atts);
        addFringeXFDFAttribute(atts);
        hdlr.startElement("", ELEM_SQUARE, ELEM_SQUARE, atts);
        // Plain content is the fallback when no rich content was written.
        if (!createXFDFRichContent(hdlr))
        	createXFDFContent(hdlr);
    		// The popup element is written in every case, after whichever content was written.
    		createXFDFPopupElement(hdlr);
        hdlr.endElement("", ELEM_SQUARE, ELEM_SQUARE);
        hdlr.characters(END_ELEM, 0, 1);
    }
    
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationSquare square = PDFAnnotationSquare.create(pdfDoc);
        // Reset so that a failed import yields null.
        pdfAnnot = null;
        if ((page = fillCommonAttributes(square, atts)) >= 0) {            
            fillCommonAttributes(square, atts);
            fillMarkupAttributes(square, atts);
            fillBorderStyleAttributes(square, atts);
            fillBorderEffectsAttributes(square, atts);
            fillInteriorColorAttribute(square, atts);
            fillFringeAttribute(square, atts);
            // curPage changes only on success, so a rejected annotation leaves it at its earlier
            // value.
            if (setAnnotation(square, page)) {
                pdfAnnot = square; 
            	curPage = page; 
            }
        }
        return pdfAnnot;
    }
}
