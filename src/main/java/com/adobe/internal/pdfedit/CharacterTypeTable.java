package com.adobe.internal.pdfedit;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The set of rules used to identify certain glyphs and their behaviors when
 * used by the text extraction capability of the PDEText object. By using the
 * rules found in this class, the PDEText object can exctract text with a set of
 * rules that suit the needs of the specific client's use case.
 */
class CharacterTypeTable
{
	/**
	 * The set of character type definitions that the text extraction logic
	 * will use when trying to identify certain character traits.
	 */
	private ArrayList charTypeTable;
	
	/**
	 * Construct a character type table from the given list of
	 * CharacterTypeRange definitions.
	 */
	CharacterTypeTable(ArrayList charTypeTable)
	{
		// The list is held by reference, so later changes the caller makes to it affect every
		// lookup. Every element must be a CharacterTypeRange, or the cast in findCharacterType
		// fails at query time.
		this.charTypeTable = charTypeTable;
	}
	
	/**
	 * Parse the set of character type definitions to find out if the character code
	 * exists within any of these code ranges. This method will return a
	 * CharacterTypeRange object that describes how the subject code should be handled
	 * by the text extraction logic. 
	 * 
	 * @param ch The subject character code.
	 * 
	 * @return The semantic rules found for this specific character code. Will return
	 * a null object if no rules can be found for the subject character code.
	 */
	private CharacterTypeRange findCharacterType(char ch)
	{
		// Ranges are searched in list order and the first match decides all traits; where ranges
		// overlap, later entries are never consulted for the shared characters. Each query costs a
		// full scan in the worst case.
		Iterator iterator = charTypeTable.iterator();
	    while (iterator.hasNext())
	    {
	    	CharacterTypeRange range = (CharacterTypeRange) iterator.next();
	    	if (range.contains(ch))
			{
				return range;
			}
		}

	    return null;
	}
		
	/**
	 * Indicates whether or not the specified character is to be treated as a
	 * word break by the text extraction logic. A word break character should
	 * compose a complete word out of extracted characters.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character should break a sequence
	 * of extracted characters into an atomic unit.
	 */
	boolean isWordBreak(char ch)
	{
		// Every trait query repeats the lookup, so testing several traits of one character scans
		// the table several times.
		CharacterTypeRange range = findCharacterType(ch);
		// A character outside every range answers false for every trait, here and in all the
		// queries below.
		if (range != null)
		{
			return range.isWordBreak();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a punctuation character by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a punctuation symbol.
	 */
	boolean isPunctuation(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isPunctuation();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a whitespace character by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a whitespace symbol.
	 */
	boolean isWhitespace(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isWhitespace();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a comma by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a comma symbol.
	 */
	boolean isComma(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isComma();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a hypen compaonent by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a hyphen symbol.
	 */
	boolean isHyphen(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isHyphen();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a period character by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a period symbol.
	 */
	boolean isPeriod(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isPeriod();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a numeral by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a digit symbol.
	 */
	boolean isDigit(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isDigit();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a alphabetical character by the text extraction logic.
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a letter symbol.
	 */
	boolean isLetter(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isLetter();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a uppercase character by the text extraction logic. 
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents an uppercase letter symbol.
	 */
	boolean isUppercase(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isUppercase();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a soft hypen character by the text extraction logic. 
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a soft-hyphen character symbol.
	 */
	boolean isSoftHyphen(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isSoftHyphen();
		}
		return false;
	}

	/**
	 * Indicates whether or not the specified character is to be treated as
	 * a ligature character by the text extraction logic. 
	 * 
	 * @param ch The character code that is being tested.
	 * @return Indication of whether or not the character code represents a ligature character symbol.
	 */
	boolean isLigature(char ch)
	{
		CharacterTypeRange range = findCharacterType(ch);
		if (range != null)
		{
			return range.isLigature();
		}
		return false;
	}

}
