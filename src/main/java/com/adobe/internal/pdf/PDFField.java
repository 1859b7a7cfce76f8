package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.exceptions.PDFInvalidParameterException;

import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * PDFField is the abstract base class of Interactive Form Field types.
 * 
 */
public abstract class PDFField extends PDFCosObject
        implements
            PDFInstantiate
{

    /**
     * Ff bit masks. ReadOnly is 1, Require is 2 and NoExport is 4. Only kNoExport is tested in
     * this class.
     */
    final int kReadOnly = 1;
    final int kRequire = 1 << 1;
    final int kNoExport = 1 << 2;

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFField(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {

        // A null input gives a null output, so a missing Parent or Kids value can be passed
        // straight in.
        if (obj == null)
            return null;

        // Non-terminal dictionaries become PDFFieldNode whatever their FT says. Only terminal
        // fields are dispatched on type.
        if (!isTerminalField((CosDictionary) obj)) {
           return PDFFieldNode.instantiate(obj);         
        }

        // Determine the object to be instantiated by the field type.
        ASName ft = getInheritedType((CosDictionary) obj);
        if (ft == ASName.k_Btn)
            return PDFFieldButton.instantiate(obj);
        if (ft == ASName.k_Tx)
            return PDFFieldText.instantiate(obj);
        if (ft == ASName.k_Ch)
            return PDFFieldChoice.instantiate(obj);
        // Any other FT, or no FT anywhere up the Parent chain, yields null instead of an
        // exception.
        if (ft == ASName.k_Sig)
            return PDFFieldSignature.instantiate(obj);

        // unknown field type
        return null;
    }

    /**
     * Terminal-field rule. A V or RV entry makes the field terminal outright, as do missing,
     * non-array or empty Kids. Otherwise only the first kid decides: a non-dictionary first kid
     * makes the field non-terminal, and an Annot-typed first kid without T makes it terminal.
     * PDFFieldList keeps a copy of this test, and the two must agree.
     */
    private static boolean isTerminalField(CosDictionary obj)
    {
        if (obj.get(ASName.k_V) != null)
            return true;
        if (obj.get(ASName.k_RV) != null)
            return true;
        CosObject kids = obj.get(ASName.k_Kids);
        if (!(kids instanceof CosArray) || ((CosArray) kids).size() == 0) {
            return true;
        } else {
            CosObject kid = ((CosArray) kids).get(0);
            if (!(kid instanceof CosDictionary))
                return false;
            CosDictionary kidDict = (CosDictionary) kid;
            // Only kids[0] is examined, so an array mixing widgets and named child fields is
            // judged by its first entry alone.
            if (kidDict.get(ASName.k_Type) != null) {
                if (kidDict.getName(ASName.k_Type) == ASName.k_Annot) {
                    if (kidDict.get(ASName.k_T) == null)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks up the Parent chain until an FT is found. The identity map records each visited
     * dictionary, so a Parent cycle ends the loop with null instead of looping forever.
     */
    static ASName getInheritedType(CosDictionary dict)
    {
        IdentityHashMap visited = new IdentityHashMap();
        while (dict != null && visited.put(dict, dict) == null) {
            // An FT that is not a name throws ClassCastException here.
            CosName ft = (CosName) dict.get(ASName.k_FT);
            if (ft != null)
                return ft.nameValue();
            CosObject parent = dict.get(ASName.k_Parent);
            // A Parent that is not a dictionary ends the walk.
            dict = parent instanceof CosDictionary ? (CosDictionary) parent : null;
        }
        return null;
    }

    ASName getType()
    {
        return getInheritedType(getCosDictionary());
    }

    PDFFieldList getChildren()
    {
        return (PDFFieldList) PDFFieldList.instantiate(getValue(ASName.k_Kids));
    }

    PDFField getParent()
    {
        // The parent goes through the same terminal test and type dispatch, so it may come back as
        // a PDFFieldNode, a typed field, or null for an unknown type.
        return (PDFField) PDFField.instantiate(getValue(ASName.k_Parent));
    }

    /** Returns the partial name */
    public String getPartialName()
    {
        return getDictionaryTextStringValue(ASName.k_T);
    }

    void setPartialName(String s)
    {
        setDictionaryStringValue(ASName.k_T, s);
    }

    /** Returns the rich text value */
    public String getValueRichText()
    {
        return getDictionaryTextStringOrStreamValue(ASName.k_RV);
    }

    /** Returns the value of the TU field */
    String getAlternateName()
    {
        return getDictionaryTextStringValue(ASName.k_TU);
    }

    /** Returns the value of the TM field */
    String getMappingName()
    {
        return getDictionaryTextStringValue(ASName.k_TM);
    }

    /** Generates the qualified name */
    String getQualifiedName()
    {
        // Builds the dotted name root first. For example, partial name "city" under "address"
        // gives "address.city".
        String name = getPartialName();
        IdentityHashMap visited = new IdentityHashMap();
        // Seeds the map with this field's own dictionary, so a Parent chain that leads back here
        // stops instead of repeating names.
        visited.put(getCosDictionary(), this);
        PDFField p = getParent();
        // prepend the names of the parent fields
        while (p != null && visited.put(p.getCosDictionary(), p) == null) {
            name = p.getPartialName() + "." + name;
            p = p.getParent();
        }
        return name;
    }

    /** Returns the flags as an integer */
    int getFlags()
    {
        Number flags = getDictionaryNumericValue(ASName.k_Ff);
        // A missing Ff counts as 0, so every flag reads as clear. A non-integer Ff is truncated by
        // intValue.
        return flags == null ? 0 : flags.intValue();
    }

    private CosObject getOptionValue()
    {
        return super.getCosDictionary().get(ASName.k_Opt);
    }

    /** Returns true if there is an Opt option list */
    public boolean hasOptionList()
    {
        return super.getCosDictionary().get(ASName.k_Opt) == null ? false : true;
    }

    /**
     * Returns the option list represented by the Opt entry as a List of
     * Strings, or null if there is no Opt entry.
     */
    public List getOptionList()
    {
        // Returns null when Opt is absent. An Opt that is neither an array nor a string gives an
        // empty list, not null.
        if (!hasOptionList())
            return null;
        LinkedList lst = new LinkedList();
        CosObject opt = getOptionValue();
        if (opt.getType() == CosObject.t_Array) {
            CosArray a = (CosArray) opt;
            for (int i = 0; i < a.size(); i++) {
                // An Opt array element is either a string or a two-element array pairing an
                // export value with a display text; the display text is used for the latter.
                CosObject elem = a.get(i);
                if (elem instanceof CosArray)
                    elem = ((CosArray) elem).get(1);
                PDFText text = new PDFText(elem);
                lst.add(text.stringValue());
            }
        } else if (opt.getType() == CosObject.t_String) {
            PDFText s = new PDFText(opt);
            lst.add(s.stringValue());
        }
        return lst;
    }

    /**
     * Used by getValueList and getDefaultValueList.
     */
    private List getValueListImpl(ASName key)
    {
        CosObject value = getCosDictionary().get(key);

        /*
         * if there is no value, return null.
         */
        if (value == null) {
            // Absent gives null, which callers can tell apart from an empty array. An empty array
            // gives an empty list.
            return null;
        }

        /*
         * Otherwise, the value may be a name, an array or a single text
         * value, so check the type.
         */

        LinkedList list = new LinkedList();

        if (value instanceof CosName) {
            // A name value is returned as the name's text. Array elements and any other single
            // value go through PDFText.
            list.add(((CosName) value).nameValue().toString());
        } else if (value instanceof CosArray) {
            CosArray array = (CosArray) value;

            for (int i = 0; i < array.size(); i++) {
                PDFText text = new PDFText(array.get(i));
                list.add(text.stringValue());
            }
        } else {
            PDFText text = new PDFText(value);
            list.add(text.stringValue());
        }

        return list;
    }

    /**
     * Returns the value of the Value field.
     * 
     * @return A List containing Strings.
     */
    public List getValueList()
    {
        return getValueListImpl(ASName.k_V);
    }

    /**
     * Returns the value of the DV field.
     */
    List getDefaultValueList()
    {
        return getValueListImpl(ASName.k_DV);
    }

    /** Gets the rich text in the field */
    InputStream getRichText()
    {
        return getDictionaryStreamValue(ASName.k_RV);
    }

    /** Not supported; always returns false */
    boolean setRichText(InputStream in)
    {

        return false;
    }

    /** Sets the value of the field to the string */
    public void setRichText(PDFText rv)
    {
        setDictionaryTextValue(ASName.k_RV, rv);
    }

    /**
     * Sets the value entry (String)
     */
    void setStringValue(String v)
    {
        setDictionaryTextValue(ASName.k_V, PDFText.create(getPDFDocument(), v));
    }

    /** Sets the value entry (PDFText) with the passed text */
    public void setTextValue(PDFText v)
    {
        setDictionaryTextValue(ASName.k_V, v);
    }

    /** This method removes the Value ASName */
    public void removeValue()
    {
        getCosDictionary().remove(ASName.k_V);
    }

    /**
     * Sets the value entry (Name)
     */
    public void setNameValue(ASName v)
    {
        setDictionaryNameValue(ASName.k_V, v);
    }

    /**
     * Sets the value entry (List). List accepts PDFText and String values. If
     * the list is null or empty, then do NOTHING
     */
    public void setListValue(List vc)
    {
        // A null or empty list leaves the existing V untouched. Use removeValue to clear V.
        if (vc == null || vc.isEmpty()) {
            return;
        } else {
            Iterator iter = vc.iterator();
            CosArray list = getPDFDocument().getDocument().newArray();

            while (iter.hasNext()) {
                Object ov = iter.next();
                if (ov instanceof String) {
                    list.addString((String) ov);
                } else if (!(ov instanceof PDFText)) {
                    // V is written only after the whole list converts. An item that is neither a
                    // String nor a PDFText therefore throws before V is changed.
                    throw new PDFInvalidParameterException("Bad value type in list");
                } else {
                    list.add(((PDFText) ov).getCosObject());
                }
            }
            // Only add the string into the dictionary,
            // if array has at least one element
            if (!list.isEmpty()) {
                this.getCosDictionary().put(ASName.k_V, list);
            }
        }
    }

    /**
     * Returns the current variable text field if it is a variable text field.
     * Calling this method is equivalent to calling
     * PDFVariableText.instantiate(getCosObject()).
     */
    PDFVariableText getVaribleText()
    {
        return (PDFVariableText) PDFVariableText.instantiate(getCosObject());
    }

    /**
     * Returns this field as an annotation if it has a Type entry, else null.
     */
    PDFAnnotation getAnnotation()
    {
        // Any Type entry, whatever its value, selects the annotation view.
        if (getCosDictionary().containsKey(ASName.k_Type)) {
            return (PDFAnnotation) PDFAnnotation.instantiate(getCosObject());
        } else {
            return null;
        }

    }

    /**
     * The NoExport bit of the flags for this interactive form field.
     * 
     * @return true if the NoExport bit is set, false otherwise.
     */
    public boolean noExport()
    {
        // For example, Ff 5 sets ReadOnly (1) and NoExport (4), so this returns true.
        return (getFlags() & kNoExport) != 0;
    }
}
