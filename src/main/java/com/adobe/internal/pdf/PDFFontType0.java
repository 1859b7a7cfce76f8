package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASRectangle;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Information at the top level of a Type 0 font, the target font is the Descendant CIDFont.
 * a Type 0 font dictionary represents two kinds of fonts: those that define a one-to-one
 * mapping between character codes in a PDF and the font's CIDs and those that define a many-to-one mapping.
 * the representation is the same for both, as well as the instantiate method
 */

public class  PDFFontType0 extends PDFFont implements PDFInstantiate {

    PDFFontType0(CosObject cosObject)
    {
        super(cosObject);
    }

    public String toString(){
        return "Type0 Font: " + super.toString();
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontType0", cosObject);
    }

    public PDFType0FontEncoding getEncoding()
    {
        return (PDFType0FontEncoding) PDFType0FontEncoding.instantiate(getCosDictionary().get(
                ASName.k_Encoding));
    }

    /**
     * Only the first DescendantFonts entry is read. The result is cast to PDFCIDFont, so that
     * entry must have a CIDFont subtype.
     */
    public PDFCIDFont getDescendantFont()
    {
        return (PDFCIDFont) PDFFontFactory.instantiate(getCosDictionary().getCosArray(ASName.k_DescendantFonts).get(0));

    }

    public PDFToUnicodeCMap getToUnicodeCMap()
    {
        if(getCosDictionary().containsKey(ASName.k_ToUnicode))
            return (PDFToUnicodeCMap)PDFToUnicodeCMap.instantiate(getCosDictionary().get(ASName.k_ToUnicode));
        else
            return null;
    }

    /*
     * Shortcuts to frequently used properties of font encoding cmap
     */
    public PDFWritingMode getWritingMode()
    {
        // The writing mode comes from the encoding CMap, not from the font dictionary.
        return getEncoding().getWMode();
    }

    //get char code size that to be used when read a string showText()
    public int getCharCodeSize(){
        //if the char code is base on identity font, then each charcode occupy 2 bytes (short)
        //TODO if the char code is based on the other, need to exam the font encoding
       return 2;
    }

//get char width in text space unit, which is commonly 1/1000th of unit
    public double getGlyphWidth(int charCode){
        // The W array wins when it lists the code, and otherwise the descendant's DW applies. For
        // example, with DW 1000 and code 5 missing from W, the width is 1000.
        PDFCIDFont descendantFont = this.getDescendantFont();
        PDFCIDFontWidths ws = descendantFont.getW();
        if( ws != null && ws.containsWidth(charCode)){
            return ws.getWidth(charCode);
        }
        else
            return descendantFont.getDW();
    }

    public double getGlyphHeight(int charCode){
        
        PDFCIDFont descendantFont = this.getDescendantFont();
        // When W2 is absent or lacks the code, the w1y of DW2 (element 1) is used as the fallback.
        PDFCIDVerticalMetrics vms = descendantFont.getW2();
        if( vms != null && vms.containsMetric(charCode)){
            return vms.getVerticalDisplacement(charCode);
        }
        else
            return descendantFont.getDW2()[1];
    }

    //TODO is this needed?
    public double getGlyphDisplacement(int charCode){
        // Horizontal mode uses widths, and any other mode uses vertical displacement.
        if(this.getWritingMode() == PDFWritingMode.HORIZONTAL )
            return getGlyphWidth(charCode);
        else
            return getGlyphHeight(charCode);
    }

    //get font level ascent, descend and bbox in unscaled text space unit , which is commonly 1/1000th of unit
    public double getAscent(){
        // Font-level metrics come from the descendant's descriptor, since a Type 0 font dictionary
        // carries no descriptor of its own.
        return getDescendantFont().getFontDescriptor().getAscent();
    }
    
    public double getDescent(){
        return getDescendantFont().getFontDescriptor().getDescent();
    }
    
    public ASRectangle getBBox(){
        return getDescendantFont().getFontDescriptor().getFontBBox();
       
    }
    
    public char[] getUnicode(int charCode){
        //TODO
        //this is just a PoC method
        //1. get encoding --> get unicode cmap
        //2. if it has unicode cmap, just look-up it s dictionary
        //3. if it doensn't have cmap, we need to find unicode from its encoding and glyph glist
        PDFToUnicodeCMap cmap = getToUnicodeCMap();
        // Only fonts with a ToUnicode CMap and an Identity-H or Identity-V encoding are mapped.
        // Every other combination throws PDFException.
        if(cmap != null){
            PDFType0FontEncoding encoding = getEncoding();
            String strCS = null;
            if(encoding.isPredefinedCMap()){
                ASName csn = encoding.getCMapName();
                if(csn == ASName.k_Identity_H
                        || csn == ASName.k_Identity_V){
                    return cmap.toUnicode(charCode);
                }
                else {
                    throw new PDFException("need to handle other encodings");
                }
            }
            else {
                //composite font with custom cmap
               throw new PDFException("need to handle custom cmap");
            }
        }
        else{
            throw new PDFException("need to handle composite fonts using pre-defined cmaps");
        }

    }

    public int getCharCode(char unicode){
        //TODO
        PDFToUnicodeCMap cmap = getToUnicodeCMap();
        // Reverse of getUnicode, with the same supported cases and the same exceptions.
        if(cmap != null){
            PDFType0FontEncoding encoding = getEncoding();
            String strCS = null;
            if(encoding.isPredefinedCMap()){
                ASName csn = encoding.getCMapName();
                if(csn == ASName.k_Identity_H
                        || csn == ASName.k_Identity_V){
                    return cmap.fromUnicode(unicode);
                }
                else {
                    throw new PDFException("need to handle other encodings");
                }
            }
            else {
                //composite font with custom cmap
               throw new PDFException("need to handle custom cmap");
            }
        }
        else{
            throw new PDFException("need to handle composite fonts using pre-defined cmaps");
        }


    }
}
