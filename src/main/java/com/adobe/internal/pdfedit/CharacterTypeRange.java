package com.adobe.internal.pdfedit;

/**
 * Class to define how specific characters or ranges of characters are
 * interpreted for the text extraction features of the PDEText object.
 * 
 * This class defines the basic character types which are used as flags
 * to describe the features of specific glyphs.
 *
 */
class CharacterTypeRange
{
	/** Describes characters that when present in a text run force a break iteration. */
	static int WORD_BREAK = 0x0001;
	/** Describes characters use to semantically separate words or lines of text. */
	static int WHITESPACE = 0x0002;
	/** Describes characters used as punctuation or pauses in the text. */
	static int PUNCTUATION = 0x0004;
	/** Describes the comma character and allows it to be handled differently than other punctuation characters.*/
	static int COMMA = 0x0008;
	/** Describes the hyphen character that is used to join words. */
	static int HYPHEN = 0x0010;
	/** Describes the period character which is used to mark the end of sentences. */
	static int PERIOD = 0x0020;
	/** Describes the numerals. */
	static int DIGIT = 0x0040;
	/** Describes the letters of the alphabet. */
	static int LETTER = 0x0080;
	/** Describes the uppercase letters. */
	static int UPPERCASE = 0x0100;
	/** Describes the soft hyphen character that is used to indicate a hyphen that is dropped at line breaks. */
	static int SOFT_HYPHEN = 0x0200;
	/** Describes characters that represent ligatures (i.e. 'fi', 'fl', 'ff'). */
	static int LIGATURE = 0x0400;
	
	/** The lowest value a character encoded by this class can address. */
	private char rangeStart;
	/** The highest value a character encoded by this class can address. */
	private char rangeEnd;
	/** The combination of features that the characters represented by this class can have. */
	private int type;
	
	/**
	 * Construct a new character class definition for the given range of characters with
	 * the defined feature set. The range of values that are able to be specified by this
	 * constructor are in the range of 0-65535.
	 * 
	 * @param rangeStart The lowest valued character that is represented by this class.
	 * @param rangeEnd The highest valued character that is represented by this class.
	 * @param type The specific features and behaviors for the range of characters.
	 */
	CharacterTypeRange(char rangeStart, char rangeEnd, int type)
	{
		// No ordering check is made; with rangeStart greater than rangeEnd the range matches
		// nothing. A single character uses the same value for both bounds.
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.type = type;
	}
	
	/**
	 * Query to see if a particular character's value is found within this class's range.
	 * 
	 * @param ub The unicode value of the character in question.
	 * @return Indication whether the test character's value is found within the range \ref rangeStart and \ref rangeEnd.
	 */
	boolean contains(char ub)
	{
		// Both bounds are inclusive and char comparison is unsigned, so a range 'A'..'Z' contains
		// 'A' and 'Z', and ranges may reach 65535.
		if (ub >= rangeStart && ub <= rangeEnd)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns whether the characters defined by this character class are break characters.
	 * 
	 * @return Indication whether the subject character is a word break character.
	 */
	boolean isWordBreak()
	{
		// Each trait is a separate bit, so one range can carry several, e.g. PUNCTUATION | COMMA =
		// 0x000C answers true to both isPunctuation and isComma.
		return (type & WORD_BREAK) != 0;
	}
	
	/**
	 * Returns whether the characters defined by this character class are punctuation characters.
	 * 
	 * @return Indication whether the subject character is a punctuation character.
	 */
	boolean isPunctuation()
	{
		return (type & PUNCTUATION) != 0;
	}
	
	/**
	 * Returns whether the characters defined by this character class are whitespace characters.
	 * 
	 * @return Indication whether the subject character is a whitespace character.
	 */
	boolean isWhitespace()
	{
		return (type & WHITESPACE) != 0;
	}

	/**
	 * Returns whether or not the characters defined by this character class are comma characters.
	 * This is a handy way to separate out punctuation characters which have some semantic meaning
	 * in a text stream.
	 * 
	 * @return Indication of whether this character represents a comma.
	 */
	boolean isComma()
	{
		return (type & COMMA) != 0;
	}
	
	/**
	 * Returns whether or not the characters defined by this character class are hyphen or dash characters.
	 * 
	 * @return Indication of whether this character represents a hyphen.
	 */
	boolean isHyphen()
	{
		return (type & HYPHEN) != 0;
	}
	
	/**
	 * Returns whether or not the characters defined by this character class are period characters.
	 * 
	 * @return Indication of whether this character represents a period.
	 */
	boolean isPeriod()
	{
		return (type & PERIOD) != 0;
	}
	
	boolean isDigit()
	{
		return (type & DIGIT) != 0;
	}
	
	boolean isLetter()
	{
		return (type & LETTER) != 0;
	}
	
	boolean isUppercase()
	{
		// UPPERCASE is independent of LETTER; a range reports both only when both bits are set.
		return (type & UPPERCASE) != 0;
	}
	
	boolean isSoftHyphen()
	{
		// SOFT_HYPHEN is a different bit from HYPHEN, so isHyphen is false for a soft hyphen range
		// unless HYPHEN is set as well.
		return (type & SOFT_HYPHEN) != 0;
	}
	
	boolean isLigature()
	{
		return (type & LIGATURE) != 0;
	}
}
