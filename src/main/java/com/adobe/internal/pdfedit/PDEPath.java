/*
 * Builds a path from the path construction operators, one subpath at a time. Segments go into the
 * open current subpath. A moveTo files a non-empty open subpath into the subpath list, and close
 * files the closed one, so the list holds finished subpaths in drawing order.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFRectangle;
import com.adobe.internal.pdf.cos.util.ASCoordinate;

/**
 * Intermediate graphical object class for paths.
 * This class stores subpaths as a list of path segments.
 */

class PDEPath {
	/**
	 * Open subpath under construction; null before the first segment and right after close.
	 */
	private PDESubPath currentSubPath;
	/**
	 * Finished subpaths only: an open subpath still being built joins this list only when the next
	 * moveTo files it.
	 */
	private PDESubPathList subPathList = new PDESubPathList();
	private ASCoordinate currentPoint;
	/**
	 * Cleared by operator_n in PDEPageDescription, for a path that ends without painting.
	 */
	private boolean show = true;
	
	PDEPath() {
	}

	/**
	 * Deep copy: subpaths and the current point are rebuilt, so editing the copy leaves the source
	 * path untouched.
	 */
	PDEPath(PDEPath path) {

		if (path.currentSubPath != null) {
			currentSubPath = new PDESubPath(path.currentSubPath);		
		}
		if (path.subPathList != null) {
			subPathList = new PDESubPathList(path.subPathList);
		}		
		if (path.currentPoint != null) {
			currentPoint = new ASCoordinate(path.currentPoint);
		}
		show = path.show;
	}

	/**
	 * Corners go counterclockwise from lower-left. For llx 0, lly 0, urx 10, ury 5 the closed
	 * subpath is (0,0) to (10,0) to (10,5) to (0,5), then back to (0,0): four line segments.
	 */
	PDEPath(PDFRectangle rect) {
		ASCoordinate p1 = new ASCoordinate(rect.llx(), rect.lly());
		ASCoordinate p2 = new ASCoordinate(rect.urx(), rect.lly());
		ASCoordinate p3 = new ASCoordinate(rect.urx(), rect.ury());
		ASCoordinate p4 = new ASCoordinate(rect.llx(), rect.ury());
		
		moveTo(p1);
		lineTo(p2);
		lineTo(p3);
		lineTo(p4);
		close();
	}
	
	/**
	 * Starts a new subpath at p. An open subpath that has segments is kept in the subpath list.
	 */
	void moveTo(ASCoordinate p) {
		// A subpath with no segments is dropped, so for "0 0 m 5 5 m" only the subpath starting at
		// (5,5) survives.
		if ((currentSubPath != null) && !currentSubPath.isEmpty()) {
			subPathList.add(currentSubPath);
		}
		currentSubPath = new PDESubPath(p);
		currentPoint = p;
	}

	void lineTo(ASCoordinate p) {
		createSubPathIfNecessary();
		currentSubPath.lineTo(p);
		currentPoint = p;
	}
	
	void curveTo(ASCoordinate p1, ASCoordinate p2, ASCoordinate p3) {
		createSubPathIfNecessary();
		currentSubPath.curveTo(p1, p2, p3);
		currentPoint = p3;
	}
	
	void curveToV(ASCoordinate p2, ASCoordinate p3) {
		createSubPathIfNecessary();
		currentSubPath.curveToV(p2, p3);
		currentPoint = p3;
	}	

	void curveToY(ASCoordinate p1, ASCoordinate p3) {
		createSubPathIfNecessary();
		currentSubPath.curveToY(p1, p3);
		currentPoint = p3;
	}

	void close() {
		if (currentSubPath != null) {
			currentSubPath.close();
			subPathList.add(currentSubPath);
			// After closing, the subpath's current point is its start point, so drawing continues
			// from there.
			currentPoint = currentSubPath.getCurrentPoint();
			currentSubPath = null;
		}
	}
	
	/**
	 * A segment after close, with no moveTo, starts a new subpath at currentPoint, which is the
	 * start of the closed one.
	 */
	private void createSubPathIfNecessary() {
		if (currentSubPath == null) {
			currentSubPath = new PDESubPath(currentPoint);
		}
	}
	
	PDESubPathList getSubPathList() {		
		return subPathList;
	}
	
	boolean getShow() {
		return show;
	}

	void setShow(boolean b) {
		show = b;
	}

}
