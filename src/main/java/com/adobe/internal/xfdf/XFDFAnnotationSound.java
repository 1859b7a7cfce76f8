/*
 * Converts sound annotations between PDF and XFDF in both directions. transformToXFDF writes an
 * existing PDFAnnotationSound as a sound element with its audio format attributes, its content and
 * its stream data. createPDFAnnotation does the reverse: it builds a new sound annotation in a
 * document from the element's attributes. Each constructor leaves the other direction's field
 * null, so the constructor used decides which direction has the state it needs.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationSound;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.util.Utility;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class XFDFAnnotationSound extends XFDFAnnotation {
    
    /**
     * Index-aligned with xfdfEncodings: the PDF name at position i pairs with the XFDF name at the
     * same position, so muLaw pairs with mulaw.
     */
    static final String[] pdfEncodings = { "Raw", "Signed", "muLaw", "ALaw" };
    static final String[] xfdfEncodings = { "raw", "signed", "mulaw", "alaw" };

    static final String ATTR_ICON         = "icon";
    static final String ATTR_BITS         = "bits";
    static final String ATTR_RATE         = "rate";
    static final String ATTR_CHANNELS     = "channels";
    static final String ATTR_ENCODING     = "encoding";

    static final String ELEM_SOUND = "sound";

    /**
     * Export constructor: pdfDoc stays null, so createPDFAnnotation on this instance returns null.
     */
    XFDFAnnotationSound(PDFAnnotationSound pdfAnnot) {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null; 
    }

    /**
     * Import constructor: pdfAnnot is set only by a successful createPDFAnnotation.
     */
    XFDFAnnotationSound(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * An attribute is written only when the annotation has that entry, so a missing value gives no
     * attribute rather than a default.
     */
    void transformToXFDF(ContentHandler hdlr, int page) throws SAXException {
        AttributesImpl atts = new AttributesImpl();
        addCommonXFDFAttributes(atts, page);
        addMarkupXFDFAttributes(atts);
        PDFAnnotationSound sound = (PDFAnnotationSound)pdfAnnot;
        if (sound.hasIcon())
            atts.addAttribute("", ATTR_ICON, ATTR_ICON, "string", sound.getIcon());
        if (sound.hasBits())
            atts.addAttribute("", ATTR_BITS, ATTR_BITS, "string", Integer.toString(sound.getBits()));
        if (sound.hasChannels())
            atts.addAttribute("", ATTR_CHANNELS, ATTR_CHANNELS, "string", Integer.toString(sound.getChannels()));
        if (sound.hasRate())
            atts.addAttribute("", ATTR_RATE, ATTR_RATE, "string", Double.toString(sound.getRate()));
        if (sound.hasEncoding()) {
            // Maps the PDF name to its XFDF partner, so ALaw becomes alaw; a null result leaves
            // the encoding attribute out.
            String s = Utility.substituteStringFromArray(sound.getEncoding(), pdfEncodings, xfdfEncodings);
            if (s != null)
                atts.addAttribute("", ATTR_ENCODING, ATTR_ENCODING, "string", s);
        }
        hdlr.startElement("", ELEM_SOUND, ELEM_SOUND, atts);
        // Plain content is written only when no rich content was written.
        if (!createXFDFRichContent(hdlr))
            createXFDFContent(hdlr);
        createXFDFStreamData(hdlr, sound.getDataStream());
        hdlr.endElement("", ELEM_SOUND, ELEM_SOUND);
        hdlr.characters(END_ELEM, 0, 1);
    }
    
    PDFAnnotation createPDFAnnotation(Attributes atts) {
        // An export instance has no document, so nothing can be created.
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationSound sound = PDFAnnotationSound.create(pdfDoc);
        // Cleared first, so a rejected page or a failed setAnnotation returns null even if an
        // earlier call on this instance succeeded.
        pdfAnnot = null;
        int idx;
        // A negative page from fillCommonAttributes ends the import, and the annotation created
        // above is not returned.
        if ((page = fillCommonAttributes(sound, atts)) >= 0) {            
            fillMarkupAttributes(sound, atts);
            int idxBits;
            if ((idxBits = findAttribute(ATTR_BITS, atts)) >= 0)
                sound.setBits(Integer.parseInt(atts.getValue(idxBits)));
            if ((idx = findAttribute(ATTR_ICON, atts)) >= 0)
                sound.setIcon(atts.getValue(idx));
            if ((idx = findAttribute(ATTR_CHANNELS, atts)) >= 0)
                sound.setChannels(Integer.parseInt(atts.getValue(idx)));
            if ((idx = findAttribute(ATTR_RATE, atts)) >= 0)
                sound.setRate(Double.parseDouble(atts.getValue(idx)));
            if ((idx = findAttribute(ATTR_ENCODING, atts)) >= 0) {
                // Reverse mapping, so mulaw becomes muLaw; an unmatched name leaves the encoding
                // unset.
                String s = Utility.substituteStringFromArray(atts.getValue(idx), xfdfEncodings, pdfEncodings);
                if (s != null)
                    sound.setEncoding(s);
            }
            // pdfAnnot is set only when setAnnotation accepts the annotation for that page.
            if (setAnnotation(sound, page))
                pdfAnnot = sound; 
        }
        return pdfAnnot;
    }

}
