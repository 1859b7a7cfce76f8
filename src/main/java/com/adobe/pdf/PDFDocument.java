package com.adobe.pdf;

import com.adobe.pdf.exceptions.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ListIterator;

/**
 * The representation of the PDF file, and the head of the
 * DOM tree containing the contents of an input PDF file.
 */

public interface PDFDocument
{
    /**
     * Get PDF version.
     * 
     * @return The version as a string such as "1.7".
     */
    String getVersion() throws PDFException;

    /**
     * Get the number of pages of the document.
     * 
     * @return The number of pages.
     */
    int getNumberOfPages() throws PDFException;

    /**
     * Gets the document's form type
     * 
     * @return The type of the document form.
     */
    FormType getFormType() throws PDFException;
    
    /**
     * Serialize the document into a stream.
     * 
     * @return An InputStream from which the serialized document
     *  may be read. 
     */
    InputStream save() throws IOException, PDFException;

    /**
     * Serialize the document as XDP into a stream.
     *
     * @return An InputStream from which the serialized document
     *         may be read. 
     */
    InputStream saveAsXDP() throws IOException, PDFException;
    
    /**
     * Export the XMP from an embedded XMP Metadata stream.
     * 
     * @return an InputStream with the users result.
     */
    InputStream exportXMP() throws IOException, PDFException;
    
    /**
     * Import XMP. Import an XMP stream into this Document.
     * 
     * @param metaData an InputStream with the user data. 
     */
    void importXMP(InputStream metaData) throws IOException, PDFException;

    /**
     * Import form data into this document.
     * 
     * @param formData an InputStream with the user data.
     */
    void importFormData(InputStream formData) throws IOException, PDFException;
    
    
    /**
     * Export Formdata from this Document. 
     * 
     * @param format The data format to export.
     * @return The exported form data.
     */
    InputStream exportFormData(FormDataFormat format) throws IOException, PDFException;
    
    /**
     * Get a list of the document level file attachments names.
     * @return A two dimenaional byte array. First array entry is the number 
     * of file attachments, second repesents the name specified in the Name Tree.
     * The byte array represents the literal string in the Name Tree.
     */        
    byte[][] getFileAttachmentNames() throws PDFException;
    
    /**
     * Embed a file into this document.
     * 
     * @param fileAttachment a file attachment object containing the InputStream with file.
     */
    void importFileAttachment(byte[] name, FileAttachment fileAttachment) 
        throws IOException, PDFException;
    
    /**
     * Get a file attachment from the document.
     * 
     * @param name the name of file attachment
     * @return FileAttachment an object containing the InputStream with the 
     * file and additional information about the file.
     */
    FileAttachment exportFileAttachment(byte[] name) throws IOException, PDFException;
    
    /*
     * Delete a file attachment.
     * 
     * @param name the name of the file attachment to delete.
     */
    void deleteFileAttachment(byte[] name) throws PDFException;
    
    
    /**
     * Import an XFDF annotations file into this PDF Document.
     * 
     * @param xfdfStream the stream with the XFDF.
     */
    void importAnnotations(InputStream xfdfStream) throws IOException, PDFException;
    
    
    /** 
     * Export annotations to an InputStream as XFDF.
     * 
     * @return an InputStream with the XFDF data.
     */
    InputStream exportAnnotations() throws IOException, PDFException;
    
    
    /**
     * Delete all annotations from this document.
     */
    void deleteAnnotations() throws PDFException;
             
    
    /**
     * Get a list of all the images in a PDF.
     * 
     * @return a array list of PDFImage objects.
     */
    List getImages() throws PDFException;
    
    
    /**
     * Get the word objects of the document. 
     * 
     * @return an iterator over PDFWord objects.
     */
    ListIterator getWords() throws PDFException;

}
