/*
 * Writes an existing stamp annotation to XFDF as a stamp element. The element carries rotation and
 * icon name when present and is followed by rich content, plain content and popup. Importing a
 * stamp element creates nothing.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationStamp;
import com.adobe.internal.pdf.cos.util.ASName;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationStamp extends XFDFAnnotation {
    
    /**
     * The only constructor takes an annotation, and pdfDoc is not assigned here.
     */
    XFDFAnnotationStamp(PDFAnnotationStamp pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
    }

    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        if (pdfAnnot.hasRotation())
            atts.addAttribute("", "rotation", "rotation", "string", Integer.toString(pdfAnnot.getRotation()));
        // The icon attribute is written only when the dictionary holds a Name key.
        if (pdfAnnot.dictionaryContains(ASName.k_Name))
            atts.addAttribute("", "icon", "icon", "string", ((PDFAnnotationStamp)pdfAnnot).getIconNameAsString());
        hdlr.startElement("", "stamp", "stamp", atts);
    		createXFDFRichContent(hdlr);
        createXFDFContent(hdlr);
        createXFDFPopupElement(hdlr);
        hdlr.endElement("", "stamp", "stamp");
    }
    
    /**
     * Always returns null, so a stamp element in XFDF yields no PDF annotation.
     */
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        return null;
    }
    
}
