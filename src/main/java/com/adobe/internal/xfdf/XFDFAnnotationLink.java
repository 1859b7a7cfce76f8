package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFActions;
import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationLink;
import com.adobe.internal.pdf.PDFDestination;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;
import com.adobe.internal.pdf.cos.util.Utility;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
* This class is used to transform between XFDF elements for Link annotations
* and PDF Link annotation dictionaries.
* 
*/

public class XFDFAnnotationLink extends XFDFAnnotation
{
	private boolean inDestination = false;
	
    /**
     * pdfHighlight and xfdfHighlight are parallel arrays: the entry at each index maps to the
     * entry at the same index in the other, so "O" pairs with "Outline". Both must keep the same
     * order and length.
     */
    private static final String[] pdfHighlight  = { "N", "I", "O", "P" };
    private static final String[] xfdfHighlight = { "None", "Invert", "Outline", "Push" };

    /**
     * The "Highlight" attribute is the 'H' entry in the link annotation dictionary,
     * and is the XFDF equivalent.
     */
    static final String ATTR_HIGHLIGHT         = "Highlight";
   
    /**
     * The "Name" attribute is used in a "named" action element to identify the
     * destination page.
     */
    static final String ATTR_NAME               = "Name";

    /**
     * The "Page" attribute is used to identify the page number of the link 
     * target.
     */
    static final String ATTR_PAGE               = "Page";

    /**
     * The "Left" attribute is may be found in any of the destination elements
     * (Dest) and is used to describe the location of the target.
     */
    static final String ATTR_LEFT               = "Left";

    /**
     * The "Top" attribute is may be found in any of the destination elements 
     * (Dest) and is used to describe the location of the target.
     */
    static final String ATTR_TOP                = "Top";

    /**
     * The "Zoom" attribute is may be found in the XYZ destination elements 
     * (Dest)and is used to describe the location of the target.
     */
    static final String ATTR_ZOOM               = "Zoom";

    /**
     * The "Right" attribute is may be found in the FitR destination
     * element (Dest) and is used to describe the location of the target.
     */
    static final String ATTR_RIGHT              = "Right";
   
    /**
     * The "Bottom" attribute is may be found in the FitR destination
     * element (Dest) and is used to describe the location of the target.
     */
    static final String ATTR_BOTTOM             = "Bottom";
  
    /**
     * The "IsMap" attribute is may be found in the URI action
     * and is used to differentiate between server-map URI's and regular URI's.
     */
    static final String ATTR_ISMAP             = "IsMap";

    /**
     * The "NewWindow" attribute is may be found in the GoToR and Launch actions
     * and is used to specify how the target of the action is to be opened.
     */
    static final String ATTR_NEW_WINDOW        = "NewWindow";

    /**
     * The "OriginalName" attribute indicates which original pre-conversion
     * relative file name a link annotation is referencing.
     */
    static final String ATTR_ORIG_NAME          = "OriginalName";

    /**
     * The "HCornerRadius" attribute is used to specify the horizontal
     * radius (in points) for curved corners of rectangular shapes. It is
     * the first entry in the Border array.
     */
    static final String ATTR_HCORNER           = "HCornerRadius";

    /**
     * The "VCornerRadius" attribute is used to specify the vertical
     * radius (in points) for curved corners of rectangular shapes. It is
     * the second entry in the Border array.
     */
    static final String ATTR_VCORNER           =  "VCornerRadius";

    /**
     * The "Width" attribute is used to specify the width of the border in points.
     * It is the third entry in the Border array.
     */
    static final String ATTR_WIDTH             =  "Width";

    /**
     * The "DashPattern" attribute is used to specify a dash pattern for the annotation border.
     * It is the optional fourth entry in the Border array.
     */
    static final String ATTR_DASH_PATTERN      =  "DashPattern";
   
    /**
     * The "link" element is used to describe Link annotations.
     */
    static final String ELEM_LINK               = "link";
    
    /**
     * The "dest" element is used to describe the target of a Link annotation.
     */
    static final String ELEM_DESTS              = "Dest";
    
    /**
     * The "XYZ" element is used as the child of the "dest" element to show how the 
     * destination page is to be fitted on the screen. The attendant parameters may 
     * determine the page scaling factor and location.
     */
    static final String ELEM_DEST_XYZ           = "XYZ";
   
