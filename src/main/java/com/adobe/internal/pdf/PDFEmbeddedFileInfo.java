package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASDate;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * This class wraps a special dictionary type which is associated with a stream
 * containing embedded file data.
 * <p>
 * These parameters are meant to give some more descriptive information about the
 * attached file.
 */
public class PDFEmbeddedFileInfo extends PDFCosObject implements
        PDFInstantiate
{
    PDFEmbeddedFileInfo(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFEmbeddedFileInfo",
                cosObject);
    }

    /**
     * creationDate and modDate must be non-null. Both are stored as date strings, and size is
     * stored as an integer. size is not checked against the stream data.
     */
    static PDFEmbeddedFileInfo create(PDFDocument pdf, int size,
            ASDate creationDate, ASDate modDate)
    {
        PDFEmbeddedFileInfo efi = (PDFEmbeddedFileInfo) PDFCosFactory
                .newDictionary(pdf, "PDFEmbeddedFileInfo");
        CosDictionary efiDict = (CosDictionary) efi.getCosObject();

        efiDict.put(ASName.k_Size, size);
        efiDict.put(ASName.k_CreationDate, creationDate.asString());
        efiDict.put(ASName.k_ModDate, modDate.asString());
        return efi;
    }

    /**
     * Tells whether this file has a modification date
     * @return a boolean saying whether this file has a modification date
     */
    public boolean hasModificationDate()
    {
        return getCosDictionary().containsKey(ASName.k_ModDate);
    }

    /**
     * Get the date that this file was modified or null if not known
     */
    public String getModificationDate()
    {
        // Returns the date string as stored, without parsing. Returns null when the key is absent.
        return hasModificationDate() ? getCosDictionary().getCosString(
                ASName.k_ModDate).stringValue().toString() : null;
    }
    
    /**
     * Set the modification date.
     * 
     * See the PDF specification for valid date formats.
     * 
     * @param modDateStr such a date.
     */
    public void setModificationDate(String modDateStr)
    {
        // The string is stored as given, with no format check here.
        setDictionaryStringValue(ASName.k_ModDate, modDateStr);
    }
    
    /**
     * Tells whether this file has a creation date
     * @return a boolean saying whether this file has a creation date
     */
    public boolean hasCreationDate()
    {
        return getCosDictionary().containsKey(ASName.k_CreationDate);
    }
    
    /**
     * Get the date this file was created or null if not known
     */
    public String getCreationDate()
    {
        return hasCreationDate() ? getCosDictionary().getCosString(
                ASName.k_CreationDate).stringValue().toString() : null;
    }

    /**
     * Set the creation date.
     * 
     * See the PDF specification for valid date formats.
     * 
     * @param creationDateStr such a date.
     */
    public void setCreationDate(String creationDateStr)
    {
        setDictionaryStringValue(ASName.k_CreationDate, creationDateStr);
    }

    /**
     * Tells whether this embedded file has a checksum value
     * @return a boolean saying whether this file has a checksum value
     */
    public boolean hasChecksum()
    {
        return getCosDictionary().containsKey(ASName.k_CheckSum);
    }

    /**
     * Get the checksum of the embedded file's data or null if not known
     */
    public ASString getCheckSum()
    {
        // The checksum bytes are returned as an ASString. Returns null when the key is absent.
        return hasChecksum() ? getCosDictionary()
                .getString(ASName.k_CheckSum) : null;
    }
    
    /**
     * Set the checksum of the embedded file's data to the given bytes
     * @param checkSumStr the new value to be set
     */
    public void setCheckSum(byte[] checkSumStr)
    {
        // The bytes are stored as given. No checksum is computed from the file data here.
        setDictionaryASStringValue(ASName.k_CheckSum,
                new ASString(checkSumStr));
    }

    /**
     * Tells whether this embedded file has a size value
     * @return a boolean saying whether this file has a size value
     */
    public boolean hasSize()
    {
        return getCosDictionary().containsKey(ASName.k_Size);
    }

    /**
     * Get the embedded file's size
     */
    public int getSize()
    {
        // Unlike the other getters, this has no presence check, so callers should test hasSize
        // first.
        return getCosDictionary().getInt(ASName.k_Size);
    }

    /**
     * Set the embedded file's size to the given integer value.
     * @param sizeStr a string containing a decimal integer for the embedded file's size
     */
    public void setSize(String sizeStr)
    {
        // sizeStr must hold a decimal integer. It is converted by setDictionaryIntValue.
        setDictionaryIntValue(ASName.k_Size, sizeStr);
    }

}
