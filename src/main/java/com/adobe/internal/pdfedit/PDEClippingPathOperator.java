package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Clipping path operators mark the current path as the active clipping path.
 */
class PDEClippingPathOperator extends PDEContentOperator
{
	/** Defines a clip with the 'non-zero' path clipping rule. */
	static final int W = 1;
	/** Defines a clip with the 'odd-even' path clipping rule. */
	static final int WStar = 2;

	PDEClippingPathOperator(int type, ASName opname)
	{
		super(type, opname);
	}

	/**
	 * Clipping is only accepted while a path is being built; any other state throws before the
	 * clip is recorded. Unknown type codes do nothing.
	 */
	public void process(PDEContentParser parser, PDEPageDescription pageDesc)
	{
		// Clipping is only allowed while building a path.
		if (!pageDesc.isStatePathObject())
		{
			throw new PDFException("clipping path operation not allowed in state " + pageDesc.getState());
		}

		// Perform operation.
		switch (getType())
		{
			case W:
			{
				pageDesc.operator_W();
				break;
			}
			case WStar:
			{

				pageDesc.operator_WStar();
				break;
			}
		}
	}

}