    /**
     * The "Fit" element is used as the child of the "dest" element to show how the 
     * destination page is to be fitted on the screen. No parameters are needed.
     */
    static final String ELEM_DEST_Fit           = "Fit";
    
    /**
     * The "FitH" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. A parameter is used to
     * describe the top of the area in the destination page.
     */
    static final String ELEM_DEST_FitH          = "FitH";
   
    /**
     * The "FitV" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. A parameter is used to
     * describe the left of the area in the destination page.
     */
    static final String ELEM_DEST_FitV          = "FitV";
   
    /**
     * The "FitR" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. Parameters are used to
     * describe the left, top, bottom and right of the area that is to be
     * fit within the window.
     */
    static final String ELEM_DEST_FitR          = "FitR";
   
    /**
     * The "FitB" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. No parameters are needed.
     */
    static final String ELEM_DEST_FitB          = "FitB";
   
    /**
     * The "FitBH" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. A parameter is used to
     * describe the top of the area that is to be fit within the window.
     */
    static final String ELEM_DEST_FitBH         = "FitBH";
   
    /**
     * The "FitBV" element is used as the child of the "dest" element to show how 
     * the destination page is to be fitted on the screen. A parameter is used to
     * describe the left of the area that is to be fit within the window.
     */
    static final String ELEM_DEST_FitBV         = "FitBV";
    
    /**
     * The "OnActivation" element is used to start an action list associated
     * with a page on mouse down and mouse up events.
     */
    static final String ELEM_ACTIONS            = "OnActivation";

    /**
     * An "Action" element describes one of the actions associated with a page
     * where an activation event happens.
     */
    static final String ELEM_ACTION             = "Action";
    
    /**
     * The "URI" element is used under the "Action" element indicating
     * that the action is associated with a URI.
     */
    static final String ELEM_URI                = "URI";
    
    /**
     * The "GoTo" element is put inside the "Action" eleement indicating
     * a jump within the current document.
     */
    static final String ELEM_GOTO               = "GoTo";
    
    /**
     * The "GoToR" element is put inside the "Action" eleement indicating
     * a jump to another document.
     */
    static final String ELEM_GOTOR              = "GoToR";
    
    /**
     * The "Named" element indicates that a transfer of control is to take
     * place by means of the named action.
     */
    static final String ELEM_NAMED              = "Named";
    
    /**
     * The "Launch" keyword indicates that the action is to launch an application.
     */
    static final String ELEM_LAUNCH             = "Launch";
    
    /**
     * The "File" element is a sub-element to the "GoToR" and "Launch" elements 
     * indicating a file to be opened by the launch or go-to action.
     */
    static final String ELEM_FILE               = "File";
    
    /**
     * The "BorderStyleAlt" element describes alternative border characteristics 
     * of the link. It is transformed into the Border array in PDF.
     */
    static final String ELEM_BORDER             = "BorderStyleAlt";
    
    /**
     * Creates an XFDFAnnotationLink object from a PDF Link annotation.
     * 
     * @param pdfAnnot the PDF Link annotation.
     */
    public XFDFAnnotationLink( PDFAnnotationLink pdfAnnot )
    {
        super();
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }
    
    XFDFAnnotationLink( PDFDocument pdfDoc )
    {
        super();
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }
    
    /**
     * Creates a Dest destination element from a PDF link (action or destination).
     * @param handler The XFDF document.
     * @return <code>true</code> if the destination dictionary was built.
     * Otherwise <code>false</code> is returned.
     * @exception SAXException 
     */        
    boolean createXFDFDestination( ContentHandler handler )
        throws SAXException
    {
        if( ( ( PDFAnnotationLink ) pdfAnnot ).hasDestination() )
            return createXFDFDest( handler, ( ( PDFAnnotationLink ) pdfAnnot )
                    .getDestination() );
        
        return false;
    }
    
    private void addNewWindow( PDFActions actions, AttributesImpl atts )
    {
        String nw = actions.getNewWindow();
        if( nw != null )
            atts.addAttribute( "", ATTR_NEW_WINDOW, ATTR_NEW_WINDOW, "string", nw );
    }
    
