package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDocument;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.DataAccess;
import com.adobe.internal.pdf.cos.util.DataAccessByteRepository;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.Utility;
import com.adobe.internal.xdp.PDF2XDPWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Class that represents a PDF document.
 */

public class PDFDocument
{

    /**
     * Underlying cos-level document.
     */
    private CosDocument mCosDocument;

    /**
     * Create a new PDF file from the given byte input stream.
     * 
     * @param openIns (required)
     *            Byte input stream to parse as PDF.
     */
    public PDFDocument(InputStream openIns)
    {
        // The cos document keeps this wrapper as user data under k_Client_Data_PDF. Both
        // constructors do this, so each CosDocument is paired with its PDFDocument.
        mCosDocument = new CosDocument(openIns);
        mCosDocument.setUserData(ASName.k_Client_Data_PDF, this);
    }

    /**
     * Create a new PDF file from a data access implementation.
     * 
     * @param access
     *            Data access to the PDF document.
     */
    public PDFDocument(DataAccess access)
    {
        mCosDocument = new CosDocument(access);
        mCosDocument.setUserData(ASName.k_Client_Data_PDF, this);
    }

    /**
     * Return the version string, which is represented in two pieces; major and
     * minor version. For example, a string "1.4" is returned for PDF version
     * 1.4.
     * 
     * @return String
     */
    public String getVersion()
    {
        // The cos document gives the header line, "%PDF-1.4"; the version follows its "%PDF-".
        return mCosDocument.getVersion().substring(5);
    }

    /**
     * Return the Catalog object for the document.
     * 
     * @return PDFCatalog
     */
    PDFCatalog requireCatalog()
    {
        // The root is wrapped anew on each call. Nothing is cached here.
        return (PDFCatalog) PDFCatalog.requireInstance(this.mCosDocument
                .getRoot());
    }

    /**
     * Return the DocumentInfo object for this document.
     * 
     * @return object
     */
    PDFDocumentInfo getDocumentInfo()
    {
        return (PDFDocumentInfo) PDFDocumentInfo
                .instantiate(mCosDocument.getInfo());
    }

    /**
     * Get the page tree for this document.
     * 
     * @return Page tree for this document.
     */
    public PDFPageTree requirePages()
    {
        return requireCatalog().requirePages();
    }

    /**
     * Get the interactive form for this document.
     * 
     * @return interactive form for this document, or null if none.
     */
    public PDFInteractiveForm getInteractiveForm()
    {
        return requireCatalog().getInteractiveForm();
    }

    private void putEmbeddedFile(ASString key, PDFFileSpecification spec,
            boolean fMustReplace)
    {
        // The first embedded file also creates the Names dictionary and links it from the catalog
        // under Names.
        PDFNameDictionary names = requireCatalog().getNameDictionary();

        if (names == null)
        {
            names = PDFNameDictionary.create(this);
            requireCatalog().setValue(ASName.k_Names, names.getCosObject());
        }

        // fMustReplace is true from replaceEmbeddedFile and false from addEmbeddedFile. What
        // happens to an existing key is decided by the name dictionary.
        names.putEmbeddedFile(key, spec, fMustReplace);
    }

    /**
     * Replaces the named embedded file in the embedded file name tree of this
     * document's catalog.
     * 
     * @param key
     *            (required) key of the embedded file name tree to replace
     * @param spec
     *            (required) replacement file specification for key
     */
    public void replaceEmbeddedFile(ASString key, PDFFileSpecification spec)
    {
        putEmbeddedFile(key, spec, true);
    }

    /**
     * Adds the named embedded file in the embedded file name tree of this
     * document's catalog.
     * 
     * @param key
     *            (required) key of the file to add to the embedded file name
     *            tree
     * @param spec
     *            (required) file specification for key
     */
    public void addEmbeddedFile(ASString key, PDFFileSpecification spec)
    {
        putEmbeddedFile(key, spec, false);
    }

    /**
     * Get the named file object.
     * 
     * @param key
     *            (required) key of the file to retrieve
     * @return the named file spec or null if not present
     */
    public PDFFileSpecification getEmbeddedFile(ASString key)
    {
        // A lookup never creates a Names dictionary. Without one, the result is null.
        PDFNameDictionary names = requireCatalog().getNameDictionary();

        if (names == null)
            return null;

        return names.getEmbeddedFile(key);
    }

