package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.DataAccess;
import com.adobe.internal.pdf.cos.util.IO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The embedded file stream object class.
 * <p>
 * An embedded file stream object associates a PDF stream object with a PDF file
 * spec.
 * 
 */
public class PDFEmbeddedFile extends PDFCosObject implements PDFInstantiate
{
    PDFEmbeddedFile(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFEmbeddedFile", cosObject);
    }

    /**
     * Type is always set. Filter is added only when compress is true, and Params only when efi is
     * non-null.
     */
    private static void setAttrs(CosStream stream, PDFDocument pdf,
            PDFEmbeddedFileInfo efi, boolean compress)
    {
        stream.put(ASName.k_Type, ASName.k_EmbeddedFile);
        if (compress)
        {
            // A new Flate filter object is created for every compressed stream.
            PDFFilterFlate filter = PDFFilterFlate
                    .create(pdf);

            stream.put(ASName.k_Filter, filter.getCosObject());
        }
        if (efi != null)
        {
            stream.put(ASName.k_Params, efi.getCosObject());
        }
    }

    /**
     * Create a new embedded stream object with zero-length data and no Info
     * dictionary. The stream object is not compressed.
     * 
     * @param pdf The PDF document to contain this stream object.
     */
    static PDFEmbeddedFile create(PDFDocument pdf)
    {
        // The result has no Params entry, so hasFileInfo stays false until setFileInfo is called.
        PDFEmbeddedFile eff = (PDFEmbeddedFile) PDFCosFactory
                .newStream(pdf, "PDFEmbeddedFile");

        setAttrs(eff.getCosStream(), pdf, null, false);

        return eff;
    }

    /**
     * Create a new embedded stream with the given data and the given information
     * dictionary.
     * 
     * Optionally, the stream can be compressed using the Flate filter.
     * 
     * @param pdf
     *            A PDFDocument to contain the created embedded stream.
     * @param fileInfoDict
     *            Associated file info parameters dictionary.
     * @param data
     *            The stream data to create in the embedded stream.
     * @param compress
     *            True if the stream data is to be compressed using Flate filter;
     *            false otherwise.
     */
    public static PDFEmbeddedFile create(PDFDocument pdf,
            PDFEmbeddedFileInfo fileInfoDict, InputStream data,
            boolean compress)
    {
        PDFEmbeddedFile eff = (PDFEmbeddedFile) PDFCosFactory.newStream(
                pdf, data, "PDFEmbeddedFile");

        setAttrs(eff.getCosStream(), pdf, fileInfoDict, compress);

        return eff;
    }

    /**
     * Create a new embedded stream with the given data and the given information
     * dictionary.
     * 
     * Optionally, the stream can be compressed using the Flate filter.
     * 
     * @param pdf
     *            A PDFDocument to contain the created embedded stream.
     * @param fileInfoDict
     *            Associated file info parameters dictionary.
     * @param data
     *            The stream data to create in the embedded stream.
     * @param compress
     *            True if the stream data is to be compressed using Flate filter;
     *            false otherwise.
     */
    static PDFEmbeddedFile create(PDFDocument pdf,
            PDFEmbeddedFileInfo fileInfoDict, DataAccess data, boolean compress)
    {
        PDFEmbeddedFile eff = (PDFEmbeddedFile) PDFCosFactory
                .newStream(pdf, data, "PDFEmbeddedFile");

        setAttrs(eff.getCosStream(), pdf, fileInfoDict, compress);

        return eff;
    }

    /**
     * Returns an InputStream containing the file data.
     */
    public InputStream getFileData() throws IOException
    {
        return getCosStream().getStream();
    }

    /**
     * Returns the file data in the given OutputStream.
     */
    public void getFileData(OutputStream output) throws IOException
    {
        // The whole stream is copied into output.
        InputStream data = getCosStream().getStream();
        IO.copy(data, output);
    }

    /**
     * Indicates whether or not there is a file info parameters dictionary
     */
    public boolean hasFileInfo()
    {
        return getCosStream().containsKey(ASName.k_Params);
    }

    /**
     * Returns the file info parameters dictionary object or null if there isn't
     * one.
     */
    public PDFEmbeddedFileInfo getFileInfo()
    {
        // Returns null without a Params entry. Otherwise the dictionary is wrapped anew on each
        // call.
        if (hasFileInfo())
            return (PDFEmbeddedFileInfo) PDFEmbeddedFileInfo
                    .instantiate(getCosStream().getCosDictionary(
                            ASName.k_Params));
        else
            return null;
    }

    /**
     * Returns the file info parameters of this embedded file.
     * 
     * If there aren't any, a new empty file info dictionary is created and
     * returned without being associated with this object.
     * 
     * @return the file info parameters dictionary.
     */
    public PDFEmbeddedFileInfo getOrMakeFileInfo()
    {
        if (hasFileInfo())
            return getFileInfo();

        // The new dictionary is not stored under Params. Changes to it are lost unless it is
        // passed to setFileInfo.
        return new PDFEmbeddedFileInfo(getPDFDocument().getDocument()
                .newDictionary());
    }

    /**
     * Sets the file info parameters for this object, replacing anything which
     * was present.
     * 
     * @param fileInfo the dictionary to set as the parameters dictionary.
     */
    public void setFileInfo(PDFEmbeddedFileInfo fileInfo)
    {
        // Replaces any existing Params entry. fileInfo must be non-null.
        getCosStream().put(ASName.k_Params, fileInfo.getCosObject());
    }

    /**
     * Returns whether or not there is a MIME type for this file.
     */
    public boolean hasMIMEType()
    {
        return getCosStream().containsKey(ASName.k_Subtype);
    }

    /**
     * Returns a string containing the MIME type.
     */
    public String getMIMEType()
    {
        // Call only when hasMIMEType is true. The result of getName is used without a null check.
        return getCosStream().getName(ASName.k_Subtype).toString();
    }

    /**
     * Set the MIME type of this embedded file object.
     * 
     * @param encodingStr a valid MIME type.
     */
    public void setMIMEType(String encodingStr)
    {
        // The MIME type is stored as a name under Subtype, not as a string.
        getCosStream().put(ASName.k_Subtype,
                ASName.create(encodingStr));
    }

    /**
     * @return The stream associated with this embedded file.
     * 
     */
    public CosStream getFileStream()
    {
        return (CosStream) getCosObject();
    }
    
    DataAccess getStream(){
        // This returns the stream's byte buffer, not an InputStream.
        return getCosStream().getStream().getByteBuffer();
    }
}
