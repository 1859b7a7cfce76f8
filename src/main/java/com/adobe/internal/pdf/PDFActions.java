package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosBoolean;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosString;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;

/**
 * PDFActions wraps the action dictionary (A) of a link annotation. The type
 * is the S entry; the other entries belong to the action types: URI and IsMap
 * (URI), D (GoTo, GoToR), F and NewWindow (GoToR, Launch), N (Named).
 */
public class PDFActions extends PDFCosObject implements PDFInstantiate
{
    /**
     * getType returns these codes; ACTION_NONE covers a missing or other S.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_LAUNCH = 1;
    public static final int ACTION_GOTO = 2;
    public static final int ACTION_GOTOR = 3;
    public static final int ACTION_NAMED = 4;
    public static final int ACTION_URI = 5;

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFActions(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFActions", obj);
    }

    /**
     * Wraps an existing action dictionary.
     */
    public static PDFActions create(CosObject obj)
    {
        return (PDFActions) instantiate(obj);
    }

    /**
     * Creates a new, empty action dictionary; the type is set later by setType.
     */
    public static PDFActions create(PDFDocument doc)
    {
        PDFActions a = (PDFActions) PDFCosFactory.newDictionary(doc, "PDFActions");
        a.getCosDictionary().put(ASName.k_Type, ASName.k_Action);
        return a;
    }

    private CosObject get(ASName key)
    {
        return getCosDictionary().get(key);
    }

    // S

    /**
     * Returns the action type as one of the ACTION_ codes.
     */
    public int getType()
    {
        CosObject s = get(ASName.k_S);
        if (!(s instanceof CosName))
            return ACTION_NONE;
        ASName n = ((CosName) s).nameValue();
        if (n == ASName.k_Launch)
            return ACTION_LAUNCH;
        if (n == ASName.k_GoTo)
            return ACTION_GOTO;
        if (n == ASName.k_GoToR)
            return ACTION_GOTOR;
        if (n == ASName.k_Named)
            return ACTION_NAMED;
        if (n == ASName.k_URI)
            return ACTION_URI;
        return ACTION_NONE;
    }

    /**
     * Sets the action type by its PDF name (URI, GoTo, GoToR, Launch, Named).
     */
    public void setType(String type)
    {
        getCosDictionary().put(ASName.k_S, ASName.create(type));
    }

    // URI

    public String getURI()
    {
        CosObject uri = get(ASName.k_URI);
        return (uri instanceof CosString) ? ((CosString) uri).textValue() : null;
    }

    public void setURI(String uri)
    {
        getCosDictionary().put(ASName.k_URI, uri);
    }

    // IsMap

    public boolean hasIsMap()
    {
        return get(ASName.k_IsMap) instanceof CosBoolean;
    }

    public boolean getIsMap()
    {
        CosObject m = get(ASName.k_IsMap);
        return (m instanceof CosBoolean) && m.booleanValue();
    }

    public void setIsMap(String isMap)
    {
        getCosDictionary().put(ASName.k_IsMap, Boolean.valueOf(isMap).booleanValue());
    }

    // NewWindow

    /**
     * Returns "true" or "false", or null when there is no NewWindow entry.
     */
    public String getNewWindow()
    {
        CosObject nw = get(ASName.k_NewWindow);
        return (nw instanceof CosBoolean) ? Boolean.toString(nw.booleanValue()) : null;
    }

    public void setNewWindow(String newWindow)
    {
        getCosDictionary().put(ASName.k_NewWindow, Boolean.valueOf(newWindow).booleanValue());
    }

    // N

    public boolean hasNamed()
    {
        return get(ASName.k_N) instanceof CosName;
    }

    public ASName getNamed()
    {
        CosObject n = get(ASName.k_N);
        return (n instanceof CosName) ? ((CosName) n).nameValue() : null;
    }

    public void setNamed(String named)
    {
        getCosDictionary().put(ASName.k_N, ASName.create(named));
    }

    // D

    /**
     * Returns the destination of a GoTo or GoToR action, or null if there is none.
     */
    public PDFDestination getDestination()
    {
        CosObject d = get(ASName.k_D);
        return (d == null) ? null : new PDFDestination(d);
    }

    public void setDestination(PDFDestination dest)
    {
        getCosDictionary().put(ASName.k_D, dest.getCosObject());
    }

    // F

    /**
     * Returns the file name of the F entry (a string or a file specification
     * dictionary) as an escaped PDFDocEncoding string, or null if there is none.
     */
    public String getFilename()
    {
        CosObject f = get(ASName.k_F);
        byte[] name = null;
        if (f instanceof CosString) {
            name = ((CosString) f).byteArrayValue();
        } else if (f instanceof CosDictionary) {
            PDFFileSpecification fs = (PDFFileSpecification) PDFFileSpecification.instantiate(f);
            if (fs.hasFilename()) {
                ASString s = fs.getFilename();
                name = s.getBytes();
            }
        }
        return (name == null) ? null : PDFDocEncoding.toEscapeString(name);
    }

    public void setFileSpecification(PDFFileSpecification fs)
    {
        getCosDictionary().put(ASName.k_F, fs.getCosObject());
    }
}
