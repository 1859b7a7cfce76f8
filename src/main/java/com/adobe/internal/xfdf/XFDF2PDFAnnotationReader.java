package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFActions;
import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationFreeText;
import com.adobe.internal.pdf.PDFAnnotationLink;
import com.adobe.internal.pdf.PDFAnnotationList;
import com.adobe.internal.pdf.PDFAnnotationText;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFPageTree;
import com.adobe.pdf.exceptions.XFDFParseException;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns the annotation elements of one XFDF document, optionally wrapped in a
 * single <xdp> root, into annotations of pdfDoc. Any element it does not handle is ignored
 * together with its content by counting it in skipElement until the matching end tag.
 */
public class XFDF2PDFAnnotationReader
                                   extends DefaultHandler {
    
	//////////////////////////////////
	// Private constants
	//////////////////////////////////
	// Element names
    private final static  String  F_NAME = "f";
    private final static  String  IDS_NAME = "ids";
    private final static  String  ANNOTS_NAME = "annots";
    private final static  String  XFDF_NAME = "xfdf";
    private final static  String  XDP_NAME = "xdp";

    /**
     * Each ignored start tag adds one and its end tag removes one, so the counter is back to zero
     * when the outermost ignored element closes. While it is above zero nothing is created and no
     * text is collected.
     */
    private int skipElement = 0;  // Number of current element start to be ignored
    private int inValue = 0;    // Level of embedding of the <value> element
    private int countXDP = 0;     // Counter for the XDP root elements
    private int countXFDF = 0;    // Counter for the XFDF root elements
    /**
     * Both flags are true only during the startElement call for that very element and are cleared
     * at its end. This lets the <xfdf> or <annots> start itself pass the "ignore unknown" checks.
     */
    private boolean inXFDF = false;  // 'true' - we are right after <xfdf> element start 
    private boolean inAnnot = false;  // 'true' - we are right after <annots> element start
    private int countAnnots = 0; //level of annots
    private int dbgInt = 0;         // Is used for the debuging only
    /**
     * Taken from the XFDF annotation helper and reset to -1 when the annotation element ends. A
     * <popup> is accepted only while it is not -1.
     */
    private int curPage = -1; // The Page number for the currently parsed annotation
    private PDFDocument pdfDoc = null; //The doc to add the annots to
    private PDFAnnotation curAnnot = null;
        // Current annotation to be created or modified
    private XFDFAnnotation xfdfAnnot = null; //working xfdfAnnot class for creating annot
    private StringBuffer valuesBuff = null;  // <value> characters accumulator
    private boolean rawMode = false;  // Flag showing that we are reading XML in
                // RAW mode
    private ArrayList inReplyToList = null; // array of text annots waiting
    		// for their reply-to
    private XFDFCopyBlob2String richTextBlob = null;
        // The blob collecting the incoming RichText
    
	//////////////////////////////////
	// Private constructors/methods
	//////////////////////////////////
    private class InReplyTo {
        private PDFAnnotationText  textAnnot;
        private String annotName;
        
        InReplyTo (PDFAnnotationText textAnnot, String annotName) {
            this.textAnnot = textAnnot;
            this.annotName = annotName;
        }
    }
    
    /**
     * Mark in the <B>InReplyToList</B> the pre-created annotation whose
     * <i>replyTo</i> is to be assigned at the end of the document.
     * @param newTextAnnot The newly created annotation. If it is not a
     * PDFAnnotationText it is ignored.
     * @param annotName The name of the annotation to be assigned as a
     * <i>replyTo</i>.
     */
    private void markInReplyToEntry(PDFAnnotation newTextAnnot, String annotName) {
        // Replies are recorded only for text annotations that have a target name. Anything else is
        // dropped without error.
        if (annotName == null || newTextAnnot == null 
                || !(newTextAnnot instanceof PDFAnnotationText)) {
            return;
        }
        // The list is created lazily, so a null list at the end of the document means there is
        // nothing to resolve.
        if (inReplyToList == null) {
            inReplyToList = new ArrayList();
        }
        inReplyToList.add(new InReplyTo((PDFAnnotationText)newTextAnnot, annotName));
    }

    /**
     * Find the next entry in the <i>inReplyToList</i> which refers to the
     * annotation with the given name in its <i>replyTo</i> field.
     * @param annotName The name of the PDFAnnotation referred to.
     * @param startFrom The start index in the <i>inReplyToList</i> or zero
     * if the search should start from the  beginning of the list.
     * @return the index of the entry in the <i>inReplyToList</i>
     * or -1 if wasn't found
     */
    private int findReferencingAnnotation( String annotName, int startFrom) {
        // Requires inReplyToList to be non-null. The only caller checks that first.
        for (int i = startFrom; i < inReplyToList.size(); i++) {
            if (annotName.equals(((InReplyTo)inReplyToList.get(i)).annotName)) {
                return i; // Found by name
            }
        }
        return -1; // Nothing found
    }
    
    /**
     * Create a FreeText default style. The FreeText is the only Annotation type
     * which supports the <i>defaultStyle</i> element. Otherwise it is ignored.
     * @param defaultStyle The parameter value
     */
    private void createDefaultStyle(String defaultStyle) {
        if (curAnnot instanceof PDFAnnotationFreeText) {
            ((PDFAnnotationFreeText)curAnnot).setDefaultStyle(defaultStyle);
        }
    }
    
    /**
     * Create a FreeText default appearance. The FreeText is the only Annotation
     * type which supports the <i>defaultAppearance</i> element. Otherwise it is ignored.
     * @param defaultAppearance The parameter value
     */
    private void createDefaultAppearance(String defaultAppearance) {
        if (curAnnot instanceof PDFAnnotationFreeText) {
        	curAnnot.setDefaultAppearance(defaultAppearance);
        }
    }

    /**
     * Get the element type. SAX parser doesn't provide anything to isolate
     * an element name from a namespace so this one prefers the SAX's
     * <i>localName</i> parameter of the <i>XMLReader.startElement()</i>
     * method if it's present. Otherwise the <i>uName</i> parameter is used.
     * If both are <B>Null</B> or <B>Empty</B> it means an error in the
     * environment.<br>
     * @param localName The <i>localName</i> parameter from the <i>XMLReader</i> method
     * @param uName The <i>uName</i> parameter from the <i>XMLReader</i> method
     * @return The element type
     */
    static String getElementType(String localName, String uName) {
        String elemType = localName;
        if (elemType == null || elemType.length() == 0) {
            elemType = uName;
        }
        return elemType;
    }
    
	//////////////////////////////////
	// Public constructors/methods
	//////////////////////////////////
    
    public XFDF2PDFAnnotationReader(PDFDocument pdfDoc) {
        super();
        this.pdfDoc = pdfDoc;
    }
    
	//////////////////////////////////
	// Public overriden DefaultHandler methods
	//////////////////////////////////
    
    @Override
    public void setDocumentLocator(Locator locator) {
    }

    /**
     * Resets the parse state so the handler can read another document. Pending in-reply-to entries
     * from an earlier parse are dropped.
     */
    @Override
    public void startDocument() throws SAXException {
        skipElement = 0;
        inValue = 0;
        countXFDF = 0;
        countXDP = 0;
        inXFDF = false;
        inAnnot = false;
        countAnnots = 0;
        inReplyToList = null;
        valuesBuff = new StringBuffer(""); //$NON-NLS-1$
    }
    
    @Override
    public void endDocument() throws SAXException {        
        // Targets are resolved only after the whole input is read, because a reply may name an
        // annotation that appears later in the XFDF or already exists in the document.
        if (inReplyToList != null) {
            PDFPageTree pdfPageTree = pdfDoc.requirePages();
            PDFPage pdfPage;
            int pageNum = 0;
            // Pages are scanned from 0 until getPage returns null.
            while ((pdfPage = pdfPageTree.getPage(pageNum++)) != null) {
                PDFAnnotationList pdfAnnots = pdfPage.getAnnotationList();
                if (pdfAnnots == null) {
                    continue;
                }
                for (int i = 0; i < pdfAnnots.size(); i++) {
                    PDFAnnotation pdfAnnot = (PDFAnnotation)pdfAnnots.get(i);
                    if (pdfAnnot == null) {
                        continue;
                    }
                    // The search restarts at 0 for every annotation, so one target can satisfy
                    // several pending replies.
                    int inReplyToIndex = 0;
                    String annotName = pdfAnnot.getName();
                    if (annotName != null) {
                        while ((inReplyToIndex = findReferencingAnnotation(
                                annotName, inReplyToIndex)) != -1) {
                            // Stepping past the found entry makes the next search continue after
                            // it instead of finding it again.
                            InReplyTo inReplyTo = 
                                (InReplyTo)inReplyToList.get(inReplyToIndex++);
                            // If several annotations share a name, each matching one is passed to
                            // setInReplyTo in page and list order.
                            inReplyTo.textAnnot.setInReplyTo(pdfAnnot);
                        }
                    }
                }
            }
        }
        // Dropped after resolution. Entries whose name matched no annotation stay unlinked.
        inReplyToList = null;
    }
    
    @Override
    public void startElement(String namespaceURI,
                        String localName,
                        String uName,
                        Attributes atts) throws SAXException {
        
        String elemType = getElementType(localName, uName);
        if (elemType == null || elemType.length() == 0) {
            throw new XFDFParseException("Wrong XFDF structure");
        }

        // Only the first <xdp> is transparent. It returns before any other counting, so its
        // children are handled as top-level elements. Any further <xdp> is ignored with its
        // content.
        if (elemType.equals(XDP_NAME)) {
            countXDP++;
            if (countXDP > 1) { // Incorrect XDP structure, ignore the tag and the content
                skipElement++;
                return;
            } else { // The root elem, do nothing
                return;
            }
        }
        // These counters are updated before the guard below, so <xfdf> and <annots> are counted
        // even inside ignored blocks.
        if (elemType.equals(XFDF_NAME)) {
            countXFDF++;
            inXFDF = true;
        }
        if (elemType.equals(ANNOTS_NAME)) {
        	countAnnots++;
            inAnnot = true;
        }

        // Annotations are read only when nothing is being skipped, exactly one <xfdf> has been
        // seen, and either this is the <xfdf> start itself or exactly one <annots> is open.
        // countAnnots stays at 1 after the first </annots>, because endElement only decrements
        // values above 1.
        if (skipElement <= 0 && countXFDF == 1 && (inXFDF || countAnnots == 1)) {
            // We don't scan for the tags inside the ignored blocks
            if (xfdfAnnot == null) {
                // With no annotation open, the element name selects the helper class. Names not
                // listed leave xfdfAnnot null.
                if (elemType.equals("text")) {
                	xfdfAnnot = new XFDFAnnotationText(pdfDoc);
                } else if (elemType.equals("circle")) {
                	xfdfAnnot = new XFDFAnnotationCircle(pdfDoc);
                } else if (elemType.equals("freetext")) {
                	xfdfAnnot = new XFDFAnnotationFreeText(pdfDoc);
                } else if (elemType.equals("highlight")) {
                	xfdfAnnot = new XFDFAnnotationHighlight(pdfDoc);
                } else if (elemType.equals("square")) {
                	xfdfAnnot = new XFDFAnnotationSquare(pdfDoc);
                } else if (elemType.equals("strikeout")) {
                	xfdfAnnot = new XFDFAnnotationStrikeOut(pdfDoc);
                } else if (elemType.equals("underline")) {
                	xfdfAnnot = new XFDFAnnotationUnderline(pdfDoc);
                } else if (elemType.equals("ink")) {
                	xfdfAnnot = new XFDFAnnotationInk(pdfDoc);
                } else if (elemType.equals("line")) {
                	xfdfAnnot = new XFDFAnnotationLine(pdfDoc);
                } else if (elemType.equals("link")) {
                	xfdfAnnot = new XFDFAnnotationLink(pdfDoc);
                } else if (elemType.equals("sound")) {
                	xfdfAnnot = new XFDFAnnotationSound(pdfDoc);
                } else if (elemType.equals("fileattachment")) {
                	xfdfAnnot = new XFDFAnnotationFileAttachment(pdfDoc);
                }
                // An unrecognised element outside an annotation is ignored with its content. The
                // exception is the <xfdf> or <annots> start that set the flags.
                if (xfdfAnnot == null){ 
                    // Unknown elements right after <xfdf> or <annots> are passed through
                    if (!inXFDF && !inAnnot) {
                        skipElement++;  // Ignore unknown, unsupported, or not implemented elements
                    }
                } else {
                	// The reply target name is read from the same attributes. It is only recorded
                	// here and linked in endDocument.
                	curAnnot = xfdfAnnot.createPDFAnnotation(atts);
                	curPage = xfdfAnnot.getCurPage();
                	markInReplyToEntry(curAnnot, xfdfAnnot.getInReplyTo(atts));
                }
            } else {
                // Rich text goes into its own blob. inValue is raised so characters() forwards
                // text at depth 1, and every element up to the closing tag is forwarded to the
                // blob as markup.
                if (elemType.equals("contents-richtext")) {
                    richTextBlob = new XFDFCopyBlob2String();
                    inValue++;
                } else if (richTextBlob != null) {
                    richTextBlob.startElement(namespaceURI, localName, uName, atts);
                    // Returning here keeps elements inside rich text out of all the annotation
                    // handling below.
                    return;
                } else if (elemType.equals("data")) {
                	// <data> is read as a stream by the annotation itself
                	if (curAnnot != null 
                            && inValue <= 0) {
                        // The mode chosen by the annotation is kept and handed back to
                        // endDataStream when </data> closes.
                        rawMode = xfdfAnnot.startDataStream(atts);
                        inValue++;
                    } else { // No annotation or error of nested occurance
                        skipElement++;
                    }
                } else if (elemType.equals("inklist")) {
            		// Not supported: they are redundant and will be regenerated again.
            		;
                } else if (elemType.equals("contents") 
                    || elemType.equals("gesture")
                    || elemType.equals("defaultstyle")
                    || elemType.equals("defaultappearance")) {
                    // Text is collected only for the outermost of these elements inside an open
                    // annotation. A nested or orphan occurrence is ignored with its content.
                    if (curAnnot == null 
                            || inValue > 0) { // Error of nested occurance
                        skipElement++;
                    } else {
                        inValue++;
                    }
                } else if (elemType.equals("OnActivation")) {
                    // An <OnActivation> replaces any destination of the link with a new empty
                    // action set, which the following action elements fill.
                    if (curAnnot != null && curAnnot instanceof PDFAnnotationLink) {
                        PDFAnnotationLink pdfAnnotLink = (PDFAnnotationLink)curAnnot;
                        pdfAnnotLink.removeDestination();
                        pdfAnnotLink.setActions(
                            PDFActions.create(pdfAnnotLink.getPDFDocument()));
                    } else {
                        skipElement++;
                    }
                } else if (elemType.equals("Action")) {
                    if (!(curAnnot instanceof PDFAnnotationLink)) {
                        skipElement++;
                    }
                } else if (elemType.equals("URI") 
                		|| elemType.equals("Launch") 
                		|| elemType.equals("GoTo") 
                		|| elemType.equals("GoToR")) {
                    // createAction is tried only on link annotations. When it reports failure, the
                    // element and its content are ignored.
                    if (!(curAnnot instanceof PDFAnnotationLink) || !(
                            (XFDFAnnotationLink)xfdfAnnot).createAction(elemType, 
                                atts, (PDFAnnotationLink)curAnnot)) {
                        skipElement++;
                    }
                } else if (elemType.equals("Dest")) {
                    // <Dest> marks that the following destination elements, including a <Named>
                    // child, describe a destination rather than an action.
                    if (xfdfAnnot == null || !(xfdfAnnot instanceof XFDFAnnotationLink)) {
                        skipElement++;
                    } else {
                        ((XFDFAnnotationLink)xfdfAnnot).setInDestination(true);
                    }
                } else if (elemType.equals("XYZ") 
                		|| elemType.equals("Fit") 
                		|| elemType.equals("FitH") 
                		|| elemType.equals("FitV") 
                		|| elemType.equals("FitR") 
                		|| elemType.equals("FitB") 
                		|| elemType.equals("FitBH") 
                		|| elemType.equals("FitBV")) {
                    if (xfdfAnnot == null || !(xfdfAnnot instanceof XFDFAnnotationLink) ||
                        !((XFDFAnnotationLink)xfdfAnnot).createDestination(elemType, atts)) {
                        skipElement++;
                    }
                } else if (elemType.equals("Named")) {
                    
                    // Only a link annotation can take it, otherwise ignore this element.
                    if (xfdfAnnot != null && xfdfAnnot instanceof XFDFAnnotationLink) {

                        // <Named> has two meanings: inside <Dest> it names a destination,
                        // otherwise it is a named action.
                        if (((XFDFAnnotationLink)xfdfAnnot).getInDestination()) { //we are in a destination

                            //if it couldn't be created, ignore the current action and continue with the next
                            if (!((XFDFAnnotationLink)xfdfAnnot).createDestination(elemType, atts)) {
                                skipElement++;
                            }
                        } else { //we are in an action

                            //if it couldn't be created, ignore the current action and continue with the next	
                            if (!((XFDFAnnotationLink)xfdfAnnot).createAction(elemType, 
                                    atts, (PDFAnnotationLink)curAnnot)) {
                                skipElement++;
                            }
                        }
                    } else {
                        skipElement++;
                    }

                } else if (elemType.equals("File")) {
                    if (xfdfAnnot == null || !(xfdfAnnot instanceof XFDFAnnotationLink)) {
                        skipElement++;
                    } else {
                        ((XFDFAnnotationLink)xfdfAnnot).createFileSpec(atts);
                    }
                } else if (elemType.equals("BorderStyleAlt")) {
                    if (xfdfAnnot == null || !(xfdfAnnot instanceof XFDFAnnotationLink) ||
                            !((XFDFAnnotationLink)xfdfAnnot).createAltBorder(atts)) {
                        skipElement++;
                    }
                } else if (elemType.equals("popup")) {
                    // A popup is attached to the annotation being built, so it needs one with a
                    // known page.
                    if (curPage == -1 || xfdfAnnot == null
                        || curAnnot == null) {
                    	skipElement++;
                    } else {                    	
                    	 // The popup helper gets the parent helper. The returned annotation is not
                    	 // stored here.
                    	 new XFDFAnnotationPopup(xfdfAnnot).createPDFAnnotation(atts);
                    }
                } else if (!inXFDF && !inAnnot) {
                    skipElement++;
                }
            }
        } else {
            skipElement++;  // Ignore unknown, unsupported, or not implemented elements
                        // Also ignore declaration of the multiple <annots>
                        // as well as multiple <xfdf> or <xdp> root elements
        }
        // Cleared after every start tag, so only the <xfdf> or <annots> start itself is let
        // through.
        if (inXFDF) {
            inXFDF = false;
        }
        if (inAnnot) {
            inAnnot = false;
        }
    }

    @Override
    public void endElement(String namespaceURI,
                        String localName,
                        String uName) throws SAXException {
        String elemType = getElementType(localName, uName);
        if (elemType == null || elemType.length() == 0) {
            throw new XFDFParseException("Wrong XFDF structure");
        }
        // The end of an ignored element only lowers the counter. No element-specific handling runs
        // for it.
        if (skipElement > 0) {  // Skip the ignored elements
            skipElement--;
            return;
        }
        if (elemType.equals("contents-richtext")) {
            // The blob is committed only at value depth 1. The rich markup becomes the rich
            // contents and its plain text becomes the contents.
            if (richTextBlob != null && inValue == 1) {
                String tmpStr = richTextBlob.getBlob();
                if (tmpStr != null) {
                    curAnnot.setRichContents(tmpStr);
                }
                tmpStr = richTextBlob.getRawContent();
                if (tmpStr != null) { // add the rich content as text too
                    curAnnot.setContents(tmpStr);
                }
                richTextBlob = null;
                inValue--;
            }
            return;
        } else if (richTextBlob != null) {
            richTextBlob.endElement(namespaceURI, localName, uName);
            return;
        }
        // The end of an annotation element closes it, so the next annotation name starts a new
        // one. <popup> is not in this list, so its end leaves the parent open.
        if (elemType.equals("text") 
        		|| elemType.equals("circle") 
        		|| elemType.equals("fileattachment") 
        		|| elemType.equals("freetext") 
        		|| elemType.equals("highlight") 
        		|| elemType.equals("square") 
        		|| elemType.equals("strikeout") 
				|| elemType.equals("underline") 
				|| elemType.equals("sound")
				|| elemType.equals("ink")
				|| elemType.equals("line")
				|| elemType.equals("link")) {
        	curAnnot = null;
        	xfdfAnnot = null;
        	curPage = -1;
        } else if (elemType.equals("contents")) {
        	// Only the outermost element writes the collected text. The buffer is emptied after
        	// each use so the next value starts empty.
        	inValue--;
            if (inValue == 0 && curAnnot != null) {		
                curAnnot.setContents(valuesBuff.toString());
                valuesBuff.setLength(0);
            }
        } else if (elemType.equals("gesture")) {
        	inValue--;
        	// For any annotation other than ink, the gesture text is discarded.
        	if (inValue == 0 && curAnnot != null) {
            	if (xfdfAnnot instanceof XFDFAnnotationInk) {
            		((XFDFAnnotationInk)xfdfAnnot).createInk(valuesBuff.toString());
            	}
            	valuesBuff.setLength(0);
            }
        } else if (elemType.equals("defaultstyle")) {
        	inValue--;
            if (inValue == 0 && curAnnot != null) {
                createDefaultStyle(valuesBuff.toString());
                valuesBuff.setLength(0);
            }
        } else if (elemType.equals("defaultappearance")) {
        	inValue--;
            if (inValue == 0 && curAnnot != null) {
            	createDefaultAppearance(valuesBuff.toString());
                valuesBuff.setLength(0);
            }
        }  else if (elemType.equals("data")) {
        	inValue--;
            if (inValue == 0 && curAnnot != null) {
            	// curAnnot is set only together with xfdfAnnot and both are cleared together, so
            	// xfdfAnnot is non-null here.
            	xfdfAnnot.endDataStream(valuesBuff.toString(), rawMode);
            	valuesBuff.setLength(0);
            }
        }  else if (elemType.equals(XFDF_NAME)) {
            if (countXFDF > 1) {
                countXFDF--;
            }
        } else if (elemType.equals(XDP_NAME)) {
            if (countXDP > 1) {
                countXDP--;
            }
        } else if (elemType.equals(ANNOTS_NAME)) {
        	if (countAnnots > 1) {
        		countAnnots--;
        	}
        }
    }
    
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // Text is kept only at depth 1 outside ignored blocks, so text of nested values adds
        // nothing.
        if (skipElement <= 0 && inValue == 1) {   // Valid nesting level
            if (richTextBlob != null) {
                richTextBlob.copyCharacters(ch, start, length);
            } else {
                String tmpStr = new String(ch, start, length);

                // valuesBuff is null only if startDocument was not called.
                if (valuesBuff == null) {
                    valuesBuff = new StringBuffer(tmpStr);
                } else {
                    valuesBuff.append(tmpStr);
                }
            }
        }
    }

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}
	
	/**
	 * Warnings are raised like errors, so any parser diagnostic stops the import.
	 */
	@Override
	public void error(SAXParseException e) throws SAXParseException {
		throw e;
	}
	
	@Override
	public void warning(SAXParseException e) throws SAXParseException {
		throw e;
	}
	    
}
