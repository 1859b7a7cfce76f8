/*
 * Converts text (note) annotations between PDF and XFDF. Export writes the common and markup
 * attributes, plus the reply target's name, icon, state and state model when present, then content
 * and a popup. Import sets icon, state and state model on a new PDFAnnotationText and records
 * curPage on success. The inreplyto value is not applied during import; getInReplyTo returns it
 * for a caller to resolve.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationText;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.util.ASName;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationText extends XFDFAnnotation {
    
	static final String ATTR_ICON         = "icon";
	static final String ATTR_STATE        = "state";
	static final String ATTR_STATEMODEL   = "statemodel";
	static final String ATTR_INREPLYTO    = "inreplyto";

	static final String ELEM_TEXT = "text";
	
    /**
     * Export constructor: pdfDoc is null, so import on this instance returns null.
     */
    public XFDFAnnotationText(PDFAnnotationText pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
		this.pdfDoc = null;
		}

    XFDFAnnotationText(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
		}
    
    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        PDFAnnotationText textAnnot = (PDFAnnotationText)pdfAnnot;
        // The reply is written as the target annotation's name, so a target without an NM key
        // gives no inreplyto attribute.
        CosDictionary irt = textAnnot.getInReplyTo();
        if (irt != null && irt.containsKey(ASName.k_NM))
            atts.addAttribute("", ATTR_INREPLYTO, ATTR_INREPLYTO, "string", textAnnot.getInReplyToName());
        if (pdfAnnot.hasIcon())
            atts.addAttribute("", ATTR_ICON, ATTR_ICON, "string", textAnnot.getIconName());
        // State and state model are checked separately, so either one can appear without the
        // other.
        if (pdfAnnot.dictionaryContains(ASName.k_State))
            atts.addAttribute("", ATTR_STATE, ATTR_STATE, "string", textAnnot.getState());
        if (pdfAnnot.dictionaryContains(ASName.k_StateModel))
        	atts.addAttribute("", ATTR_STATEMODEL, ATTR_STATEMODEL, "string", textAnnot.getStateModel());
        hdlr.startElement("", ELEM_TEXT, ELEM_TEXT, atts);
        // Rich content takes precedence, and plain content is the fallback.
        if (!createXFDFRichContent(hdlr))
        	createXFDFContent(hdlr);
        createXFDFPopupElement(hdlr);
        hdlr.endElement("", ELEM_TEXT, ELEM_TEXT);
        hdlr.characters(END_ELEM, 0, 1);
    }
    
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationText textAnnot = PDFAnnotationText.create(pdfDoc);
        // Reset so that a failed import returns null instead of an older annotation.
        pdfAnnot = null;
        int idxAtt;
        if ((page = fillCommonAttributes(textAnnot, atts)) >= 0) {            
            fillMarkupAttributes(textAnnot, atts);
            // findAttribute returns -1 for a missing attribute, which leaves that property unset.
            if ((idxAtt = findAttribute(ATTR_ICON, atts)) != -1)
            	textAnnot.setIconName(atts.getValue(idxAtt));
            if ((idxAtt = findAttribute(ATTR_STATE, atts)) != -1)
                textAnnot.setState(atts.getValue(idxAtt));
            if ((idxAtt = findAttribute(ATTR_STATEMODEL, atts)) != -1)
            	textAnnot.setStateModel(atts.getValue(idxAtt));
            // curPage is updated only when setAnnotation accepts the annotation.
            if (setAnnotation(textAnnot, page)) { 
                pdfAnnot = textAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }
    
    /**
     * Returns the raw inreplyto attribute text, or null when the element has none; it does not
     * look up the referenced annotation.
     */
    protected String getInReplyTo(Attributes atts) {
    	int idxAtt;
        if ((idxAtt = findAttribute(ATTR_INREPLYTO, atts)) != -1)
            return atts.getValue(idxAtt);
        return null;
    }
}
