package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.xfa.PDFFormSupport;
import com.adobe.internal.xfdf.XFDFObject;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * PDFInteractiveForm wraps the interactive form dictionary (AcroForm) of the
 * document catalog.
 * <code>
 * <pre>
 *     /Fields (array of the root fields)
 *     /NeedAppearances (boolean)
 *     /XFA (stream, or array of name and stream pairs)
 * </pre>
 * </code>
 */
public class PDFInteractiveForm extends PDFCosObject implements PDFInstantiate
{

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFInteractiveForm(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFInteractiveForm", obj);
    }

    /**
     * Returns the root fields (Fields), or null if there is no Fields array.
     */
    public PDFFieldList getFieldList()
    {
        return (PDFFieldList) PDFFieldList.instantiate(getCosDictionary().get(ASName.k_Fields));
    }

    public void setNeedAppearances(boolean needAppearances)
    {
        getCosDictionary().put(ASName.k_NeedAppearances, needAppearances);
    }

    /**
     * Returns true if the form carries XFA.
     */
    public boolean hasXFA()
    {
        return getCosDictionary().get(ASName.k_XFA) != null;
    }

    /**
     * Returns the XFA entry as it is: a stream, or an array of name and stream
     * pairs; null if there is none.
     */
    public CosObject getXFA()
    {
        return getCosDictionary().get(ASName.k_XFA);
    }

    /**
     * Replaces the XFA entry by a single stream.
     */
    public void putXFA(CosStream xfa)
    {
        getCosDictionary().put(ASName.k_XFA, xfa);
    }

    /**
     * Sets the field values from XFDF data.
     */
    public void importFormData(ByteStream xfdf)
            throws SAXException, ParserConfigurationException, IOException
    {
        XFDFObject.importFormData(xfdf, this);
    }

    /**
     * Writes the field values as XFDF.
     */
    public void exportFormData(OutputByteBuffer out)
            throws SAXException, TransformerConfigurationException, TransformerException
    {
        XFDFObject.exportFormData(this, out);
    }

    /**
     * Replaces the data of the XFA datasets by the given XML data.
     */
    public void importXFAData(ByteStream data)
            throws SAXException, TransformerConfigurationException, TransformerException
    {
        PDFFormSupport.importXFAData(this, data);
    }

    /**
     * Returns the data of the XFA datasets, or null if there is none.
     */
    public ByteStream exportXFAData()
            throws SAXException, TransformerConfigurationException, TransformerException
    {
        return PDFFormSupport.exportXFAData(this);
    }
}
