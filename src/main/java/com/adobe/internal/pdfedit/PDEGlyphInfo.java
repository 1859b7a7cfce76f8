package com.adobe.internal.pdfedit;

/**
 * This class contains a collection of {@link PDEGlyphOffsetInfo}s.
 * 
 */
public class PDEGlyphInfo
{
    private PDEGlyphOffsetInfo[] offsets;
    private double min;
    private double max;
    
    /**
     * The array is kept by reference. min and max are stored as given, not derived from the
     * offsets.
     */
    PDEGlyphInfo(PDEGlyphOffsetInfo[] offsets, double min, double max)
    {
        this.offsets = offsets;
        this.min = min;
        this.max = max;
    }
    
    /**
     * Gets the number of glyphs, and thus {@link PDEGlyphOffsetInfo}s, 
     * in this text run. 
     * 
     * @return the glyph count.
     */
    int getGlyphCount()
    {
        return offsets.length;
    }
    
    /**
     * Returns an array of glyph offset information. 
     * 
     * @return the offset information.
     */
    PDEGlyphOffsetInfo[] getOffsetInfo()
    {
        return offsets;
    }
    
    /** 
     * Returns the minimum offset.
     * 
     * @return the minimum offset.
     */
    double getMin()
    {
        return min;
    }
    
    /**
     * Returns the maximum offset.
     * 
     * @return the maximum offset.
     */
    double getMax()
    {
        return max;
    }
}
