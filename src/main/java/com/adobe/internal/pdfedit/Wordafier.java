/*
 * Abstract word-extraction heuristic: extractNextWord takes the next word from a sorted list of
 * horizontal characters, and the predicates classify single characters.
 */
package com.adobe.internal.pdfedit;

import java.util.ArrayList;

/**
 * Base class for the word extraction heuristics.
 */

abstract class Wordafier
{
    /**
     * PDEWordafier calls this until the list is empty, so an implementation must remove the
     * characters it consumes. It may return null, and that caller then adds no word.
     */
    abstract PDEWord extractNextWord(ArrayList allHorizChars);

    abstract boolean isWordBreak( PDECharacter ch, PDECharacter nextCh );

    abstract boolean isPunctuation( PDECharacter ch, PDECharacter nextCh );

    abstract boolean isWhitespace( PDECharacter ch );

    abstract boolean isComma( PDECharacter ch );

    abstract boolean isHyphen( PDECharacter ch );

    abstract boolean isPeriod( PDECharacter ch );

    abstract boolean isDigit( PDECharacter ch );

    abstract boolean isLetter( PDECharacter ch );

    abstract boolean isUppercase( PDECharacter ch );

    abstract boolean isSoftHyphen( PDECharacter ch );

    abstract boolean isLigature( PDECharacter ch );

}
