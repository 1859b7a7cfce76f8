package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFFont;
import com.adobe.internal.pdf.PDFFontSimple;
import com.adobe.internal.pdf.PDFFontType0;
import com.adobe.internal.pdf.PDFSimpleFontEncoding;
import com.adobe.internal.pdf.PDFToUnicodeCMap;
import com.adobe.internal.pdf.PDFType0FontEncoding;
import com.adobe.internal.pdf.PDFWritingMode;
import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASCoordinate;
import com.adobe.internal.pdf.cos.util.ASMatrix;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASNumber;
import com.adobe.internal.pdf.cos.util.ASQuad;
import com.adobe.internal.pdf.cos.util.ASRectangle;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.encodings.StandardEncoding;
import com.adobe.pdf.exceptions.PDFException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a collection of one or more contiguous glyphs, along with
 * all of the associated character spacing, word offset, and gstate.
 */
public class PDETextRun implements StringContainer {
	
	/** 
	 * An ASArray corresponding to the TJ operator, which will always
	 * have at least one ASString, and which may have one or more
	 * ASNumber's interspersed with those strings.
	 */
	private ASArray tjArray;
	
	/**
	 * The text matrix for the text string.
	 */
	private ASMatrix tm;
	
	/**
	 * The text-rendering state associated with the string.
	 * NOTE: The text-rendering state will also have the text-state and
	 * graphics-state associated with it.
	 */
	private PDEGState gState;
	
	/**
	 * The characterList
	 */
	private ArrayList characterList;
	
	// PDETextRun constructors...
	
	/**
	 * Constructor for PDETextRun.  Used to construct a text run out of PDEText.tj
	 * operator parameter.
	 * 
	 * @param tj the ASString associated with this text object
	 * @param textRenderMatrix the text matrix to use when rendering this string
	 * @param textRenderState the text-rendering state
	 */
	PDETextRun(ASString tj, ASMatrix textRenderMatrix, PDEGState textRenderState)
	{
		// Construct array from the passed-in ASString
		tjArray = new ASArray();
		// A single string becomes a one-element array, so getEncodedString hands back this same
		// ASString.
		tjArray.add(tj);
		
		// clone the matrix and text-rendering state
		this.tm = new ASMatrix(textRenderMatrix);
		// These copies keep later changes to the caller's matrix or state from moving or restyling
		// this run.
		this.gState = new PDEGState(textRenderState);
	}
	
	/**
	 * Constructor for PDETextRun.  Used to construct a text run out of PDEText.TJ
	 * operator parameter.
	 * 
	 * @param TJ the ASArray associated with this text object
	 * @param textRenderMatrix the text matrix to use when rendering this string
	 * @param textRenderState the text-rendering state
	 */
	PDETextRun(ASArray TJ, ASMatrix textRenderMatrix, PDEGState textRenderState)
	{
		// The array is kept by reference, not copied. Changes to it by the caller show up in this
		// run.
		this.tjArray = TJ;

		// construct a clone of the text matrix and tr from the
		// rendering state
		this.tm = new ASMatrix(textRenderMatrix);
		this.gState = new PDEGState(textRenderState);
	}
	
	/**
	 * Clone a text run.
	 * 
	 * @param textRunToClone the text run to clone.
	 */
	PDETextRun(PDETextRun textRunToClone)
	{
		// Construct array from the passed-in PDETextRun's
		tjArray = new ASArray();
		// This is a deep copy: each string and number is rebuilt. Any element that isn't an
		// ASString is cast to ASNumber.
		Iterator arrayIt = textRunToClone.tjArray.iterator();		
		while ( arrayIt.hasNext() )
		{
			Object current = arrayIt.next(); 
			if ( current instanceof ASString )
			{
				ASString str = new ASString(((ASString) current).getBytes());
				tjArray.add(str);
			}
			else
			{
				ASNumber num = new ASNumber((ASNumber) current);
				tjArray.add(num);
			}
		}
		
		// copy the matrix and text-rendering state
		this.tm = new ASMatrix(textRunToClone.getTextMatrix());
		this.gState = new PDEGState(textRunToClone.getGState());
	}
	
	// StringContainer implementation...

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
    public String toString()    
    {
    	return getUnicodeString();
    }

