/*
 * Answers font descriptor queries such as name, flags, metrics and bounding box from one of two
 * sources: a PDFCosFontDescriptor wrapped around a document object by instantiate, or a prebuilt
 * dictionary from PDFStandardFontDescriptors by createForStandardFont. Each constructor sets one
 * source field and nulls the other. The data getters test cosDesc first and otherwise read
 * dictDesc. On the dictionary path, optional entries that are absent read as null, as 0, or as 400
 * for weight. Callers therefore use the contains methods to tell a missing entry from a stored
 * zero.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASRectangle;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.PDFStandardFontDescriptors;

public class PDFFontDescriptor {

    /**
     * Set when the descriptor is built from a document object; null when it is backed by a
     * standard-font dictionary.
     */
    private PDFCosFontDescriptor cosDesc;
    /**
     * Set only on the standard-font path; the getters reach it only when cosDesc is null.
     */
    private ASDictionary dictDesc;

    private PDFFontDescriptor(CosObject obj)
    {
        // The factory result is cast, so the given object must be one that
        // PDFCosFontDescriptor.instantiate turns into a PDFCosFontDescriptor.
        this.cosDesc = (PDFCosFontDescriptor) PDFCosFontDescriptor.instantiate(obj);
        this.dictDesc = null;
    }

    private PDFFontDescriptor(ASDictionary dict) {
        this.cosDesc = null;
        this.dictDesc = dict;
    }

    static PDFFontDescriptor instantiate(CosObject cosObject)
    {
        return new PDFFontDescriptor(cosObject);
    }

    /**
     * Builds a descriptor from the built-in dictionary that PDFStandardFontDescriptors holds for
     * the given base font name, so no document object is involved.
     */
    static PDFFontDescriptor createForStandardFont(ASName baseFont)
    {
        return new PDFFontDescriptor(PDFStandardFontDescriptors.get(baseFont));
    }
    
    ASName getFontName()
    {
        // This null test is the source switch that every data getter below repeats.
        if(this.cosDesc != null){
            return this.cosDesc.getFontName();
        }
        else {
            // FontName is read without a containsKey check, unlike the optional entries further
            // down.
            return this.dictDesc.getName(ASName.k_FontName);
        }
    }
    
    ASString getFontFamily()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getFontFamily();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_FontFamily))
                return this.dictDesc.getString(ASName.k_FontFamily);
            else
                return null;
        }
    }

    PDFFontStretch getFontStretch()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getFontStretch();
        }
        else {
            // Only an absent key yields null; a stored name outside the nine known stretch values
            // makes getFontStretchForValue throw PDFFontException.
            if (this.dictDesc.containsKey(ASName.k_FontStretch))
                return PDFFontStretch.getFontStretchForValue(this.dictDesc.getName(ASName.k_FontStretch));
            else
                return null;
        }
    }

    int getFontWeight()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getFontWeight();
        }
        else {
            // A missing FontWeight reads as 400 rather than 0.
            if (this.dictDesc.containsKey(ASName.k_FontWeight))
                return this.dictDesc.getNumber(ASName.k_FontWeight).intValue();
            else
                return 400;
        }
    }

    int getFlags()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getFlags();
        }
        else {
            return this.dictDesc.getNumber(ASName.k_Flags).intValue();
        }
    }

    /**
     * Reports only whether a bounding box is present; on the dictionary path that means the
     * FontBBox key exists.
     */
    boolean containsFontBBox(){
        if(this.cosDesc != null){
            return cosDesc.containsFontBBox();
        }
        else {
            if(this.dictDesc.containsKey(ASName.k_FontBBox))
                return true;
            else
                return false;
        }
    }

    ASRectangle getFontBBox(){
        if(this.cosDesc != null){
            // The document path builds a new ASRectangle from the box values, while the dictionary
            // path returns whatever the dictionary holds under FontBBox, cast to ASRectangle.
            return new ASRectangle(cosDesc.getFontBBox().getValues());
        }
        else {
            if(this.dictDesc.containsKey(ASName.k_FontBBox))
                 return (ASRectangle) this.dictDesc.get(ASName.k_FontBBox);
            else
                return null;
        }
    }
    
    double getItalicAngle()
    {
        if(this.cosDesc != null){
            return cosDesc.getItalicAngle();
        }
        else {
            return this.dictDesc.getNumber(ASName.k_ItalicAngle).doubleValue();
        }
    }

    /**
     * Needed because getAscent returns 0 for a missing entry on the dictionary path; PDFFontType3
     * relies on this check to fall back to its own bounding box.
     */
    boolean containsAscent(){
        if(this.cosDesc != null){
            return cosDesc.containsAscent();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_Ascent))
                return true;
            else
                return false;
        }
    }
    double getAscent(){
        if(this.cosDesc != null){
            return cosDesc.getAscent();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_Ascent))
                return this.dictDesc.getNumber(ASName.k_Ascent).doubleValue();
            else
                return 0;
        }
    }
    
    /**
     * Pairs with getDescent, whose dictionary path also reads a missing entry as 0.
     */
    boolean containsDescent(){
        if(this.cosDesc != null){
            return cosDesc.containsDescent();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_Descent))
                return true;
            else
                return false;
        }

    }

    /**
     * Like the other numeric metrics from here to MissingWidth, a missing dictionary entry reads
     * as 0 instead of throwing.
     */
    double getDescent()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getDescent();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_Descent))
                return this.dictDesc.getNumber(ASName.k_Descent).doubleValue();
            else
                return 0;
        }
    }

    double getLeading()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getLeading();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_Leading))
                return this.dictDesc.getNumber(ASName.k_Leading).doubleValue();
            else
                return 0;
        }
    }
    
    /**
     * Only CapHeight, Ascent, Descent, StemV and FontBBox have presence checks; for the other
     * metrics a 0 cannot be told apart from an absent entry.
     */
    boolean containsCapHeight()
    {
        if(this.cosDesc != null){
            return this.cosDesc.containsCapHeight();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_CapHeight))
                return true;
            else
                return false;
        }
    }

    double getCapHeight()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getCapHeight();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_CapHeight))
                return this.dictDesc.getNumber(ASName.k_CapHeight).doubleValue();
            else
                return 0;
        }
    }

    double getXHeight()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getXHeight();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_XHeight))
                return this.dictDesc.getNumber(ASName.k_XHeight).doubleValue();
            else
                return 0;
        }
    }
    
    boolean containsStemV(){
        if(this.cosDesc != null){
            return this.cosDesc.containsStemV();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_StemV))
                return true;
            else
                return false;
        }
    }

    double getStemV()
    {
        if(this.cosDesc != null){
            return cosDesc.getStemV();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_StemV))
                return this.dictDesc.getNumber(ASName.k_StemV).doubleValue();
            else
                return 0;
        }

    }

    double getStemH()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getStemH();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_StemH))
                return this.dictDesc.getNumber(ASName.k_StemH).doubleValue();
            else
                return 0;

        }
    }

    double getAvgWidth()
    {
        if(this.cosDesc != null){
            return this.cosDesc.getAvgWidth();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_AvgWidth))
                return this.dictDesc.getNumber(ASName.k_AvgWidth).doubleValue();
            else
                return 0;
        }
    }
    
    double getMaxWidth()
    {
        if(this.cosDesc != null){
            return cosDesc.getMaxWidth();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_MaxWidth))
                return this.dictDesc.getNumber(ASName.k_MaxWidth).doubleValue();
            else
                return 0;
        }

    }

    double getMissingWidth()
    {
        if(this.cosDesc != null){
            return cosDesc.getMissingWidth();
        }
        else {
            if (this.dictDesc.containsKey(ASName.k_MissingWidth))
                return this.dictDesc.getNumber(ASName.k_MissingWidth).doubleValue();
            else
                return 0;
        }

    }
    
    PDFCosObject getFontFile()
    {
        return null;
    }
    
    ByteStream getFontFile2()
    {
        return null;
    }
    
    ByteStream getFontFile3()
    {
        return null;
    }

    ASString getCharSet()
    {
        return null;
    }



}
