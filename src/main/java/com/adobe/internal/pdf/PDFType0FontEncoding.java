package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.exceptions.PDFUnsupportedCMapException;

/**
 * This class represents a PDF character map (CMap) in a PDF file for
 * the purpose of mapping character glyphs to Type0 (CID) font character
 * codes.
 *
 *
 */
public class PDFType0FontEncoding extends PDFCosObject implements PDFInstantiate
{
    PDFType0FontEncoding(CosObject cosObj)
    {
        super(cosObj);
    }

    static Object instantiate(CosObject cosObj)
    {
        return PDFCosFactory.instantiate("PDFType0FontEncoding", cosObj);
    }
    
    /**
     * Returns <code>true</code> if this map is a predefined CMap, otherwise
     * <code>false</code>.
     * 
     * @return boolean
     */
    public boolean isPredefinedCMap()
    {
        if (mCosObject instanceof CosName)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the CMap name. Predefined CMaps are only really supported
     * for Identity-H and Identity-V.
     * 
     * @return ASName
     */
    public ASName getCMapName()
    {
        if (mCosObject instanceof CosName)
        {
            return ((CosName) mCosObject).nameValue();
        }
        else
        {
            return getCosDictionary().getName(ASName.k_CMapName);
        }
    }
    
    /**
     * Returns the CID System Info.
     * 
     * @return The CIDSystemInfo associated with this encoding map.
     */
    public PDFCIDSystemInfo getCIDSystemInfo()
    {
        if (mCosObject instanceof CosName)
        {
            // FIXME: Implement support for pre-defined CMaps
            throw new PDFUnsupportedCMapException("need to handle pre-defined CMaps");
        }
        else
        {
            return (PDFCIDSystemInfo) PDFCIDSystemInfo.instantiate(getCosDictionary().get(ASName.k_CIDSystemInfo));
        }
    }

    /**
     * Returns whether the writing mode for this font type is horizontal or vertical.
     * 
     * @return The <code>PDFWritingMode</code> of this map.
     */
    public PDFWritingMode getWMode()
    {
        if (mCosObject instanceof CosName)
        {
            // It is one of the predefined CMaps...
            if (((CosName)mCosObject).nameValue() == ASName.k_Identity_H)
            {
                return PDFWritingMode.HORIZONTAL;
            }
            
            if (((CosName)mCosObject).nameValue() == ASName.k_Identity_V)
            {
                return PDFWritingMode.VERTICAL;
            }
            
            // The other predefined CMaps need to be parsed :-(
            
            // FIXME: implement support for predefined CMaps
            throw new PDFUnsupportedCMapException("need to handle pre-defined CMaps");
        }
        else // Stream
        {
            if (getCosDictionary().containsKey(ASName.k_WMode))
            {
                return PDFWritingMode.getWritingModeForValue(getCosDictionary().getInt(ASName.k_WMode));
            }
            else
            {
                return PDFWritingMode.HORIZONTAL;
            }
        }
    }
    
    /**
     * Returns any specified UseCMap value. This is a base CMap that
     * this map is based on.
     * 
     * @return The base CMap for this map. May be null.
     */
    public PDFType0FontEncoding getUseCMap()
    {
        if (mCosObject instanceof CosName)
        {
            // FIXME: implement support for predefined CMaps
            throw new PDFUnsupportedCMapException("need to handle pre-defined CMaps");
        }
        else
        {
            if (getCosDictionary().containsKey(ASName.k_UseCMap))
            {
                return (PDFType0FontEncoding) PDFType0FontEncoding.instantiate(getCosDictionary().get(ASName.k_UseCMap));
            }
            else
            {
                return null;
            }
        }
    }
}
