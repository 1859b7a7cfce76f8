package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationInk;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFInk;
import com.adobe.internal.pdf.PDFInkList;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.Utility;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class represents a XFDF &ltink&gt annotation. This class able to convert
 * PDFAnnotationInk instance to XFDF-&ltink&gt annotation and vice verse.
 */
public class XFDFAnnotationInk extends XFDFAnnotation {

    /** XFDF PDFAnnotationInk tag names */
    static final String ELEM_INK = "ink"; //$NON-NLS-1$

    static final String ELEM_INKLIST = "inklist"; //$NON-NLS-1$

    static final String ELEM_GESTURE = "gesture"; //$NON-NLS-1$

    /*** These values used in creating the XFDF content string */

    static final String GESTTURE_PAIR = ","; //$NON-NLS-1$

    static final String GESTTURE_END = ";"; //$NON-NLS-1$

    /**
     * Capacity restored after createGesture clears a buffer.
     */
    static final int GESTURE_LEN = 32;

    /**
     * Creates an instance of XFDFAnnotationInk.
     * 
     * @param pdfAnnot
     *            an instance of PDFAnnotationInk
     */
    XFDFAnnotationInk(PDFAnnotationInk pdfAnnot) {
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Creates an instance of XFDFAnnotationInk.
     * 
     * @param pdfDoc
     *            a PD Document instance
     */
    XFDFAnnotationInk(PDFDocument pdfDoc) {
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * Transforms PDFAnnotationInk instance to a XFDF &ltink&gt annotation
     * element. Writes XFDF &ltink&gt element out to the content handler
     * 
     * @param ch
     *            Content handler
     * @param pageno
     *            page number of annotation
     */
    void transformToXFDF(ContentHandler ch, int pageno) throws SAXException {
        AttributesImpl attrs = new AttributesImpl();
        addCommonXFDFAttributes(attrs, pageno);
        addMarkupXFDFAttributes(attrs);
        addBorderStyleXFDFAttributes(attrs, false);
        ch.startElement("", ELEM_INK, ELEM_INK, attrs);
        // The inklist element is written only when the annotation dictionary has an InkList entry.
        if (((PDFAnnotationInk) pdfAnnot).dictionaryContains(ASName.k_InkList)) {
            ch.characters(END_ELEM, 0, 1);
            ch.startElement("", ELEM_INKLIST, ELEM_INKLIST, nullAttrs);
            CosNumeric numericObj;
            PDFInkList inkList = ((PDFAnnotationInk) pdfAnnot).getInkList();
            PDFInk ink;
            StringBuffer gesture;
            int i, j;
            for (i = 0; i < inkList.size(); i++) {
                ink = (PDFInk) inkList.get(i);
                // separators alternate so coordinates come out as "x,y;x,y"
                String strJoiner1 = ""; //$NON-NLS-1$
                String strJoiner2 = GESTTURE_END;
                String strCurrent = GESTTURE_PAIR;
                // ink.size() is only an initial capacity; the buffer grows as numbers are
                // appended.
                gesture = new StringBuffer(ink.size());
                for (j = 0; j < ink.size(); j++) {
                    numericObj = (CosNumeric) ink.get(j);
                    gesture.append(strJoiner1);
                    // doubleValue makes whole numbers print with a fraction, such as "1.0".
                    gesture.append(numericObj.doubleValue());
                    // For values 1, 2, 3, 4 the joiners come out as "", ",", ";", ",", giving
                    // "1.0,2.0;3.0,4.0".
                    strJoiner1 = strCurrent;
                    strCurrent = strJoiner2;
                    strJoiner2 = strJoiner1;
                }
                // An ink with no numbers leaves the buffer empty, and no gesture element is
                // written.
                createGesture(ch, gesture);
            }
            ch.endElement("", ELEM_INKLIST, ELEM_INKLIST);
        }
        if (!createXFDFRichContent(ch))
            createXFDFContent(ch);
        createXFDFPopupElement(ch);
        ch.endElement("", ELEM_INK, ELEM_INK);
        ch.characters(END_ELEM, 0, 1);
    }

    /**
     * Creates a PDFAnnotationInk from a XFDF &ltink&gt annotation element. Sets
     * all the attributes of PDFAnnotationInk.
     * 
     * @param attrs
     *            Annotation attributes of XFDF &ltink&gt element
     * @return Instance of PDFAnnotationInk
     */
    PDFAnnotation createPDFAnnotation(Attributes attrs) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        PDFAnnotationInk inkAnnot = PDFAnnotationInk.create(pdfDoc);
        this.pdfAnnot = null;
        page = fillCommonAttributes(inkAnnot, attrs);
        if (page >= 0) {
            fillCommonAttributes(inkAnnot, attrs);
            fillMarkupAttributes(inkAnnot, attrs);
            fillBorderStyleAttributes(inkAnnot, attrs);

            if (setAnnotation(inkAnnot, page)) {
                this.pdfAnnot = inkAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }

    /**
     * Create a PDFInk from insk-data string.
     * 
     * @param inkData
     *            The sting of insk-data.
     * 
     */
    void createInk(String inkData) {
        // Does nothing unless pdfAnnot is an ink annotation, for example after createPDFAnnotation
        // succeeded.
        if ((pdfAnnot instanceof PDFAnnotationInk)) {
            PDFAnnotationInk anot = (PDFAnnotationInk) pdfAnnot;
            PDFInkList inkList = anot.getOrMakeInkList();
            // Points are separated by ";" and the two coordinates of a point by ",".
            StringTokenizer contour = new StringTokenizer(inkData,
                    GESTTURE_END);
            ArrayList pairPoint;
            // Room for two numbers per point.
            ArrayList ptList = new ArrayList(contour.countTokens() * 2);
            while (contour.hasMoreTokens()) {
                pairPoint = Utility.parseNumbers(contour.nextToken(),
                        GESTTURE_PAIR);
                // A point token without exactly two numbers is dropped: "1,2;3;4,5" keeps 1,2 and
                // 4,5.
                if (pairPoint.size() == 2) {
                    ptList.add(pairPoint.get(0));
                    ptList.add(pairPoint.get(1));
                }
            }
            // Each call adds at most one ink; when no point survives, the ink list is not changed.
            if (ptList.size() > 0) {
                inkList.add(ptList);
                anot.setInkList(inkList);
            }
        }
    }

    /**
     * Writes a gesture element for the buffered points and clears the buffer
     */
    void createGesture(ContentHandler ch, StringBuffer gesture)
            throws SAXException {
        String gestureStr;
        // An empty buffer writes no element and is left as it is.
        if (gesture.length() > 0) {
            gestureStr = gesture.toString();
            ch.startElement("", ELEM_GESTURE, ELEM_GESTURE, nullAttrs);
            ch.characters(gestureStr.toCharArray(), 0, gestureStr.length());
            ch.endElement("", ELEM_GESTURE, ELEM_GESTURE);
            // Cleared so the same buffer can be reused for the next gesture.
            gesture.setLength(0);
            gesture.ensureCapacity(GESTURE_LEN);
        }
    }
}