	/*
	 * (non-Javadoc)
	 * @see com.adobe.internal.pdfedit.StringContainer#getEncodedString()
	 */
	public ASString getEncodedString()
	{
		// With several elements, the string bytes are joined and the TJ numbers are dropped. For
		// ["Ab", -120, "c"] the result holds the bytes of "Abc".
		if (tjArray.size() > 1)
		{
			// Compute the total length of the string
			int totalLength = 0;
			Iterator arrayIt = tjArray.iterator();
			while (arrayIt.hasNext())
			{
				Object current = arrayIt.next();
				if (current instanceof ASString)
				{
					totalLength += ((ASString) current).getBytes().length;
				}
			}

			// allocate the memory for the total string
			byte[] allBytes = new byte[totalLength];

			// Build up the total string
			int currentPos = 0;
			arrayIt = tjArray.iterator();
			while (arrayIt.hasNext())
			{
				Object current = arrayIt.next();
				if (current instanceof ASString)
				{
					byte[] strBytes = ((ASString) current).getBytes();
					int strLength = strBytes.length;
					System.arraycopy(strBytes, 0, allBytes, currentPos, strLength);
					currentPos += strLength;
				}
			}
			return new ASString(allBytes);
		}
		else
		{
			// the array has one element
			return (ASString) tjArray.get(0);
		}
	}

	/**
	 * Takes the passed-in byte and creates a String consisting of the
	 * unicode representation of the byte according to the char encoding
	 * associated with the text run.
	 *
	 * @param b the byte to be converted
	 * @return the unicode string representing the glyph
	 */
	String getUnicodeString(byte b)
	{
		// Wraps a one-byte character code so it goes through the same lookup as a whole string.
		byte[] bArray = new byte[1];
		bArray[0] = b;
		ASString str = new ASString(bArray);
		
		return getUnicodeString(str);
	}
	
	/**
	 * Takes the passed-in char and creates a String consisting of the
	 * unicode representation of the char according to the char encoding
	 * associated with the text run.
	 *
	 * @param c the char to be converted
	 * @return the unicode string representing the char
	 */
	String getUnicodeString(char c)
	{
		// The char is split high byte first. For example, 0x4E2D becomes {0x4E, 0x2D}.
		byte[] bArray = new byte[2];
		bArray[0] = (byte) ((c & 0xFF00) >> 8);
		bArray[1] = (byte) (c & 0x00FF);
		ASString str = new ASString(bArray);
		
		return getUnicodeString(str);
	}
	
	/**
	 * Takes the passed-in ASString and creates a String consisting of the
	 * unicode representation of the string according to the char encoding
	 * associated with the text run.
	 *
	 * @param str the ASString to be converted
	 * @return the unicode string representing the ASString
	 */
	String getUnicodeString(ASString str)
	{
		// This stays null for fonts that are neither simple nor Type0.
		String unicodeString = null;
		PDFFont font = getTextState().getFont();
		if(font instanceof PDFFontSimple){
			PDFToUnicodeCMap cMap = ((PDFFontSimple)font).getToUnicodeCMap();
			if (cMap != null){
				unicodeString = cMap.toUnicode(str, false);
			}
			
			// U+FFFD is the Unicode replacement character. Here it means the CMap had no mapping,
			// so the font encoding is tried instead.
			if(cMap == null || unicodeString.equals("\uFFFD")){
				//No ToUnicode CMap or no mapping present in CMap
				//Fall back to encoding
				PDFSimpleFontEncoding  encoding = ((PDFFontSimple)font).getEncoding();
				if(encoding == null){
					//No encoding. Use standard encoding
					unicodeString = StandardEncoding.getEncoding().toUnicode(str);
					
				}else{
					// Use the font's encoding to map code to Unicode
					unicodeString = encoding.toUnicode(str);
				}
					
			}
			
		}else if(font instanceof PDFFontType0){
			PDFToUnicodeCMap cMap = ((PDFFontType0)font).getToUnicodeCMap();
			if(cMap == null){
				// Type0 fonts are only handled with a ToUnicode CMap and an Identity-H or
				// Identity-V predefined encoding. Every other case throws.
				throw new PDFException("need to handle composite fonts using pre-defined cmaps");
			}
			PDFType0FontEncoding encoding = ((PDFFontType0)font).getEncoding();
			if(!encoding.isPredefinedCMap()){
				throw new PDFException("need to handle custom cmap");
			}
			ASName cMapName = encoding.getCMapName();
			// Names are compared with ==, so this only matches the very ASName instances held in
			// the constants.
			if(cMapName == ASName.k_Identity_H || cMapName == ASName.k_Identity_V){
				unicodeString = cMap.toUnicode(str, true);
			}else{
				throw new PDFException("need to handle other encodings");
			}
			
		}
		return unicodeString;
	}

