/*
 * Wraps an embedded font file stream and reads its stream dictionary: the Subtype, the three
 * length entries and Metadata, plus the stream content itself.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;

class PDFFontFile extends PDFCosObject implements PDFInstantiate {
    PDFFontFile(CosObject cosObject)
    {
        super(cosObject);
    }

    static  Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFFontFile", cosObject);
    }

    ASName getType()
    {

        // Subtype is optional for a font file, so an absent key yields null instead of a name.
        if(this.getCosStream().containsKey(ASName.k_Subtype) )
            return getCosStream().getName(ASName.k_Subtype);
        else
            return null;
    }

    long getLength1()
    {
        // Each of the three length entries reads as 0 when absent, so a 0 can mean either missing
        // or stored.
        if(this.getCosStream().containsKey(ASName.k_Length1))
            return getCosStream().getLong(ASName.k_Length1);
        else
            return 0;
    }

    long getLength2()
    {
        if(this.getCosStream().containsKey(ASName.k_Length2))
            return getCosStream().getLong(ASName.k_Length2);
        else
            return 0;
    }
    
    long getLength3()
    {
        if(this.getCosStream().containsKey(ASName.k_Length3))
            return getCosStream().getLong(ASName.k_Length3);
        else
            return 0;
    }
    
    PDFMetadata getMetaData()
    {
        // Metadata is wrapped through PDFMetadata.instantiate only when the key exists; otherwise
        // the result is null.
        if(this.getCosStream().containsKey(ASName.k_Metadata))
            return (PDFMetadata)PDFMetadata.instantiate(getCosStream().get(ASName.k_Metadata));
        else
            return null;
    }
    
    ByteStream getStream()
    {
        return getCosStream().getStream();
    }
    
    private boolean isValidFontFile(){
        int s = 0;
        if(getCosStream().containsKey(ASName.k_FontFile))
            ++s;
        if(getCosStream().containsKey(ASName.k_FontFile2))
            ++s;
        if(getCosStream().containsKey(ASName.k_FontFile3))
            ++s;
         
         return s>1?false:true;

    }
    
    
    
}