    private void createDestinationElement( PDFActions actions, ContentHandler handler )
    throws SAXException
    {
        PDFDestination dest = actions.getDestination();
        if( dest != null )
            createXFDFDest( handler, dest );
    }
    
    private boolean createXFDFDest( ContentHandler handler, PDFDestination pdfDest )
    throws SAXException
    {
        String eltName = null;
        boolean wrote = false;
        AttributesImpl atts = new AttributesImpl();
        int type = pdfDest.getType();
        
        // a named destination writes its name, DEST_NONE writes nothing
        if( type == PDFDestination.DEST_NAME )
        {
            eltName = ELEM_NAMED;
            atts.addAttribute( "", ATTR_NAME, ATTR_NAME, "string", pdfDest.getDestName() );
            wrote = true;
        }
        else if( type != PDFDestination.DEST_NONE )
        {
            String value = pdfDest.getPage();
            if( value != null ) {
            	wrote = true;
            	atts.addAttribute( "", ATTR_PAGE, ATTR_PAGE, "string", value );
            }
        	
            eltName = pdfDest.getTypeAsString();
            // Returns before anything is written, even when a page was found.
            if( eltName == null )
                return false;
                         
            // One stored value serves as Left for XYZ, FitV, FitR and FitBV and as Top for FitH
            // and FitBH. Changing this mapping requires the same change in createDest.
            switch( type )
            {
                default:
                    break;
                case PDFDestination.DEST_XYZ:
                case PDFDestination.DEST_FITV:
                case PDFDestination.DEST_FITR:
                case PDFDestination.DEST_FITBV:
			        value = pdfDest.getLeftOrTop();
			        if( value != null )
			        {
			        	wrote = true;
			            atts.addAttribute( "", ATTR_LEFT, ATTR_LEFT, "string", value ); 
			        }
                    break;

                case PDFDestination.DEST_FITH:
                case PDFDestination.DEST_FITBH:
			        value = pdfDest.getLeftOrTop();
			        if( value != null )
			        {
			        	wrote = true;
			            atts.addAttribute( "", ATTR_TOP, ATTR_TOP, "string", value );
			        }
            }
                        
            // XYZ also writes the top-or-bottom slot as Top and the zoom-or-right slot as Zoom.
            if( type == PDFDestination.DEST_XYZ )
            {
		        value = pdfDest.getTopOrBottom();
		        if( value != null )
		        {
		        	wrote = true;
		            atts.addAttribute( "", ATTR_TOP, ATTR_TOP, "string", value );
		        }
                value = pdfDest.getZoomOrRight();
                if( value != null )
                {
                	wrote = true;
                    atts.addAttribute( "", ATTR_ZOOM, ATTR_ZOOM, "string", value );
                }
            }
            
            // FitR writes the same two slots as Bottom and Right, plus its separate top as Top.
            if( type == PDFDestination.DEST_FITR )
            {
		        value = pdfDest.getTopOrBottom();
		        if( value != null )
		        {
		        	wrote = true;
		            atts.addAttribute( "", ATTR_BOTTOM, ATTR_BOTTOM, "string", value );
		        }
		        value = pdfDest.getZoomOrRight();
		        if( value != null )
		        {
		        	wrote = true;
                    atts.addAttribute( "", ATTR_RIGHT, ATTR_RIGHT, "string", value );
		        }
		        value = pdfDest.getTop();
		        if( value != null )
		        {
		        	wrote = true;
		            atts.addAttribute( "", ATTR_TOP, ATTR_TOP, "string", value );
		        }                
            }
        }
        
        // The Dest wrapper and its child are written only when at least one attribute was found. A
        // destination with no page and no coordinates produces no element, and the caller sees
        // false.
        if( wrote ) {
        	handler.startElement( "", ELEM_DESTS, ELEM_DESTS, nullAttrs );
        	
        	handler.startElement( "", eltName, eltName, atts );
	        handler.endElement( "", eltName, eltName );
	        
	        handler.endElement( "", ELEM_DESTS, ELEM_DESTS );
        }
	        
	    return wrote;   
    }
    
