/*
 * Runs the text-showing operators Tj, TJ, ' and " by popping their operands from the parser's
 * operand stack and passing them to the matching operator_ method of the destination page
 * description. It throws a PDFException unless the page description is in the text object state.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.pdf.exceptions.PDFException;

class PDETextShowingOperator extends PDEContentOperator
{
    // Possible operator types
    static final int Tj = 1;
    static final int TJ = 2;
    static final int SingleQuote = 3;
    static final int DoubleQuote = 4;
    
    /**
     * Class Constructor (package scope only).
     */
    PDETextShowingOperator ( int type, ASName name )
	{
	super(type, name);
	}
    
    public void process(PDEContentParser contentParser, PDEPageDescription destPageDesc)
    {
	if (!destPageDesc.isStateTextObject())
	    throw new PDFException("text showing operation not allowed in state " + destPageDesc.getState());

	PDEOperandStack operands = contentParser.getOperandStack();
	ASString string;
	double wordSpacing;
	double characterSpacing;

	switch (getType())
	    {
	    case Tj:
	    destPageDesc.operator_Tj(operands.popString());
	    break;
  
	    case TJ:
	    destPageDesc.operator_TJ(operands.popArray());
	    break;
	    
	    case SingleQuote:
	    destPageDesc.operator_SingleQuote(operands.popString());
	    break;

	    case DoubleQuote:
	    // Operands come off the stack in reverse of their written order, so "2 0.5 (Hi) \"" gives
	    // the string Hi, then character spacing 0.5, then word spacing 2.
	    string = operands.popString();
	    characterSpacing = operands.popNumber().doubleValue();
	    wordSpacing =  operands.popNumber().doubleValue();
	    destPageDesc.operator_DoubleQuote(wordSpacing, characterSpacing, string);
	    break;
	    }
    }
}
