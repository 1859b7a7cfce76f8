package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;

class PDEType3FontOperator extends PDEContentOperator
{
    // Possible operator types
    static final int d0 = 1;
    static final int d1 = 2;

    /**
     * Class Constructor (package scope only).
     */
    PDEType3FontOperator( int type, ASName name )
	{
	super(type, name);
	}
    
    /**
     * d0 takes two numbers and d1 takes six. Popping them all keeps the operand stack balanced
     * even though nothing is recorded. No state check is made here.
     */
    public void process(PDEContentParser contentParser, PDEPageDescription destPageDesc)
    {
	// The operator is ignored, only its operands are skipped.
	PDEOperandStack operands = contentParser.getOperandStack();
	
	switch (getType())
	    {
	    case d0:
	    operands.popNumber();
	    operands.popNumber();
	    break;

	    case d1:
	    operands.popNumber();
	    operands.popNumber();
	    operands.popNumber();
	    operands.popNumber();
	    operands.popNumber();
	    operands.popNumber();
	    break;
	    }
    }
}
