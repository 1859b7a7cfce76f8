package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Color operators allow the client to set the stroke and fill colors either
 * directly or by using a color name referencing a color space.
 */
class PDEColorOperator extends PDEContentOperator
{
	/** Set the color space for stroking operations.*/
	static final int CS = 1;
	/** Set the color space for non-stroking operations.*/
	static final int cs = 2;
	/** Set the color components for stroking operations.*/
	static final int SC = 3;
	/** Set the special color components for stroking operations.*/
	static final int SCN = 4;
	/** Set the color components for non-stroking operations.*/
	static final int sc = 5;
	/** Set the special color components for non-stroking operations.*/
	static final int scn = 6;
	/** Sets the gray level for stroking operations.*/
	static final int G = 7;
	/** Sets the gray level for non-stroking operations.*/
	static final int g = 8;
	/** Set the red, green, and blue components for stroking operations.*/
	static final int RG = 9;
	/** Set the red, green, and blue components for non-stroking operations.*/
	static final int rg = 10;
	/** Set the cyan, magenta, yellow, and black components for stroking operations.*/
	static final int K = 11;
	/** Set the cyan, magenta, yellow, and black components for non-stroking operations.*/
	static final int k = 12;

	PDEColorOperator(int type, ASName opname)
	{
		super(type, opname);
	}

	/**
	 * Accepted at page description level and inside text objects; any other state throws.
	 */
	public void process(PDEContentParser parser, PDEPageDescription pageDesc)
	{
		// Check state.
		if (!pageDesc.isStatePageDescLevel() && !pageDesc.isStateTextObject())
		{
			throw new PDFException("color operation not allowed in state " + pageDesc.getState());
		}

		// Handle operation; the operands are consumed without being applied.
		PDEOperandStack operands = parser.getOperandStack();
		// Every case pops its operands without applying them, so the operand stack is left as if
		// the colour had been set. Unknown type codes pop nothing.
		switch (getType())
		{
			case CS:
			{
				// Discard the pen colorspace name.
				operands.popName();
				break;
			}
			case cs:
			{
				// Discard the brush colorspace name.
				operands.popName();
				break;
			}
			case SC:
			{
				// Discard the pen colors.
				while (!parser.isStackEmpty())
				{
					// Pops until the parser reports an empty stack, so the number of components is
					// not checked against the colour space.
					operands.popNumber();
				}
				break;

			}
			case sc:
			{
				// Discard the brush colors.
				while (!parser.isStackEmpty())
				{
					operands.popNumber();
				}
				break;
			}
			case SCN:
			{
				// A pattern name comes last in the operands and so sits on top of the stack; it is
				// popped before the numeric components.
				if (operands.peekTypeIsName())
				{
					operands.popName();
				}
				// Discard the pen colors.
				while (!parser.isStackEmpty())
				{
					operands.popNumber();
				}
				break;
			}
			case scn:
			{
				// Discard the brush colors.
				if (operands.peekTypeIsName())
				{
					operands.popName();
				}
				while (!parser.isStackEmpty())
				{
					operands.popNumber();
				}
				break;
			}
			case G:
			{
				// Discard the pen gray level.
				operands.popNumber().floatValue();
				break;
			}
			case g:
			{
				// Discard the brush gray level.
				operands.popNumber().floatValue();
				break;
			}
			case RG:
			{
				// Discard the pen RGB values.
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				break;
			}
			case rg:
			{
				// Discard the brush RGB values.
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				break;
			}
			case K:
			{
				// Discard the pen CMYK values.
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				break;
			}
			case k:
			{
				// Discard the brush CMYK values.
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				operands.popNumber().floatValue();
				break;
			}
		}
	}
}