	/**
	 * Takes the ASString associated with the text run and creates a String
	 * consisting of the unicode representation of the string according
	 * to the char encoding associated with the text run.
	 *
	 * @return the unicode string representing the byte
	 */
	public String getUnicodeString()
	{
		return getUnicodeString(getEncodedString());
	}
	
	
	/**
	 * Determines whether the run's font uses horizontal writing mode.
	 * @return true if the writing mode is horizontal
	 */
	boolean isHorizontalWritingMode(){
		// Any writing mode other than HORIZONTAL is treated as vertical by
		// getTextSpaceBoundingQuad.
		if (getTextState().getFont().getWritingMode() == PDFWritingMode.HORIZONTAL) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the number of character codes in the text run.
	 * @return the number of character codes
	 */
	int getCharCodeCount()
	{
		// Compute the total number of character codes based on the total
		// number of bytes in the text run and the character code size
		// associated with the text run's current font.
		int numBytes = 0;
		int charCodeSize = getTextState().getFont().getCharCodeSize();
		
		numBytes = getEncodedString().getBytes().length;
		
		// Integer division drops bytes that don't fill a whole code. For example, 5 bytes with
		// 2-byte codes give 2.
		return numBytes / charCodeSize;
	}
	
	/**
	 * Returns the width of the passed-in character code in 1000ths of text space units.
	 * @param charCode the character code
	 * @return the width in 1000ths of text space units
	 */
	double getCharWidth(int charCode)
	{
		return getTextState().getFont().getGlyphWidth(charCode);
	}

	/**
	 * Returns the height of the passed-in character code in 1000ths of text space units.
	 * @param charCode the character code
	 * @return the height in text space units
	 */
	double getCharHeight(int charCode)
	{
		return getTextState().getFont().getGlyphHeight(charCode);
	}
		
	/**
	 * Gets the maximum ascent of the text run's font in 1000ths of text space units.
	 * @return the maximum glyph ascent in text space units
	 */
	double getFontAscent()
	{
		PDFFont font = getTextState().getFont();
		double maxAscent = font.getBBox().top();
		double ascent = font.getAscent();
		// Keeps the larger of the two values. A bbox top of 950 and an ascent of 880 give 950.
		maxAscent = maxAscent > ascent ? maxAscent : ascent;
		return maxAscent;
	}
	
	/**
	 * Gets the maximum descent of the text run's font in 1000ths of text space units.
	 * @return the maximum glyph descent in text space units
	 */
	double getFontDescent()
	{
		PDFFont font = getTextState().getFont();
		double maxDescent = font.getBBox().bottom();
		double descent = font.getDescent();
		// Keeps the lower, more negative value. A bbox bottom of -250 and a descent of -210 give
		// -250.
		maxDescent = maxDescent < descent ? maxDescent : descent;
		return maxDescent;
	}
	
	/**
	 * Returns the origin of the text run in device space.
	 * @return the origin in device space.
	 */
	ASCoordinate getDeviceSpaceOrigin()
	{
		// Setup the origin in User Space
		ASCoordinate origin = new ASCoordinate(0, 0);
		
		// Transform the origin to text space
		origin = origin.transform(getFontMatrix());
		
		// Transform the origin to device space
		
		origin = origin.transform(getTextSpaceToDeviceSpaceCTM());
		return origin;
	}
	
	/**
	 * Returns a PDEGlyphInfo containing ascent, descent, width, and position offset information 
	 * for each character in the run is device space and the text run's total bbox in text space.
	 *   
	 * @return a PDEGlyphInfo object with individual and extrema information for the run
	 */
	PDEGlyphInfo getHorizGlyphInfo(int startCharCode, int numCharCodes)
	{
		// Entries are indexed from startCharCode. Slots for codes past the end of the run stay
		// null.
		PDEGlyphOffsetInfo[] gOffsetInfoArray = new PDEGlyphOffsetInfo[numCharCodes];
		
		PDETextState tRenderState = getTextState();
		int charCodeSize = tRenderState.getFont().getCharCodeSize();
		double fontSize = tRenderState.getFontSize();
		// Horizontal scaling is stored in percent, so 100 becomes 1.0.
		double horScale = tRenderState.getHorizScaling() / 100.0;
		double charSpacing = tRenderState.getCharSpacing();
		double wordSpacing = tRenderState.getWordSpacing();
		double scaledFontSize = fontSize  * horScale;
		// Word spacing is added only after codes equal to this value.
		int charCodeForSpace = getTextState().getFont().getCharCode(' '); 
		

		// Save the max and min offsets in text space units (relative to 0)
		double minPosition = 0.0;
		double maxPosition = 0.0;
		
		// Determine the current offset relative to the original glyph origin
		double offset = 0.0;
		
		// Index of the current character code within the run
		int charCodeIndex = 0; 
		int endCharCode = startCharCode + numCharCodes - 1;
		
		int i = 0;
		// The walk stops once the last requested code is done, even if array elements remain.
		while((i < tjArray.size()) && (charCodeIndex <= endCharCode))
		{
			Object o = tjArray.get(i);
			if (o instanceof ASNumber)
			{
				// Get the ASNumber and bump the offset forward
				int current = ((ASNumber) o).intValue();				
				// TJ numbers are thousandths of a unit and are subtracted. With -250 at size 12
				// and scaling 1.0, the offset moves forward by 3.
				offset += (-((double) current ) / 1000.0) * fontSize * horScale;		
			}
			else if (o instanceof ASString)
			{
				int charCode;
				int length;
				char chars[] = null;
					byte bytes[] = null;
				// Fonts with one-byte codes are read byte by byte. Any other code size reads the
				// string's chars.
				if (charCodeSize == 1)
				{
					bytes = ((ASString) o).getBytes();
					length = bytes.length;
				}
				else
				{
					chars = ((ASString) o).getChars();
					length = chars.length;
				}
				
				for (int j = 0; j < length; j++)
				{		
					// Codes before the range don't advance offset. Only TJ numbers that precede it
					// do.
					if  (charCodeIndex < startCharCode)
					{
						// advance to the first character for multiple character selection.
						charCodeIndex++;
					}
					else if (charCodeIndex > endCharCode)
					{
						// Reached the end of the selection
						// discontinue processing
						break;
					}
					else
					{

						// Get the character glyph
						if (charCodeSize == 1){
							charCode = bytes[j];
						}
						else {
							charCode = chars[j];
						}
						// Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For
						// example, (byte) 0xE9 reads as -23 and becomes 233.
						if (charCode < 0){
							charCode += 256;
						}

						// Widths are in thousandths, so a width of 500 becomes 0.5.
						double charWidth = getCharWidth(charCode) / 1000.0;				
						gOffsetInfoArray[charCodeIndex - startCharCode] = 
							new PDEGlyphOffsetInfo(offset * scaledFontSize, charWidth * scaledFontSize);

						// Save the minimum offset
						if (offset < minPosition){
							minPosition = offset;
						}

						// Advance the offset by the charWidth, character spacing,
						// and word spacing (if appropriate)
						offset += charWidth * scaledFontSize;

						// Save the maximum offset
						if (offset > maxPosition){
							maxPosition = offset;
						}

						// Character spacing is added after the maximum is recorded, so trailing
						// spacing doesn't widen the extent.
						offset += charSpacing * horScale ;

						if (charCode == charCodeForSpace)
						{
							offset += wordSpacing * horScale; 
						}


						charCodeIndex++;	
						
					}

				}	
			}
			i++;
		}
			
		PDEGlyphInfo gInfo = new PDEGlyphInfo(gOffsetInfoArray, minPosition, maxPosition);
		
		return gInfo;
	}

	/**
	 * Return a list of character objects for each character in the run including info
	 *  for positioning and bounding box.
	 * 
	 * @return an array containing each character in the run                       
	 */
	ArrayList getCharacters(){
		// This local list shadows the characterList field, which this method leaves unchanged.
		ArrayList<PDECharacter> characterList = new ArrayList<PDECharacter>();
	
		PDETextState tRenderState = getTextState();
		int charCodeSize = tRenderState.getFont().getCharCodeSize();
		double fontSize = tRenderState.getFontSize();
		double horScale = tRenderState.getHorizScaling() / 100.0;
		double charSpacing = tRenderState.getCharSpacing();
		double wordSpacing = tRenderState.getWordSpacing();
		double scaledFontSize = fontSize  * horScale;
		int charCodeForSpace = getTextState().getFont().getCharCode(' '); 
		// The transform is computed once here because it is the same for every character in the
		// run.
		ASMatrix textSpaceToDeviceCTM = getTextSpaceToDeviceSpaceCTM();

		// Save the max and min offsets in text space units (relative to 0)
		double minPosition = 0.0;
		double maxPosition = 0.0;

		// Used to index the character when added to a list. Start at 0 for charInWord
		int charIndex = 0;
		
		// Determine the current offset relative to the original glyph origin
		double offset = 0.0;

		// Unlike getHorizGlyphInfo, this walks the whole array with no start or count.
		for (Object o : tjArray)
		{
			if (o instanceof ASNumber)
			{
				// Get the ASNumber and bump the offset forward
				int current = ((ASNumber) o).intValue();				
				offset += (-((double) current ) / 1000.0) * fontSize * horScale;		
			}
			else if (o instanceof ASString)
			{
				int charCode;
				int length;
				char chars[] = null;
				byte bytes[] = null;
				
				if (charCodeSize == 1)
				{
					bytes = ((ASString) o).getBytes();
					length = bytes.length;
				}
				else
				{
					chars = ((ASString) o).getChars();
					length = chars.length;
				}
				
				for (int j = 0; j < length; j++)
				{		
					// Get the character code
					if (charCodeSize == 1)
						charCode = bytes[j];
					else
						charCode = chars[j];

					if (charCode < 0)
						charCode += 256;

					double charWidth = getCharWidth(charCode) / 1000.0;				

					// Save the minimum offset
					if (offset < minPosition)
						minPosition = offset;

					// Create new coordinates that represent each character's bounding
					// box taking into account positioning value (offset) and
					// the character width.
					ASCoordinate topLeftCharCoord = new ASCoordinate(offset, 0.0);
					
					// Advance the offset by the charWidth
					offset += charWidth * scaledFontSize;

					ASCoordinate bottomRightCharCoord = new ASCoordinate(offset, 0.0);
					
					// Save the maximum offset
					if (offset > maxPosition)
						maxPosition = offset;

					// Advance by the character spacing and word spacing (if appropriate)
					offset += charSpacing * horScale ;
					
					if (charCode == charCodeForSpace)
						offset += wordSpacing * horScale; 
					
					// Transform the character coordinates from text space to device space.
					topLeftCharCoord = topLeftCharCoord.transform(textSpaceToDeviceCTM);
					bottomRightCharCoord = bottomRightCharCoord.transform(textSpaceToDeviceCTM);
					
					// Create a character object and add it to the character list
					PDECharacter charInWord = new PDECharacter(this, charIndex++, charCode, topLeftCharCoord, bottomRightCharCoord);
					characterList.add(charInWord);
				}	
			}
		}
		return characterList;
	}
	
	/**
	 * Returns the text matrix to use for this text run.
	 * 
	 * @return the text matrix to use for this text run
	 */
	ASMatrix getFontMatrix()
	{
		// Setup the CTM from text state parameters:
		//
		// [ Tfs * Th   0               0 ]
		// [ 0          Tfs             0 ]
		// [ 0          Rise            1 ]

		PDETextState tRenderState = getTextState();
		double fontSize = tRenderState.getFontSize();
		// At 12 points and 80% scaling, the x scale is 9.6 and the y scale stays 12.
		double horizontalScaling = tRenderState.getHorizScaling() / 100.0; // to put 100% at 1.0		
		double rise = tRenderState.getRise();

		// Setup the text matrix from text state parameters		
		return new ASMatrix(fontSize * horizontalScaling, 0, 0, fontSize, 0, rise);		
	}
	
	/**
	 * Returns the combined transform from text space coordinates to device space
	 * coordinates.
	 * 
	 * @return composite transform from text space coordinates to device space
	 */
	ASMatrix getTextSpaceToDeviceSpaceCTM()
	{
		/* Text transform is computed as follows:
		 *  [Trise 0 1] x [Tfs*Th 0 0] x [tm (text matrix)] x [PDETextState.CTM] = [Tx 0 1]
        
        Note: this series of transforms is used with TJ, Tm, and Td where the total translation of the transform is really the point
        where drawing takes place. In the case of TJ, the text matrix (tm) is first transformed by the total number of points that
        will be drawn. Thus, tm is translated between drawing points. In the cased of Tm or Td, [Trise...] x [tm (text matrix)] x [PDETextState.CTM]
        is multiplied and then the total number of points to be drawn for the tjArray matrix is used to transformed before drawing.
		*/		
		
		// return the current transformation matrix from Text to Device Space
		return tm.concat(getGState().getCTM());
	}


	
	/**
	 * Determines whether the run is rotated or skewed.
	 * @return true if PDETextState's CTM has rotation or skew, false otherwise.
	 */
	boolean isRotatedOrSkewed(){
		ASMatrix transform = getTextSpaceToDeviceSpaceCTM(); 
		// The comparison is exact, so any non-zero b or c counts, however small.
		if(  transform.getb()!= 0 ||  transform.getc() != 0){
			return true;
		}else{
			return false;
		}
		
	}
	

	/**
	 * Computes the text space bounding quad of a range of character codes
	 * for horizontal writing mode.
	 */
	private ASQuad getTextSpaceQuadHorizontal(int startCharCode, int numCharCodes, boolean percentages) {

		PDETextState tRenderState = getTextState();
		int charCodeSize = tRenderState.getFont().getCharCodeSize();
		double fontSize = tRenderState.getFontSize(); // in points
		double horizScaling = tRenderState.getHorizScaling() / 100.0; // to put 100% at 1.0
		double charSpacing = tRenderState.getCharSpacing(); // in text space units
		double wordSpacing = tRenderState.getWordSpacing(); // in text space units

		ASMatrix fontMatrix = getFontMatrix();
		// Ascent is scaled from thousandths to points. For example, 950 at size 12 gives 11.4.
		double fontAsc = getFontAscent() / 1000.0 * fontSize; // 1st Y
		double fontDesc = getFontDescent() / 1000.0 * fontSize; // 2nd Y
		int charCodeForSpace = getTextState().getFont().getCharCode(' '); 
		
		// Save the max and min widths in text space units (relative to 0).
		double minWidth = 0.0;
		double maxWidth = 0.0;
		
		// While minWidth and maxWidth are used for determining text space bbox, 
		// offset is used to determine where strings are positioned. Each TJ call is kept
		// at an offset. Thus in the first call,  offset = 0.
		double offset  = 0.0;
		
		// Index of the current character code within the run
		int charCodeIndex = 0; // we start here
		// endCharCode is inclusive. With numCharCodes 0 and start 0 it is -1, the loop never runs,
		// and the quad has zero width.
		int endCharCode = startCharCode + numCharCodes - 1;
		
		int i = 0;
		// Codes before startCharCode still advance offset, so the quad is placed relative to the
		// start of the run.
		while((i < tjArray.size()) && (charCodeIndex <= endCharCode)){
			Object o = tjArray.get(i);
			
			if (o instanceof ASNumber)
			{
				// Get the ASNumber and bump the offset forward
					int current = ((ASNumber) o).intValue();
					offset += (-((double) current ) / 1000.0) * fontSize * horizScaling;		

			}
			else if (o instanceof ASString)
			{
				if (charCodeSize == 1)
				{
					byte[] bytes = ((ASString) o).getBytes();
					for (int j = 0; j < bytes.length && charCodeIndex <= endCharCode; charCodeIndex++, j++)
					{
						int charCode = bytes[j];
						if (charCode < 0)
							charCode += 256;

						// Get the width of the character
						double charWidth = getCharWidth(charCode) / 1000.0;

						// Save the minimum offset since this is the first character of a word
						if ( charCodeIndex == startCharCode || offset < minWidth) 
							minWidth = offset;						

						// Advance the offset by the charWidth, character spacing,
						// and word spacing (if appropriate)
						double nextOffset = offset + charWidth * fontSize * horizScaling;						

						// Save the maximum offset since this is the last character of a word
						if ( charCodeIndex >= startCharCode && nextOffset > maxWidth)
							maxWidth = nextOffset;
						
						// The extent ends at the glyph edge. Spacing only moves where the next
						// code starts.
						offset = nextOffset + charSpacing * horizScaling;

						if (charCode == charCodeForSpace){
							offset += wordSpacing * horizScaling; 
						}
					}
				}
				else
				{
					char[] chars = ((ASString) o).getChars();
					for (int j = 0; j < chars.length && charCodeIndex <= endCharCode; charCodeIndex++, j++)					{
						char charCode = chars[j];

						// Get the width of the character					
						double charWidth = getCharWidth(charCode) / 1000.0;				

						// Save the minimum offset since this is the first character of a word
						if ( charCodeIndex == startCharCode || offset < minWidth) 
							minWidth = offset;						

						// Advance the offset by the charWidth, character spacing,
						// and word spacing (if appropriate)
						double nextOffset = offset + charWidth * fontSize * horizScaling;						

						// Save the maximum offset since this is the last character of a word
						if ( charCodeIndex >= startCharCode && nextOffset > maxWidth)
							maxWidth = nextOffset;
						
						offset = nextOffset + charSpacing * horizScaling;

						if (charCode == charCodeForSpace){
							offset += wordSpacing * horizScaling; 
						}
					}			
				}
			}
			
			i++;
		}


		// Get max and min ascent and descent coords in text space
		ASCoordinate p2, p1;					
		// Without percentages, the box spans the measured glyph extent. With percentages, it ends
		// at the final offset, including trailing spacing. For one 0.5 glyph at size 10 with char
		// spacing 1, maxWidth is 5 and offset is 6.
		if (!percentages){
			p2 = new ASCoordinate(minWidth, fontDesc);
			p1 = new ASCoordinate(maxWidth, fontAsc);
		} else if (offset >= 0) {
			// The run extends to the final offset
			p2 = new ASCoordinate(minWidth, fontDesc);
			p1 = new ASCoordinate(offset, fontAsc);
		} else {
			// In the case where a line is backwards, the run starts at maxWidth
			// and ends at the final offset relative to it.
			double temp = offset + maxWidth;
			p2 = new ASCoordinate(maxWidth, fontDesc);
			p1 = new ASCoordinate(temp, fontAsc);
		}
		ASRectangle currCharBbox = new ASRectangle(p2, p1);
		return new ASQuad(currCharBbox);
	}
	
	/**
	 * Computes the text space bounding quad of a range of character codes
	 * for vertical writing mode.
	 */
	private ASQuad getTextSpaceQuadVertical(int startCharCode, int numCharCodes, boolean percentages) {

		PDETextState tRenderState = getTextState();
		double fontSize = tRenderState.getFontSize(); // in points
		double horizScaling = tRenderState.getHorizScaling() / 100.0; // to put 100% at 1.0
		double charSpacing = tRenderState.getCharSpacing(); // in text space units
		double wordSpacing = tRenderState.getWordSpacing(); // in text space units
		double rise = tRenderState.getRise();

		ASMatrix fontMatrix = new ASMatrix(fontSize * horizScaling, 0, 0, fontSize, 0, rise);

		// Save the max width in text space units (relative to 0).
		// For vertical writing mode, this is an x-value, as opposed to the value in horizontal writing mode which is a y-value.
		double maxWidth = 0.0;
		
		// offset is used to determine where strings are positioned. Each TJ call is kept
		// at an offset. Thus in the first call,  offset = 0.
		double offset  = 0.0;
		
		// Index of the current character code within the run
		int charCodeIndex = 0; // we start here
		int endCharCode = startCharCode + numCharCodes - 1;
		
		int i = 0;
		while((i < tjArray.size()) && (charCodeIndex <= endCharCode)){
			int j = 0;
			Object o = tjArray.get(i);
			
			if (o instanceof ASNumber)
			{
				// Get the ASNumber and bump the offset forward
				int current = ((ASNumber) o).intValue();
				offset += ((-((double) current) / 1000.0) * fontSize) + charSpacing + wordSpacing;						

			}
			else if (o instanceof ASString)
			{
				byte[] bytes = ((ASString)o).getBytes();
				for (int k = 0; k < bytes.length; k++){
					if (charCodeIndex < startCharCode)
						charCodeIndex++; // advance to the first character for wordRuns. This will be > 0 after the first wordRun
					else if (charCodeIndex > endCharCode)
						break; // we're done
					else
					{
						double charWidth = getCharWidth(bytes[k] & 0xFF) / 1000.0;

						// The widest glyph sets the column width, which is centred on x = 0.
						if (charWidth > maxWidth){
							maxWidth = charWidth;
						}
						
						// Displacement in the character.
						double charHeight = getCharHeight(bytes[k] & 0xFF) / 1000.0 * fontSize;

						// Save the offset value for the first character of the word	
						offset += charHeight + charSpacing + wordSpacing;

						charCodeIndex++;
					
					}
				}
							
			}

			i++;
		}

		// The offsets that need to be created and transformed to positionQuad offsets
		// Tempate for rectangle creation takes in top left and bottom right offsets. 
		ASMatrix mPosition1 = fontMatrix.concat(tm.preMultiply(-maxWidth/2.0, offset));	// positionRect P1
		ASMatrix mPosition2 = fontMatrix.concat(tm.preMultiply(maxWidth/2.0, offset));	// positionRect P2
		ASMatrix mPosition3 = fontMatrix.concat(tm.preMultiply(maxWidth/2.0, 0)); 		// positionRect P3
		ASMatrix mPosition4 = fontMatrix.concat(tm.preMultiply(-maxWidth/2.0, 0));		// positionRect P4

		ASCoordinate bbox1 = new ASCoordinate(mPosition1.getx(), mPosition1.gety());
		ASCoordinate bbox2 = new ASCoordinate(mPosition2.getx(), mPosition2.gety());
		ASCoordinate bbox3 = new ASCoordinate(mPosition3.getx(), mPosition3.gety());
		ASCoordinate bbox4 = new ASCoordinate(mPosition4.getx(), mPosition4.gety());
		return new ASQuad(bbox1, bbox2, bbox3, bbox4);

	}

	/**
	 * Returns the text space bounding quad of a range of character codes
	 * according to the font's writing mode.
	 */
	ASQuad getTextSpaceBoundingQuad(int startCharCode, int numCharacters, boolean percentages){
		if (isHorizontalWritingMode()){
			return getTextSpaceQuadHorizontal(startCharCode, numCharacters, percentages);
		}else{
			return getTextSpaceQuadVertical(startCharCode, numCharacters, percentages);	
		}
	}
	
	/**
	 * Returns the minimal text space bounding quad of the whole run.
	 */
	ASQuad getTextSpaceBoundingQuadMin()
	{
		// Passing false makes the quad span only the measured glyph extent.
		return getTextSpaceBoundingQuad(0, getCharCodeCount(), false);
	}
	
	/**
	 * Returns the maximal text space bounding quad of the whole run.
	 */
	ASQuad getTextSpaceBoundingQuadMax()
	{
		// Passing true extends the quad to the final offset. PDETextObject advances its text
		// matrix by this quad.
		return getTextSpaceBoundingQuad(0, getCharCodeCount(), true);
	}

	/**
	 * Returns the minimal bounding quad of the run in device space.
	 */
	public List getBoundingQuadsMin()
    {
        // Only one quad is ever added, covering the whole run.
        ArrayList<ASQuad> quadList = new ArrayList<ASQuad>(1);
        
        ASMatrix t2d = getTextSpaceToDeviceSpaceCTM();
        // The text space quad goes to device space through tm and then the CTM.
        ASQuad deviceSpaceQuad = (getTextSpaceBoundingQuadMin()).transform(t2d);
        quadList.add(deviceSpaceQuad);
        
        return quadList;
    }

	/**
	 * Returns the maximal bounding quad of the run in device space.
	 */
	public List getBoundingQuadsMax()
    {
        ArrayList<ASQuad> quadList = new ArrayList<ASQuad>(1);
        
        ASMatrix t2d = getTextSpaceToDeviceSpaceCTM();
        ASQuad deviceSpaceQuad = (getTextSpaceBoundingQuadMax()).transform(t2d);
        quadList.add(deviceSpaceQuad);
        
        return quadList;
    }

	/**
	 * Gets the text matrix.
	 * @return the text matrix
	 */
	ASMatrix getTextMatrix()
	{
		return tm;
	}
	
	/**
	 * Gets the text state associated with the text run.
	 * @return the PDETextState
	 */
	PDETextState getTextState()
	{
		// The text state comes from the run's own copy of the graphics state, so changes to the
		// original state don't reach it.
		return gState.getTextState();
	}
	
	/**
	 * Gets the text-rendering state associated with the text run.
	 * @return the PDE text-rendering state
	 */
	PDEGState getGState()
	{
		return gState;
	}

}
