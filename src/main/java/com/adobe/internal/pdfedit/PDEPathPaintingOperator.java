/*
 * Ends a path object. In path object or clipping path state, it calls the matching
 * PDEPageDescription painting method, and each of those returns the state to page description
 * level through endPath. In any other state it throws a PDFException.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Class for handling all content operators from the path painting operator group.	
 */

class PDEPathPaintingOperator extends PDEContentOperator {
	
	static final int S = 1;
	static final int s = 2;
	static final int f = 3;
	static final int F = 4;
	static final int fStar = 5;
	static final int B = 6;
	static final int BStar = 7;
	static final int b = 8;
	static final int bStar = 9;
	static final int n = 10;
	
	PDEPathPaintingOperator(final int type, final ASName name) {
		super(type, name);
   }
	
	public void process(PDEContentParser parser, PDEPageDescription pageDesc) {
		if (pageDesc.isStatePathObject() || pageDesc.isStateClippingPathObject()) {
			// ok
		} else {
			throw new PDFException("path painting operation not allowed in state " + pageDesc.getState());
		}

		switch (getType()) {
	
			case S:
				pageDesc.operator_S();			
			break;
	
			case s:
				pageDesc.operator_s();
			break;
			
			// f and F take the same route: the current subpath is closed, then the path ends.
			case f:
			case F:
				pageDesc.operator_f();
			break;			
	
			case fStar:
				pageDesc.operator_fStar();
			break;
			
			case B:
				pageDesc.operator_B();
			break;			
			
			case BStar:
				pageDesc.operator_BStar();
			break;
			
			case b:
				pageDesc.operator_b();
			break;				
			
			case bStar:
				pageDesc.operator_bStar();
			break;
			
			case n:
				pageDesc.operator_n();
			break;
			
			// Unknown types change neither the path nor the state.
			case -1:
			default:
			break;
		}
	}
}
