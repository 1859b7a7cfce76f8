package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationLine;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.util.Utility;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
* This class is used to transform between XFDF elements for Line annotations
* and PDF Line annotation dictionaries.
* 
*/

public class XFDFAnnotationLine extends XFDFAnnotation
{
    /**
     * The "start" attribute is used to specify the beginning point of the line.
     */
    static final String ATTR_START      = "start";

    /**
     * The "end" attribute is used to specify the end point of the line.
     */
    static final String ATTR_END        = "end";

    /**
     * The "head" attribute specifies the Line Ending style for the beginning of the line.
     */
    static final String ATTR_HEAD       = "head";

    /**
     * The "tail" attribute specifies the Line Ending style for the end of the line.
     */
    static final String ATTR_TAIL       = "tail";

    /**
     * The "line" element is used to describe Line annotations.
     */
    static final String ELEM_LINE       = "line";

    /**
     * Creates an XFDFAnnotationLine object from a PDF Line annotation.
     * 
     * @param pdfAnnot the PDF Line annotation.
     */
    XFDFAnnotationLine( PDFAnnotationLine pdfAnnot )
    {
        super();
        this.pdfAnnot = pdfAnnot;
        // With no document, createPDFAnnotation returns null, so an object built this way only
        // writes XFDF.
        this.pdfDoc = null;
    }

    XFDFAnnotationLine( PDFDocument pdfDoc )
    {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }
    
    /**
     * Adds the appropriate XFDF attributes, stemming from a Line annotation
     * and then adds the Line XFDF element.
     * 
     * @param handler    The XFDF document.
     * @param page The PDF page of the current Line annotation.
     * @throws SAXException
     */
	void transformToXFDF( ContentHandler handler, int page )
			throws SAXException
	{
		AttributesImpl atts = new AttributesImpl();

		addCommonXFDFAttributes( atts, page );
		addMarkupXFDFAttributes( atts );
		addBorderStyleXFDFAttributes( atts, false );

		if( ( ( PDFAnnotationLine ) pdfAnnot ).hasLineCoords() )
		{
			CosArray startEnd = ( ( PDFAnnotationLine ) pdfAnnot )
					.getLineCoords();

			// Entries 0 and 1 become start and entries 2 and 3 become end, each written as "x,y".
			// For [10 20 110 20], start is "10.0,20.0" and end is "110.0,20.0". An array of any
			// other size writes neither attribute.
			if( startEnd.size() == 4 ) // should always be
			{
				StringBuffer sb = new StringBuffer();

				sb.append( startEnd.getDouble( 0 ) );
				sb.append( "," );
				sb.append( startEnd.getDouble( 1 ) );

				atts.addAttribute( "", ATTR_START, ATTR_START, "string", sb
						.toString() );

				// Clears the start text so the same buffer can build the end value.
				sb.setLength( 0 );
				sb.append( startEnd.getDouble( 2 ) );
				sb.append( "," );
				sb.append( startEnd.getDouble( 3 ) );

				atts.addAttribute( "", ATTR_END, ATTR_END, "string", sb
						.toString() );
			}
		}

		if( ( ( PDFAnnotationLine ) pdfAnnot ).hasLineEnds() )
		{
			CosArray headTail = ( ( PDFAnnotationLine ) pdfAnnot )
					.getLineEnds();

			// Entry 0 becomes head and entry 1 becomes tail; an array of any other size writes
			// neither.
			if( headTail.size() == 2 ) // should always be true
			{
				atts.addAttribute( "", ATTR_HEAD, ATTR_HEAD, "string",
						( headTail.getName( 0 ) ).toString() );
				atts.addAttribute( "", ATTR_TAIL, ATTR_TAIL, "string", ( headTail
						.getName( 1 ) ).toString() );
			}
		}

		addInteriorColorXFDFAttribute( atts );

		// Every attribute must be in atts by this point, because SAX takes attributes only at
		// startElement.
		handler.startElement( "", ELEM_LINE, ELEM_LINE, atts );

		// Plain contents are written only when no rich contents were.
		if( !createXFDFRichContent( handler ) )
			createXFDFContent( handler );

		createXFDFPopupElement( handler );
		handler.endElement( "", ELEM_LINE, ELEM_LINE );
		handler.characters( END_ELEM, 0, 1 );
	}

    /**
     * Creates a PDF Line annotation object from a line element.
     * 
     * @param atts The attributes from a line element.
     * @return The PDF Line annotation dictionary. 
     */
    PDFAnnotation createPDFAnnotation( Attributes atts )
    {
    	if( this.pdfDoc == null )
    		return null;
    	
        PDFAnnotationLine pdfLine;
        ArrayList lineCoords, hTail;
        int val, pageNumber = -1;
        
        pdfLine = PDFAnnotationLine.create( this.pdfDoc );
        // Cleared first, so a failed element returns null instead of an earlier annotation.
        pdfAnnot = null;
        pageNumber = fillCommonAttributes( pdfLine, atts );
        // A negative page from fillCommonAttributes skips all filling and placement.
        if( pageNumber >= 0 )
        {
            fillMarkupAttributes( pdfLine, atts );
            fillBorderStyleAttributes( pdfLine, atts );
            fillInteriorColorAttribute( pdfLine, atts );
            
            if( ( val = findAttribute( ATTR_START, atts ) ) >= 0 )
            {
                lineCoords = new ArrayList( 4 );
                String s = atts.getValue( val );
                ArrayList startVals = Utility.parseNumbers( s, "," );
                if( startVals.size() == 2 )
                {
                    lineCoords.add( startVals.get( 0 ) );
                    lineCoords.add( startVals.get( 1 ) );
                }
                
                // End is read only when start is present. Coordinates are set only when start and
                // end each parse to exactly two numbers, so an end without a start sets none.
                if( ( val = findAttribute( ATTR_END, atts ) ) >= 0 )
                {
                    s = atts.getValue( val );
                    ArrayList endVals = Utility.parseNumbers( s, "," );
                    if( endVals.size() == 2 && lineCoords.size() == 2 )
                    {
                        lineCoords.add( endVals.get( 0 ) );
                        lineCoords.add( endVals.get( 1 ) );
                        
                        pdfLine.setLineCoords( lineCoords );
                    }
                }
            }
            if( ( val = findAttribute( ATTR_HEAD, atts ) ) >= 0 )
            {
                hTail = new ArrayList( 2 );
                hTail.add( atts.getValue( val ) );
                // Line endings are set only when both head and tail are present; a head alone is
                // dropped.
                if( ( val = findAttribute( ATTR_TAIL, atts ) ) >= 0 )
                {
                    hTail.add( atts.getValue( val ) );
                    
                    pdfLine.setLineEnds( hTail );   
                }                   
            }
  
            // pdfAnnot and curPage change only when setAnnotation succeeds; otherwise null is
            // returned.
            if( setAnnotation( pdfLine, pageNumber ) )
            {
                pdfAnnot = pdfLine;
                this.curPage = pageNumber;
            }
        }
        
        return this.pdfAnnot;
    }
}
