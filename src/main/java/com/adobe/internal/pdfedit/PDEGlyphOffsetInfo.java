package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

/**
 * This class contains information about the PDE glyph and its offsets in a 
 * series of glyphs.  A glyph can be defined either way as a double or a vector.
 * This class implements custom methods to construct these vectors. 
 *
 */
public class PDEGlyphOffsetInfo
{
    private double offset;
    private double width;
    
    PDEGlyphOffsetInfo(double offset, double width)
    {
        this.offset = offset;
        this.width = width;
    }
    
    /**
     * Returns the offset, in userspace x coordinates, relative to the 
     * glyph origin. 
     *  
     * @return the offset
     */
    double getOffset()
    {
        return offset;
    }
    
    /**
     * Returns the glyph width, in userspace x coordinates. 
     * 
     * @return the width
     */
    double getWidth()
    {
        return width;
    }
    
    /**
     * Returns an ASCoordinate representing origin of the glyph in horizontal 
     * direction.
     * 
     * @return a glyph's origin. 
     */
    ASCoordinate getOriginHoriz()
    {
        // An offset of 10 with a width of 5 gives an origin of (10, 0) and an end of (15, 0).
        return new ASCoordinate(offset, 0);
    }
    
    /**
     * Returns an ASCoordinate that is the sum of the glyph origin
     * in horizontal direction and glyph width.          
     * 
     * @return the glyph's origin plus its width 
     */
    ASCoordinate getEndHoriz()
    {
        return new ASCoordinate(offset + width, 0);
    }

    /**
     * Returns an ASCoordinate representing origin of the glyph in vertical
     * direction.  
     * 
     * @return the glyph origin for vertical text.
     */
    ASCoordinate getOriginVert()
    {
        // In vertical text the same values lie on the y axis. An offset of 10 with a width of 5
        // gives (0, 10) and (0, 15).
        return new ASCoordinate(0, offset);
    }
    
    /**
     * Returns an ASCoordinate that is the sum of the glyph origin
     * in vertical direction and glyph width.
     * 
     * @return the glyph end for vertical text
     */
    ASCoordinate getEndVert()
    {
        return new ASCoordinate(0, offset + width);
    }
}
