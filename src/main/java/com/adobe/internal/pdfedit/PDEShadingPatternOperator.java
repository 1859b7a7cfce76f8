/*
 * Handles sh, which is accepted only at page description level; in any other state a PDFException
 * is thrown.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Class for handling all content operators from the shading pattern operator group.	
 */

class PDEShadingPatternOperator extends PDEContentOperator {
	
	static final int sh = 1;
	
	PDEShadingPatternOperator(final int type, final ASName name) {
		super(type, name);
    }
	
	public void process(PDEContentParser parser, PDEPageDescription pageDesc) {

		if (pageDesc.isStatePageDescLevel()) {
			// ok
		} else {
			throw new PDFException("shading object operation not allowed in state " + pageDesc.getState());
		}
	
		PDEOperandStack stack = parser.getOperandStack();
		
		switch (getType()) {
	
			case sh:
				// The shading name is popped and not used, so the operand stack stays balanced for
				// the next operator.
				stack.popName();
			break;
			
			case -1:
			default:				
		}
	}
}
