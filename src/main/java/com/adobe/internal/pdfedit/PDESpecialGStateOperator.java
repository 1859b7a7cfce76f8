/*
 * Handles q, Q and cm, all only at page description level, so a q inside a path or text object
 * throws. q and Q push and pop the graphics state; cm changes the CTM of the current graphics
 * state.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Class for handling all content operators from the special graphics state operator group.
 */

class PDESpecialGStateOperator extends PDEContentOperator {

	static final int q = 1;
	static final int Q = 2;
	static final int cm = 3;

	PDESpecialGStateOperator(final int type, final ASName name) {
		super(type, name);
	}

	public void process(PDEContentParser parser, PDEPageDescription pageDesc) {

		if (pageDesc.isStatePageDescLevel()) {
			// ok
		} else {
			throw new PDFException("special graphics state operation not allowed in state " + pageDesc.getState());
		}

		PDEOperandStack stack = parser.getOperandStack();

		switch (getType()) {

			case q:
				pageDesc.operator_q();
				break;

			case Q:
				pageDesc.operator_Q();
				break;

			case cm:
				// Operands arrive as a b c d e f, so f is popped first. For "1 0 0 1 50 100 cm"
				// this gives a translation by (50,100), concatenated with the current CTM.
				double f = stack.popNumber().doubleValue();
				double e = stack.popNumber().doubleValue();
				double d = stack.popNumber().doubleValue();
				double c = stack.popNumber().doubleValue();
				double b = stack.popNumber().doubleValue();
				double a = stack.popNumber().doubleValue();
				pageDesc.operator_cm(a, b, c, d, e, f);
				break;

			case -1:
			default:
		}
	}
}
