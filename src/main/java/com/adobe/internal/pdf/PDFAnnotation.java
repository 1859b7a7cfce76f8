package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosDocument;
import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASDate;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteArrayByteRepository;
import com.adobe.internal.pdf.cos.util.ByteBuffer;
import com.adobe.internal.pdf.cos.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * PDFAnnotation is a wrapper class for the CosDictionary representing the PDF
 * annotation object. This class can be used directly for access to the low
 * level PDF data correctly associated with an annotation. But typically you
 * will use one of the annotation subclasses for the annotation you're
 * interested in based on the annotation type via the
 * {@link #instantiate(CosObject)} method.
 * <p>
 * PDFAnnotation has several flag values defined. These are meant to be combined
 * by bitwise ORing as they have been defined as powers of 2.
 * <p>
 * This is the base class for all other classes in the subtype family of PDF
 * annotations. Those classes all provide additional API specific to the
 * Annotation type.
 */
public abstract class PDFAnnotation extends PDFCosObject implements PDFInstantiate {
    // Annotation Flags
    public static final int kInvisible = 1 << 0;

    public static final int kHidden = 1 << 1;

    public static final int kPrint = 1 << 2;

    public static final int kNoZoom = 1 << 3;

    public static final int kNoRotate = 1 << 4;

    public static final int kNoView = 1 << 5;

    public static final int kReadOnly = 1 << 6;

    public static final int kLocked = 1 << 7;

    public static final int kToggleNoView = 1 << 8;

    /**
     * Create an annotation object wrapping the provided {@link CosObject}. See
     * {@link PDFInstantiate} interface for details. This constructor is meant
     * for subclasses. Use the instantiate static factory method to properly
     * instantiate a subclass.
     */
    PDFAnnotation(CosObject cosDictionary) {
        super(cosDictionary);
    }

    /**
     * Perform basic initialization of a new {@link CosDictionary} object to be
     * added into a PDF. This method is used by each annotation subclass that
     * does it's own instance creation (hense the package visibility) and is not
     * used as a public API. Users should interact with the API exposed by those
     * subclasses directly.
     */
    static void initialize(CosDictionary dict) {
        // Only Type is set here. Each subclass adds its own Subtype, either in its own initialize
        // or right after calling this.
        dict.put(ASName.k_Type, ASName.k_Annot);
    }

    /**
     * Instantiates the specific subclass of PDFAnnotation based on the SubType
     * found within the cosDictionary. If the subtype doesn't match any known
     * subtype then no instance will be created.
     * <p>
     * NOT a public API.
     */
    static Object instantiate(CosObject cosDictionary) {
        Object result = null;
        if (cosDictionary == null)
            return result;

        // The Subtype value is cast to a name without a check, so a Subtype that is not a name
        // throws ClassCastException.
        CosName cosName = (CosName) ((CosDictionary) cosDictionary).get(ASName.k_Subtype);
        ASName asName = cosName.nameValue();
        // Names are compared by reference, so a match needs the same ASName instance that the
        // constant holds.
        if (asName == ASName.k_Text)
            result = PDFAnnotationText.instantiate(cosDictionary);
        else if (asName == ASName.k_Link)
            result = PDFAnnotationLink.instantiate(cosDictionary);
        else if (asName == ASName.k_FreeText)
            result = PDFAnnotationFreeText.instantiate(cosDictionary);
        else if (asName == ASName.k_Line)
            result = PDFAnnotationLine.instantiate(cosDictionary);
        else if (asName == ASName.k_Square)
            result = PDFAnnotationSquare.instantiate(cosDictionary);
        else if (asName == ASName.k_Circle)
            result = PDFAnnotationCircle.instantiate(cosDictionary);
        else if (asName == ASName.k_Highlight)
            result = PDFAnnotationHighlight.instantiate(cosDictionary);
        else if (asName == ASName.k_Underline)
            result = PDFAnnotationUnderline.instantiate(cosDictionary);
        else if (asName == ASName.k_Squiggly)
            result = PDFAnnotationSquiggly.instantiate(cosDictionary);
        else if (asName == ASName.k_StrikeOut)
            result = PDFAnnotationStrikeOut.instantiate(cosDictionary);
        else if (asName == ASName.k_Stamp)
            result = PDFAnnotationStamp.instantiate(cosDictionary);
        else if (asName == ASName.k_Ink)
            result = PDFAnnotationInk.instantiate(cosDictionary);
        else if (asName == ASName.k_Popup)
            result = PDFAnnotationPopup.instantiate(cosDictionary);
        else if (asName == ASName.k_FileAttachment)
            result = PDFAnnotationFileAttachment.instantiate(cosDictionary);
        else if (asName == ASName.k_Sound)
            result = PDFAnnotationSound.instantiate(cosDictionary);
        else if (asName == ASName.k_Movie)
            result = PDFAnnotationMovie.instantiate(cosDictionary);
        else if (asName == ASName.k_Widget)
            result = PDFAnnotationWidget.instantiate(cosDictionary);

        // Null when the input is null or when the subtype matches none of the names above.
        return result;
    }

    /**
     * Get the PDFRectangle representing the location of this annotation.
     */
    PDFRectangle getLocation() {
        CosObject cosObject = getValue(ASName.k_Rect);
        return (PDFRectangle) PDFRectangle.instantiate(cosObject);
    }

    /**
     * Set the PDFRectangle representing the location of this annotation.
     */
    void setLocation(PDFRectangle location) {
        // A null location throws NullPointerException here.
        CosObject cosObject = location.getCosObject();
        setValue(ASName.k_Rect, cosObject);
    }

    // =======================
    // AS PDF API
    // =======================
    /**
     * Checks whether the annotation defines a location.
     * 
     * @return true if the annotation defines a location, and false otherwise.
     */
    public boolean hasRectangle() {
        return dictionaryContains(ASName.k_Rect);
    }

    /**
     * Gets the location of the annotation on the page, expressed in the default
     * user space. Note: A PDFRectangle object is returned, even though none of
     * the annotation types are defined as rectangles. The returned value is a
     * rectangle in the sense that it specifies the rectangular region on the
     * page where the annotation is placed. Depending on the annotation,
     * different regions of the rectangle may be used; some may not be used at
     * all. For instance, a Highlight uses the quadpoints and not the entire
     * rectangle for determining where the highlighted text is located. A Line
     * uses another part, etc.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return a PDFRectangle object.
     */
    public PDFRectangle getRectangle() {
        CosObject cosObject = getValue(ASName.k_Rect);
        return (PDFRectangle) PDFRectangle.instantiate(cosObject);
    }

    /**
     * Sets the location of the annotation on the page, expressed in the default
     * user space. The location represents the outer limits of the region that
     * the annotation occupies. It need not reflect precisely the points of the
     * annotation within that region. For instance, if the annotation is a
     * Square, the actual square may be inset within this rectangle, depending
     * on the border width. If the annotation is a Line, the rectangle could be just
     * slightly larger than the line itself. The annotation's drawing should be
     * done using explicit line weight and the original points set in the
     * annotation, not this rectangular box.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param llx
     *            The lower left x position of the box.
     * @param lly
     *            The lower left y position of the box.
     * @param urx
     *            The upper right x position of the box.
     * @param ury
     *            The upper right y position of the box.
     */
    public void setRectangle(double llx, double lly, double urx, double ury) {
        // The array order is llx, lly, urx, ury. The index-based adds keep that order.
        ArrayList rectDoubles = new ArrayList(4);
        rectDoubles.add(0, new Double(llx));
        rectDoubles.add(1, new Double(lly));
        rectDoubles.add(2, new Double(urx));
        rectDoubles.add(3, new Double(ury));
        setDictionaryArrayValue(ASName.k_Rect, rectDoubles);
    }

    /**
     * Gets the text to be displayed for the annotation or, if this type of
     * annotation does not display text, an alternate description of the
     * annotation's contents in human-readable form.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return The string value of the text.
     */
    public String getContents() {
        return getDictionaryTextStringValue(ASName.k_Contents);
    }

    /**
     * If present, contains rich text describing the contents field. The result
     * may be either text or a stream.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return result
     */
    public String getRichContents() {
        return getDictionaryTextStringOrStreamValue(ASName.k_RC);
    }

    /**
     * Reads the P entry, the one written by setParent and
     * checked by hasParent.
     */
    PDFPage getPage() {
        CosObject cosObject = getValue(ASName.k_P);
        return (PDFPage) PDFPage.instantiate(cosObject);
    }

    /**
     * Checks whether the annotation defines an annotation name.
     * 
     * @return true if the annotation defines an annotation name, and false
     *         otherwise.
     */
    boolean hasName() {
        return dictionaryContains(ASName.k_NM);
    }

    /**
     * Gets the annotation name, a text string uniquely identifying it among all
     * the annotations in its page.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return the annotation name.
     */
    public String getName() {
        return getDictionaryTextStringValue(ASName.k_NM);
    }

    /**
     * Sets the annotation name, a text string uniquely identifying it among all
     * the annotations in its page.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param name
     *            The annotation name.
     */
    public void setName(String name) {
        // The name is wrapped as a PDF text string of this document rather than stored as a plain
        // string.
        PDFText newPDFName = PDFText.createString(getPDFDocument(), name);
        setDictionaryTextValue(ASName.k_NM, newPDFName);
    }

    /**
     * Checks whether an annotation icon is defined.
     * 
     * @return true if an annotation icon is defined, and false otherwise.
     */
    public boolean hasIcon() {
        return dictionaryContains(ASName.k_Name);
    }

    /**
     * For icon-based annotations, it identifies the visual icon to be used in
     * displaying the annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return a text string identifying the annotation icon.
     */
    public String getIcon() {
        ASName asName = getDictionaryNameValue(ASName.k_Name);
        return asName.toString();
    }

    public void setIcon(String icon) {
        setDictionaryNameValue(ASName.k_Name, icon);
    }

    /**
     * Gets the date and time when the annotation was modified. The AS API fully
     * parses the input according to PDF rule to construct a data object.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return Return a date object.
     */
    public ASDate getModificationDate() {
        return getDictionaryDateValue(ASName.k_M);
    }

    /**
     * Sets the date and time when the annotation was modified.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param date
     *            The text string representing the date.
     */
    public void setModificationDate(String date) {
        // The date is stored as the text given. No parsing or format check happens on this path.
        PDFText newDate = PDFText.createString(getPDFDocument(), date);
        setDictionaryTextValue(ASName.k_M, newDate);
    }

    /**
     * Checks whether the annotation defines a date and time when the annotation
     * was modified.
     * 
     * @return true if the annotation defines the date/time, or false otherwise.
     */
    public boolean hasModificationDate() {
        return dictionaryContains(ASName.k_M);
    }

    /**
     * Gets the title of the annotation, e.g., the name of the person who
     * authored it.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return A text string.
     */
    public String getTitle() {
        return getDictionaryTextStringValue(ASName.k_T);
    }

    /**
     * Gets the link to the associated popup window to display the annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return PDFAnnotationPopup
     */
    public PDFAnnotationPopup getAnnotationPopup() {
        CosObject cosObject = getValue(ASName.k_Popup);
        return (PDFAnnotationPopup) PDFAnnotationPopup.instantiate(cosObject);
    }

    /**
     * Checks whether an annotation defines a popup window.
     * 
     * @return true if the annotation defines a popup window, and false
     *         otherwise.
     */
    public boolean hasPopup() {
        return dictionaryContains(ASName.k_Popup);
    }

    /**
     * Gets the border width and dash pattern that is used in drawing the
     * annotation's border. This is where border style "dashed" is handled.
     * 
     * @see PDFBorderStyle#getDashes
     * @see PDFBorderStyle#getWidth
     * @return A border style object.
     */
    public PDFBorderStyle getBorderStyle() {
        CosObject cosObject = getValue(ASName.k_BS);
        return (PDFBorderStyle) PDFBorderStyle.instantiate(cosObject);
    }

    /**
     * This is like <code>getBorderStyle()</code>, except that if an
     * annotation does not define a border style
     * <code>PDFAnnotation.getBorderStyle()</code> returns null. This method
     * then creates a new <code>PDFBorderStyle</code> object and returns it
     * without adding it to the annotation.
     * 
     * @see #getBorderStyle
     * @see PDFAnnotation#setBorderStyle
     * @return A border style object.
     */
    public PDFBorderStyle getOrMakeBorderStyle() {
        PDFBorderStyle bs = getBorderStyle();
        if (bs == null) {
            // The new border style is not stored. Callers that want it kept must pass it to
            // setBorderStyle.
            bs = PDFBorderStyle.create(getPDFDocument());
        }
        return bs;
    }

    /**
     * Resets the border width and dash pattern that is used in drawing the
     * annotation's border.
     * 
     * @see #getBorderStyle
     * @param borderStyle
     *            A border style object.
     */
    public void setBorderStyle(PDFBorderStyle borderStyle) {
        // A null border style throws NullPointerException.
        setDictionaryDictionaryValue(ASName.k_BS, borderStyle.getCosDictionary());
    }

    /**
     * Gets a border effect dictionary specifying effects to be applied when
     * drawing the annotation.
     * 
     * @return A PDFBorderEffects object.
     */
    public PDFBorderEffects getBorderEffects() {
        CosObject cosObject = getValue(ASName.k_BE);
        return (PDFBorderEffects) PDFBorderEffects.instantiate(cosObject);
    }

    /**
     * This is like <code>getBorderEffects()</code>, except that if an
     * annotation does not define a border effect,
     * <code>PDFAnnotation.getBorderEffects()</code> returns null. This method
     * then creates a new <code>PDFBorderEffects</code> object and returns it
     * without adding it to the annotation.
     * 
     * @see #getBorderEffects
     * @see #setBorderEffects
     * @return A border effect object.
     */
    public PDFBorderEffects getOrMakeBorderEffects() {
        PDFBorderEffects be = getBorderEffects();
        if (be == null) {
            // The new border effects object is not stored. Callers that want it kept must pass it
            // to setBorderEffects.
            be = PDFBorderEffects.create(getPDFDocument());
        }
        return be;
    }

    /**
     * Sets a border effect dictionary specifying effects to be applied when
     * drawing the annotation.
     * 
     * @param borderEffects
     *            A border effects object.
     */
    public void setBorderEffects(PDFBorderEffects borderEffects) {
        setDictionaryDictionaryValue(ASName.k_BE, borderEffects.getCosDictionary());
    }

    /**
     * Gets the widths of the border margins, which specify a rectangle within
     * the annotation's <code>rect</code> rectangle. The border lies between
     * the rects and the margins. See the PDF specification for more details.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return the requested numbers.
     */
    public double[] getFringe() {
        return getDictionaryArrayValue(ASName.k_RD).getArrayDouble();
    }

    /**
     * Sets the widths of the border margins.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param w1
     *            distance between <code>rect</code> and the left edge of the
     *            border.
     * @param w2
     *            distance between <code>rect</code> and the right edge of the
     *            border.
     */
    public void setFringe(String w1, String w2) {
        setDictionaryArrayValue(ASName.k_RD, Utility.parseNumbers(w1, w2));
    }

    /**
     * Checks whether the annotation defines a relative margin.
     * 
     * @return true if the annoation defines a relative margin, and false
     *         otherwise.
     */
    public boolean hasFringe() {
        return dictionaryContains(ASName.k_RD);
    }

    /**
     * Gets the array of quads in default user space that define the regions for
     * some annotations (Highlight, Underline, StrikeOut, Squiggly).
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return the double array of points.
     */
    public double[] getQuadPoints() {
        return getDictionaryArrayValue(ASName.k_QuadPoints).getArrayDouble();
    }

    /**
     * Sets the array of quads in default user space that define the regions for
     * some annotations (Highlight, Underline, StrikeOut, Squiggly).
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param p
     *            list of double with values separated by spaces.
     */
    public void setQuadPoints(String p, String q) {
        setDictionaryArrayValue(ASName.k_QuadPoints, Utility.parseNumbers(p, q));
    }

    /**
     * Checks whether an annotation defines one or more quad points.
     * 
     * @return true if the annotation defines one or more quad points, and false
     *         otherwise.
     */
    public boolean hasQuadPoints() {
        return dictionaryContains(ASName.k_QuadPoints);
    }

    /**
     * Checks whether an annotation defines a parent annotation.
     * 
     * @return true if the annotation defines a parent, and false otherwise.
     */
    public boolean hasParent() {
        return dictionaryContains(ASName.k_P);
    }

    /**
     * Sets an indirect reference to the page of an annotation. This is useful
     * for an annotation that will be added to a page but has not yet been
     * because it would otherwise not have the indirect reference.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param page
     *            A PDF page.
     */
    public void setParent(PDFPage page) {
        // Stores the page dictionary under P, the same key hasParent checks.
        setDictionaryDictionaryValue(ASName.k_P, page.getCosDictionary());
    }

    /**
     * Gets the default style string of the annotation. This is a way of storing
     * a reference to a shared set of styles that apply to one or more
     * annotations.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return the style string
     */
    public String getDefaultStyle() {
        return getDictionaryTextStringValue(ASName.k_DS);
    }

    /**
     * Sets the default style string of the annotation. This is a way of storing
     * a reference to a shared set of styles that apply to one or more
     * annotations.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param style
     *            the style string
     */
    public void setDefaultStyle(String style) {
        // Stored through setDictionaryStringValue, unlike setName and setTitle, which wrap the
        // value as PDFText first.
        setDictionaryStringValue(ASName.k_DS, style);
    }

    /**
     * Gets the default appearance string of the annotation. This is a way of
     * storing a reference to a shared set of styles that apply to one or more
     * annotations. It is used when displaying or printing the annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return the appearance string
     */
    public String getDefaultAppearance() {
        return getDictionaryTextStringValue(ASName.k_DA);
    }

    /**
     * Sets the default appearance string of the annotation. This is a way of
     * storing a reference to a shared set of styles that apply to one or more
     * annotations.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param appearance
     *            the appearance string.
     */
    public void setDefaultAppearance(String appearance) {
        setDictionaryStringValue(ASName.k_DA, appearance);
    }

    /**
     * Gets the annotation flags. See {@link PDFAnnotation}.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @see PDFAnnotation
     * @return the flags as an integer value, or 0 if none are defined.
     */
    public int getFlags() {
        // A missing F entry reads as 0, the same as an entry with no flags set.
        int flags = 0;
        if (dictionaryContains(ASName.k_F)) {
            int intValue = getDictionaryIntValue(ASName.k_F);
            flags = intValue;
        }
        return flags;
    }

    /**
     * Gets the constant opacity value to be used in drawing the annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return a string representing the Opacity.
     */
    public String getOpacity() {
        return getDictionaryDoubleValueAsString(ASName.k_CA);
    }

    /**
     * Checks whether an annotation defines a constant opacity value.
     * 
     * @return true if the annotation defines a constant opacity value, and
     *         false otherwise.
     */
    public boolean hasOpacity() {
        return dictionaryContains(ASName.k_CA);
    }

    /**
     * Sets the constant opacity value to be used in drawing the annotation, as
     * a double.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param opacity
     *            A string contaning the new opacity value.
     */
    public void setOpacity(String opacity) {
        setDictionaryDoubleValue(ASName.k_CA, opacity);
    }

    /**
     * Gets the annotation subject.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return The subject of the annotation.
     */
    public String getSubject() {
        return getDictionaryTextStringValue(ASName.k_Subj);
    }

    /**
     * Sets the annotation subject.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param s
     *            The new subject.
     */
    public void setSubject(String s) {
        setDictionaryStringValue(ASName.k_Subj, s);
    }

    /**
     * Checks whether the annotation defines a subject
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return true if the annoation defines a subject, and false otherwise.
     */
    public boolean hasSubject() {
        return dictionaryContains(ASName.k_Subj);
    }

    /**
     * Checks whether the annotation defines a relative rotation value.
     * 
     * @return true if the annoation defines a relative rotation value, and false
     *         otherwise.
     */
    public boolean hasRotation() {
        return dictionaryContains(ASName.k_Rotate);
    }

    /**
     * Gets the relative rotation value for the page when displayed.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @return rotation value, degrees counter-clockwise.
     */
    public int getRotation() {
        int result = 0;
        // Unlike getFlags, there is no presence check here. What an absent Rotate yields is left
        // to getDictionaryIntValue, so use hasRotation to tell an absent entry from 0.
        result = getDictionaryIntValue(ASName.k_Rotate);
        return result;
    }

    /**
     * Sets the relative rotation value for the page when displayed.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param rotation
     *            number of degrees counter-clockwise.
     */
    public void setRotation(String rotation) {
        setDictionaryIntValue(ASName.k_Rotate, rotation);
    }

    /**
     * {@link PDFAnnotation#setRGBColorFromXML(ASName, String)}
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param rgb
     */
    public void setRGBColor(String rgb) {
        // Writes the border color under C. setRGBInteriorColor writes under IC instead.
        setRGBColorFromXML(ASName.k_C, rgb);
    }

    /**
     * {@link PDFAnnotation#setRGBColorFromXML(ASName, String)}
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param rgb
     */
    public void setRGBInteriorColor(String rgb) {
        setRGBColorFromXML(ASName.k_IC, rgb);
    }

    /*
     * Set an RGB color Array under the given name as the value on a dictionary
     * where the color is provided by a string that's a stylized RGB hex value
     * as provided in the XML schema We have three basic colors to deal with,
     */
    private void setRGBColorFromXML(ASName name, String rgb) {
        // Only the length is checked. The first character is skipped unread, so any leading
        // character is accepted. A null string throws NullPointerException, and a pair that is not
        // hex throws NumberFormatException.
        if (rgb.length() != 7) { // if the RGB value isn't in the correct form
            // do absolutely nothing
            return;
        }

        double red, green, blue;
        ArrayList colorDoubles = new ArrayList(3);
        Integer colorValue;

        // first grab the red (0+1-2 include the # as the first character)
        colorValue = new Integer(Integer.parseInt(rgb.substring(1, 3), 16));
        red = colorValue.doubleValue() / 255.0;
        colorDoubles.add(0, new Double(red));
        // then the green
        colorValue = new Integer(Integer.parseInt(rgb.substring(3, 5), 16));
        green = colorValue.doubleValue() / 255.0;
        colorDoubles.add(1, new Double(green));
        // and lastly the blue
        colorValue = new Integer(Integer.parseInt(rgb.substring(5, 7), 16));
        blue = colorValue.doubleValue() / 255.0;
        colorDoubles.add(2, new Double(blue));

        // Components are stored as doubles in the range 0..1, in red, green, blue order.
        setDictionaryArrayValue(name, colorDoubles);
    }

    /**
     * Gets the creation date of the annotation. The AS API fully parses the
     * input according to PDF rule to construct a date object.
     * 
     * @return A date object.
     */
    public ASDate getCreationDate() {
        return getDictionaryDateValue(ASName.k_CreationDate);
    }

    /**
     * Sets the creation date of the annotation.
     * 
     * @param date
     *            A date representing when the annotation was created.
     */
    public void setCreationDate(String date) {
        // Stored as the text given, with no date parsing on this path.
        PDFText newDate = PDFText.createString(getPDFDocument(), date);
        setDictionaryTextValue(ASName.k_CreationDate, newDate);
    }

    /**
     * Check to see if the label for the creation date is defined. When present,
     * this indicates the creation date for the annotation has been explicitly
     * set.
     * 
     * @return true if the creation date is defined
     */
    public boolean hasCreationDate() {
        return dictionaryContains(ASName.k_CreationDate);
    }

    /**
     * Sets the title of the annotation.
     * 
     * @param s
     *            The new title.
     */
    public void setTitle(String s) {
        // The title is wrapped as PDFText of this document, as setName does.
        PDFText newTitle = PDFText.createString(getPDFDocument(), s);
        setDictionaryTextValue(ASName.k_T, newTitle);
    }

    /**
     * Sets the annotation flags. This should be done with extreme care.
     * Setting these flags improperly can lead to PDF documents not functioning
     * as expected. A value of 0 leaves the flags unchanged.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param flags
     *            The new set of flag values.
     */
    public void setFlags(int flags) {
        // Zero is skipped, so this method cannot clear every flag. An existing F entry stays as it
        // was.
        if (flags != 0) {
            setDictionaryIntValue(ASName.k_F, flags);
        }
    }

    /**
     * Sets this annotation's contents.
     * 
     * @param string
     *            The new text contents to be displayed for this annotation.
     */
    public void setContents(String string) {
        setDictionaryStringValue(ASName.k_Contents, string);
    }

    /**
     * Sets this annotation's rich text contents.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param richContents
     *            the new rich text contents.
     */
    public void setRichContents(String richContents) {
        setDictionaryStringOrStreamValue(ASName.k_RC, richContents);
    }

    /**
     * Sets a filter in an XML defined stream.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param cosStream
     *            source stream to update
     * @param filter
     *            value to set the filter to.
     */
    public void setStreamFilter(CosStream cosStream, String filter) {
        // Replaces any existing Filter value with a single name.
        cosStream.put(ASName.k_Filter, ASName.create(filter));
    }

    /**
     * Sets a filter in an XML defined stream and nested values.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param cosStream
     *            source stream to update.
     * @param filter
     *            list of strings of values to set the filter to.
     */
    public void setStreamFilter(CosStream cosStream, ArrayList filter) {
        // Every element must be a String, or the cast throws ClassCastException. The list order is
        // kept, and PDF applies the filters in that order when decoding. An empty list stores an
        // empty array.
        Iterator iterator = filter.iterator();
        ArrayList cosNameFilter = new ArrayList(filter.size());
        CosDocument cosDocument = getPDFDocument().getDocument();
        String currentFilter;
        while (iterator.hasNext()) {
            currentFilter = (String) iterator.next();
            cosNameFilter.add(cosDocument.newName(ASName.create(currentFilter)));
        }
        cosStream.put(ASName.k_Filter, getPDFDocument().getDocument().newArray(cosNameFilter));
    }

    /**
     * Sets the length of the stream. This is primarily used when the stream is
     * set with compressed (or otherwise filtered) data to indicate the post
     * length of the compressed data.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param cosStream
     *            source stream to update.
     * @param l
     *            integer to set the length to.
     */
    public void setStreamLength(CosStream cosStream, int l) {
        // The length is stored as given. Nothing here checks it against the stream data.
        cosStream.put(ASName.k_Length, l);
    }

    /**
     * Sets the data stream in the stream to the data represented by the provided
     * byte array. It is done without any filtering and without any length
     * manipulation. This should only be used in conjunction with other API to
     * ensure the data stream in the {@link CosStream} is properly set. For
     * example {@link #setStreamFilter(CosStream, String)} and
     * {@link #setStreamLength(CosStream, int)}.
     * <p>
     * AS API use only.
     * 
     * @param cosStream
     *            source stream to update.
     * @param data
     *            byte[] value to set the data to.
     */
    public void setDataStream(CosStream cosStream, byte[] data) {
        // A null stream is ignored silently, with no exception.
        if (cosStream != null) {
            cosStream.newData(new ByteBuffer(new ByteArrayByteRepository(data)));
        }
    }

    /**
     * Sets the data stream in the stream to the pre-encoded data represented by
     * the provided byte array. It is done without any filtering and without any
     * length manipulation. This should only be used in conjunction with other
     * API to ensure the data stream in the {@link CosStream} is properly set.
     * For example {@link #setStreamFilter(CosStream, String)} and
     * {@link #setStreamLength(CosStream, int)}.
     * <p>
     * AS API use only.
     * 
     * @param cosStream
     *            source stream to update.
     * @param data
     *            byte[] value to set the data to.
     */
    public void setDataStreamEncoded(CosStream cosStream, byte[] data) {
        if (cosStream != null) {
            // A null stream is ignored silently. The bytes are handed over as already encoded.
            cosStream.newDataEncoded(new ByteBuffer(new ByteArrayByteRepository(data)));
        }
    }

    /**
     * Sets the popup window associated with this annotation.
     * <p>
     * AS API use only.
     * </p>
     * 
     * @param popup
     *            A popup annotation.
     */
    public void setAnnotationPopup(PDFAnnotationPopup popup) {
        // A null popup throws NullPointerException.
        setDictionaryDictionaryValue(ASName.k_Popup, popup.getCosDictionary());
    }

    /**
     * Return true if this class of annotations should be round-tripped to XFDF
     * and back (export to XFDF and import from XFDF).
     * 
     * @return if this annotation type supports XFDF.
     */
    boolean supportsXFDF() {
        // Only the listed types return true, so Squiggly, Stamp, Popup, Movie and Widget
        // annotations return false. Because the test uses instanceof, subclasses of listed types
        // also return true.
        boolean doesSupport = true;
        if (!((this instanceof PDFAnnotationText)
            || (this instanceof PDFAnnotationCircle)
            || (this instanceof PDFAnnotationFileAttachment)
            || (this instanceof PDFAnnotationFreeText)
            || (this instanceof PDFAnnotationHighlight)
            || (this instanceof PDFAnnotationInk) || (this instanceof PDFAnnotationLine)
            || (this instanceof PDFAnnotationLink)
            || (this instanceof PDFAnnotationSound)
            || (this instanceof PDFAnnotationSquare)
            || (this instanceof PDFAnnotationStrikeOut)
            || (this instanceof PDFAnnotationUnderline))) {
            doesSupport = false;
        }
        return doesSupport;
    }

    /**
     * Check a particular flag for the current annotation.
     * <p>
     * AS AWK use only.
     * </p>
     * 
     * @param flag
     *            Flag bit to check for set/not set state.
     * @return the state of the flag.
     */
    boolean isFlagged(int flag) {
        // True if any bit of the mask is set, so isFlagged(kHidden | kNoView) is true when only
        // kHidden is set. A mask of 0 always gives false.
        return ((getFlags() & flag) != 0);
    }
}
