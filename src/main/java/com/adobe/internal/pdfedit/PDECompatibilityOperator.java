package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * A set of operators that disable and enable the effects of newer operators
 * for forward compatibility.
 */
class PDECompatibilityOperator extends PDEContentOperator
{
	/** Disables any unknown operators until the closing EX operator.*/
	static final int BX = 1;
	/** Terminates any compatibility mode introduced by the BX operator.*/
	static final int EX = 2;

	PDECompatibilityOperator(int type, ASName opname)
	{
		super(type, opname);
	}

	/**
	 * BX and EX are accepted in any state and change nothing here; no compatibility nesting is
	 * tracked.
	 */
	public void process(PDEContentParser parser, PDEPageDescription pageDesc)
	{
		// Handle operation.
		switch (getType())
		{
			case BX:
			{
				break;
			}
			case EX:
			{
				break;
			}
		}
	}
}
