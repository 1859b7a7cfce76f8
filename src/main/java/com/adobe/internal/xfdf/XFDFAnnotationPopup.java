package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationPopup;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
* This class is used to transform between XFDF elements for Pop Up annotations
* and PDF Pop Up annotation dictionaries.
* 
*/

public class XFDFAnnotationPopup extends XFDFAnnotation
{
	/**
	 * The popup element is used to describe Pop Up annotations.
	 */
	static final String ELEM_POPUP      = "popup";

	/**
     * The open element indicates whether the Pop Up is
     * initially open.
     */
    static final String ATTR_OPEN       = "open";
    
    /**
     * Creates an XFDFAnnotationPopup object from a PDF Pop Up
     * annotation.
     * 
     * @param pdfAnnot the PDF Pop Up annotation.
     */
    XFDFAnnotationPopup( PDFAnnotationPopup pdfAnnot )
    {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }
    
    /**
     * Builds a popup for a markup annotation. It takes that annotation, its document and its page,
     * so the popup is placed on the parent's page.
     */
    XFDFAnnotationPopup( XFDFAnnotation markupAnnot )
    {
        super();
        this.pdfAnnot = markupAnnot.pdfAnnot;
        this.pdfDoc = this.pdfAnnot.getPDFDocument();
        this.curPage = markupAnnot.getCurPage();
    }
    
    /**
     * Writes the popup element to to the XFDF document.
     * @param handler The XFDF document.
     * @param page The page corresponding to the PDF popup annotation.
     * @throws SAXException
     */
    void transformToXFDF( ContentHandler handler, int page )
    throws SAXException
    {
        AttributesImpl atts = new AttributesImpl();

        // The page argument is not used; -1 is passed instead.
        addCommonXFDFAttributes( atts, -1 );
        
        // Written as "yes" or "no", and omitted when the annotation has no open state.
        if( ( ( PDFAnnotationPopup ) pdfAnnot ).hasOpenState() )
            atts.addAttribute( "", ATTR_OPEN, ATTR_OPEN, "string", 
                ( ( ( PDFAnnotationPopup ) pdfAnnot ).getOpenState() ) ? "yes" : "no" );
        handler.startElement( "", ELEM_POPUP, ELEM_POPUP, atts );
        handler.endElement( "", ELEM_POPUP, ELEM_POPUP );
    }

    /**
     * Creates a PDFAnnotPopup object from a popup element.
     * @param atts The attributes in the popup element.
     * @return The PDF Pop Up annotation dictionary.
     */    
    PDFAnnotation createPDFAnnotation( Attributes atts )
    {
    	if( this.pdfDoc == null )
    		return null;
    	
        PDFAnnotationPopup pdfPopup = null;
        int val;
        
        // Here pdfAnnot is the parent markup annotation, not the popup; without a parent, nothing
        // is created and null is returned.
        if( this.pdfAnnot != null )
        {
            pdfPopup = PDFAnnotationPopup.create( this.pdfDoc );
            // The page that fillCommonAttributes returns is ignored; the popup uses curPage, taken
            // from the parent.
            fillCommonAttributes( pdfPopup, atts );
            if( ( val = findAttribute( ATTR_OPEN, atts ) ) != -1 )
                pdfPopup.setOpenState( atts.getValue( val ) );
            pdfPopup.setParent( this.pdfAnnot );
            setAnnotation( pdfPopup, this.curPage );
            // Links both ways: the popup points to its parent and the parent points to its popup.
            this.pdfAnnot.setAnnotationPopup( pdfPopup );
        }
        
        return pdfPopup;
    }
}
