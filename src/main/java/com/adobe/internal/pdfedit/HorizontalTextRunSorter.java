/*
 * Orders PDETextRun objects by their device-space origins with the same rule as the character
 * sorter: descending y first, then ascending x.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

import java.util.Comparator;

class HorizontalTextRunSorter implements Comparator
{
	public int compare(Object arg0, Object arg1)
	{
		PDETextRun run1 = (PDETextRun) arg0;
		PDETextRun run2 = (PDETextRun) arg1;

		ASCoordinate p1 = run1.getDeviceSpaceOrigin();
		ASCoordinate p2 = run2.getDeviceSpaceOrigin();
		
		double left1 = p1.x();
		double bottom1 = p1.y();
		double left2 = p2.x();
		double bottom2 = p2.y();
		
		// Sort from top to bottom first, then from left to right.
		
		if (bottom2 < bottom1)
		{
			return -1;
		}
		else if (bottom1 < bottom2)
		{
			return 1;
		}
		else if (left1 < left2)
		{
			return -1;
		}
		else
		{
			// Equal x gives 0; otherwise left2 is smaller here, so the first run sorts after the
			// second.
			return (left1 == left2) ? 0 : 1;
		}
		
	}
}