    boolean createXFDFFileName( ContentHandler handler, String fileName )
    throws SAXException
    {
    	// A null file name writes no File element and returns false.
    	if( fileName == null )
    		return false;
    	
        AttributesImpl atts = new AttributesImpl();
        
        atts.addAttribute( "", ATTR_ORIG_NAME, ATTR_ORIG_NAME, "string", fileName );
        
        handler.startElement( "", ELEM_FILE, ELEM_FILE, atts );
        handler.endElement( "", ELEM_FILE, ELEM_FILE );
        return true;
    }
    
    boolean createXFDFAction( ContentHandler handler )
    throws SAXException
    {
        if( ( ( PDFAnnotationLink ) pdfAnnot ).hasActions() )
        {
            PDFActions actions = ( ( PDFAnnotationLink ) pdfAnnot ).getActions();
            AttributesImpl atts;
            int type = actions.getType();
            // ACTION_NONE writes nothing and returns false, which lets transformToXFDF fall back to
            // a plain destination. Every other type writes the OnActivation and Action wrappers,
            // even when the switch adds no inner element.
            if( type != PDFActions.ACTION_NONE ) 
            {
                // A single atts object is shared by the cases below; only the branch that runs
                // adds to it.
                atts = new AttributesImpl();
                handler.startElement( "", ELEM_ACTIONS, ELEM_ACTIONS, nullAttrs );
                handler.startElement( "", ELEM_ACTION, ELEM_ACTION, nullAttrs );
                
                switch( type )
                {
                    default:
                        break; 
                        
                    case PDFActions.ACTION_NAMED:
                    	
                        if( actions.hasNamed() )
                        {
                            atts.addAttribute( "", ATTR_NAME, ATTR_NAME, "string",
                                ( ( actions.getNamed() ).toString() ) );
                            handler.startElement( "", ELEM_NAMED, ELEM_NAMED, atts );
                            handler.endElement( "", ELEM_NAMED, ELEM_NAMED );
                        }
                        break;
                        
                    case PDFActions.ACTION_URI:
                    	
                        // The URI is carried in the Name attribute; createAction reads it back
                        // from Name.
                        atts.addAttribute( "", ATTR_NAME, ATTR_NAME, "string", 
                                actions.getURI() );
                        if( actions.hasIsMap() )
                            atts.addAttribute( "", ATTR_ISMAP, ATTR_ISMAP, "string",
                                    Boolean.toString( actions.getIsMap() ) );
                        handler.startElement( "", ELEM_URI, ELEM_URI, atts );
                        handler.endElement( "", ELEM_URI, ELEM_URI );
                        break;
                    
                    case PDFActions.ACTION_GOTOR:
                        addNewWindow( actions, atts );
                        handler.startElement( "", ELEM_GOTOR, ELEM_GOTOR, atts );
                        // Inside GoToR, the Dest element comes before File. Either one is skipped
                        // when its value is absent.
                        createDestinationElement( actions, handler );
                        createXFDFFileName( handler, actions.getFilename() );
                        handler.endElement( "", ELEM_GOTOR, ELEM_GOTOR );
                        break;
                    
                    case PDFActions.ACTION_GOTO:
                        handler.startElement( "", ELEM_GOTO, ELEM_GOTO, nullAttrs );
                        createDestinationElement( actions, handler );
                        handler.endElement( "", ELEM_GOTO, ELEM_GOTO );
                        break;
                        
                    case PDFActions.ACTION_LAUNCH:
                        addNewWindow( actions, atts );
                        handler.startElement( "", ELEM_LAUNCH, ELEM_LAUNCH, atts );
                        createXFDFFileName( handler, actions.getFilename() );
                        handler.endElement( "", ELEM_LAUNCH, ELEM_LAUNCH );
                        break;
                }
                
                handler.endElement( "", ELEM_ACTION, ELEM_ACTION );
                handler.endElement( "", ELEM_ACTIONS, ELEM_ACTIONS );
                return true;
            }
        }
        
        return false;
    }
    
