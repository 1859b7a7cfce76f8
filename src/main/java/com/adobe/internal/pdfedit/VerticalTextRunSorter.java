package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

import java.util.Comparator;

/**
 * Orders text runs by their device space origins.
 */    

class VerticalTextRunSorter implements Comparator
{
    /**
     * Orders runs column by column: smaller x first, then higher y. Since 0 is never returned,
     * runs sharing an origin are all kept in a TreeSet.
     */
    public int compare(Object o1, Object o2)
    {
	PDETextRun t1 = (PDETextRun) o1;
	PDETextRun t2 = (PDETextRun) o2;

	ASCoordinate from1 = t1.getDeviceSpaceOrigin();
	ASCoordinate from2= t2.getDeviceSpaceOrigin();

	double t1x = from1.x(); 
	double t1y = from1.y();
	double t2x = from2.x();
	double t2y = from2.y(); 

	// Ascending x, then descending y; never reports equality
	if (t1x < t2x)
	    return -1;
	else if (t2x < t1x)
	    return 1;
	else if (t2y < t1y)
	    return -1;
	else
	    return 1;
    }
}
