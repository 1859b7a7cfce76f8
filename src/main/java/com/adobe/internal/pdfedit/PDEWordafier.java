package com.adobe.internal.pdfedit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Does a "wordafication" of a list of <code>PDETextObject</code>
 * objects and constructs a list of PDEWord objects from their
 * characters.
 */

public class PDEWordafier
{
    /**
     * The page number to attach to each PDEWord object when they are built.
     */
    private int pageNumber;

    /**
     * The list of PDETextObject objects to get the word contents of.
     */
    private PDETextObjectList textObjects;

    /**
     * Filled only by sortTextRuns. The constructor leaves these null.
     */
    private TreeSet sortedHorizTextRuns;
    private TreeSet sortedVertTextRuns;

    private TreeSet sortedHorizCharacters;
    private TreeSet sortedVertCharacters;

    /**
     * Constructs the text object wordafier.
     *
     * @param pageNumber a number that indicates the page number to
     * attach to each PDEWord object when they are built.
     *
     * @param textObjects the list of PDETextObject objects to get the
     * word contents of.
     */
    PDEWordafier(int pageNumber, PDETextObjectList textObjects)
    {
	this.pageNumber = pageNumber;
	this.textObjects = textObjects;
	// Characters are sorted once here. The build methods copy these sets and never modify them.
	sortCharacters();
    }

    /**
     * Sorts the PDETextRun objects that belong to this set of
     * wordafier objects.
     */
    private void sortTextRuns()
    {
	// Runs are split by writing mode so that each set is ordered by the comparator for its
	// direction. Text objects without text runs are skipped.
	sortedHorizTextRuns = new TreeSet( new HorizontalTextRunSorter() );
	sortedVertTextRuns = new TreeSet( new VerticalTextRunSorter() );

	// Loop over all PDETextObjects, get their text runs
	for( Iterator i = textObjects.iterator(); i.hasNext(); )
	    {
	    PDETextObject textObject = (PDETextObject) i.next();
	    PDETextRunList textRuns = textObject.getTextRuns();
	    
	    if( textRuns == null )
		continue;

	    // Insert text runs into one of the two sorters
	    for( Iterator j=textRuns.iterator(); j.hasNext(); )
		{
		PDETextRun textRun = (PDETextRun) j.next();
		if( textRun.isHorizontalWritingMode() )
		    sortedHorizTextRuns.add(textRun);
		else
		    sortedVertTextRuns.add(textRun);
		}
	    }
    }

    /**
     * Sorts the PDECharacter objects that belong to this set of
     * wordafier objects into a horizontal and a vertical set.
     */
    private void sortCharacters()
    {
	sortedHorizCharacters = new TreeSet( new HorizontalCharacterSorter() );
	sortedVertCharacters = new TreeSet( new VerticalCharacterSorter() );

	// Loop over all PDETextObjects, get their text runs
	for( Iterator i = textObjects.iterator(); i.hasNext(); )
	    {
	    PDETextObject textObject = (PDETextObject) i.next();
	    PDETextRunList textRuns = textObject.getTextRuns();
	    
	    if( textRuns == null )
		continue;

	    // Loop over all runs and copy all characters into one of the two sorters
	    for( Iterator j=textRuns.iterator(); j.hasNext(); )
		{
		PDETextRun textRun = (PDETextRun) j.next();
		if( textRun.isHorizontalWritingMode() )
		    {
		    sortedHorizCharacters.addAll(textRun.getCharacters());
		    }
		else
		    {
		    sortedVertCharacters.addAll(textRun.getCharacters());
		    }
		}
	    }
    }

    /**
     * Leaves word splitting to Wordafier1, which must remove the characters it consumes, or this
     * loop never ends. A null result adds nothing to the list.
     */
    PDEWordList buildWordList1()
    {
	PDEWordList wordList = new PDEWordList();
	ArrayList allHorizChars = new ArrayList(sortedHorizCharacters);
	Wordafier wordafier = new Wordafier1();

	while( allHorizChars.size() > 0 )
	    {
	    PDEWord word = wordafier.extractNextWord(allHorizChars);
	    if( word != null )
		wordList.add(word);
	    }

	return wordList;
    }

