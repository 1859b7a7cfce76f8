package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * PDFFileSpecification is the base class for external file specification
 * dictionaries.
 * 
 */
public class PDFFileSpecification extends PDFCosObject implements PDFInstantiate
{
    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFileSpecification(CosObject obj)
    {
        super(obj);
    }

    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFileSpecification", obj);
    }

    /**
     * Create a new file specification for the given filename. File names in PDF
     * are arbitrary byte sequences not restricted to any encoding. Thus, the
     * filename is specified as a byte array.
     * 
     * @param pdfDoc The parent document.
     * @param filename the byte strings of the name.
     * @param file the embedded file
     * @return the new file specification with the given filename.
     */
    public static PDFFileSpecification create(PDFDocument pdfDoc,
            byte[] filename, PDFEmbeddedFile file)
    {
        // The bytes are wrapped as they are, with no character encoding applied.
        return create(pdfDoc, new ASString(filename), file);
    }

    public static PDFFileSpecification create(PDFDocument pdfDoc,
            ASString filename, PDFEmbeddedFile file)
    {

        // Create a dictionary to hold this file specification object
        PDFFileSpecification newFS = (PDFFileSpecification) PDFCosFactory.newDictionary(pdfDoc,
                "PDFFileSpecification");

        CosDictionary dict = newFS.getCosDictionary();

        // Type and F are written before the embedded file is attached.
        dict.put(ASName.k_Type, ASName.k_Filespec);
        dict.put(ASName.k_F, filename);
        // A null file leaves no EF entry, giving a specification that carries only a filename.
        // Because the new dictionary has no EF yet, a fresh EF dictionary is made.
        newFS.setEmbeddedFile(file);

        return newFS;
    }

    /**
     * Return true if the receiver has a filename.
     */
    public boolean hasFilename()
    {
        return getCosDictionary().containsKey(ASName.k_F);
    }

    /**
     * Return the filename.
     */
    public ASString getFilename()
    {
        return getDictionaryStringValue(ASName.k_F);
    }

    /**
     * Set the filename.
     */
    public void setFileName(byte[] filename)
    {
        setDictionaryASStringValue(ASName.k_F, new ASString(filename));
    }

    /**
     * Return true if the receiver has an embedded file stream.
     */
    public boolean hasEmbeddedFile()
    {

        CosDictionary ef = getDictionaryDictionaryValue(ASName.k_EF);
        // True only when EF is present as a dictionary and holds F. An EF without F counts as no
        // embedded file.
        return ef != null ? ef.containsKey(ASName.k_F) : false;

    }

    /**
     * Return the embedded file stream.
     */
    public PDFEmbeddedFile getEmbeddedFile()
    {

        CosDictionary ef = getDictionaryDictionaryValue(ASName.k_EF);
        // getOrMakeEmbeddedFile tests hasEmbeddedFile before calling this. This method itself does
        // not test for a missing EF.
        return (PDFEmbeddedFile) PDFEmbeddedFile.instantiate(ef.get(ASName.k_F));
    }

    /**
     * Return the embedded file stream. Create a new one if the file
     * specification does not have one yet.
     */
    public PDFEmbeddedFile getOrMakeEmbeddedFile()
    {

        if (hasEmbeddedFile()) {
            return getEmbeddedFile();
        }
        // It didn't have an embedded file, make a new one.
        return PDFEmbeddedFile.create(getPDFDocument());
    }

    /**
     * Set the embedded file stream.
     */
    public void setEmbeddedFile(PDFEmbeddedFile stream)
    {

        // A null stream leaves the dictionary unchanged. This method cannot remove EF.
        if (stream != null) {

            CosDictionary ef = null;

            if (hasEmbeddedFile()) {
                // Already has an embedded file, reuse its dictionary.
                ef = getDictionaryDictionaryValue(ASName.k_EF);
            } else {
                ef = getPDFDocument().getDocument().newDictionary();
            }
            // Put the embedded file stream in the embedded file dictionary
            ef.put(ASName.k_F, stream.getCosObject());
            getCosDictionary().put(ASName.k_EF, ef);
        }
    }
}
