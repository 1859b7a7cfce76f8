package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Represents content stream operators associated with text object positioning.  These
 * operators control moving into the text object as well as moving within the
 * text object.
 */
class PDETextPositioningOperator extends PDEContentOperator {
	/** Text positioning operator move coordinates */
	static final int Td = 1;
	
	/** Text positioning operator move and set leading */
	static final int TD = 2;

	/** Text positioning operator set text matrix */
	static final int Tm = 3;
	
	/** Text position operator move to next line */
	static final int TStar = 4;
	
	/**
	 * Constructs a text manipulation operator with the passed-in tag and name.
	 *   
	 * @param type The type of operator (used to switch processing)
	 * @param name The ASName associated with the operator
	 */
	PDETextPositioningOperator(int type, ASName name) {
		super(type, name);
	}
	
	/**
	 * Calls the object-oriented version of this method (operator_XX)
	 * 
	 * @param parser the parser  
	 * @param currentPage the page on which this operation is taking place
	 * 
	 */
	public void process(PDEContentParser parser, PDEPageDescription currentPage) {
		// All four operators need an open text object, that is, between BT and ET.
		if (!currentPage.isStateTextObject())
			throw new PDFException("text positioning operation not allowed in state " + currentPage.getState());

		PDEOperandStack stack = parser.getOperandStack();
		
		switch (getType()) {
		case Td:  {			
				// Operands come off the stack in reverse order. For "10 20 Td", 20 is popped first
				// as ty and then 10 as tx.
				double ty = stack.popNumber().doubleValue();
				double tx = stack.popNumber().doubleValue();
				currentPage.operator_Td(tx, ty);
				break;
			}
		
		case TD:{
				double ty = stack.popNumber().doubleValue();
				double tx = stack.popNumber().doubleValue();
				currentPage.operator_TD(tx, ty);
				break;
			}

		case Tm: {
				// The six operands are popped last to first. For "1 0 0 1 72 720 Tm", f is 720, e
				// is 72, and a through d are 1 0 0 1.
				double f = stack.popNumber().doubleValue();
				double e = stack.popNumber().doubleValue();
				double d = stack.popNumber().doubleValue();
				double c = stack.popNumber().doubleValue();
				double b = stack.popNumber().doubleValue();
				double a = stack.popNumber().doubleValue();
				currentPage.operator_Tm(a, b, c, d, e, f);
				break;
			}
		
		// T* takes no operands, so the stack is left untouched.
		case TStar:
			currentPage.operator_TStar();
			break;
		}
	}
}
