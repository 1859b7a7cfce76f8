package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosDocument;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.CosString;
import com.adobe.internal.pdf.cos.util.ASDate;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * PDFCosObject is the base class of the PDF model objects. Each one wraps a
 * single CosObject; the typed dictionary helpers below read and write the
 * wrapped object, which must then be a CosDictionary. A missing key (or one
 * mapped to null) reads as null, or as 0 and false for the primitive getters.
 */
public class PDFCosObject {

    /** The wrapped Cos object. */
    CosObject mCosObject;

    /**
     * Wraps the given Cos object. Subclasses are made through PDFCosFactory.
     */
    PDFCosObject(CosObject cosObject) {
        mCosObject = cosObject;
    }

    PDFCosObject(CosArray cosArray) {
        mCosObject = cosArray;
    }

    PDFCosObject(CosDictionary cosDictionary) {
        mCosObject = cosDictionary;
    }

    /** Returns the wrapped Cos object. */
    public CosObject getCosObject() {
        return mCosObject;
    }

    /** Returns the wrapped object as a dictionary. */
    public CosDictionary getCosDictionary() {
        return (CosDictionary) mCosObject;
    }

    /** Returns the wrapped object as an array. */
    public CosArray getCosArray() {
        return (CosArray) mCosObject;
    }

    /** Returns the wrapped object as a stream. */
    public CosStream getCosStream() {
        return (CosStream) mCosObject;
    }

    /**
     * Returns the PDFDocument that owns the wrapped object: the one its
     * constructor keeps as user data on the CosDocument.
     */
    public PDFDocument getPDFDocument() {
        return (PDFDocument) mCosObject.getDocument().getUserData(
                ASName.k_Client_Data_PDF);
    }

    // Cos document that new values are made in.
    private CosDocument cosDocument() {
        return mCosObject.getDocument();
    }

    //
    // Generic dictionary access
    //

    /** True if the dictionary holds a non-null value for the key. */
    public boolean dictionaryContains(ASName key) {
        return getCosDictionary().get(key) != null;
    }

    /** Returns the (resolved) value for the key, or null. */
    CosObject getValue(ASName key) {
        return getCosDictionary().get(key);
    }

    /** Puts the value under the key, replacing any old value. */
    void setValue(ASName key, CosObject value) {
        getCosDictionary().put(key, value);
    }

    void setDictionaryValue(ASName key, CosObject value) {
        setValue(key, value);
    }

    /** Removes the key; true if it had a value. */
    boolean removeValue(ASName key) {
        return getCosDictionary().remove(key) != null;
    }

    //
    // Typed getters
    //

    public CosArray getDictionaryArrayValue(ASName key) {
        return (CosArray) getValue(key);
    }

    CosDictionary getDictionaryDictionaryValue(ASName key) {
        return (CosDictionary) getValue(key);
    }

    ASName getDictionaryNameValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? null : value.nameValue();
    }

    boolean getDictionaryBooleanValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? false : value.booleanValue();
    }

    int getDictionaryIntValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? 0 : value.intValue();
    }

    /** The number stored under the key, or null. */
    Number getDictionaryNumericValue(ASName key) {
        CosObject value = getValue(key);
        if (value == null)
            return null;
        return ((CosNumeric) value).numberValue();
    }

    /** The number in its written form, or null. */
    String getDictionaryDoubleValueAsString(ASName key) {
        CosObject value = getValue(key);
        if (value == null)
            return null;
        return ((CosNumeric) value).asString();
    }

    /** The string's bytes as an ASString, or null. */
    ASString getDictionaryStringValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? null : value.stringValue();
    }

    /** The value as a text string (PDF text or UTF-16 with BOM), or null. */
    String getDictionaryTextStringValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? null : value.textValue();
    }

    /**
     * The value as text, where the value is a text string or a stream whose
     * decoded bytes hold the text.
     */
    String getDictionaryTextStringOrStreamValue(ASName key) {
        CosObject value = getValue(key);
        if (value instanceof CosStream)
            return cosDocument().newString(((CosStream) value).getByteArray())
                    .textValue();
        return value == null ? null : value.textValue();
    }

    /** The decoded data of the stream under the key, or null. */
    InputStream getDictionaryStreamValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? null : ((CosStream) value).getStream();
    }

    /** The date string under the key, parsed, or null. */
    ASDate getDictionaryDateValue(ASName key) {
        CosObject value = getValue(key);
        return value == null ? null : ((CosString) value).asDate();
    }

    //
    // Typed setters
    //

    void setDictionaryNameValue(ASName key, ASName value) {
        getCosDictionary().put(key, value);
    }

    void setDictionaryNameValue(ASName key, String value) {
        getCosDictionary().put(key, ASName.create(value));
    }

    void setDictionaryBooleanValue(ASName key, boolean value) {
        getCosDictionary().put(key, value);
    }

    void setDictionaryIntValue(ASName key, int value) {
        getCosDictionary().put(key, value);
    }

    /** Stores the decimal integer written in the string. */
    void setDictionaryIntValue(ASName key, String value) {
        getCosDictionary().put(key, Integer.parseInt(value));
    }

    /** Stores the number written in the string. */
    void setDictionaryDoubleValue(ASName key, String value) {
        getCosDictionary().put(key, Double.parseDouble(value));
    }

    /** Stores a text string made from the Unicode string. */
    void setDictionaryStringValue(ASName key, String value) {
        getCosDictionary().put(key, value);
    }

    void setDictionaryASStringValue(ASName key, ASString value) {
        getCosDictionary().put(key, value);
    }

    /** Stores a text (PDF allows a text string or a stream; a string is written). */
    void setDictionaryStringOrStreamValue(ASName key, String value) {
        setDictionaryStringValue(key, value);
    }

    void setDictionaryTextValue(ASName key, PDFText value) {
        setValue(key, value.getCosObject());
    }

    void setDictionaryDictionaryValue(ASName key, CosDictionary value) {
        setValue(key, value);
    }

    void setDictionaryArrayValue(ASName key, CosArray value) {
        setValue(key, value);
    }

    /** Stores the list as an array; see makeCosArray. */
    void setDictionaryArrayValue(ASName key, ArrayList value) {
        setValue(key, makeCosArray(value));
    }

    /**
     * Makes a CosArray in this object's document from a list whose items are
     * CosObjects, Numbers, Booleans, ASNames, Strings, ASStrings or nested
     * lists (which become nested arrays).
     */
    CosArray makeCosArray(ArrayList list) {
        CosDocument doc = cosDocument();
        CosArray array = doc.newArray();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof CosObject)
                array.add((CosObject) item);
            else if (item instanceof Integer || item instanceof Long)
                array.addLong(((Number) item).longValue());
            else if (item instanceof Number)
                array.addDouble(((Number) item).doubleValue());
            else if (item instanceof Boolean)
                array.addBoolean(((Boolean) item).booleanValue());
            else if (item instanceof ASName)
                array.addName((ASName) item);
            else if (item instanceof ASString)
                array.addString((ASString) item);
            else if (item instanceof String)
                array.addString((String) item);
            else if (item instanceof ArrayList)
                array.add(makeCosArray((ArrayList) item));
            else
                throw new IllegalArgumentException("Unsupported array item");
        }
        return array;
    }
}
