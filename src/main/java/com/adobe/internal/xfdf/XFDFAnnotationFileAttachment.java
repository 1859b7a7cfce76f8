/*
 * Converts between a PDF file-attachment annotation and an XFDF fileattachment element, in a
 * direction fixed by the constructor used. An instance built from an annotation exports it through
 * transformToXFDF, while one built from a document imports through createPDFAnnotation. Export
 * writes common and markup attributes, then the icon, file name and embedded-file metadata, then
 * content and stream data. Import reads the same attribute names back into a new annotation placed
 * on the page that fillCommonAttributes reports.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationFileAttachment;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFEmbeddedFile;
import com.adobe.internal.pdf.PDFEmbeddedFileInfo;
import com.adobe.internal.pdf.PDFFileSpecification;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;
import com.adobe.internal.pdf.cos.util.Utility;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class represents a XFDF &ltFileAttachment&gt annotation. This class able
 * to convert PDFAnnotationFileAttachment instance to XFDF-&ltFileAttachment&gt
 * annotation and vice verse.
 */
public class XFDFAnnotationFileAttachment extends XFDFAnnotation {

    /** XFDF PDFAnnotationFileAttachment attribute names */
    static final String ATTR_ICON = "icon"; //$NON-NLS-1$

    /**
     * Written through PDFDocEncoding.toEscapeString and read back through fromEscapeString, so
     * both sides must keep using the matching pair.
     */
    static final String ATTR_FILE = "file"; //$NON-NLS-1$

    static final String ATTR_MIMETYPE = "mimetype"; //$NON-NLS-1$

    static final String ATTR_MODIFICATION = "modification"; //$NON-NLS-1$

    static final String ATTR_CREATION = "creation"; //$NON-NLS-1$

    /**
     * Exported as a hex string from the checksum bytes and parsed back with Utility.fromHexString
     * on import.
     */
    static final String ATTR_CHECKSUM = "checksum"; //$NON-NLS-1$

    /**
     * Exported as a decimal string from getSize and handed back to setSize unparsed on import.
     */
    static final String ATTR_SIZE = "size"; //$NON-NLS-1$

    /** XFDF PDFAnnotationFileAttachment tag names */
    static final String ELEM_FILEATTACHMENT = "fileattachment"; //$NON-NLS-1$

