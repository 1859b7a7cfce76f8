package com.adobe.internal.pdf.cos.util;

/**
 * Font descriptors of the standard fonts whose metrics this library holds, by base font name.
 */
public class PDFStandardFontDescriptors
{
    /**
     * The FDCreator of each base font name.
     */
    private static ASDictionary creators = new ASDictionary();

    static
    {
        creators.put(ASName.create("Helvetica-Oblique"), new HelveticaOblique_FDCreator());
        creators.put(ASName.create("Helvetica-BoldOblique"), new HelveticaBoldOblique_FDCreator());
        creators.put(ASName.create("Symbol"), new Symbol_FDCreator());
    }

    private PDFStandardFontDescriptors()
    {
    }

    /**
     * Returns a new font descriptor for the given base font, or null when none is held for it.
     */
    public static ASDictionary get(ASName baseFont)
    {
        FDCreator creator = (FDCreator) creators.get(baseFont);
        return creator == null ? null : creator.create(baseFont);
    }
}
