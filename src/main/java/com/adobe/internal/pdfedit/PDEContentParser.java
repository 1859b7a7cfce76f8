/*
 * Turns one or more PDF content streams into a run of operator calls, pausing at each operator the
 * client asked to see. nextOperator pulls tokens, pushes operands onto a stack, and passes each
 * operator to the shared handler found in the static map, along with this parser and the page
 * description for it to update. The client must call setClientOperators before nextOperator. reset
 * clears both stacks and the page description between passes. Inline image data, which is not
 * tokenized, is stepped over by skipInlineImage, which works out from the image dictionary where
 * the data ends.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFContents;
import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.pdf.exceptions.PDFException;
import com.adobe.pdf.exceptions.PDFParseException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;

class PDEContentParser {

    private static HashMap operators = new HashMap();
    private PDFContents.PDFContentStreamsIterator byteStmIter;
    private ByteStream byteStm;
    private PDEPageDescription pageDesc;
    /**
     * Filled in place by each nextToken call. refOperand is read only after result 0, and
     * refOperator only after result 1.
     */
    private ByteStreamTokenizer.RefOperand refOperand = new ByteStreamTokenizer.RefOperand();
    private ByteStreamTokenizer.RefOperator refOperator = new ByteStreamTokenizer.RefOperator();
    /**
     * operandStack is the live stack that handlers receive. lastOperandStack is a copy taken just
     * before a client operator runs, so the client can still see that operator's operands.
     */
    private PDEOperandStack operandStack,lastOperandStack;
    /**
     * Must be set before the first nextOperator call, because isClientOperator calls contains on
     * it and a null set would throw NullPointerException.
     */
    private HashSet clientOperators;

    static {
        PDEContentExecutor.bindCallbackObjects(operators);
    }

    /**
     * The iterator must really be a PDFContentStreamsIterator, or the cast throws
     * ClassCastException. Streams are pulled one at a time: on the first nextOperator call and
     * whenever the current stream ends.
     */
    PDEContentParser(PDEPageDescription pageDesc, ListIterator contents)
    {
        this.pageDesc = pageDesc;
        byteStm = null;
        byteStmIter = (PDFContents.PDFContentStreamsIterator) contents;
        init();
    }

    /**
     * With no iterator, getNextByteStream returns null once this one stream ends, and parsing
     * stops.
     */
    PDEContentParser(PDEPageDescription pageDesc, ByteStream byteStm)
    {
        this.pageDesc = pageDesc;
        this.byteStm = byteStm;
        byteStmIter = null;
        init();
    }

    void init()
    {
		operandStack = new PDEOperandStack();
		lastOperandStack = new PDEOperandStack();
    }

    void reset()
    {
        init();
        pageDesc.reset();
    }

    /**
     * Runs every operator up to and including the next client operator and returns its name, or
     * null once all streams are used up. For example, with client set {ET} and content "BT /F1 12
     * Tf (Hi) Tj ET", the handlers for BT, Tf, Tj and ET each run, and the call returns ET.
     */
    ASName nextOperator()
    {
		boolean hasClientOperator = false;

		if (byteStm == null) byteStm = getNextByteStream();
		while (byteStm != null && !hasClientOperator) {
			switch (ByteStreamTokenizer.nextToken(byteStm, refOperand, refOperator)) {
				// operand token
				case 0:
					operandStack.push(refOperand.operand);
					break;
				// operator token
				case 1:
					hasClientOperator = isClientOperator(refOperator.operator);
					if (hasClientOperator) {
						// Copied before handleOperator, since the handler works on the live stack.
						lastOperandStack = new PDEOperandStack(operandStack);
					}
					handleOperator(refOperator.operator);
					break;
				// end of the current stream
				case -1:
					// The operand stack is not cleared here, so operands at the end of one stream
					// carry over to an operator in the next.
					byteStm = getNextByteStream();
					break;
				default:
					throw new PDFException("unrecognized token");
			}
		}
		// Checked both when a client operator is returned and at the very end. Leftover operands,
		// such as numbers with no operator after them, make the call throw.
		if (!operandStack.isEmpty()) throw new PDFException("problem parsing content");
		if (hasClientOperator) {
			return refOperator.operator;
		} else {
			return null;
		}
    }

	private ByteStream getNextByteStream() {
		ByteStream byteStm = null;
		if (byteStmIter != null && byteStmIter.hasNext()) {
			byteStm = (ByteStream)byteStmIter.next();
		}
		return byteStm;
	}

	void setClientOperators(HashSet clientOperators) 
	{ 
		this.clientOperators = clientOperators; 
	}

	private boolean isClientOperator(ASName name) 
	{ 
		if (clientOperators.contains(name)) { 
			return true; 
		} else { 
			return false; 
		}		 
	}

    private void handleOperator(ASName name)
    {
        PDEContentOperator operator = getContentOperator(name);
        if(operator == null)
            throw new PDFException("unexpected operator in content stream");
        else
            operator.process(this, pageDesc);
    }

    /**
     * Protected so a subclass can supply handlers from somewhere other than the shared static map.
     */
    protected PDEContentOperator getContentOperator(ASName name)
    {
        return (PDEContentOperator)operators.get(name);
    }

    PDEOperandStack getOperandStack()
    {
        return operandStack;
    }

    PDEOperandStack getLastOperandStack()
    {
        return lastOperandStack;
    }

    boolean isStackEmpty()
    {
        return operandStack.isEmpty();
    }

    /**
     * Expects byteStm to sit right after the ID keyword. It eats one whitespace byte, steps over
     * the image data, and leaves the stream at EI for unfiltered data, or just after the filter's
     * end marker otherwise. The data must lie within the current stream. Each dictionary key is
     * tried in short form, then full form.
     */
    void skipInlineImage(ASDictionary imgParams)
    {
        // Deal with possible abbreviation
        boolean isImgMsk = false;
        if(imgParams.containsKey(ASName.k_IM))
            isImgMsk = imgParams.getBoolean(ASName.k_IM);
        else
        if(imgParams.containsKey(ASName.k_ImageMask))
            isImgMsk = imgParams.getBoolean(ASName.k_ImageMask);

        //Determine bpc and cs
        int bpc = 0, csNumComps = 0;
        // A mask is fixed at 1 bit and 1 component, so BPC and the colour space are not read for
        // it.
        if(isImgMsk) {
            // Image masks have one 1-bit component
            bpc = 1;
            csNumComps = 1;
        } else {
            if(imgParams.containsKey(ASName.k_BPC)) 
                bpc = imgParams.getNumber(ASName.k_BPC).intValue();
            else
            if(imgParams.containsKey(ASName.k_BitsPerComponent))
                bpc = imgParams.getNumber(ASName.k_BitsPerComponent).intValue();
            else
                throw new PDFException("image dictionary did not contain required BPC entry");

            // Check the color spaces
            // Determine the number of color components
            Object cs = null;
            if(imgParams.containsKey(ASName.k_CS)) 
                cs = imgParams.get(ASName.k_CS);
            else
            if(imgParams.containsKey(ASName.k_ColorSpace))
                cs = imgParams.get(ASName.k_ColorSpace);
            else
                throw new PDFException("image dictionary did not contain required CS entry");
            if( cs instanceof ASName) {
                if( cs == ASName.k_G   || cs == ASName.k_DeviceGray) 
                    csNumComps = 1;
                else
                if( cs == ASName.k_RGB || cs == ASName.k_DeviceRGB) 
                    csNumComps = 3;
                else
                if( cs == ASName.k_CMYK|| cs == ASName.k_DeviceCMYK) 
                    csNumComps = 4;
                else
                    throw new PDFException("image dictionary contained unknown CS type");
            } else
            if( cs instanceof ASArray)
                csNumComps = countCSComponents((ASArray)cs);
            else
                throw new PDFException("image dictionary contained unknown CS type");
        }

        // Width and height; lots of abbrs, have to remember them all I guess ... :-(
        long imgWidth, imgHeight;
        if(imgParams.containsKey(ASName.k_W))
            imgWidth = imgParams.getNumber(ASName.k_W).longValue();
        else
        if(imgParams.containsKey(ASName.k_Width))
            imgWidth = imgParams.getNumber(ASName.k_Width).longValue();
        else
            throw new PDFException("image dictionary missing required width");

        if(imgParams.containsKey(ASName.k_H))
            imgHeight = imgParams.getNumber(ASName.k_H).longValue();
        else
        if(imgParams.containsKey(ASName.k_Height))
            imgHeight = imgParams.getNumber(ASName.k_Height).longValue();
        else
            throw new PDFException("image dictionary missing required height");

        // Bail if there is a problem
        if((bpc != 1 && bpc != 2 && bpc != 4 && bpc != 8) ||
           (csNumComps != 1 && csNumComps != 3 && csNumComps != 4) ||
           (imgWidth <= 0 || imgHeight <= 0))
            throw new PDFException("invalid image dictionary");

        // Are we using filters?
        // Find out which one(s)
        ASArray filters = null;
        if(imgParams.containsKey(ASName.k_F))
            filters = imgParams.getArray(ASName.k_F);
        else
        if(imgParams.containsKey(ASName.k_Filter))
            filters = imgParams.getArray(ASName.k_Filter);

        // For ASCIIHex and ASCII85, the whitespace after ID is left in place. For every other case
        // one byte is read; if it is not whitespace it is put back and counts as image data.
        boolean ungetRequired = true;
        if(filters != null && (filters.contains(ASName.k_ASCIIHexDecode) || filters.contains(ASName.k_ASCII85Decode)))
            ungetRequired = false;

        if(ungetRequired)
        if(!ByteOps.isWhitespace(byteStm.get())) // read the first whitespace
            byteStm.unget();

        // In this case we have to search for EI ourselves
        boolean foundEI = false;
        if(filters == null || filters.size() == 0) {
            // The earlier check limits bpc to 1, 2, 4 or 8 and components to 1, 3 or 4, so this
            // lies between 1 and 32 and is never zero.
            long bitsPerPixel = (long) csNumComps * bpc;
            // Rejects any width for which width × bitsPerPixel + 7 would overflow a long.
            if(imgWidth > (Long.MAX_VALUE - 7L) / bitsPerPixel)
                throw new PDFParseException(byteStm.getPosition());
            // Rows are padded to whole bytes. Width 10 in 1-bit gray gives (10 + 7) / 8 = 2 bytes;
            // width 10 in 8-bit RGB gives (240 + 7) / 8 = 30 bytes.
            long rowSize = ((imgWidth*bitsPerPixel)+7L)/8L;
            long available = byteStm.bytesAvailable();
            // Dividing first keeps height × rowSize from overflowing, and rowSize is at least 1
            // because width is positive. With 30-byte rows, height 5 needs 150 bytes; fewer bytes
            // left raises a PDFParseException at the current position.
            if(imgHeight > available / rowSize)
                throw new PDFParseException(byteStm.getPosition());
            long streamSize = imgHeight * rowSize;
            if(streamSize > byteStm.bytesAvailable())
                throw new PDFParseException(byteStm.getPosition());
            // jump ahead
            byteStm.setPosition(byteStm.getPosition() + streamSize);
            // Maybe we are lucky
            int c = nextInlineImageByte();
            // A whitespace byte straight after the data is taken as the separator before EI, and
            // the stream is left just past it.
            if(ByteOps.isWhitespace((byte) c))
                foundEI = true;
            // Hope we are at first WS, search for E I eol
            // Aghh, trick the read-ahead a little 
            else {
                // pb starts as '0' so the first comparison cannot match. The loop then slides a
                // two-byte window until it holds 'E' followed by 'I'. For bytes "xEI" the window
                // passes (0,x) and (x,E) and stops at (E,I).
                byte pb, b = (byte) c;
                pb = '0';
                do {
                    if(pb == 'E' && b == 'I') {
                        // Ok, this is the real endpoint, unget twice to put E I back
                        byteStm.unget(); byteStm.unget();
                        foundEI = true;                    
                    } else {
                        pb = b;
                        b = nextInlineImageByte();
                    }
                } while(!foundEI);
            }
        } else {
            // Only the first filter decides how the end is found. ASCIIHex data is read up to and
            // including its first '>'.
            ASName filter = filters.getName(0);
            // We have only a few acceptable filters for inline images
            if(filter == ASName.k_AHx || filter == ASName.k_ASCIIHexDecode) {
                // Eol is >
                while(nextInlineImageByte() != '>');                
            } else
            if(filter == ASName.k_A85 || filter == ASName.k_ASCII85Decode) {
                // Its ~>
                byte pb, b;
                // ASCII85 data ends at "~>", found with the same two-byte window, and the stream
                // is left just after the '>'.
                pb = nextInlineImageByte();
                b = nextInlineImageByte();
                do {
                    if(pb == '~' && b == '>') {
                        foundEI = true;                    
                    } else {
                        pb = b;
                        b = nextInlineImageByte();
                    }
                } while(!foundEI);            
            } else
            if(filter == ASName.k_LZW       || filter == ASName.k_LZWDecode    || 
               filter == ASName.k_Fl        || filter == ASName.k_FlateDecode  ||
               filter == ASName.k_RL        || filter == ASName.k_RunLengthDecode ||
               filter == ASName.k_CCF       || filter == ASName.k_CCITTFaxDecode   ||
               filter == ASName.k_DCT       || filter == ASName.k_DCTDecode) {
                // Decoding these is not supported
                throw new PDFException("image dictionary contains unsupported filter");
            } else
                throw new PDFException("image dictionary contains unsupported filter");
        }


    }

    /**
     * Every scan reads through here, so data that never reaches its end marker raises a
     * PDFParseException instead of reading past the stream.
     */
    private byte nextInlineImageByte()
    {
        if(byteStm.bytesAvailable() <= 0)
            throw new PDFParseException(byteStm.getPosition());
        return byteStm.get();
    }

    /**
     * Counts components from the array's first name. Gray, Separation and Indexed give 1; RGB,
     * CalRGB and Lab give 3; DeviceCMYK gives 4. ICCBased uses the N entry of the dictionary at
     * index 1, and DeviceN uses the size of the array at index 1. skipInlineImage later rejects
     * any count other than 1, 3 or 4.
     */
    private int countCSComponents(ASArray cs)
    {
        ASName name = cs.getName(0);
        if( name == ASName.k_DeviceGray || name == ASName.k_CalGray    ||
            name == ASName.k_Separation || name == ASName.k_Indexed ||
            name == ASName.k_I )
            return 1;
        else
        if( name == ASName.k_DeviceRGB  || name == ASName.k_CalRGB ||
            name == ASName.k_Lab) 
            return 3;
        else
        if( name == ASName.k_DeviceCMYK) 
            return 4;
        else
        if( name == ASName.k_ICCBased) {
            // Component count from the ICC stream dictionary
            return cs.getDictionary(1).getNumber(ASName.k_N).intValue();
        } else
        if( name == ASName.k_DeviceN) {
            // Count the channel names
            return cs.getArray(1).size();
        }
        else
            throw new PDFException("CS array contained unknown CS type");
    }
}
