package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.CosObject;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A PDF CIDFont W array.
 * <p>
 * The widths are stored internally in a hashset of WidthEntry objects, each of
 *  which contains either 1) begin and end chars, and a width for all chars
 *  in the range inclusive, or 2) a char and an array of widths starting at
 *  that char. 
 */
public class PDFCIDFontWidths extends PDFCosObject implements PDFInstantiate {
	private HashSet widths;	// set of WidthEntry objects

    /**
     * -1 means nothing is cached yet, because CIDs are never negative.
     */
    private int cachedCID = -1; // last CID looked up
    private WidthEntry cachedEntry; // WidthEntry last used
	
	PDFCIDFontWidths(CosObject value) {
        super(value);
        buildWidthsTable();
    }

	static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDFontWidths", value);
    }
	
	/**
	 * Return whether a width has been specified for a given cid
	 */
	public boolean containsWidth (int cid) {
		WidthEntry entry = getEntry(cid);
		if (entry != null) return true;
		return false;
	}

    /**
     * Get a width specified in the W array for a given cid
     */
    public double getWidth(int cid) {
		// A CID with no entry also gives 0, the same as an explicit zero width; containsWidth
		// tells the two apart.
		WidthEntry entry = getEntry(cid);
		if (entry != null) {
			return entry.getWidth(cid);
		} else 
			return 0;		
	}

    // looks up width entry in the set 
	private WidthEntry getEntry (int cid) {
        // don't bother looking if we just checked this cid
        if (cid == cachedCID)
            return cachedEntry;

        // This is a linear scan over an unordered set, so if ranges overlap, which entry wins is
        // not defined.
        for (Iterator iterator = widths.iterator(); iterator.hasNext();) {
			WidthEntry entry = (WidthEntry) iterator.next();
			if (entry.contains(cid)) {
                // The cache changes only on a hit, so a miss keeps the earlier CID and entry.
                cachedCID = cid; // cache this cid and entry in case we check
                cachedEntry = entry; //  directly afterwards
				return entry;
            }
		}		
		return null;
	}

    // builds a set of WidthEntry objects from the W dictionary array
    private void buildWidthsTable() {
        // W holds "c [w...]" or "first last w" groups. For [120 [400 325 500] 7080 8032 1000],
        // CIDs 120..122 get 400, 325 and 500, and CIDs 7080..8032 all get 1000.
        if (widths == null) {
            widths = new HashSet();
            
            for (Iterator it=this.getCosArray().iterator(); it.hasNext();) {
                int cid = ((CosNumeric)it.next()).intValue();
                // A group cut short at the end of the array throws NoSuchElementException, and a
                // non-numeric CID throws ClassCastException.
                CosObject nextEntry = (CosObject)it.next();  
                if (nextEntry instanceof CosArray)
                    widths.add(new WidthEntry(cid, (CosArray)nextEntry));
                else {
                    int lastCID = ((CosNumeric)nextEntry).intValue();    
                    double w = ((CosNumeric)it.next()).doubleValue();                        
                    widths.add(new WidthEntry(cid, lastCID, w));	
                }
            }
        }
    }
    
}