    boolean createXFDFAltBorder( ContentHandler handler )
    throws SAXException
    {
        if( ( ( PDFAnnotationLink ) pdfAnnot ).hasBorder() )
        {
            CosArray ca = ( ( PDFAnnotationLink ) pdfAnnot ).getBorder();
        
            // Entries 0 to 2 are the horizontal radius, vertical radius and width. An optional
            // fourth entry is an array of dashes, joined with ",". For [0 0 1], the element gets
            // "0.0", "0.0" and "1.0". Arrays with fewer than three entries write nothing.
            if( ca.size() > 2 )  // value might be 3 or 4
            {
                AttributesImpl atts = new AttributesImpl();
                atts.addAttribute( "", ATTR_HCORNER, ATTR_HCORNER, "string", 
                        Double.toString( ca.getDouble( 0 ) ) );
                atts.addAttribute( "", ATTR_VCORNER, ATTR_VCORNER, "string",
                        Double.toString( ca.getDouble( 1 ) ) );
                atts.addAttribute( "", ATTR_WIDTH, ATTR_WIDTH, "string",
                        Double.toString( ca.getDouble( 2 ) ) );
                if( ca.size() == 4 )
                {
                    atts.addAttribute( "", ATTR_DASH_PATTERN, ATTR_DASH_PATTERN, "string",   
                        Utility.makeNumbersString( ca.getCosArray( 3 ).getArrayDouble(), ","  ) );
                }
                handler.startElement( "", ELEM_BORDER, ELEM_BORDER, atts );
                handler.endElement( "", ELEM_BORDER, ELEM_BORDER );
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Adds the appropriate XFDF attributes, stemming from a Link annotation,
     * and then adds the Link XFDF element.
     * 
     * @param handler   The XFDF document.
     * @param page The PDF page of the current Link annotation.
     * @throws SAXException
     */    
    void transformToXFDF( ContentHandler handler, int page )
    throws SAXException
    {
        AttributesImpl atts = new AttributesImpl();

        addCommonXFDFAttributes( atts, page );
        addBorderStyleXFDFAttributes( atts, false );
        
        if( ( ( PDFAnnotationLink ) pdfAnnot ).hasHighlight() )
        {
            String s = Utility.substituteStringFromArray( ( ( PDFAnnotationLink ) 
                    pdfAnnot ).getHighlight(), pdfHighlight, xfdfHighlight );
            // A highlight that is not in the table adds no attribute.
            if( s != null )
                atts.addAttribute( "", ATTR_HIGHLIGHT, ATTR_HIGHLIGHT, "string", s );
        }
        
        handler.startElement( "", ELEM_LINK, ELEM_LINK, atts );
        createXFDFContent( handler );
        // An action takes precedence, and a destination is written only when no action was. Child
        // order is contents, then action or Dest, then BorderStyleAlt.
        if( !createXFDFAction( handler ) )
            createXFDFDestination( handler );
        createXFDFAltBorder( handler );
        handler.endElement( "", ELEM_LINK, ELEM_LINK );
        handler.characters( END_ELEM, 0, 1 );
    }

    /**
     * Transforms a XFDF Highlight value into the PDF equivalent.
     * The possible XFDF values are "None", "Invert", "Outline", or "Push".
     * The PDF values are "N", "I", "O", "P".
     * 
     * @param xfdfHighlight the XFDF highlight.
     * @return the PDF highlight.
     */
    static String getPDFHighlight( String xfdfHighlight )
    {
        // The same two tables are used with their roles swapped, so it converts back from XFDF to
        // PDF.
        return Utility.substituteStringFromArray( xfdfHighlight, 
                XFDFAnnotationLink.xfdfHighlight, XFDFAnnotationLink.pdfHighlight );
    }
    
    /**
     * Creates a link annotation  from a link element.                                                                     
     * 
     * @param atts The attributes from a link element.
     * @return The PDF link annotation dictionary.
     */
    PDFAnnotation createPDFAnnotation( Attributes atts )
    {
    	if( this.pdfDoc == null )
    		return null;
    	
        PDFAnnotationLink pdfLink;
        int val;
        
        pdfLink = PDFAnnotationLink.create( this.pdfDoc );
        // Cleared so that, when this element fails, the later child handlers that read pdfAnnot
        // find nothing to modify.
        pdfAnnot = null;
        int pageNumber = fillCommonAttributes( pdfLink, atts );
        if( pageNumber >= 0 ) 
        {
            fillBorderStyleAttributes( pdfLink, atts );
            fillInteriorColorAttribute( pdfLink, atts );
          
            if( ( val = findAttribute( ATTR_HIGHLIGHT, atts ) ) >= 0 )
                pdfLink.setHighlight( getPDFHighlight( atts.getValue( val ) ) );
        
            // Actions, destination and border are not set here; createAction, createDestination
            // and createAltBorder add them later through pdfAnnot.
            if( setAnnotation( pdfLink, pageNumber ) )
            {
                pdfAnnot = pdfLink;
                this.curPage = pageNumber;
            }
        }
            
        return this.pdfAnnot;
    }
    
    /**
     * Adds the action to the link annotation and returns a value indicating
     * success or failure. The return value is the success or failure of the
     * Actions object get.
     * 
     * @param elementName the name of the action element (eg. GoTo)
     * @param atts the attributes attached to the element
     * @param pdfLink the PDF link annotation dictionary.
     * @return <code>true</code> if successful; otherwise <code>false</code>.
     */
    boolean createAction( String elementName, Attributes atts, 
            PDFAnnotationLink pdfLink )
    {
        PDFActions pdfActions;
        
        // Requires the link to already hold an actions object; the element name is converted to a
        // type code and the switch works on that code. Named without Name still returns true, URI
        // without Name returns false, and any other code returns true with only the type set.
        if( pdfLink != null && pdfLink.hasActions() )
        {
            pdfActions = pdfLink.getActions();
            pdfActions.setType( elementName );
            switch( pdfActions.getType() )
            {
                default:
                    break;
                    
                case PDFActions.ACTION_NAMED:
                    int val;
                    if( ( val = findAttribute( ATTR_NAME, atts ) ) != -1 )
                        pdfActions.setNamed( atts.getValue( val ) );
                    break;
                    
                case PDFActions.ACTION_URI:
                    if( ( val = findAttribute( ATTR_NAME, atts ) ) == -1 )
                        return false;
                    pdfActions.setURI( atts.getValue( val ) );
                    if( ( val = findAttribute( ATTR_ISMAP, atts ) ) != -1 )
                        pdfActions.setIsMap( atts.getValue( val ) );
                    break;
               
                case PDFActions.ACTION_GOTOR:
                case PDFActions.ACTION_LAUNCH:
                    if( ( val = findAttribute( ATTR_NEW_WINDOW, atts ) ) != -1 )
                        pdfActions.setNewWindow( atts.getValue( val ) );
                    break;
            }
            return true;
        }
        
        return false; 
    }
    
    /**
     * Creates a destination with the values stored in the attributes
     * @param elementName The name of the element that triggered this function (eg. Dest)
     * @param atts The attributes attached to the element that tiggered this function.
     * @return The destination object built with the attributes.
     */
    private PDFDestination createDest( String elementName, Attributes atts )
    {
        int val;

        // A Named element builds a named destination from Name, decoded by fromEscapeString, and
        // needs no page.
        if( elementName.equals( ELEM_NAMED ) )
        {
            if( ( val = findAttribute( ATTR_NAME, atts ) ) != -1 )
                return PDFDestination.create( this.pdfAnnot.getPDFDocument(),
                        PDFDocEncoding.fromEscapeString( atts.getValue( val ) ) );
            return null;
        }
        
        // Uses the document of pdfAnnot; createDestination checks that pdfAnnot is a link before
        // calling this method.
        PDFDestination dest = PDFDestination.create( this.pdfAnnot.getPDFDocument() );

        // Page is required
        if( ( val = findAttribute( ATTR_PAGE, atts ) ) == -1 )
            return null;
        dest.setPage( atts.getValue( val ), false );
        
        dest.setType( elementName );
        
        // all dest types and optional parameters except name.
        if( ( val = findAttribute( ATTR_LEFT, atts ) ) != -1 )
            dest.setLeftOrTop( atts.getValue( val ) );
        if( ( val = findAttribute( ATTR_TOP, atts ) ) != -1 )
        {
            // The one Top attribute lands in a different slot by type: XYZ uses the top-or-bottom
            // slot, FitH and FitBH the left-or-top slot, and FitR a separate top. Other types drop
            // it. This mirrors how createXFDFDest reads them back.
            switch( dest.getType() )
            {
                default:
                    break;
                case PDFDestination.DEST_XYZ:
                    dest.setTopOrBottom( atts.getValue( val ) );
                    break;
                case PDFDestination.DEST_FITH:
                case PDFDestination.DEST_FITBH:
                    dest.setLeftOrTop( atts.getValue( val ) );
                    break;
                case PDFDestination.DEST_FITR:
                    dest.setTop( atts.getValue( val ) );
                    break;
            }
        }
        // Zoom and Right share one slot, and Bottom shares the slot that Top uses for XYZ. The
        // later setter wins, so Right overrides Zoom and Bottom overrides Top when both are given.
        if( ( val = findAttribute( ATTR_ZOOM, atts ) ) != -1 )
            dest.setZoomOrRight( atts.getValue( val ) );
        if( ( val = findAttribute( ATTR_BOTTOM, atts ) ) != -1 )
            dest.setTopOrBottom( atts.getValue( val ) );
        if( ( val = findAttribute( ATTR_RIGHT, atts ) ) != -1 )
            dest.setZoomOrRight( atts.getValue( val ) );
        
        // Called after every setter, so it sees the final values.
        dest.finalizeArray();
        return dest;
    }
            
    /**
     * Creates a PDF link dictionary with the values stored in the atts
     * parameter.
     * @param elementName The element which triggered this method. 
     * @return True if the dictionary was built properly, false otherwise.
     * @param atts Key-value pairs of attibutes and their values
     */
    boolean createDestination( String elementName, Attributes atts )
    {
        PDFAnnotationLink pdfLink;
        PDFActions pdfActions;
        PDFDestination dest;
        
        // Reset on every call, whether or not a destination is built.
        setInDestination( false );
        if( ( this.pdfAnnot != null ) && ( this.pdfAnnot instanceof PDFAnnotationLink ) )
        {
            if( ( dest = createDest( elementName, atts ) ) == null )
                return false;
            
            pdfLink = ( PDFAnnotationLink ) this.pdfAnnot;
            // When the link has actions, the destination goes on the action, and only GoTo and
            // GoToR accept it. Without actions, it goes on the link itself.
            if( pdfLink.hasActions() )
            {
                pdfActions = pdfLink.getActions();
                // only GoTo and GoToR actions take a destination
                if( ( pdfActions.getType() != PDFActions.ACTION_GOTO ) &&
                    ( pdfActions.getType() != PDFActions.ACTION_GOTOR ) )
                {
                    return false;
                }
                pdfActions.setDestination( dest );
            }
            else
                pdfLink.setDestination( dest );
                
            return true;
        }
        
        return false;
    }
    
    boolean createAltBorder( Attributes atts )
    {
        // Add border parameters
        ArrayList ar = new ArrayList( 3 );
        int val;
        // HCornerRadius, VCornerRadius and Width are all required; if any is missing, the method
        // returns false and leaves the border unchanged. A non-numeric value makes new Double
        // throw NumberFormatException.
        if( ( val = findAttribute( ATTR_HCORNER, atts ) ) == -1 )
            return false;
        ar.add( 0, new Double( atts.getValue( val ) ) );
        if( ( val = findAttribute( ATTR_VCORNER, atts ) ) == -1 )
            return false;
        ar.add( 1, new Double( atts.getValue( val ) ) );
        if( ( val = findAttribute( ATTR_WIDTH, atts ) ) == -1 )
            return false;
        ar.add( 2, new Double( atts.getValue( val ) ) );
        
        // DashPattern is optional and is stored as a nested list at index 3. "3,2" with radii 0
        // and width 1 gives [0.0, 0.0, 1.0, [3, 2]].
        if( ( val = findAttribute( ATTR_DASH_PATTERN, atts ) ) != -1 )
            ar.add( 3, Utility.parseNumbers( atts.getValue( val ), "," ) );
        
        ( ( PDFAnnotationLink ) this.pdfAnnot ).setBorder( ar );
        return true;
    }
    
    protected void setInDestination( boolean inDestination )
    {
        this.inDestination = inDestination;
    }

    protected boolean getInDestination()
    {
        return inDestination;
    }
}
