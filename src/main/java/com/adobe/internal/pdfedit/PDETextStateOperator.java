/*
 * Runs the text state operators Tc, Tw, Tz, TL, Tf, Tr and Ts by popping their operands from the
 * parser's operand stack and passing them to the page description's matching operator_ method.
 * They are accepted both at page-description level and inside a text object, and any other state
 * throws a PDFException.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

class PDETextStateOperator extends PDEContentOperator
{
    // Possible operator types
    static final int Tc = 1;
    static final int Tw = 2;
    static final int Tz = 3;
    static final int TL = 4;
    static final int Tf = 5;
    static final int Tr = 6;
    static final int Ts = 7;

    /**
     * Class Constructor (package scope only).
     */
    PDETextStateOperator( int type, ASName name )
	{
	super(type, name);
	}
    
    public void process(PDEContentParser contentParser, PDEPageDescription destPageDesc)
    {
	if (!destPageDesc.isStatePageDescLevel() && !destPageDesc.isStateTextObject())
	    throw new PDFException("text state operation not allowed in state " + destPageDesc.getState());

	PDEOperandStack operands = contentParser.getOperandStack();
	double point;

	switch (getType())
	    {
	    case Tc:
 	    destPageDesc.operator_Tc(operands.popNumber().doubleValue());
	    break;
  
	    case Tw:
	    destPageDesc.operator_Tw(operands.popNumber().doubleValue());
	    break;
	    
	    case Tz:
 	    destPageDesc.operator_Tz(operands.popNumber().doubleValue());
	    break;

	    case TL:
	    destPageDesc.operator_TL(operands.popNumber().doubleValue());
	    break;

	    case Tf:
	    // Tf is written as a name followed by a size, so the size is on top of the stack and must
	    // be popped first: for "/F1 12 Tf", point is 12 and the name popped next is F1.
	    point = operands.popNumber().doubleValue();
 	    destPageDesc.operator_Tf(operands.popName(), point);
	    break;

	    case Tr:
 	    // The rendering mode is taken with intValue, so the number is passed as an int rather than
 	    // a double.
 	    destPageDesc.operator_Tr(operands.popNumber().intValue());
 	    break;

	    case Ts:
	    destPageDesc.operator_Ts(operands.popNumber().doubleValue());
	    break;
	    }
    }
}
