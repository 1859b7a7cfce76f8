/*
 * Checks that a path construction operator may run in the current processing state. It then pops
 * the operator's numeric operands from the parser's operand stack and hands them to the matching
 * PDEPageDescription method, which appends to the current path. Only m and re may open a path; the
 * others need one already open.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Class for handling all content operators from the path construction operator group.	
 */

class PDEPathConstructionOperator extends PDEContentOperator {
	
	static final int m = 1;
	static final int l = 2;
	static final int c = 3;
	static final int v = 4;
	static final int y = 5;
	static final int h = 6;
	static final int re = 7;
	
	PDEPathConstructionOperator(final int type, final ASName name) {
		super(type, name);
    }
	
	public void process(PDEContentParser parser, PDEPageDescription pageDesc) {

		// m and re are accepted at page description level, where they open a new path, or inside a
		// path object. In any other state, clipping path included, a PDFException is thrown.
		if (getType() == m || getType() == re) {
			if (pageDesc.isStatePageDescLevel() || pageDesc.isStatePathObject()) {
				// ok
			} else {
				throw new PDFException("m and re path construction operations not allowed in state " + pageDesc.getState());
			}
		} else {
			// l, c, v, y and h are accepted only inside a path object, that is, after an m or re.
			if (pageDesc.isStatePathObject()) {
				// ok
			} else {
				throw new PDFException("path construction operation not allowed in state " + pageDesc.getState());
			}
		}
		
		PDEOperandStack stack = parser.getOperandStack();
	
		switch (getType()) {
	
			case m:
				// createNewPath sets the path object state and replaces the current path. A later
				// m inside the same object therefore only starts another subpath.
				if (pageDesc.isStatePageDescLevel()) {
					pageDesc.createNewPath();
				}
				// Operands were pushed in content order, so the last is popped first: for "10 20
				// m", y is 20 and x is 10.
				double ym = stack.popNumber().doubleValue();
				double xm = stack.popNumber().doubleValue();
				pageDesc.operator_m(xm, ym);
			break;
	
			case l:
				double yl = stack.popNumber().doubleValue();
				double xl = stack.popNumber().doubleValue();
				pageDesc.operator_l(xl, yl);
			break;
	
			case c:
				double y3 = stack.popNumber().doubleValue();
				double x3 = stack.popNumber().doubleValue();
				double y2 = stack.popNumber().doubleValue();
				double x2 = stack.popNumber().doubleValue();
				double y1 = stack.popNumber().doubleValue();
				double x1 = stack.popNumber().doubleValue();	
				pageDesc.operator_c(x1, y1, x2, y2, x3, y3);
			break;
	
			case v:
				// Reuses the variables declared in case c. Only the second control point and the
				// end point are read.
				y3 = stack.popNumber().doubleValue();
				x3 = stack.popNumber().doubleValue();
				y2 = stack.popNumber().doubleValue();
				x2 = stack.popNumber().doubleValue();
				pageDesc.operator_v(x2, y2, x3, y3);
			break;
	
			case y:			
				y3 = stack.popNumber().doubleValue();
				x3 = stack.popNumber().doubleValue();
				y1 = stack.popNumber().doubleValue();
				x1 = stack.popNumber().doubleValue();			
				pageDesc.operator_y(x1, y1, x3, y3);
			break;
	
			case h:
				pageDesc.operator_h();
			break;
	
			case re:
				if (pageDesc.isStatePageDescLevel()) {
					pageDesc.createNewPath();
				}
				// Pops height, width, y, then x. For "0 0 100 50 re" this appends a closed 100 by
				// 50 subpath starting at (0,0).
				double height = stack.popNumber().doubleValue();
				double width = stack.popNumber().doubleValue();
				double yre = stack.popNumber().doubleValue();
				x1 = stack.popNumber().doubleValue();
				pageDesc.operator_re(x1, yre, width, height);
			break;			
			default:
		}
	}
}
