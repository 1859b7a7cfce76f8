/*
 * Exposes a font resource dictionary as a map whose values are built by PDFFontFactory, so get
 * returns the subtype-specific PDFFont for a name.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDictionary;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

public class PDFFontMap extends PDFCosDictionaryMap implements PDFInstantiate {
    PDFFontMap(CosObject cosObject)
    {
        super((CosDictionary) cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontMap", cosObject);
    }

    Object itemInstantiator(CosObject cosObject)
    {
        // An entry whose Subtype is not recognized makes the factory throw
        // PDFUnsupportedFontException.
        return PDFFontFactory.instantiate(cosObject);
    }

    public PDFFont get(ASName name)
    {
        return (PDFFont)super.get(name);
    }
}
