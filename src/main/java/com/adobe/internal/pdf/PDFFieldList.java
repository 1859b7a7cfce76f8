package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFFieldList is an list of Interacive Form Field objects.
 * <code>
 * <pre>
 *     /Fields (array)
 * </pre>
 * </code> Each of the items in the Fields array object is a
 * PDFField object.
 * 
 * 
 * @see PDFField
 */
public class PDFFieldList extends PDFCosArrayList implements PDFInstantiate
{

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldList(CosObject obj)
    {
        // The object must be a CosArray. Anything else throws ClassCastException here.
        super((CosArray) obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFieldList", obj);
    }

    Object itemInstantiator(CosObject obj) {
        // Each item must be a dictionary. Non-terminal items become PDFFieldNode directly.
        if (!isTerminalField((CosDictionary) obj)) {
            return PDFCosFactory.instantiate("PDFFieldNode", obj);
        } 
        // Terminal items are re-tested and dispatched on their inherited FT. An unknown type
        // yields a null item.
        return PDFField.instantiate(obj);
    }

    /**
     * Same rule as PDFField.isTerminalField. Keep the two identical so a list item and
     * PDFField.instantiate agree on node versus leaf.
     */
    private static boolean isTerminalField(CosDictionary obj)
    {
        if (obj.get(ASName.k_V) != null) return true;
        if (obj.get(ASName.k_RV) != null) return true;
        CosObject kids = obj.get(ASName.k_Kids);
        if (!(kids instanceof CosArray) || ((CosArray) kids).size() == 0) {
            return true;
        } else {
            CosObject kid = ((CosArray) kids).get(0);
            if (!(kid instanceof CosDictionary)) return false;
            CosDictionary kidDict = (CosDictionary) kid;
            if (kidDict.get(ASName.k_Type) != null) {
                if (kidDict.getName(ASName.k_Type) == ASName.k_Annot) {
                    if (kidDict.get(ASName.k_T) == null) return true;
                }
            }
        }
        return false;
    }

}
