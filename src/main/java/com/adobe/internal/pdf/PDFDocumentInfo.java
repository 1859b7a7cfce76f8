package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASDate;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * A Document Info dictionary object in a PDF file.
 * 
 */
public class PDFDocumentInfo extends PDFCosObject implements PDFInstantiate
{

    /**
     * Wraps the Info dictionary. Each getter reads one key: text keys through the base class's
     * text-string conversion, dates into ASDate.
     */
    PDFDocumentInfo(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFDocumentInfo", cosObject);
    }

    /**
     * 
     * Return the value of the Author key in this dictionary.
     * 
     * getAuthor
     */
    public String getAuthor()
    {
        return getDictionaryTextStringValue(ASName.k_Author);
    }

    /**
     * 
     * Return the value of the Creator key in this dictionary.
     * 
     * getCreator
     */
    public String getCreator()
    {
        return getDictionaryTextStringValue(ASName.k_Creator);
    }

    /**
     * 
     * Return the value of the Creation Date key in this dictionary.
     * 
     * getCreationDate
     */
    public ASDate getCreationDate()
    {
        // Unlike PDFEmbeddedFileInfo, which returns raw date strings, dates here are converted to
        // ASDate.
        return getDictionaryDateValue(ASName.k_CreationDate);
    }

    /**
     * 
     * Return the value of the Keywords key in this dictionary. The "Keywords"
     * key is a string giving keywords associated with this document.
     * 
     * getKeywords
     */
    public String getKeywords()
    {
        return getDictionaryTextStringValue(ASName.k_Keywords);
    }

    /**
     * 
     * Return the value of the Modification Date key in this dictionary.
     * 
     * getModificationDate
     */
    public ASDate getModificationDate()
    {
        return getDictionaryDateValue(ASName.k_ModDate);
    }

    /**
     * 
     * Return the value of the Producer key in this dictionary.
     * 
     * getProducer
     */
    public String getProducer()
    {
        return getDictionaryTextStringValue(ASName.k_Producer);
    }

    /**
     * 
     * Return the value of the Subject key in this dictionary.
     * 
     * getSubject
     */
    public String getSubject()
    {
        return getDictionaryTextStringValue(ASName.k_Subject);
    }

    /**
     * 
     * Return the value of the Title key in this dictionary.
     * 
     * getTitle
     */
    public String getTitle()
    {
        return getDictionaryTextStringValue(ASName.k_Title);
    }
}
