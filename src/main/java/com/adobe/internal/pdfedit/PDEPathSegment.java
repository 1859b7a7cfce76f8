/*
 * Base for path segments, holding a start and an end point. The copy constructor shares the same
 * coordinate objects rather than copying them.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

abstract class PDEPathSegment {
	
	private ASCoordinate startPoint;
	private ASCoordinate endPoint;
	 
	PDEPathSegment(ASCoordinate p1, ASCoordinate p2) {	
		startPoint = p1;
		endPoint = p2;
	}
	
	PDEPathSegment(PDEPathSegment lineSegment) {
		startPoint = lineSegment.startPoint;
		endPoint = lineSegment.endPoint;
	}	
	
	ASCoordinate getStartPoint() {
		return startPoint;		
	}
	
	ASCoordinate getEndPoint() {
		return endPoint;
	}
	
}
