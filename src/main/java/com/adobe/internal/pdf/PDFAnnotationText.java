/*
 * Wraps a text annotation dictionary. create builds it through the factory and sets the text
 * subtype, and the accessors cover the icon name, the state, the state model and the IRT link to
 * the annotation being replied to. createXFDFAnnotation hands this wrapper to XFDFAnnotationText
 * for XFDF output.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.xfdf.XFDFAnnotation;
import com.adobe.internal.xfdf.XFDFAnnotationText;

public class PDFAnnotationText extends PDFAnnotation implements PDFInstantiate
{
	PDFAnnotationText (CosObject initCosObject)
	{
		super(initCosObject);
	}

	static Object instantiate (CosObject o)
	{
		return PDFCosFactory.instantiate("PDFAnnotationText", o);
	}

	static void initialize(CosDictionary dictionary)
	{
		PDFAnnotation.initialize(dictionary);
		dictionary.put(ASName.k_Subtype, ASName.k_Text);
	}

	public static PDFAnnotationText create (PDFDocument doc)
	{
		PDFAnnotationText instance = (PDFAnnotationText)PDFCosFactory.newDictionary (doc, "PDFAnnotationText");
		initialize(instance.getCosDictionary());
		return instance;
	}

    /**
     * Creates a text annotation with the supplied location and string contents.
     */
    static PDFAnnotationText create(PDFDocument document, PDFRectangle rect, String contents)
    {
        // Repeats the steps of the public create, then sets the location and contents on the
        // dictionary that has already been initialized.
        PDFAnnotationText t = (PDFAnnotationText)PDFCosFactory.newDictionary(document, "PDFAnnotationText");
        initialize(t.getCosDictionary());
        t.setLocation(rect);
        t.setContents(contents);
        return t;
    }
    
	// IRT

    public CosDictionary getInReplyTo()
    {
        return getDictionaryDictionaryValue(ASName.k_IRT);
    }
    
    public String getInReplyToName()
    {
        CosDictionary irt = getInReplyTo();
        // The reply target's NM string is decoded through PDFText. IRT must be present, because
        // its dictionary is used without a null check.
        PDFText text = new PDFText(irt.getCosString(ASName.k_NM));
        return text.stringValue();
    }

	// Name
    public String getIconName()
    {
        // Requires the Name entry, because the name is converted to a string without a null check.
        return getDictionaryNameValue(ASName.k_Name).toString();
    }

    public void setIconName(String iconName)
    {
        setDictionaryNameValue(ASName.k_Name, iconName);
    }

	// State

	public String getState()
	{
        return getDictionaryTextStringValue(ASName.k_State);
	}

	public void setState(String state)
	{
        // State is written as a plain string but read back by getState as a text string.
        setDictionaryStringValue(ASName.k_State, state);
	}

	// StateModel
	public String getStateModel()
	{
        return getDictionaryTextStringValue(ASName.k_StateModel);
	}

	public void setStateModel(String stateModel)
	{
		setDictionaryStringValue(ASName.k_StateModel, stateModel);
	}

	public void setInReplyTo(PDFAnnotation irt)
	{
        // Stores the replied-to annotation's own dictionary under IRT.
        setDictionaryDictionaryValue(ASName.k_IRT, irt.getCosDictionary());
	}
	
    /**
     * @see com.adobe.internal.pdf.PDFAnnotation#createXFDFAnnotation()
     */
    public XFDFAnnotation createXFDFAnnotation()
    {
        return new XFDFAnnotationText(this);
    }

}
