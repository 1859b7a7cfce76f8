package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A PDF CIDFont W2 array.
 */
public class PDFCIDVerticalMetrics extends PDFCosObject implements PDFInstantiate {
    private HashSet metrics;	// set of vertical metrics

    /**
     * -1 means nothing is cached yet, because CIDs are never negative.
     */
    private int cachedCID = -1; // last CID looked up
    private DisplacementEntry cachedEntry;	// DisplacementEntry last used
    
    PDFCIDVerticalMetrics(CosObject value) {
        super(value);
        buildMetricsTable();
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFCIDVerticalMetrics", value);
    }
    
    //
    // Class Implementation
    //
	
    /**
     * Return whether a vertical displacement vector has been specified for a given cid
     */
    public boolean containsMetric(int cid) {
        DisplacementEntry entry = getEntry(cid);
        if (entry != null) return true;
        return false;
    }
    
    /**
     * Get the vertical displacement vector and position vector
     * specified in the W2 dictionary for a given cid.
     * @param cid The cid of the glyph for which metrics are needed.
     * @return the metrics for the cid, or null if none were found
     */
    public double[] getMetrics(int cid) {
    	// Gives null, not an empty array, for a CID with no W2 entry.
    	DisplacementEntry entry = getEntry(cid);
        if (entry != null) {
            return entry.getMetrics(cid);
        } else 
            return null;
    }
    
    /**
     * Get the vertical displacement specified in the W2 dictionary
     * for a given cid.
     * @param cid The cid of the glyph for which the vertical displacement
     * is needed.
     * @return A double containing the vertical displacement for the
     * given cid.
     */
    public double getVerticalDisplacement(int cid)  {
        // A CID with no entry gives 0, which cannot be told apart from an explicit 0; use
        // containsMetric.
        DisplacementEntry entry = getEntry(cid);
        if (entry != null) {
            return entry.getVerticalDisplacement(cid);
        } else 
            return 0;		
    }

    /**
     * Get the position vector specified in the W2 dictionary
     * for a given cid.
     * @param cid The cid of the glyph for which the vertical displacement
     * is needed.
     * @return A array of doubles containing the position vector for the
     * given cid, or null if no vector was found.
     */
    public double[] getPositionVector(int cid) {
        // Gives null when no W2 entry covers the CID.
        DisplacementEntry entry = getEntry(cid);
        if (entry != null) {
            return entry.getPositionVector(cid);
        } else 
            return null;		
    }

    // looks up displacement entry in the set 
    private DisplacementEntry getEntry (int cid) {
        
        // don't bother looking if we just checked this cid
        if (cid == cachedCID)
            return cachedEntry;        
        
        // This is a linear scan over an unordered set, so if ranges overlap, which entry wins is
        // not defined.
        for (Iterator iterator = metrics.iterator(); iterator.hasNext();) {
            DisplacementEntry entry = (DisplacementEntry) iterator.next();
            if (entry.contains(cid)) {
                // The cache changes only on a hit, so a miss keeps the earlier CID and entry.
                cachedCID = cid; // cache this cid and entry in case we check
                cachedEntry = entry; //  directly afterwards
                return entry;
            }
        }		
        return null;
    }

    // builds a set of DisplacementEntry objects from the W2 dictionary array
    private void buildMetricsTable () {
        // W2 holds "c [w1y v1x v1y ...]" triples or "first last w1y v1x v1y" groups. For [120
        // [-1000 250 772] 7080 8032 -1000 500 900], CID 120 gets -1000 with position (250,772),
        // and every CID in 7080..8032 gets -1000 with (500,900).
        if (metrics == null) {
            metrics = new HashSet();

            for (Iterator it=this.getCosArray().iterator(); it.hasNext();) {
                int cid = ((CosObject)it.next()).intValue();
                CosObject nextEntry = (CosObject)it.next();  
                if (nextEntry instanceof CosArray)
                    metrics.add(new DisplacementEntry(cid, (CosArray)nextEntry));
                else {
                    // A range group uses four more elements; if the array ends inside one, next()
                    // throws NoSuchElementException.
                    int lastCID = nextEntry.intValue();        
                    double w1 = ((CosObject)it.next()).doubleValue();    
                    double v1 = ((CosObject)it.next()).doubleValue(); 
                    double v2 = ((CosObject)it.next()).doubleValue(); 
                    metrics.add(new DisplacementEntry(cid, lastCID, w1, v1, v2));	
                }
            }
        }
    }
}
