package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;

import java.io.InputStream;

/**
 * PDFMetadata wraps a metadata stream (/Type /Metadata /Subtype /XML), which
 * holds XMP data.
 */
public class PDFMetadata extends PDFCosObject implements PDFInstantiate {

    static final ASName k_XML = ASName.create("XML");

    PDFMetadata(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFMetadata", value);
    }

    /**
     * Makes a new metadata stream in the document holding the given data.
     * The length is that of setData.
     */
    public static PDFMetadata create(PDFDocument document, InputStream data,
            int length) {
        PDFMetadata metadata = (PDFMetadata) PDFCosFactory.newStream(document,
                "PDFMetadata");
        CosStream stream = metadata.getCosStream();
        stream.put(ASName.k_Type, ASName.k_Metadata);
        stream.put(ASName.k_Subtype, k_XML);
        metadata.setData(data, length);
        return metadata;
    }

    /**
     * Returns the (decoded) metadata.
     */
    public InputStream getData() {
        return getCosStream().getStream();
    }

    /**
     * Replaces the metadata by the data. The stream is read to its end, so
     * length (the callers' size hint) does not limit it.
     */
    public void setData(InputStream data, int length) {
        getCosStream().newData(data);
    }
}
