package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFFont;
import com.adobe.internal.pdf.cos.util.ASCoordinate;
import com.adobe.internal.pdf.cos.util.ASQuad;
import com.adobe.internal.pdf.cos.util.ASRectangle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Object that represents a very small and discrete charcter episode in text.
 * Technically speaking, a character object represents a single glyph drawing
 * operation at a specific position.
 * 
 */
public class PDECharacter
{
	/** The character's text run that this character belongs to. */
	private PDETextRun textRun;
	/** The index of the character in the text run. */
	private int index;
	/** The underlying character code that this character represents. */
	private int charCode;
	/** The position of the start of the character. */
	private ASCoordinate origin;
	/** The position of the end of the character. */
	private ASCoordinate end;

	/**
	 * Constructs a new PDECharacter object.
	 * 
	 * @param textRun
	 *            Text run this character belongs to.
	 * @param index
	 *            Index of the character in the text run.
	 * @param charCode
	 *            The raw character code for this character.
	 * @param origin
	 *            The position for the origin of the glyph representing this
	 *            character.
	 * @param End
	 *            The position of the end of this character.
	 */
	PDECharacter(PDETextRun textRun, int index, int charCode, ASCoordinate origin, ASCoordinate End)
	{
		this.textRun = textRun;
		this.index = index;
		this.charCode = charCode;
		this.origin = origin;
		this.end = End;
	}

	/**
	 * Get the subject character's text run.
	 * 
	 * @return The text run this character belongs to
	 */
	PDETextRun getTextRun()
	{
		return textRun;
	}

	/**
	 * Get the subject character's index in its text run.
	 * 
	 * @return The index of the subject character in its text run
	 */
	int getIndex()
	{
		return index;
	}

	/**
	 * Get the character's character code.
	 * 
	 * @return The raw character code for this character.
	 */
	int getCharCode()
	{
		return charCode;
	}

	/**
	 * Get the position of the character's origin.
	 * 
	 * @return The position of the character's origin.
	 */
	ASCoordinate getOrigin()
	{
		return origin;
	}

	/**
	 * Get the position of the character's end.
	 * 
	 * @return The position of the character's end.
	 */
	ASCoordinate getEnd()
	{
		return end;
	}

	/**
	 * Return a string containing the Unicode string representation of the
	 * character.
	 * 
	 * @return A string containing the Unicode string representation of the
	 *         character.
	 */
	public String toString()
	{
		return getUnicodeString();
	}

	/**
	 * A simple method that returns the PDETextRun's unicode string for the
	 * character's chCode value.
	 * 
	 * @return String containing the Unicode characters for this text object.
	 */
	String getUnicodeString()
	{
		// One-byte fonts look up only the low eight bits of charCode, others the low sixteen, e.g.
		// 0x141 becomes 0x41 for a one-byte font.
		PDFFont font = textRun.getTextState().getFont();
		if (font.getCharCodeSize() == 1)
		{
			return textRun.getUnicodeString((byte) charCode);
		}
		else
		{
			return textRun.getUnicodeString((char) charCode);
		}
	}

	/**
	 * Get the font size in current device space.
	 * 
	 * @return The font size in current device space.
	 */
	double getVerticalFontSize()
	{
		PDETextState pdestate = textRun.getTextState();
		double fontsize = pdestate.getFontSize();
		// Only the matrix's d entry scales the size, e.g. size 12 with d = 2 gives 24.
		double fontsizetexttodevice = textRun.getTextSpaceToDeviceSpaceCTM().getd();
		double fontsizedevice = fontsize * fontsizetexttodevice;
		return fontsizedevice;
	}

	/**
	 * Get the width of the ' ' (space) character in the current text object's
	 * font. This method will determine the width of a space character in the
	 * <b>device space</b> coordinate space, accounting for both character
	 * spacing and word spacing parameters.
	 * 
	 * @return The width of the text element's space character.
	 */
	double getSpaceCharWidth()
	{
		PDETextState textstate = textRun.getTextState();
		PDFFont font = textstate.getFont();
		// Get the font size and the horizontal scaling.
		double fontsize = textstate.getFontSize();
		// Horizontal scaling is held as a percentage, so 100 means unscaled.
		double horizscaling = textstate.getHorizScaling() / 100.0;
		double charspacing = textstate.getCharSpacing();
		double wordspacing = textstate.getWordSpacing();

		// Calculate the width of a space character in text space, including
		// char and word spacing.
		double spacecharwidth = font.getGlyphWidth(font.getCharCode(' '));
		// Glyph widths are in thousandths of a text space unit: width 250 at size 10 with char
		// spacing 0.5 and word spacing 1 gives 2.5 + 0.5 + 1 = 4.0; with 110% scaling and a = 2
		// this becomes 4.0 * 1.1 * 2 = 8.8.
		spacecharwidth = ((spacecharwidth / 1000.0) * fontsize + charspacing + wordspacing);
		// Scale horizontally and transform to device space.
		spacecharwidth = spacecharwidth * horizscaling * textRun.getTextSpaceToDeviceSpaceCTM().geta();
		return spacecharwidth;
	}

