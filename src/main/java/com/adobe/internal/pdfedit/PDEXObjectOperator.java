/*
 * Runs the Do operator by popping one name operand and passing it to the page description's
 * operator_Do. It throws a PDFException unless the page description reports page-description
 * level.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

class PDEXObjectOperator extends PDEContentOperator
{
    // Possible operator types
    static final int Do = 1;

    /**
     * Class Constructor (package scope only).
     */
    PDEXObjectOperator( int type, ASName name )
	{
	super(type, name);
	}
    
    public void process(PDEContentParser contentParser, PDEPageDescription destPageDesc)
    {
	if (!destPageDesc.isStatePageDescLevel())
	    throw new PDFException("external object operation not allowed in state " + destPageDesc.getState());
	    
	PDEOperandStack operands = contentParser.getOperandStack();
	switch (getType())
	    {
	    case Do:
	    destPageDesc.operator_Do(operands.popName());
	    break;
	    }
    }
}
