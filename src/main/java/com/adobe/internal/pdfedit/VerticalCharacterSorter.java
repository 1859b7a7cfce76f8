/*
 * Orders vertical-mode characters by origin, with x ascending and then y descending. Because it
 * never returns 0, a TreeSet built on it keeps characters with identical origins instead of
 * dropping them as duplicates.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

import java.util.Comparator;

class VerticalCharacterSorter implements Comparator
{
    public int compare(Object o1, Object o2)
    {
	PDECharacter c1 = (PDECharacter) o1;
	PDECharacter c2 = (PDECharacter) o2;

	ASCoordinate from1 = c1.getOrigin();
	ASCoordinate from2 = c2.getOrigin();

	double t1 = from1.x(); 
	double l1 = from1.y();
	double t2 = from2.x();
	double l2 = from2.y(); 

	// Ascending x, then descending y; never reports equality
	if (t1 < t2)
	    return -1;
	else if (t2 < t1)
	    return 1;
	else 
	    {
	    if (l2 < l1)
		return -1;
	    else
		return 1;
	    }
    }
}
