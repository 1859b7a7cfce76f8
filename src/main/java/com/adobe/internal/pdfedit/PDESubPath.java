/*
 * Holds one subpath as a list of segments, each starting where the previous one ended.
 * currentPoint tracks that end, and startPoint is kept so close can return to it.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

/**
 * Class for intermediate graphical objects representing a subpath.
 * A subpath is a sequence of line and Bezier segments.
 */

class PDESubPath {
	private PDEPathSegmentList segments;
	private boolean closed;
	private ASCoordinate startPoint;
	private ASCoordinate currentPoint;
	
	PDESubPath(ASCoordinate p1) {
		closed = false;
		segments = new PDEPathSegmentList();		
		startPoint = p1;
		currentPoint = p1;
	}

	/**
	 * Segments are rebuilt, but the start and current points are shared with the old subpath.
	 */
	PDESubPath(PDESubPath oldSubpath) {
		segments = new PDEPathSegmentList(oldSubpath.segments);
		closed = oldSubpath.closed;
		startPoint = oldSubpath.startPoint;
		currentPoint = oldSubpath.currentPoint;
	}
	
	void lineTo(ASCoordinate p2) {
		PDEPathSegment lineSegment = new PDELineSegment(currentPoint,
												 	 				p2);
		segments.add(lineSegment);
		currentPoint = p2;
	}	
	
	void curveTo(ASCoordinate p1, ASCoordinate p2, ASCoordinate p3) {
		PDEPathSegment bezierSegment = new PDEBezierSegment(currentPoint,
												 	 				p1, p2, p3);
		segments.add(bezierSegment);
		currentPoint = p3;
	}

	/**
	 * For v, the first control point is the current point itself.
	 */
	void curveToV(ASCoordinate p2, ASCoordinate p3) {
		PDEPathSegment bezierSegment = new PDEBezierSegment(currentPoint,
																		currentPoint, p2, p3);
		segments.add(bezierSegment);
		currentPoint = p3;
	}	
	
	/**
	 * For y, the second control point is the end point p3.
	 */
	void curveToY(ASCoordinate p1, ASCoordinate p3) {
		PDEPathSegment bezierSegment = new PDEBezierSegment(currentPoint,
																		p1, p3, p3);
		segments.add(bezierSegment);
		currentPoint = p3;
	}

	/**
	 * Close always appends a line back to the start. From (0,0) with lineTo (10,0), it adds (10,0)
	 * to (0,0) and leaves currentPoint at (0,0).
	 */
	void close() {
		lineTo(startPoint);
		closed = true;
	}
	
	boolean isEmpty() {
		return segments.isEmpty();
	}
	
	boolean isClosed() {
		return closed;
	}
	
	ASCoordinate getCurrentPoint() {
		return currentPoint;
	}

	PDEPathSegmentList getPathSegmentList() {		
		return segments;
	}	


}