    /**
     * Each pass of the outer loop builds one word from the front of the sorted characters and
     * removes what it takes. Characters it passes over stay in the list for a later pass.
     */
    PDEWordList buildWordList()
    {
	PDEWordList wordList = new PDEWordList();
	Wordafier1 wordafier = new Wordafier1();
	ArrayList allHorizChars = new ArrayList(sortedHorizCharacters);
	ArrayList wordChars = new ArrayList();
	PDECharacter lastChar = null;
	int hasLetter = 0;
	int hasDigit = 0;
	int hasPunc = 0;
	double lastSpaceCharWidth = 0;
	double lastYNominalFontSize = 0;
	boolean wordEnded = false;

	while( allHorizChars.size() > 0 )
	    {
	    for( Iterator i = allHorizChars.iterator(); i.hasNext() && !wordEnded; )
		{
		PDECharacter nextChar = (PDECharacter) i.next();

		// Whitespace is dropped and ends a word that has been started
		if( wordafier.isWhitespace(nextChar) )
		    {
		    i.remove();
		    if( lastChar != null )		    
			wordEnded = true;
		    continue;
		    }

		// The letter, digit and punctuation flags come from the first character only. They decide
		// which later characters may join the word.
		if( lastChar == null )
		    {
		    // 1st non-whitespace character for this word
		    hasLetter = 0;
		    hasDigit = 0;
		    hasPunc = 0;
		    wordChars.add(nextChar);
		    i.remove();
		    lastChar = nextChar;
		    lastSpaceCharWidth = lastChar.getSpaceCharWidth();
		    lastYNominalFontSize = nextChar.getVerticalFontSize();

		    // The kind of the first character decides how word breaks are treated
		    if( wordafier.isLetter(nextChar) )
			hasLetter = 1;
		    else if( wordafier.isDigit(nextChar) )
			hasDigit = 1;
		    else if( wordafier.isPunctuation(nextChar, null) )
			hasPunc = 1;
		    continue;
		    }

		boolean insertChar = false;

		if( lastChar.getTextRun() != nextChar.getTextRun() )
		    {
		    // These stats change when crossing a text run boundary
		    lastSpaceCharWidth = nextChar.getSpaceCharWidth();
		    lastYNominalFontSize = nextChar.getVerticalFontSize();
		    }

		// Example: with a space width of 250, a gap of up to 125 still joins the word. With a
		// 12-point font, a vertical offset above 1.2 counts as another line. The overlap test
		// accepts a character that starts left of the last one but within its width.
		double leftDiff = lastChar.getXDistanceTo(nextChar);
		double hDist = Math.abs(leftDiff);

		double vDist = lastChar.getAbsYDistanceTo(nextChar);

		// Close enough to the last character, or overlapping it on the same line
		if( hDist <= 0.5 * lastSpaceCharWidth
		    || leftDiff < 0 && lastChar.getWidth() + leftDiff >= 0 && vDist <= 0.10 * lastYNominalFontSize )
		    {
		    boolean isWordBreak = wordafier.isWordBreak( nextChar, null );
		    boolean isPunc = wordafier.isPunctuation( nextChar, null );
		    if( isWordBreak )
			{
			wordEnded = true;
			// After a letter, punctuation is taken but ends the word. The exception is an
			// apostrophe, so "don't" stays whole.
			if( hasLetter != 0 && isPunc )
			    {
			    insertChar = true;
			    // An apostrophe doesn't break the word
			    char firstChar = nextChar.getUnicodeString().charAt(0);
			    if( firstChar == '\'' || firstChar == '\u2019' )
				wordEnded = false;
			    }
			else if( hasDigit != 0 )
			    {
			    // Digits, commas and periods continue a number
			    boolean isDigit = wordafier.isDigit(nextChar);
			    // Inside a number, digits, commas and periods all continue it, so "1,234.5"
			    // becomes one word.
			    boolean isComma = wordafier.isComma(nextChar);
			    boolean isPeriod = wordafier.isPeriod(nextChar);
			    if( isDigit || isComma || isPeriod )
				{
				insertChar = true;
				wordEnded = false;
				}
			    }
			else if( hasPunc != 0 && isPunc )
			    {
			    insertChar = true;
			    wordEnded = false;
			    }
			}
		    else if( hasPunc != 0 && !isPunc )
			{
			// A punctuation word ends at the first close non-punctuation character. That character
			// is left in the list for the next word.
			insertChar = false;
			wordEnded = true;
			}
		    else
			{
			insertChar = true;
			}

		    if( insertChar )
			{
			wordChars.add(nextChar);
			lastChar = nextChar;
			i.remove();
			}
		    // Characters that are neither close nor on another line fall through the checks below
		    // and stay in the list.
		    continue;
		    }

		// The character is on another line
		if( lastChar.getAbsYDistanceTo(nextChar) > 0.10 * lastYNominalFontSize  )
		    break;
		}

	    // Append the collected characters as a word to the word list
	    if( wordChars.size() > 0 )
		{
		String sWord = PDECharacter.createUnicodeString(wordChars);
		ArrayList quads = PDECharacter.createBoundingQuads(wordChars);
		wordList.add(new PDEWord(sWord, pageNumber, quads));
		}

	    wordChars.clear();
	    // Resetting lastChar and wordEnded lets the next pass start a fresh word from the
	    // remaining characters.
	    lastChar = null;
	    wordEnded = false;
	    }

	return wordList;
    }
}
