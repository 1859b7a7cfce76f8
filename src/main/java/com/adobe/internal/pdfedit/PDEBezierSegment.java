package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

/**
 * A Bezier segment in a content stream path.
 * 
 */
class PDEBezierSegment extends PDEPathSegment
{
	private ASCoordinate controlPoint1;
	private ASCoordinate controlPoint2;
	

	PDEBezierSegment(ASCoordinate p0, ASCoordinate c1, ASCoordinate c2, ASCoordinate p1)
	{
		// Moves over the points redundant state for the base class.
		super(p0, p1);
		controlPoint1 = c1;
		controlPoint2 = c2;
	}

	/**
	 * The copy shares theEntity's control point objects; the coordinates themselves are not
	 * duplicated.
	 */
	PDEBezierSegment(PDEBezierSegment theEntity)
	{
		super(theEntity);
		controlPoint1 = theEntity.controlPoint1;
		controlPoint2 = theEntity.controlPoint2;
	}
	
	ASCoordinate getControlPoint1()
	{
		return controlPoint1;
	}

	ASCoordinate getControlPoint2()
	{
		return controlPoint2;
	}
}
