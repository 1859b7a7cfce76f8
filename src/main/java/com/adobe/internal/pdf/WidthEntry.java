package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosNumeric;

import java.util.Iterator;

/**
 * This class represents a width entry object for PDF Character ID (CID)
 * font operators.
 * 
 *
 */
class WidthEntry
{
    /** The starting character ID for this entry. */
    private int startCID;
    
    /** The ending character ID for this entry. */
    private int endCID;
    
    /** The array of individual widths for this entry. May be null. */
    private CosArray widths;

    /** The width for all CIDs in this entry. */
    private double width;
    
    /** 
     * Constructor to initialize input fields. <code>wArray</code> is the array of
     * width entries. Used when the widths for all CIDs in this entry are described
     * individually in <code>wArray</code>.
     */
    WidthEntry(int startCID, CosArray wArray)
    {
        this.startCID = startCID;
        this.endCID = startCID + wArray.size() - 1;
        this.widths = wArray;
        this.width = 0.0;
    }

    /**
     * Constructor to initialize input fields. <code>w</code> is the width for all
     * CIDs between <code>startCID</code> and <code>endCID</code>
     */
    WidthEntry(int startCID, int endCID, double w)
    {
        this.startCID = startCID;
        this.endCID = endCID;
        this.widths = null;
        this.width = w;
    }

    /** Generates a string representation of this width entry. */
    public String toString()
    {
        String ret;
        
        if (widths != null)
        {
            ret = startCID + " [ ";
            Iterator wIter = widths.iterator();
            CosNumeric currWidth;
            while (wIter.hasNext())
            {
                currWidth = (CosNumeric)wIter.next();
                ret = ret.concat(currWidth.intValue() + " "); 
            }
            ret = ret + "]";
        }
        else
        {
            ret = startCID + " " + endCID + " ";
            ret = ret + width; 
        }
        return ret;
    }

    /**
     * @return Returns the starting character ID for this entry. */
    int getStartCID()
    {        
        return startCID;
    }
    
    /**
     * @return Returns the ending character ID for this entry. */
    int getEndCID()
    {
        return endCID;
    }
    
    /** Indicates if this width entry contains a character ID width.
     * @param cid character ID to check.
     * @return <code>true</code> if this width contains the character ID width, else <code>false</code>
     */
    boolean contains(int cid)
    {
        if ((cid >= startCID) && (cid <= endCID))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /** 
     * Returns the width for this character ID.
     * @param cid the character ID.
     * @return double width of this character ID.
     */
    double getWidth(int cid)
    {
        double ret;
        
        if (widths != null)
        {
            ret = widths.getDouble(cid - startCID);
        }
        else
        {
            ret = width;
        }
        return ret;
    }
}