    /**
     * Creates an instance of XFDFAnnotationFileAttachment.
     * 
     * @param pdfAnnot
     *            an instance of PDFAnnotationFileAttachment
     */
    XFDFAnnotationFileAttachment(PDFAnnotationFileAttachment pdfAnnot) {
        // With pdfDoc null, createPDFAnnotation on this instance returns null at once, so an
        // export instance cannot import.
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Creates an instance of XFDFAnnotationFileAttachment.
     * 
     * @param pdfDoc
     *            a PD Document instance
     */
    XFDFAnnotationFileAttachment(PDFDocument pdfDoc) {
        // pdfAnnot stays null until a successful createPDFAnnotation sets it.
        this.pdfDoc = pdfDoc;
        this.pdfAnnot = null;
    }

    /**
     * Transforms PDFAnnotationAttachment instance to a XFDF
     * &ltFileAttachment&gt annotation element. Writes XFDF &ltFileAttachment&gt
     * element out to the content handler
     * 
     * @param ch
     *            Content handler
     * @param pageno
     *            page number of annotation
     */
    void transformToXFDF(ContentHandler ch, int pageno) throws SAXException {
        AttributesImpl attrs = new AttributesImpl();
        PDFFileSpecification fileSpec;
        // Stays null unless the file specification holds an embedded file, and the stream-data
        // step after startElement tests exactly this.
        PDFEmbeddedFile embeddedFile = null;
        PDFEmbeddedFileInfo fileInfo;
        addCommonXFDFAttributes(attrs, pageno);
        addMarkupXFDFAttributes(attrs);
        if (pdfAnnot.hasIcon())
            attrs.addAttribute("", ATTR_ICON, ATTR_ICON, "string",
                    (pdfAnnot.getIcon()));
        // The casts assume the stored annotation is a file attachment, which the annotation
        // constructor guarantees.
        if (((PDFAnnotationFileAttachment) pdfAnnot).hasFileSpecification()) {
            fileSpec = ((PDFAnnotationFileAttachment) pdfAnnot)
                    .getFileSpecification();
            if (fileSpec.hasFilename()) {
                attrs.addAttribute("", ATTR_FILE, ATTR_FILE, "string",
                        PDFDocEncoding.toEscapeString(fileSpec
                                .getFilename().getBytes()));
            }
            if (fileSpec.hasEmbeddedFile()) {
                embeddedFile = fileSpec.getEmbeddedFile();
                if (embeddedFile.hasMIMEType())
                    attrs.addAttribute("", ATTR_MIMETYPE, ATTR_MIMETYPE,
                            "string", embeddedFile.getMIMEType());
                // File info may be absent; each of its fields is then simply omitted rather than
                // written as an empty attribute.
                fileInfo = embeddedFile.getFileInfo();
                if (fileInfo != null) {
                    if (fileInfo.hasModificationDate())
                        attrs.addAttribute("", ATTR_MODIFICATION,
                                ATTR_MODIFICATION, "string",
                                fileInfo.getModificationDate());
                    if (fileInfo.hasCreationDate())
                        attrs.addAttribute("", ATTR_CREATION, ATTR_CREATION,
                                "string", fileInfo.getCreationDate());
                    if (fileInfo.hasChecksum())
                        attrs.addAttribute("", ATTR_CHECKSUM, ATTR_CHECKSUM,
                                "string", Utility.toHexString(fileInfo
                                        .getCheckSum().getBytes()));
                    if (fileInfo.hasSize())
                        attrs.addAttribute("", ATTR_SIZE, ATTR_SIZE,
                                "string",
                                Integer.toString(fileInfo.getSize()));
                }
            }
        }
        // Every attribute must be collected before this call, since the handler receives the
        // attribute set here.
        ch.startElement("", ELEM_FILEATTACHMENT, ELEM_FILEATTACHMENT, attrs);
        // Rich content takes priority; plain content is written only when no rich content was
        // produced.
        if (!createXFDFRichContent(ch))
            createXFDFContent(ch);
        // The embedded file's stream is emitted inside the element only when the export found an
        // embedded file above.
        if (embeddedFile != null) {
            createXFDFStreamData(ch, embeddedFile.getFileStream());
        }
        ch.endElement("", ELEM_FILEATTACHMENT, ELEM_FILEATTACHMENT);
        // One character from END_ELEM follows the closing tag, as for the other annotation
        // elements.
        ch.characters(END_ELEM, 0, 1);
    }

    /**
     * Creates a PDFAnnotationFileAttachment from a XFDF ELEM_FILEATTACHMENT
     * element
     * 
     * @param attrs
     *            Annotation attributes of XFDF ELEM_FILEATTACHMENT element
     * @return Instance of PDFAnnotationFileAttachment
     */
    PDFAnnotation createPDFAnnotation(Attributes attrs) {
        if (pdfDoc == null)
            return null;
        int page = -1;
        int attrIndex;
        PDFAnnotationFileAttachment fileAnnot = PDFAnnotationFileAttachment
                .create(pdfDoc);
        // Cleared first so a rejected page or a failed setAnnotation returns null instead of an
        // earlier annotation.
        this.pdfAnnot = null;
        // A negative page ends the import, skipping every other attribute, and the method returns
        // null.
        page = fillCommonAttributes(fileAnnot, attrs);
        if (page >= 0) {
            fillMarkupAttributes(fileAnnot, attrs);
            // findAttribute gives a negative index when the attribute is absent; attrIndex is
            // reused by each test below.
            if ((attrIndex = findAttribute(ATTR_ICON, attrs)) >= 0)
                fileAnnot.setIcon(attrs.getValue(attrIndex));
            if ((attrIndex = findAttribute(ATTR_FILE, attrs)) >= 0) {
                // getOrMakeFileSpecification lets the file name and the MIME type below work on a
                // specification whichever attribute comes first.
                PDFFileSpecification fileSpec = fileAnnot
                        .getOrMakeFileSpecification();
                fileSpec.setFileName(PDFDocEncoding.fromEscapeString(attrs
                        .getValue(attrIndex)));
                fileAnnot.setFileSpecification(fileSpec);
            }
            // A MIME type alone is enough to create the file specification and embedded file, even
            // without a file attribute.
            if ((attrIndex = findAttribute(ATTR_MIMETYPE, attrs)) >= 0) {
                PDFEmbeddedFile pdfEmbFile = fileAnnot
                        .getOrMakeFileSpecification().getOrMakeEmbeddedFile();
                pdfEmbFile.setMIMEType(attrs.getValue(attrIndex));
                fileAnnot.setEmbededFile(pdfEmbFile);
            }
            // Each of the four info blocks fetches or creates the file info, sets one field and
            // stores it again, so any subset of modification, creation, checksum and size can
            // appear.
            if ((attrIndex = findAttribute(ATTR_MODIFICATION, attrs)) >= 0) {
                PDFEmbeddedFileInfo pdfEmbFileInfo = fileAnnot
                        .getOrMakeFileInfo();
                pdfEmbFileInfo.setModificationDate(attrs.getValue(attrIndex));
                fileAnnot.setFileInfo(pdfEmbFileInfo);
            }
            if ((attrIndex = findAttribute(ATTR_CREATION, attrs)) >= 0) {
                PDFEmbeddedFileInfo pdfEmbFileInfo = fileAnnot
                        .getOrMakeFileInfo();
                pdfEmbFileInfo.setCreationDate(attrs.getValue(attrIndex));
                fileAnnot.setFileInfo(pdfEmbFileInfo);
            }
            if ((attrIndex = findAttribute(ATTR_CHECKSUM, attrs)) >= 0) {
                PDFEmbeddedFileInfo pdfEmbFileInfo = fileAnnot
                        .getOrMakeFileInfo();
                // Hex text is turned back into checksum bytes, mirroring the export side.
                pdfEmbFileInfo.setCheckSum(Utility.fromHexString(attrs
                        .getValue(attrIndex)));
                fileAnnot.setFileInfo(pdfEmbFileInfo);
            }
            if ((attrIndex = findAttribute(ATTR_SIZE, attrs)) >= 0) {
                PDFEmbeddedFileInfo pdfEmbFileInfo = fileAnnot
                        .getOrMakeFileInfo();
                pdfEmbFileInfo.setSize(attrs.getValue(attrIndex));
                fileAnnot.setFileInfo(pdfEmbFileInfo);
            }
            // Only a successful placement records the annotation and its page; otherwise pdfAnnot
            // stays null and null is returned.
            if (setAnnotation(fileAnnot, page)) {
                this.pdfAnnot = fileAnnot;
                curPage = page;
            }
        }
        return pdfAnnot;
    }

}