	/**
	 * Get the distance between the character's origin and end.
	 * 
	 * @return The distance between the character's origin and end.
	 */
	double getWidth()
	{
		// A straight-line distance, so it includes any vertical offset between origin and end.
		return origin.distanceTo(end);
	}

	/**
	 * Get the angle of the vector that passes through an origin and end
	 * coordinate. This angle is in the current <it>device space</it> coordinate
	 * system.
	 * 
	 * @return The angle of the vector that passes through an origin and end
	 *         coordinate.
	 */
	double getBaselineAngle()
	{
		return origin.angleTo(end);
	}

	/**
	 * Get the difference between this character's baseline and another's.
	 * 
	 * @param t2
	 *            The reference character to get the delta angle for.
	 * @return The difference in angles between t2's baseline and this
	 *         character's baseline.
	 */
	double getBaselineAngleDelta(PDECharacter t2)
	{
		double t1BaseLineAngle = getBaselineAngle();
		double t2BaseLineAngle = t2.getBaselineAngle();
		// The result is t2's angle minus this one's, with no normalization of the difference.
		return t2BaseLineAngle - t1BaseLineAngle;
	}

	/**
	 * Get the X distance between this character and another. The X distance is
	 * measure along the character's edge. The distance returned by this method
	 * may be a negative value.
	 * 
	 * @param t2
	 *            The reference character to get the distance to.
	 * @return The X distance between this character and t2.
	 */
	double getXDistanceTo(PDECharacter t2)
	{
		// Get the angle between this character's end and t2's origin relative
		// to this character's baseline.
		double angle = getBaselineAngle();
		// Projects the gap from this end to t2's origin onto this baseline; with baseline angle 0
		// and t2 starting 3 right and 4 up, the distance 5 gives 3 here. A negative value means t2
		// starts before this character ends.
		double charangle = end.angleTo(t2.origin);
		return end.distanceTo(t2.origin) * Math.cos(charangle - angle);
	}

	/**
	 * Get the X distance between this character and another. The X distance is
	 * measure along the character's edge. The distance returned by this method
	 * will be non-negative.
	 * 
	 * @param t2
	 *            The reference character to get the distance to.
	 * @return The X distance between this character and t2.
	 */
	double getAbsXDistanceTo(PDECharacter t2)
	{
		return Math.abs(getXDistanceTo(t2));
	}

	/**
	 * Get the Y distance between this character and another. The Y distance is
	 * measure along the character's edge. The distance returned by this method
	 * may be a negative value.
	 * 
	 * @param t2
	 *            The reference character to get the distance to.
	 * @return The Y distance between this character and t2.
	 */
	double getYDistanceTo(PDECharacter t2)
	{
		// Get the angle between this character's end and t2's origin relative
		// to this character's baseline.
		double angle = getBaselineAngle();
		double charangle = end.angleTo(t2.origin);
		// The perpendicular part of the same gap; the 3-right, 4-up example gives 4.
		return end.distanceTo(t2.origin) * Math.sin(charangle - angle);
	}

	/**
	 * Get the Y distance between this character and another. The Y distance is
	 * measure along the character's edge. The distance returned by this method
	 * will be non-negative.
	 * 
	 * @param t2
	 *            The reference character to get the distance to.
	 * @return The Y distance between this character and t2.
	 */
	double getAbsYDistanceTo(PDECharacter t2)
	{
		return Math.abs(getYDistanceTo(t2));
	}

