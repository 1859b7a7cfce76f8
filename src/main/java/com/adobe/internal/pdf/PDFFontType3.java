/*
 * Represents a Type 3 font and reads FontBBox, FontMatrix, CharProcs, Encoding and Resources from
 * its font dictionary. Ascent and descent come from the font descriptor when it holds them and
 * otherwise from the bounding box. getBBox turns that box into an ASRectangle.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASMatrix;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASRectangle;
import com.adobe.internal.pdf.cos.util.exceptions.PDFFontException;

import java.util.Iterator;

public class PDFFontType3 extends PDFFontSimple implements PDFInstantiate {
    PDFFontType3(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontType3", cosObject);
    }

    public String toString(){
        // Unlike the other font classes, this label does not append super.toString().
        return "Type3 Font";
    }

    public ASName getBaseFont()
    {
        return null;
    }

    public PDFRectangle getFontBBox()
    {
        return (PDFRectangle) PDFRectangle.instantiate(getCosDictionary().get(ASName.k_FontBBox));
    }

    public ASMatrix getFontMatrix()
    {
        // Six slots hold the a b c d e f form of a PDF matrix. Entries are copied in array order,
        // and fewer than six leave the remaining slots at 0.
        double[] values = new double[6];
        int i = 0;

        Iterator iter = getCosDictionary().getCosArray(ASName.k_FontMatrix).iterator();
        while(iter.hasNext()){
            CosObject item = (CosObject) iter.next();
            values[i++] = item.doubleValue();
        }

        return new ASMatrix(values);
    }

    public PDFCharProcs getCharProcs()
    {
        return (PDFCharProcs) PDFCharProcs.instantiate(getCosDictionary().getCosDictionary(ASName.k_CharProcs));
    }

    public PDFSimpleFontEncoding getEncoding()
    {
        // Encoding is required here, so a null from PDFFontSimple becomes a PDFFontException
        // instead of being returned.
        PDFSimpleFontEncoding desc = super.getEncoding();
        if(desc != null) return desc;
        throw new PDFFontException("Type3 font dictionary missing required encoding entry");
    }

    public PDFResources getResources()
    {
        if(getCosDictionary().containsKey(ASName.k_Resources))
            return (PDFResources)PDFResources.instantiate(getCosDictionary().getCosDictionary(ASName.k_Resources));
        else
            return null;
    }


    public double getAscent(){
        PDFFontDescriptor desc = getFontDescriptor();
        // containsAscent separates a missing Ascent from a stored 0; without it, the descriptor's
        // 0 default would hide the fallback to the top of FontBBox.
        if( desc != null && desc.containsAscent()){
            return desc.getAscent();
        }
        else
            return getFontBBox().top();
    }

    public double getDescent(){
        PDFFontDescriptor desc = getFontDescriptor();
        // Same rule as getAscent: with no descriptor, or no Descent in it, the bottom of FontBBox
        // is used.
        if( desc != null && desc.containsDescent()){
            return desc.getDescent();
        }
        else
            return getFontBBox().bottom();
    }

    public ASRectangle getBBox(){
        // Converts the PDFRectangle into an ASRectangle from its values, matching the return type
        // the other font classes use for getBBox.
        return new ASRectangle(getFontBBox().getValues());
       
    }
}
