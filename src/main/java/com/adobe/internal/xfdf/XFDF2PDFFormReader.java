package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFField;
import com.adobe.internal.pdf.PDFFieldButton;
import com.adobe.internal.pdf.PDFFieldSignature;
import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.PDFText;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.XFDFParseException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that writes the <field>/<value> entries of one XFDF document into the fields of an
 * AcroForm. Nested <field> elements walk down the field tree through XFDFFieldList. Unknown
 * elements are ignored with their content via skipElement.
 */
public class XFDF2PDFFormReader
                                extends DefaultHandler {
    
	//////////////////////////////////
	// Private constants
	//////////////////////////////////

	// Element names
    private static final  String  F_NAME = "f"; //$NON-NLS-1$
    private static final  String  IDS_NAME = "ids"; //$NON-NLS-1$
    private static final  String  ANNOTS_NAME = "annots"; //$NON-NLS-1$
    private static final  String  XFDF_NAME = "xfdf"; //$NON-NLS-1$

    // Elements names
    private final static  String  FIELDS_NAME = "fields"; //$NON-NLS-1$
    private final static  String  FIELD_NAME = "field"; //$NON-NLS-1$
    private final static  String  ELEM_NAME = "name"; //$NON-NLS-1$
    private final static  String  VALUE_NAME = "value"; //$NON-NLS-1$
    private final static  String  RICH_NAME = "value_richtext"; //$NON-NLS-1$
    
	//////////////////////////////////
	// Private variables
	//////////////////////////////////

    private PDFField curFormField;    // Current Field to be modified by the SAX parser
    private XFDFFieldList curFormList;	// Current List of fields to be used by the SAX parser
    private PDFInteractiveForm acroFormTop; // The top-level AcroForm field
    
    private StringBuffer valuesBuff = null;  // <value> characters accumulator
    /**
     * Null means no <value> was seen for the current field, which leaves the field unchanged. An
     * empty list clears the field.
     */
    private LinkedList valuesList = null;	// Collected <value> entries of the current field
    private int skipElement = 0;	// Number of child elements to skip from processing
    private int inValue = 0;    	// Level of embedding of the <value> element
    private int countXFDF = 0;    	// Counter for the 'xfdf' elements
    private boolean inXFDF = false;	// 'true' if we just entered the <xfdf> element
    private boolean inFields = false;// 'true' if we just entered the <fields> element
    private int countFields = 0;	// the number of inner <fields> elements
    private int dbgInt = 0;	// Used for debugging only
    
	//////////////////////////////////
	// Private constructors/methods
	//////////////////////////////////
    private Object getFieldByName(XFDFFieldList fieldList, String fieldName)
                throws SAXException {
        // A field without a name never matches, so its element is ignored.
        if (fieldName == null) {
            return null;
        }
        
        // The first match wins. Leaf fields are compared by base partial name, groups by list
        // name.
        for (int i = 0; i < fieldList.size(); i++) {
            Object formField = fieldList.get(i);
            if (formField instanceof PDFField) {
                if (fieldName.equals(
                		XFDFFieldList.getBaseFieldName(((PDFField)formField).getPartialName()))) {
                    return formField;
                }
            } else if (formField instanceof XFDFFieldList) {
                if (fieldName.equals(((XFDFFieldList)formField).getName())) {
                    return formField;   
                }
            }
        }
        return null;
    }
    
    /**
     * The name must be the only attribute. With no attributes the SAX index lookup returns null
     * and the field is treated as unnamed; any other attribute set throws.
     */
    private String getFieldName(Attributes atts) throws SAXException {
        // Get the form field name(s)
        String fName = atts.getLocalName(0);
        if ( fName == null || fName.length() == 0) {
            fName = atts.getQName(0);
        }
        if (fName == null || fName.length() == 0) {    // The field has no name
            return null;
        }
        // For example, <field name="a"> gives "a", while <field name="a" x="1"> throws.
        if (atts.getLength() == 1 && fName.equals(ELEM_NAME)) {
            fName = atts.getValue(0);
        } else {
            throw new XFDFParseException("Wrong PDF Fields structure");
        }
        return fName;
    }

    /**
     * Get the element type. SAX parser doesn't provide anything to isolate
     * an element name from a namespace so this one prefers the SAX's
     * <i>localName</i> parameter of the <i>XMLReader.startElement()</i>
     * method if it's present. Otherwise the <i>uName</i> parameter is used.
     * If both are <B>Null</B> or <B>Empty</B> it means an error in the
     * environment.<br>
     * @param localName The <i>localName</i> parameter from the <i>XMLReader</i> method
     * @param uName The <i>uName</i> parameter from the <i>XMLReader</i> method
     * @return The element type
     */
    String getElementType(String localName, String uName) {
        String elemType = localName;
        if (elemType == null || elemType.length() == 0) {
            elemType = uName;
        }
        return elemType;
    }
    

	//////////////////////////////////
	// Public constructors/methods
	//////////////////////////////////
    
    public XFDF2PDFFormReader(PDFInteractiveForm aform) {
        super();
        acroFormTop = aform;
        curFormField = null;
        // Name lookups start from the top-level field list.
        curFormList = new XFDFFieldList(acroFormTop.getFieldList());
    }
    
	//////////////////////////////////
	// Public overriden DefaultHandler methods
	//////////////////////////////////
    
    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() throws SAXException {
        skipElement = 0;
        inValue = 0;
        countXFDF = 0;
        inXFDF = false;
        inFields = false;
        countFields = 0;
        valuesBuff = new StringBuffer(""); //$NON-NLS-1$
        // Set at the start of every parse so viewers rebuild field appearances after the values
        // change.
        acroFormTop.setNeedAppearances(true);
    }
    
    @Override
    public void endDocument() throws SAXException {
    }
    
    @Override
    public void startElement(String namespaceURI,
            String localName,
            String uName,
            Attributes atts) throws SAXException {
 
        String elemType = getElementType(localName, uName);
        if (elemType == null || elemType.length() == 0) {
            throw new XFDFParseException("Wrong XML structure");
        }

        if (elemType.equals(XFDF_NAME)) {
            countXFDF++;
            inXFDF = true;
        }
        if (elemType.equals(FIELDS_NAME)) {
            countFields++;
            inFields = true;
        }

        // Fields are read only when nothing is being skipped, exactly one <xfdf> has been seen,
        // and either this is the <xfdf> start itself or exactly one <fields> is open.
        if (skipElement <= 0 && countXFDF == 1 && (inXFDF || countFields == 1)) {
            // We don't scan for the tags inside the ignored blocks
            if (elemType.equals(FIELD_NAME)) {
                String formFieldName = getFieldName(atts);
                Object formField = getFieldByName(curFormList, formFieldName);
                if (formField == null) {    // Unknown field
                    skipElement++;
                } else if (formField instanceof PDFField) { // Right
                    // Signature fields are matched, but their content is ignored.
                    if(formField instanceof PDFFieldSignature)
                    	skipElement++;
                    curFormField = (PDFField)formField;
                } else if (formField instanceof XFDFFieldList) {
                    // For a group, descend into its list. The null current field makes this
                    // group's </field> climb back to the parent list.
                    curFormList = (XFDFFieldList)formField;
                    curFormField = null;
                } else {    // Unexpected formField object in the fieldList
                    throw new XFDFParseException("Unexpected element");
                }
            } else if (elemType.equals(VALUE_NAME)) {
                // A <value> outside a field, or nested inside another <value>, is ignored with its
                // content.
                if (curFormField == null || inValue > 0) { // Error of the nested occurance
                    skipElement++;
                } else if (valuesList == null) {
                    // Create the list or fields as soon as the first
                    // <value> shows us necessity of it.
                    valuesList = new LinkedList();
                }
                if (skipElement == 0) inValue++;
            } else if (elemType.equals(RICH_NAME)) {
            	if (curFormField == null || inValue > 0) { // Error of the nested occurance
                    skipElement++;
                }
                if (skipElement == 0) inValue++;
            } else if (!inXFDF && !inFields) {
                // Unknown elements right after <xfdf> or <fields> are passed through,
                // any other ones are ignored with their content.
            	skipElement++;
            }
        } else {
            skipElement++;  // Ignore unknown, unsupported, or not implemented elements
                        // Also ignore declaration of the multiple <fields>
                        // as well as multiple <xfdf> root elements
        }
        if (inXFDF) {
            inXFDF = false;
        }
        if (inFields) {
            inFields = false;
        }
    }

    @Override
    public void endElement(String namespaceURI,
                        String localName,
                        String uName) throws SAXException {
        String elemType = getElementType(localName, uName);
        if (elemType == null || elemType.length() == 0) {
            throw new XFDFParseException("Wrong XML structure");
        }

        if (skipElement > 0) {  // Skip the ignored elements
            skipElement--;
        } else if (elemType.equals(FIELD_NAME)) {
        	// The field is changed only if at least one <value> element was seen for it.
        	if (curFormField != null && valuesList != null) {
        		if (valuesList.isEmpty()) { // No value for the field
        			curFormField.removeValue();
        		} else {
        		    //Handle the non-rich Button form fields (radio or checkbox)
        		    List list;
        		    // Buttons with an option list take, as a name, the index of the first value
        		    // found in the options. For example, options ("Off", "On") and value "On" give
        		    // the name "1". If no value matches, the field is unchanged.
        		    if ((curFormField instanceof PDFFieldButton) && 
        		    		((list = curFormField.getOptionList()) != null)) {
        		        int position = -1;
        		        Iterator iter = valuesList.iterator();
        		        while (iter.hasNext()) {
        		            if ((position = list.indexOf(((PDFText)iter.next()).stringValue())) >= 0) {
        		                break;
        		            }
        		        }
        		        if (position >= 0) {
        		        	Integer tmpInt = new Integer(position);
        		        	curFormField.setNameValue(ASName.create(tmpInt.toString()));
        		        }
        		    } else if (valuesList.size() == 1) {
        		    	if(curFormField instanceof PDFFieldButton){
        		    		curFormField.setNameValue(ASName.create(((PDFText)valuesList.get(0)).stringValue()));
        		    		if(((PDFFieldButton)curFormField).isCheckBox())
        		    			((PDFFieldButton)curFormField).setStateFromValue();
        		    	}else
        		    		curFormField.setTextValue((PDFText)valuesList.get(0));
        		    } else {
        		    	// Several values are set as a list value.
        		    	curFormField.setListValue(valuesList);
        		    }
        		}
        	}
    		// Collected values never carry over to the next field.
    		valuesList = null;
    		if (curFormField == null) { // The list was ended. Return to the parent list
    			curFormList = curFormList.getParent();
    			if (curFormList == null) {	// Parent list is missing.
    				// Start again from the top-level list.
    				curFormList = new XFDFFieldList(acroFormTop.getFieldList());
    			}
    		}
    		curFormField = null;	// so the enclosing group's </field> climbs back
        } else if (elemType.equals(VALUE_NAME)) {
        	inValue--;
            // Only the outermost </value> stores the collected text.
            if (inValue == 0) {	// The end of the most external <value> element
            	if (valuesList == null) {	// Error of not parsed <value> tag
            		throw new XFDFParseException("End of the <value> element without start");
            	}
            	if (valuesBuff.length() != 0 && curFormField != null) { // an empty <value> adds nothing
            		valuesList.add(PDFText.create(curFormField.getPDFDocument(), valuesBuff.toString()));
            	}
            	valuesBuff.setLength(0);
            }
        }  else if (elemType.equals(RICH_NAME)) {
        	inValue--;
            if (inValue == 0 && curFormField != null) {
            	curFormField.setRichText(PDFText.create(curFormField.getPDFDocument(), valuesBuff.toString()));
            	valuesBuff.setLength(0);
            }
        } else if (elemType.equals(XFDF_NAME)) {
            if (countXFDF > 1) {
                countXFDF--;
            }
        } else if (elemType.equals(FIELDS_NAME)) {
            if (countFields > 1) {
                countFields--;
            }
        }
    }
    
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // Only text directly inside a depth-1 <value> or <value_richtext> outside ignored blocks
        // is kept.
        if (skipElement <= 0 && inValue == 1) {   // Valid nesting level
            String tmpStr = new String(ch, start, length);

            if (valuesBuff == null) {
                valuesBuff = new StringBuffer(tmpStr);
            } else {
                valuesBuff.append(tmpStr);
            }
        }
    }

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}
	
	@Override
	public void error(SAXParseException e) throws SAXParseException {
		throw e;
	}
	
	/**
	 * Warnings are rethrown like errors, so any parser diagnostic stops the import.
	 */
	@Override
	public void warning(SAXParseException e) throws SAXParseException {
		throw e;
	}
	    
}
