package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFField;
import com.adobe.internal.pdf.PDFFieldButton;
import com.adobe.internal.pdf.PDFFieldSignature;
import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.cos.util.Utility;
import com.adobe.pdf.exceptions.XFDFException;
import com.adobe.pdf.exceptions.XFDFParseException;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The Class PDF2XFDFFormsReader, implements XMLReader for SAX parsing of PDF
 *  forms data into XFDF
 */
public class PDF2XFDFFormsReader implements XMLReader
{
	static final String nsu = "";  //namespaceURI
	static final String secondRoot = "fields";
	static final String rootElement = "xfdf";
	static final Attributes nullAtts = new AttributesImpl();

    /** The handler. */
    ContentHandler handler;
    
    // the interactive form to get the fields from
    private PDFInteractiveForm iform;

    // attribute names
    private String ATTR_NAME = "name";
    
    // the string representing the element to hold the field data
    private String ELEM_FIELD = "field";
    
    /**
	 * Instantiates a new PDF2 xfdf forms reader.
	 * 
	 * @param iform the iform
	 */
    public PDF2XFDFFormsReader(PDFInteractiveForm iform)
    {
        this.iform = iform;
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    public void parse(InputSource source) throws IOException, SAXException
    {
        if(handler == null)
            throw(new XFDFException("No content handler"));
        
        // An empty field list throws before startDocument, so the handler receives no events at
        // all.
        XFDFFieldList flist = new XFDFFieldList(iform.getFieldList());
        if(flist.isEmpty()) throw new XFDFParseException("No Field List");
        
        handler.startDocument();
        handler.startElement(nsu, rootElement, rootElement, Utility.createXFDFAttributes());
        handler.startElement(nsu, secondRoot, secondRoot, nullAtts);
        
        // output the interactive form fields
        outputIForm(flist);
        
        handler.endElement(nsu, secondRoot, secondRoot);
        handler.endElement(nsu, rootElement, rootElement);
        handler.endDocument();
    }

    private void outputIForm(XFDFFieldList flist) throws IOException, SAXException
    {
        Iterator iter = flist.iterator();
        while(iter.hasNext())
        {
            Object oItem = iter.next();
            
            // do not export digital signature data
            if(oItem instanceof PDFFieldSignature) continue;

            String sName = null;
            // get the field from either the field list or the field
            if(oItem instanceof XFDFFieldList)
                sName = ((XFDFFieldList)oItem).getName();
            else if(oItem instanceof PDFField)
            {
                // A field marked noExport keeps a null name and is skipped below. An item that is
                // neither a list nor a field throws.
                if(!((PDFField)oItem).noExport())
                    sName = ((PDFField)oItem).getPartialName();
            }
            else throw new RuntimeException(); //unexpected item type

            // if no name was acquired, skip this item
            if(sName == null) continue;
            
            // start the field element, and set the name attribute
            AttributesImpl attrs = new AttributesImpl();
            attrs.addAttribute(nsu, ATTR_NAME, ATTR_NAME, "string",
                    XFDFFieldList.getBaseFieldName(sName));
            handler.startElement(nsu, ELEM_FIELD, ELEM_FIELD, attrs);

            // declare object holding the basic-style field data
            boolean bValuesExist = false;
            
            // get the values, if there are any 
            if( oItem instanceof PDFField)
            {
                PDFField field = (PDFField)oItem;

                // Use |= rather than || so the rich-text value is still written after plain
                // values. A short-circuit would drop it.
                bValuesExist |= outputValues(field);
                bValuesExist |= outputValue("value_richtext", field.getValueRichText());
            }
            
            // check to see if this field list contains a list of fields as well
            // (either case of the field as of (set of) widget(s))
            // if the field does not already have values
            if(!bValuesExist && oItem instanceof XFDFFieldList)
                outputIForm((XFDFFieldList)oItem);
            
            // Always written for every started field element, keeping the output balanced even
            // when nothing was nested or valued.
            handler.endElement(nsu, ELEM_FIELD, ELEM_FIELD);
        }
    }
    
    private boolean outputValues( PDFField field) throws IOException, SAXException
    {
    	boolean wroteVal = false;
        List valueList = field.getValueList();
        // A field with no value list writes nothing and reports false, so its children may be
        // written instead.
        if(valueList == null) return false;

        Iterator valueListI = valueList.iterator(); 
        while(valueListI.hasNext())
        {
            String lValStr = (String)valueListI.next();
            
			//for a button field with an option list, we translate the index to
			//the option string
			if( field.hasOptionList() && field instanceof PDFFieldButton)
			{
				List opts = field.getOptionList();
				int index;
                // For a button with an option list, each stored value is an index into that list.
                // With options [On, Off], "1" writes "Off". Non-numeric text gives -1, so it is
                // skipped, as is an index at or beyond the list size.
                if( (index=getIndexFromString(lValStr))>=0 && index < opts.size())
                	wroteVal |= outputValue( "value", (String)opts.get(index)); 
			}
			else
                wroteVal |= outputValue ("value", lValStr);
			
        }
		return wroteVal;
    }
    

    /**
     * Writes one element holding the text and returns true. Null writes nothing and returns false;
     * any non-String value throws.
     */
    private boolean outputValue( String name, Object value) throws IOException, SAXException
    {
    	if( value != null)
    	{
    		if( value instanceof String)
    		{
    			handler.startElement(nsu, name, name, nullAtts);
    			handler.characters(((String)value).toCharArray(), 0, ((String)value).length());
    			handler.endElement(nsu, name, name);
    			return true;
    		}
    		else
                throw new RuntimeException(); //unexpected value type
    	}
    	return false;
    }
    

    // takes a string and returns the integer value stored in that string,
    // or -1 if it does not hold a number
    private int getIndexFromString(String lStr)
    {
        // Values such as "+2" or "-3" parse too. Negative results are rejected by the caller's >=
        // 0 check.
        int lIndex = -1;
        try
        {
            lIndex = (new Integer(lStr)).intValue();
        }
        // index is not correctly defined, thus set to -1
        catch(NumberFormatException ex)
        {
            lIndex = -1;
        }
        return lIndex;
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setContentHandler(org.xml.sax.ContentHandler)
     */
    public void setContentHandler (ContentHandler handler) {
        this.handler = handler;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getContentHandler()
     */
    public ContentHandler getContentHandler() {
        return handler;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setErrorHandler(org.xml.sax.ErrorHandler)
     */
    public void setErrorHandler (ErrorHandler handler) {
        // no-op
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getErrorHandler()
     */
    public ErrorHandler getErrorHandler() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#parse(java.lang.String)
     */
    public void parse (String systemId) throws IOException, SAXException {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getDTDHandler()
     */
    public DTDHandler getDTDHandler() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getEntityResolver()
     */
    public EntityResolver getEntityResolver() {
        // not implemented
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setEntityResolver(org.xml.sax.EntityResolver)
     */
    public void setEntityResolver(EntityResolver resolver) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setDTDHandler(org.xml.sax.DTDHandler)
     */
    public void setDTDHandler(DTDHandler handler) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getProperty(java.lang.String)
     */
    public Object getProperty(String name) {
        // not implemented
        return null;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setProperty(java.lang.String, java.lang.Object)
     */
    public void setProperty(String name, Object value) {
        // not implemented
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#setFeature(java.lang.String, boolean)
     */
    public void setFeature(String name, boolean value) {
        // not implemented
        
    }

    /* (non-Javadoc)
     * @see org.xml.sax.XMLReader#getFeature(java.lang.String)
     */
    public boolean getFeature(String name) {
        // not implemented
        return false;
    }
}
