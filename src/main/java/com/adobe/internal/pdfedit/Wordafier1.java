/*
 * Classifies characters for word extraction by looking up the first UTF-16 unit of each
 * PDECharacter's Unicode string in a range table. Each range maps a span of char values to OR-ed
 * type flags such as word break, whitespace, punctuation, letter and digit. One static list of
 * ranges is filled when the class loads, and each instance wraps it in its own CharacterTypeTable.
 * The is* predicates all delegate to that table, and extractNextWord uses the whitespace test to
 * strip characters from the list it is given.
 */
package com.adobe.internal.pdfedit;

import java.util.ArrayList;
import java.util.ListIterator;

class Wordafier1 extends Wordafier {

    /**
     * Shared by every instance and filled only by the static block below. Entries are added in
     * ascending, non-overlapping order of their low char, from control characters up to the
     * fullwidth forms. Values such as 127 to 159 or 161 to 172 fall in no entry.
     */
    private static ArrayList charTypes = new ArrayList();
    static {
        // Each entry pairs a low and a high char with flags OR-ed into one int. In the ASCII rows
        // every control, space and punctuation value carries WORD_BREAK, while the letter and
        // digit rows do not.
        charTypes.add(new CharacterTypeRange((char)1, (char)31, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.WHITESPACE)); // control characters
        charTypes.add(new CharacterTypeRange((char)32, (char)32, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.WHITESPACE)); // space
        charTypes.add(new CharacterTypeRange((char)33, (char)43, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // !"#$%&'()*+
        // Comma, hyphen and period each get their own row so they can carry a specific COMMA,
        // HYPHEN or PERIOD flag. They also keep the WORD_BREAK and PUNCTUATION flags shared with
        // their neighbours 33 to 43 and 47.
        charTypes.add(new CharacterTypeRange((char)44, (char)44, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.COMMA)); // ,
        charTypes.add(new CharacterTypeRange((char)45, (char)45, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.HYPHEN)); // -
        charTypes.add(new CharacterTypeRange((char)46, (char)46, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.PERIOD)); // .
        charTypes.add(new CharacterTypeRange((char)47, (char)47, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // /
        // Digits carry DIGIT alone, with no WORD_BREAK.
        charTypes.add(new CharacterTypeRange((char)48, (char)57, CharacterTypeRange.DIGIT)); // 0-9
        charTypes.add(new CharacterTypeRange((char)58, (char)64, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // :;<=>?@ 
        // Only this row and the fullwidth A-Z row carry UPPERCASE; the Latin-1 and other letter
        // ranges below carry LETTER without it.
        charTypes.add(new CharacterTypeRange((char)65, (char)90, CharacterTypeRange.LETTER|CharacterTypeRange.UPPERCASE)); // A-Z
        charTypes.add(new CharacterTypeRange((char)91, (char)96, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // [\]^_`
        charTypes.add(new CharacterTypeRange((char)97, (char)122, CharacterTypeRange.LETTER)); // a-z
        charTypes.add(new CharacterTypeRange((char)123, (char)126, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // {|}~
        // Unlike space at 32, the non-breaking space is WHITESPACE without WORD_BREAK. The soft
        // hyphen on the next row is likewise PUNCTUATION without WORD_BREAK.
        charTypes.add(new CharacterTypeRange((char)160, (char)160, CharacterTypeRange.WHITESPACE)); // non-breaking space
        charTypes.add(new CharacterTypeRange((char)173, (char)173, CharacterTypeRange.PUNCTUATION|CharacterTypeRange.SOFT_HYPHEN)); // soft hyphen
        charTypes.add(new CharacterTypeRange((char)192, (char)214, CharacterTypeRange.LETTER)); // Latin-1 Supplement
        charTypes.add(new CharacterTypeRange((char)216, (char)246, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)248, (char)696, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)768, (char)879, CharacterTypeRange.LETTER)); // Combining Marks
        charTypes.add(new CharacterTypeRange((char)913, (char)1416, CharacterTypeRange.LETTER)); // Greek, Cyrillic & Armenian
        charTypes.add(new CharacterTypeRange((char)1424, (char)1618, CharacterTypeRange.LETTER)); // Hebrew & Arabic
        charTypes.add(new CharacterTypeRange((char)1632, (char)1641, CharacterTypeRange.DIGIT)); // Arabic
        charTypes.add(new CharacterTypeRange((char)1642, (char)1645, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // Arabic
        charTypes.add(new CharacterTypeRange((char)1649, (char)1785, CharacterTypeRange.LETTER)); // Arabic
        // One LETTER range spans 2304 to 8191, so every value in it is classed the same whatever
        // its script.
        charTypes.add(new CharacterTypeRange((char)2304, (char)8191, CharacterTypeRange.LETTER)); // (all the rest)
        charTypes.add(new CharacterTypeRange((char)8192, (char)8207, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.WHITESPACE)); // whitespace
        // The hyphen at 8208 carries WORD_BREAK, while the non-breaking hyphen at 8209 keeps
        // HYPHEN but has no WORD_BREAK, so the two need separate rows.
        charTypes.add(new CharacterTypeRange((char)8208, (char)8208, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.HYPHEN)); // hyphen
        charTypes.add(new CharacterTypeRange((char)8209, (char)8209, CharacterTypeRange.PUNCTUATION|CharacterTypeRange.HYPHEN)); // non-breaking hyphen
        charTypes.add(new CharacterTypeRange((char)8210, (char)8231, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // figure dash, en-/em- dash, two dot leader, horizontal ellipsis, hyphenation point etc.
        charTypes.add(new CharacterTypeRange((char)8232, (char)8239, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.WHITESPACE)); // line separator, paragraph separator etc.
        charTypes.add(new CharacterTypeRange((char)8240, (char)8269, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // per mille sign etc.
        charTypes.add(new CharacterTypeRange((char)8298, (char)8303, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.WHITESPACE)); // format characters
        charTypes.add(new CharacterTypeRange((char)8304, (char)8351, CharacterTypeRange.LETTER)); // Superscripts & subscripts, etc.
        // Currency symbols are flagged DIGIT rather than PUNCTUATION.
        charTypes.add(new CharacterTypeRange((char)8352, (char)8399, CharacterTypeRange.DIGIT)); // Currency symbols
        charTypes.add(new CharacterTypeRange((char)8400, (char)8447, CharacterTypeRange.LETTER)); // Combining Marks for Symbols
        charTypes.add(new CharacterTypeRange((char)8592, (char)9215, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // Symbols
        charTypes.add(new CharacterTypeRange((char)12321, (char)12329, CharacterTypeRange.DIGIT));
        charTypes.add(new CharacterTypeRange((char)12330, (char)12335, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)12337, (char)12341, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)12441, (char)12444, CharacterTypeRange.PUNCTUATION));
        charTypes.add(new CharacterTypeRange((char)12544, (char)12687, CharacterTypeRange.LETTER));
        // Every range flagged LIGATURE also carries LETTER, so both isLetter and isLigature hold
        // for its values.
        charTypes.add(new CharacterTypeRange((char)13169, (char)13174, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)13184, (char)13277, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)44032, (char)55215, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)64256, (char)64262, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)64287, (char)64287, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)64288, (char)64487, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)64490, (char)64504, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)64508, (char)64511, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)64512, (char)65021, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        charTypes.add(new CharacterTypeRange((char)65136, (char)65268, CharacterTypeRange.LETTER));
        charTypes.add(new CharacterTypeRange((char)65269, (char)65276, CharacterTypeRange.LETTER|CharacterTypeRange.LIGATURE));
        // The fullwidth rows mirror ASCII at an offset of 65248: fullwidth comma 65292 is 44 +
        // 65248 and fullwidth A 65313 is 65 + 65248, and each carries the same flags as its ASCII
        // counterpart.
        charTypes.add(new CharacterTypeRange((char)65281, (char)65291, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // fullwidth punctuation
        charTypes.add(new CharacterTypeRange((char)65292, (char)65292, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.COMMA));
        charTypes.add(new CharacterTypeRange((char)65293, (char)65293, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.HYPHEN));
        charTypes.add(new CharacterTypeRange((char)65294, (char)65294, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION|CharacterTypeRange.PERIOD));
        charTypes.add(new CharacterTypeRange((char)65295, (char)65295, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION));
        charTypes.add(new CharacterTypeRange((char)65296, (char)65305, CharacterTypeRange.DIGIT)); // fullwidth digits
        charTypes.add(new CharacterTypeRange((char)65306, (char)65312, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // fullwidth punctuation
        charTypes.add(new CharacterTypeRange((char)65313, (char)65338, CharacterTypeRange.LETTER|CharacterTypeRange.UPPERCASE)); // fullwidth uppercase letters
        charTypes.add(new CharacterTypeRange((char)65344, (char)65344, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // fullwidth grave accent
        charTypes.add(new CharacterTypeRange((char)65345, (char)65370, CharacterTypeRange.LETTER)); // fullwidth lowercase letters
        charTypes.add(new CharacterTypeRange((char)65371, (char)65374, CharacterTypeRange.WORD_BREAK|CharacterTypeRange.PUNCTUATION)); // fullwidth punctuation
    }

    /**
     * Built per instance from the shared static list when the object is constructed; every
     * predicate below queries it.
     */
    private CharacterTypeTable charTypeTable = new CharacterTypeTable(charTypes);

    /**
     * Removes, through the iterator, every character anywhere in the list that the table marks as
     * whitespace, so the caller's list is changed in place. The outer loop body runs once, because
     * the flag is cleared at the end of the first pass.
     */
    PDEWord extractNextWord(ArrayList chars)
    {
        PDEWord word = null;
        
        boolean wordIsEmpty = true;
        
        // Pass over any leading whitespace
        
        while (wordIsEmpty)
        {
            for (ListIterator it = chars.listIterator(); it.hasNext();)
            {
                PDECharacter currentChar = (PDECharacter)it.next();
                // Only the first char of the Unicode string is tested; an empty string makes
                // charAt(0) throw StringIndexOutOfBoundsException.
                if (charTypeTable.isWhitespace(currentChar.getUnicodeString().charAt(0)))
                    it.remove();
            }
            wordIsEmpty = false;
        }
        
        return word;
    }

    /**
     * Like every predicate below, this answers from the first UTF-16 unit of ch1's Unicode string
     * alone. A character outside the Basic Multilingual Plane is therefore judged by its high
     * surrogate (55296 to 56319), which no range above covers.
     */
    boolean isWordBreak(PDECharacter ch1, PDECharacter ch2)
    {
        return charTypeTable.isWordBreak(ch1.getUnicodeString().charAt(0));
    }

    boolean isPunctuation(PDECharacter ch1, PDECharacter ch2)
    {
        return charTypeTable.isPunctuation(ch1.getUnicodeString().charAt(0));
    }

    boolean isWhitespace(PDECharacter ch1)
    {
        return charTypeTable.isWhitespace(ch1.getUnicodeString().charAt(0));
    }

    boolean isComma(PDECharacter ch1)
    {
        return charTypeTable.isComma(ch1.getUnicodeString().charAt(0));
    }

    boolean isHyphen(PDECharacter ch1)
    {
        return charTypeTable.isHyphen(ch1.getUnicodeString().charAt(0));
    }

    boolean isPeriod(PDECharacter ch1)
    {
        return charTypeTable.isPeriod(ch1.getUnicodeString().charAt(0));
    }

    /**
     * Going by the DIGIT rows above, this holds for ASCII 0-9, the Arabic digits 1632 to 1641,
     * currency symbols, 12321 to 12329 and fullwidth digits.
     */
    boolean isDigit(PDECharacter ch1)
    {
        return charTypeTable.isDigit(ch1.getUnicodeString().charAt(0));
    }

    boolean isLetter(PDECharacter ch1)
    {
        return charTypeTable.isLetter(ch1.getUnicodeString().charAt(0));
    }

    boolean isUppercase(PDECharacter ch1)
    {
        return charTypeTable.isUppercase(ch1.getUnicodeString().charAt(0));
    }

    /**
     * The only SOFT_HYPHEN entry in the list is the single value 173.
     */
    boolean isSoftHyphen(PDECharacter ch1)
    {
        return charTypeTable.isSoftHyphen(ch1.getUnicodeString().charAt(0));
    }

    boolean isLigature(PDECharacter ch1)
    {
        return charTypeTable.isLigature(ch1.getUnicodeString().charAt(0));
    }
}
