package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFFilter is the base class for filters. Filters convert between encoded data
 * and unencoded data. Subclasses provide the specifics. There are two
 * directions:
 * <ul>
 * <li>Decoding (also called "unfiltering") converts from encoded data to
 * unencoded data;
 * <li>Encoding (also called "filtering") converts from unencoded data to
 * encoded data.
 * </ul>
 * <code>getDecodeAttrs</code> returns the filter's decoding attributes and
 * <code>setDecodeAttrs</code> sets them. Similar methods are provided for
 * encoding attributes.
 * 
 * @see PDFFilterEncodeAttrs
 * @see PDFFilterDecodeAttrs
 */
public class PDFFilter extends PDFCosObject implements PDFInstantiate
{
    /**
     * The attributes live on this Java object only. Nothing in this class writes them into the
     * document, so a fresh instantiation starts with both set to null.
     */
    private PDFFilterEncodeAttrs mEncodeAttrs = null;
    private PDFFilterDecodeAttrs mDecodeAttrs = null;

    /**
     * PDF-specific constructor.
     */
    PDFFilter(CosObject obj)
    {
        super(obj);
    }

    /**
     * Get a filter subclass instance, based on its filter name, and set the
     * given decode and encode attributes on it.
     * 
     * @param filterNameObj must be a CosName
     */
    static Object instantiate(CosObject filterNameObj,
            PDFFilterDecodeAttrs decodeAttrs, PDFFilterEncodeAttrs encodeAttrs)
    {
        // filterNameObj must be a CosName. Anything else throws ClassCastException.
        CosName filterNameObjName = (CosName) filterNameObj;
        ASName filterName = filterNameObjName.nameValue();
        PDFFilter newFlate;
        // FlateDecode is the only name recognised. It yields the PDFFilterFlate subclass, and
        // every other name returns null, so callers must handle null.
        if (filterName == ASName.k_FlateDecode) {
            newFlate = (PDFFilter) PDFCosFactory.instantiate(
                    "PDFFilterFlate", filterNameObj);
            // Both attribute objects are set even when null, replacing whatever the factory left.
            newFlate.setDecodeAttrs(decodeAttrs);
            newFlate.setEncodeAttrs(encodeAttrs);
            return newFlate;
        }
        // Unrecognized filter names yield null.
        return null;
    }

    /**
     * Create a filter named by the ASName and set the given decode and
     * encode attributes on it.
     */
    static PDFFilter create(PDFDocument aDoc, ASName filterName,
            PDFFilterDecodeAttrs decodeAttrs, PDFFilterEncodeAttrs encodeAttrs)
    {
        // Always yields a plain PDFFilter, even for FlateDecode. Use PDFFilterFlate.create to get
        // the Flate subclass.
        PDFFilter filter = (PDFFilter) PDFCosFactory.newName(aDoc, filterName,
                "PDFFilter");
        filter.setDecodeAttrs(decodeAttrs);
        filter.setEncodeAttrs(encodeAttrs);
        return filter;
    }

    /**
     * Return decodeAttrs or null if no such.
     */
    PDFFilterDecodeAttrs getDecodeAttrs()
    {
        // Null until set. Both instantiate and create set it, possibly to null.
        return mDecodeAttrs;
    }

    /**
     * Return encodeAttrs or null if no such.
     */
    PDFFilterEncodeAttrs getEncodeAttrs()
    {
        return mEncodeAttrs;
    }

    /**
     * Set decodeAttrs
     */
    void setDecodeAttrs(PDFFilterDecodeAttrs newAttrs)
    {
        this.mDecodeAttrs = newAttrs;
    }

    /**
     * Set encodeAttrs
     */
    void setEncodeAttrs(PDFFilterEncodeAttrs newAttrs)
    {
        this.mEncodeAttrs = newAttrs;
    }
}
