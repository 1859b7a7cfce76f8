package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * File attachment annotation. The attached file is reached through the FS entry.
 */
public class PDFAnnotationFileAttachment extends PDFAnnotation implements PDFInstantiate {
    /**
     * Creates a fileAttachment from a cosObject. See {@link PDFAnnotation} for
     * more information on what is required for a valid instantiation to take
     * place.
     * <p>
     * NOT a public API
     * 
     * @param cosObject
     */
    PDFAnnotationFileAttachment(CosObject cosObject) {
        super(cosObject);
    }

    static Object instantiate(CosObject cosDictionary) {
        return PDFCosFactory.instantiate("PDFAnnotationFileAttachment", cosDictionary);
    }

    /**
     * Creates a <code>PDFAnnotationFileAttachment</code> with minimalistic
     * configuration and adds it to the provided document. It needs placed
     * within a page before it will be included in the page annotation.
     * 
     * @param document
     *            The PDFDocument where the annotation will be placed.
     * @return a PDFAnnotationFileAttachment object.
     */
    public static PDFAnnotationFileAttachment create(PDFDocument document) {
        PDFAnnotationFileAttachment result = (PDFAnnotationFileAttachment) PDFCosFactory.newDictionary(document,
            "PDFAnnotationFileAttachment");
        // This class has no initialize of its own, so the call resolves to
        // PDFAnnotation.initialize, which sets only Type. That is why Subtype is put on the next
        // line.
        initialize(result.getCosDictionary());
        result.getCosDictionary().put(ASName.k_Subtype, ASName.k_FileAttachment);
        return result;
    }

    /**
     * Creates a <code>PDFAnnotationFileAttachment</code> with minimalistic
     * configuration and adds it to the provided document. It needs placed within
     * a page before it will be included in the page annotation. This method
     * allows a FS entry to be added to the FileAttachment Annotation in addition
     * to initial location information.
     * <p>
     * NOT a public API.
     * 
     * @param document
     *            The PDFDocument where the annotation will be placed.
     * @param location
     *            The placement of the annotation within the given page
     * @param fs
     *            The file specification associated with this attachment
     * @return a PDFAnnotationFileAttachment object.
     */
    static PDFAnnotationFileAttachment create(PDFDocument document, PDFRectangle location, PDFFileSpecification fs) {
        PDFAnnotationFileAttachment result = (PDFAnnotationFileAttachment) PDFCosFactory.newDictionary(document,
            "PDFAnnotationFileAttachment");
        initialize(result.getCosDictionary());
        result.getCosDictionary().put(ASName.k_Subtype, ASName.k_FileAttachment);
        // Both location and fs must be non-null, since each setter dereferences its argument.
        result.setLocation(location);
        result.setFileSpecification(fs);
        return result;
    }

    /**
     * Sets the file specification entry in the attachment to the provided value.
     * 
     * @param fs
     */
    public void setFileSpecification(PDFFileSpecification fs) {
        // Replaces any existing FS entry.
        getCosDictionary().put(ASName.k_FS, fs.getCosObject());
    }

    /**
     * Returns true if this FileAttachment has associated file annotation
     * information.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return hasFS
     */
    public boolean hasFileSpecification() {
        return getCosDictionary().containsKey(ASName.k_FS);
    }

    /**
     * Returns the {@link PDFFileSpecification} associated with this annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return pdfFileSpecification
     */
    public PDFFileSpecification getFileSpecification() {
        return (PDFFileSpecification) PDFFileSpecification.instantiate(getValue(ASName.k_FS));
    }

    /**
     * Returns the file specification of this annotation, or a new empty one
     * if none is defined. A newly created one is not added to the annotation.
     * 
     * @return pdfFileSpecification
     */
    public PDFFileSpecification getOrMakeFileSpecification() {
        PDFFileSpecification fs;
        if (hasFileSpecification()) {
            fs = getFileSpecification();
        } else {
            // A newly made specification is not stored on the annotation here. Callers must pass
            // it to setFileSpecification to keep it.
            ASString an_string = new ASString("");

            fs = PDFFileSpecification.create(getPDFDocument(), an_string, null);
        }
        return fs;
    }

    /**
     * Uses {@link #getOrMakeFileSpecification()},
     * {@link PDFFileSpecification#getOrMakeEmbeddedFile()} and
     * {@link PDFEmbeddedFile#getOrMakeFileInfo()} to get or make an embedded
     * file information structure from an attachment file annotation.
     * <p>
     * AS API use only.
     * </p>
     */
    public PDFEmbeddedFileInfo getOrMakeFileInfo() {
        return getOrMakeFileSpecification().getOrMakeEmbeddedFile().getOrMakeFileInfo();
    }

    /**
     * Uses {@link #getOrMakeFileSpecification()} and
     * {@link PDFFileSpecification#getOrMakeEmbeddedFile()} to set file specific
     * information for a file attachment annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param embeddedFileintfo
     *            embeddedFileInfo structure
     */
    public void setFileInfo(PDFEmbeddedFileInfo embeddedFileintfo) {
        PDFFileSpecification spec = getOrMakeFileSpecification();
        PDFEmbeddedFile pdfEmbeddedFileStructure = spec.getOrMakeEmbeddedFile();
        pdfEmbeddedFileStructure.setFileInfo(embeddedFileintfo);
        // Writing the embedded file and the spec back is what attaches them when getOrMake created
        // new ones. With existing ones, the same entries are rewritten.
        spec.setEmbeddedFile(pdfEmbeddedFileStructure);
        setFileSpecification(spec);

    }

    /**
     * This method sets the embedded file in the file specification of the given
     * {@link PDFAnnotationFileAttachment}. An existing file specification will
     * be reused if there is one.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param pdfEmbeddedFile
     *            the PDFEmbeddedFile associated with this {@link PDFAnnotationFileAttachment}
     */
    public void setEmbededFile(PDFEmbeddedFile pdfEmbeddedFile) {
        PDFFileSpecification spec = getOrMakeFileSpecification();
        // Storing the spec back attaches it when getOrMakeFileSpecification had to create it.
        spec.setEmbeddedFile(pdfEmbeddedFile);
        setFileSpecification(spec);
    }

    /*
     * Returns the stream of the embedded file, or null if there is none.
     */
    public CosStream getDataStream() {
        // Null when there is no FS entry or when the specification has no embedded file.
        CosStream stream = null;
        PDFFileSpecification fileSpec;
        if (hasFileSpecification()) {
            fileSpec = getFileSpecification();
            if (fileSpec.hasEmbeddedFile() == true) {
                PDFEmbeddedFile pdfEmbeddedFile = fileSpec.getEmbeddedFile();
                stream = pdfEmbeddedFile.getFileStream();
            }
        }
        return stream;
    }
}
