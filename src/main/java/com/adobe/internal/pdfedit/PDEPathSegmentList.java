/*
 * Raw list of path segments. Its copy constructor rebuilds each line or Bezier segment through
 * that segment's own copy constructor; elements of any other type are left out.
 */
package com.adobe.internal.pdfedit;

import java.util.ArrayList;

class PDEPathSegmentList extends ArrayList {
	
	PDEPathSegmentList() {		
	}

	PDEPathSegmentList(PDEPathSegmentList oldList) {
		for (int i = 0; i < oldList.size(); i++) {
			PDEPathSegment ps = (PDEPathSegment) oldList.get(i);
			if (ps instanceof PDELineSegment) {
				add(new PDELineSegment((PDELineSegment) ps));
		    } else if (ps instanceof PDEBezierSegment) {
		    	add(new PDEBezierSegment((PDEBezierSegment) ps));
			}
		}
	
	}
	
}
