/*
 * Orders PDECharacter objects by their origins, comparing y in descending order and then x in
 * ascending order, so a sorted list runs from the largest baseline y downward, each row read left
 * to right.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

import java.util.Comparator;

class HorizontalCharacterSorter implements Comparator
{
	public int compare(Object arg0, Object arg1)
	{
		PDECharacter char1 = (PDECharacter) arg0;
		PDECharacter char2 = (PDECharacter) arg1;

		ASCoordinate p1 = char1.getOrigin();
		ASCoordinate p2 = char2.getOrigin();
		
		double left1 = p1.x();
		double bottom1 = p1.y();
		double left2 = p2.x();
		double bottom2 = p2.y();
		
		// Sort from top to bottom first, then from left to right.
		
		if (bottom2 < bottom1)
		{
			// A larger y sorts first: origins (0,700) and (0,650) give -1, placing the 700
			// character ahead.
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
		else if (left2 < left1)
		{
			return 1;
		}
		else
		{
			return 0;
		}
		
	}
}