    /**
     * Delete the embedded file object with the given key.
     * 
     * @param key
     *            key of the file to delete
     * @return true if the file was deleted, false otherwise.
     */
    public boolean deleteEmbeddedFile(ASString key)
    {
        // Without a Names dictionary nothing is created and false is returned.
        PDFNameDictionary names = requireCatalog().getNameDictionary();

        if (names == null)
            return false;

        return names.deleteEmbeddedFile(key);
    }

    /**
     * Return a list of the embedded file names of this document.
     * 
     * If there are no embedded files, the method returns null.
     * 
     * @return A list of embedded file names.
     */
    public List getEmbeddedFileKeys()
    {
        // Returns null, not an empty list, when there is no Names dictionary or no embedded file
        // tree. An existing but empty tree gives an empty list.
        PDFNameDictionary names = requireCatalog().getNameDictionary();

        if (names == null)
            return null;

        PDFNameTree embeddedFiles = names.getEmbeddedFiles();

        if (embeddedFiles == null)
            return null;

        // Keys are copied into a new list in the tree's iteration order.
        Iterator i = embeddedFiles.keyIterator();
        ArrayList keys = new ArrayList();

        while (i.hasNext())
        {
            keys.add(i.next());
        }

        return keys;
    }

    /**
     * Imports an XFA stream to the document's interactive form.
     * 
     * @throws SAXException
     * @throws TransformerException 
     * @throws TransformerConfigurationException 
     */
    public void importXFA(DataAccess xfa)
            throws SAXException, TransformerConfigurationException, TransformerException
    {
        // Without an interactive form the XFA data is ignored and no exception is thrown.
        PDFInteractiveForm form = getInteractiveForm();
        if (form == null)
            return;

        form.importXFAData(new ByteStream(new DataAccessByteRepository(
                xfa)));
    }

    /**
     * The returned value is null if there is no XMP stream.
     * 
     * @return The XMP metadata stream or null if not present.
     * @throws IOException
     */
    public InputStream exportXMP() throws IOException
    {
        // A missing metadata stream gives null rather than an empty stream.
        PDFMetadata xmp = requireCatalog().getMetadata();

        if (xmp == null)
            return null;

        return xmp.getData();
    }

    public void importXMP(InputStream data) throws IOException
    {
        // Creates and attaches a metadata stream when the catalog has none. Otherwise it replaces
        // the data of the existing one.
        PDFMetadata xmp = requireCatalog().getMetadata();

        if (xmp == null)
        {
            // The same 2048 is passed in both branches; keep them in step.
            xmp = PDFMetadata.create(this, data, 2048);
            requireCatalog().setMetadata(xmp);
        }
        else
        {
            xmp.setData(data, 2048);
        }
    }

    boolean isEncrypted()
    {
        // Always reports false.
        return false;
    }

    /**
     * Save this pdf document into the given output stream.
     * 
     * @param output
     *            (required) output stream to put the pdf to.
     * @throws IOException
     */
    public void save(OutputStream output) throws IOException
    {
        mCosDocument.save(output);
    }

    /**
     * Save this pdf document and return the saved data.
     * 
     * @return <CODE>DataAccess</CODE> to the saved file.
     * @throws IOException
     */
    public DataAccess save() throws IOException
    {
        return mCosDocument.save();
    }

    /**
     * Save this pdf document and return an <CODE>InputStream</CODE> to the
     * saved file.
     *
     * @param linearized
     *        whether the document should be linearized
     * @return <CODE>InputStream</CODE> containing the saved file.
     * @throws IOException
     */
    public InputStream save(boolean linearized) throws IOException
    {
        return mCosDocument.save(linearized);
    }

    /**
     * Save this pdf document into an XDP file
     * 
     * @throws SAXException
     * @throws TransformerException 
     * @throws TransformerConfigurationException 
     */
    public InputStream saveAsXDP() throws TransformerConfigurationException, SAXException, TransformerException
    {
        // The whole XDP output is built in memory before a stream over the buffer is returned.
        OutputByteBuffer baos = new OutputByteBuffer();

        Utility.transformToXML(new PDF2XDPWriter(this), null, baos);
        InputStream ins = new ByteStream(baos.getBuffer());

        return ins;
    }

    /**
     * Return the cos document
     * 
     * @return CosDocument
     */
    public CosDocument getDocument()
    {
        return mCosDocument;
    }
}