	/**
	 * Utility function to create a list of contiguous character bounding
	 * quads that cover a sequence of text.
	 * <p>
	 * <b>Note</b>: This method operates on an array of PDECharacter objects
	 * that has is already sorted in content stream order.
	 * </p>
	 * 
	 * @param chars
	 *            Array of contiguous characters.
	 * @return The list of device space bounding quads.
	 */
	static ArrayList createBoundingQuads(ArrayList chars)
	{
		// Characters with the same run and consecutive indexes form one sequence and one quad;
		// e.g. indexes 3, 4, 5 of run A then 0 of run B give a quad for A 3..5 and one for B 0.
		ArrayList boundingQuads = new ArrayList();

		PDETextRun textRun = null;
		int runStart = 0;
		int runEnd = 0;

		ASQuad boundingQuad;
		ArrayList mergeQuads = new ArrayList();

		Iterator iterator = chars.iterator();
		while (iterator.hasNext())
		{
			PDECharacter character = (PDECharacter) iterator.next();

			// If the textRun variable has no value then we're starting a new
			// sequence of characters: save the run and the character index as
			// the start and end of the sequence.
			//
			// Otherwise, if the character belongs to the same run and directly
			// follows the current sequence, extend the sequence. If not, create
			// a device space bounding quad for the characters from runStart to
			// runEnd and start a new sequence with the current character.

			if (textRun == null)
			{
				textRun = character.getTextRun();
				runStart = character.getIndex();
				runEnd = runStart;
			}
			else
			{
				// The index must be exactly runEnd + 1; a repeated or out-of-order index starts a
				// new sequence.
				if (character.getTextRun() == textRun && character.getIndex() == runEnd + 1)
				{
					// Extend the sequence to include this character.
					runEnd++;
				}
				else
				{
					// The glyph count is runEnd - runStart + 1, e.g. indexes 3..5 give 3.
					boundingQuad = textRun.getTextSpaceBoundingQuad(runStart, runEnd - runStart + 1, false).transform(
							textRun.getTextSpaceToDeviceSpaceCTM());

					// If the text is slanted then we can't trust the slanted
					// quad to be merged into a good bounding area, so flush the
					// pending merge and add the quad as is.
					if (textRun.isRotatedOrSkewed())
					{
						// Pending quads are flushed before a rotated quad is added, so the output
						// keeps the input order.
						if (!mergeQuads.isEmpty())
						{
							boundingQuads.add(mergeQuads(mergeQuads));
							mergeQuads.clear();
						}
						boundingQuads.add(boundingQuad);
					}
					else
					{
						// All unrotated sequences up to the next rotated one are merged into a
						// single rectangle, even when they lie on different lines.
						mergeQuads.add(boundingQuad);
					}

					textRun = character.getTextRun();
					runStart = character.getIndex();
					runEnd = runStart;
				}
			}
		}

		// An empty input list yields an empty result.
		if (textRun == null)
		{
			return boundingQuads;
		}

		// Now construct a bounding quad for the last character we processed.
		boundingQuad = textRun.getTextSpaceBoundingQuad(runStart, runEnd - runStart + 1, false).transform(
				textRun.getTextSpaceToDeviceSpaceCTM());

		// If the text is slanted then we can't trust the slanted quad to be
		// merged into a good bounding area, so flush the pending merge and add
		// the quad as is.
		if (textRun.isRotatedOrSkewed())
		{
			if (!mergeQuads.isEmpty())
			{
				boundingQuads.add(mergeQuads(mergeQuads));
				mergeQuads.clear();
			}
			boundingQuads.add(boundingQuad);
		}
		else
		{
			mergeQuads.add(boundingQuad);
		}

		// Flushes the last pending merge, which has no later rotated quad to trigger it.
		if (!mergeQuads.isEmpty())
		{
			boundingQuads.add(mergeQuads(mergeQuads));
		}

		return boundingQuads;
	}

	/**
	 * Merges a list of separate quads into a single ASQuad object.
	 * 
	 * @param quads
	 *            List of quads to merge.
	 * @return Returns a new ASQuad object containing the space represented by
	 *         the sequential list of quads.
	 */
	private static ASQuad mergeQuads(ArrayList quads)
	{
		// Treats p1 as the lower left and p3 as the upper right of each quad and returns the
		// axis-aligned union. An empty list would give a zero rectangle at 0,0; the callers above
		// only pass non-empty lists.
		double left = 0.0;
		double right = 0.0;
		double top = 0.0;
		double bottom = 0.0;
		boolean isInitialized = false;

		Iterator iterator = quads.iterator();
		while (iterator.hasNext())
		{
			ASQuad quad = (ASQuad) iterator.next();
			if (!isInitialized)
			{
				// The first quad seeds the bounds, so the zero defaults never enter the union.
				left = quad.p1().x();
				right = quad.p3().x();
				top = quad.p3().y();
				bottom = quad.p1().y();
				isInitialized = true;
			}
			else
			{
				if (quad.p1().x() < left)
				{
					left = quad.p1().x();
				}
				if (quad.p3().x() > right)
				{
					right = quad.p3().x();
				}
				if (quad.p3().y() > top)
				{
					top = quad.p3().y();
				}
				if (quad.p1().y() < bottom)
				{
					bottom = quad.p1().y();
				}
			}
		}
		ASRectangle rect = new ASRectangle(left, bottom, right, top);
		return new ASQuad(rect);
	}

	/**
	 * Create a Unicode string representation of the given character array.
	 * 
	 * @param chars
	 *            An array of character objects to translate to a Unicode
	 *            string.
	 * @return Single String object representing the characters found in
	 *         <tt>chars</tt>.
	 */
	static String createUnicodeString(ArrayList chars)
	{
		// An empty list yields an empty string.
		String str = "";

		Iterator iterator = chars.iterator();
		while (iterator.hasNext())
		{
			PDECharacter character = (PDECharacter) iterator.next();
			str = str + character.getUnicodeString();
		}
		return str;
	}

}
