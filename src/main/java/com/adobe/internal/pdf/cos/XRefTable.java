package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.pdf.exceptions.PDFParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *	XRefTable manages the XRefs for a PDF file
 */
class XRefTable
	{

	/**
	 * Cross reference table type, can be of type table, stream or hybrid
	 */
	static final int tTable = 0;
	static final int tStream = 1;
	static final int tHybrid = 2;
	private int mXrefType;
	
	/**
	 * @return the kind of cross reference of the file: tTable, tStream or tHybrid
	 */
	int getType()
		{
		return mXrefType;
		}

	/**
 	*	Initialize the cross reference table for a PDF file
	*/
	XRefTable(CosDocument doc, ByteStream buf)
		{
		mBuf = buf;
		mDoc = doc;

		mXRefSubSections = new ArrayList();
		
		long pos = getLastXRefSectionPosition();
		mBuf.setPosition(pos);
		
		byte b = CosToken.skipWhitespace(mBuf);
		mBuf.unget();
		if (b == 'x')
			{
			mXrefType = tTable;
			ParseTableXrefChain(pos);
			}
		else if (ByteOps.isDigit(b))
			{
			mXrefType = tStream;
			ParseStreamXrefChain(pos);
			}
		else
			throw new PDFParseException("could not find xref section");
		}

	private void ParseTableXrefChain(long pos)
		{
		Set visited = new HashSet();
		while (true)
			{
			if (!visited.add(new Long(pos))) //xref section already read
				break;
			mBuf.setPosition(pos);
			byte b = readTableXRefTable();
			CosDictionary trailer = readTrailer(b);
			
			if (mTrailer == null)
				mTrailer = trailer;
			
			CosNumeric num = (CosNumeric) trailer.get(ASName.k_XRefStm);
			if (num != null)
				{
				readStreamXRefTable(num.intValue());
				mXrefType = tHybrid;
				}
			
			num = (CosNumeric) trailer.get(ASName.k_Prev);
			pos = ((num != null) ? num.intValue() : 0);

			if (pos == 0) //no more prev xref table
				break;
			}
		}
		
	private byte readTableXRefTable()
		{
		byte b = CosToken.skipWhitespace(mBuf);
		mBuf.unget();
		String xref = CosToken.readLine(mBuf);
		if (!xref.equals("xref"))
			throw new PDFParseException(mBuf.getPosition());

		b = mBuf.get();
		//first line begin end
		while (ByteOps.isDigit(b))
			{
			mXRefSubSections.add(new TableXRefSubSection(b));
			b = CosToken.skipWhitespace(mBuf);
			}

		// if control gets to here then previous character should have been 't'
		// for trailer
		return b;
		}
	
 	/**
	 *	@return the trailer dictionary
	 */
	CosDictionary getTrailer()
		{
		return mTrailer;
		}
	

	/** @param cid an object's id
	*	@return a ByteStream that points to the begining of the object's in
	*	the PDF file
	*/
	ByteStream getObjectBytes(CosObjectID cid)
		{
		int objnum = cid.getObjNum();
		int genum = cid.getGeneration();

		XRefSubSection sec;

		ByteStream ret = null;
		
		for (Iterator iterE = mXRefSubSections.iterator();
				iterE.hasNext() && ret==null; /*just find the first one*/ )
			{
			sec = (XRefSubSection) iterE.next();
			int base = sec.getBegin();

			if ((base <= objnum) && (objnum < sec.getEnd())
					&& (sec.getXRefGeneration(objnum - base) == genum))
				 ret = sec.getXRefBytes(objnum - base, cid);
			}
		
		return ret;
		}

	/** 
	 * Reads through the trailer, returns a dictionary and throws 
	 * an exception if unsuccessful
	 */
	private CosDictionary readTrailer(byte b)
		{
		// ensure the next set of tokens is "trailer" and then read a dictionary
		// trailer << /Key2 /Value2 /Key1 /Value >>
		if ((b == 't')
				&& (mBuf.get() == 'r')
				&& (mBuf.get() == 'a')
				&& (mBuf.get() == 'i')
				&& (mBuf.get() == 'l')
				&& (mBuf.get() == 'e')
				&& (mBuf.get() == 'r'))
			{
			CosDictionary trailer = (CosDictionary) CosToken.readObject(mDoc, mBuf, CosObjectID.NULL);

			return trailer;
			}

		throw new PDFParseException(mBuf.getPosition() - 1);
		}
	
	/**
	 * The cross reference table begins with the keyword startxref, 
	 * which appears on the line following the last line of the body section,
	 * and is followed by the decimal byte offset of the xref section 
	 * from the beginning of the file:
	 * <PRE>
	 * 		startxref
	 * 		61455
	 * 		%%EOF
	 * </PRE> 
	 * move back from %%EOF to the last digit and read the number backwards until a non digit
	 */
	int getLastXRefSectionPosition()
		{
		long pos = getEOFPosition() - 1;		//just before %
		mBuf.setPosition(pos);					// about to read char from this pos
		int offset = 0;							
		byte b = mBuf.get();					// read a char, position auto incremented
		int multiplier = 1;
		while (true)							// break on the last digit of the number
			{
			if (ByteOps.isDigit(b))	// skip whitespace '\n' etc, find final int
				break;

			mBuf.setPosition(--pos);
			b = mBuf.get();
			}

		while (true)
			{
			if (!ByteOps.isDigit(b))
				return offset;

			offset += (b - '0') * multiplier;
			multiplier *= 10;
			
			mBuf.setPosition(--pos);
			b = mBuf.get();
			}
		}

	private long getEOFPosition()
		{
		long pos 		= mBuf.limit();
		String eof 	= "%%EOF";
		int eofIdx 	= eof.length()-1;

		while (true)
			{
			if (eofIdx == -1)
				return pos;

			pos--;	//get the previous char
			if (pos < 0) throw new PDFParseException("could not find %%EOF");
			
			mBuf.setPosition(pos);
			byte b = mBuf.get();

			if (eof.charAt(eofIdx) == b)
				eofIdx--;		
			else if (b == 'F')
				eofIdx = 3;
			else
				eofIdx = eof.length()-1;
			}
		}

	private void ParseStreamXrefChain(long pos)
		{
		Set visited = new HashSet();
		while (true)
			{
			if (!visited.add(new Long(pos))) //xref stream already read
				break;
			CosStream xrefStm = readStreamXRefTable(pos);
			if (mTrailer == null)
				mTrailer = xrefStm;
			
			CosNumeric num = (CosNumeric) xrefStm.get(ASName.k_Prev);
			pos = ((num != null) ? num.intValue() : 0);

			if (pos == 0) //no more prev xref table
				break;
			}
		}
		
	private CosStream readStreamXRefTable(long pos)
		{
		ByteStream xref = new ByteStream(mBuf, pos);

		byte b = CosToken.skipWhitespace(xref);
		CosObjectID cid = CosToken.readObjID(xref, b);

		CosObject newXref = CosToken.readIndirectObject(mDoc, xref, cid);

		mDoc.cacheObject(cid, newXref);
		
		//check object
		if (!(newXref instanceof CosStream))
			throw new PDFParseException(pos);

		CosStream newXrefStm = (CosStream) newXref;
		
		CosObject type = newXrefStm.get(ASName.k_Type);

		if (!(type != null && type instanceof CosName && ((CosName) type).nameValue().equals(ASName.k_XRef)))
			throw new PDFParseException(pos);	//xref stream is not of type XRef

		// Is there an index
		CosObject index = newXrefStm.get(ASName.k_Index);

		// retrieve W
		int[] W = new int[3];
		int lineW = 0;
			
		CosObject wObj;
		wObj = newXrefStm.get(ASName.k_W);
		if ((wObj instanceof CosArray) && (((CosArray) wObj).size() == 3))
			{
			CosArray wA = (CosArray) wObj;
			
			for (int i = 0; i < 3; i++)
				{
				W[i] = ((CosNumeric) wA.get(i)).intValue();
				lineW += W[i];
				}
			}
		else
			throw new PDFParseException(pos); //invalid W field

		// After retrieving index, W, and the stream, add a subsection
		// of the main table for each range of objects in the stream
		long streamPtr = 0;
		if (index == null)
			{
			int size  = ((CosNumeric) newXrefStm.get(ASName.k_Size)).intValue();
			mXRefSubSections.add(new StreamXRefSubSection(0, size, newXrefStm, streamPtr, W, lineW));
			}
		else
			{
			if (!(index instanceof CosArray))
				throw new PDFParseException(pos); //invalid Index field
			
			CosArray indexA = (CosArray) index;
			for (int i = 0; i < indexA.size(); i += 2)
				{
				int base = ((CosNumeric) indexA.get(i)).intValue();
				int len = ((CosNumeric) indexA.get(i + 1)).intValue();

				mXRefSubSections.add(new StreamXRefSubSection(base, len, newXrefStm, streamPtr, W, lineW));
				streamPtr += (len * lineW);
				}
			}
		return newXrefStm;
		}
	
	/**
	 *	Read an integer from the stream, eg. skip a leading '+', build the number and then unget the next byte
	 */
	private static int readInt(ByteStream buf, byte b)
		{
		int multiplier = 1;
		//skip a leading '+'
		if (b == '+')
			b = buf.get();
		if (!ByteOps.isDigit(b))
			throw new PDFParseException(buf.getPosition() - 1);

		int value = 0;
		while (true)
			{
			if (!ByteOps.isDigit(b)) break;
				
			value *= 10;
			value += b - '0';

			b = buf.get();
			}
		
		buf.unget();
		return value * multiplier;
		}

	private abstract class XRefSubSection
	{
		int mBegin;
		int mEnd;
		
		final int getBegin()
			{
			return mBegin;
			}
		final int getEnd()
			{
			return mEnd;
			}
		abstract int getXRefGeneration(int index);
		abstract boolean getXRefUsed(int index);
	//return a ByteStream to the obj-stream
		abstract ByteStream getXRefBytes(int index, CosObjectID cid);
	}
	
	private class TableXRefSubSection extends XRefSubSection
		{
		private static final int ENTRY_SIZE = 20;

		// offset of this entry
		private static final int ENTRY_OFFSET_OFFSET = 0;
		// generation
		private static final int ENTRY_GENERATION_OFFSET = ENTRY_OFFSET_OFFSET + 10 + 1;
		// in use eg. n/f ?
		private static final int ENTRY_IN_USE_OFFSET = ENTRY_GENERATION_OFFSET + 5 + 1; 

		/* position of the first entry of this subsection */
		private long mXRefPos;

		/* byte is the first character of the next number, so the value in the table
		* is consumed
		*/
		TableXRefSubSection(byte b)
			{
			//base len
			mBegin = readInt(mBuf, b);
			b = CosToken.skipWhitespace(mBuf);	//read until ' '
			mEnd = mBegin + readInt(mBuf, b);

			CosToken.skipWhitespace(mBuf);		//read to the next new line and skip it

			mXRefPos = mBuf.getPosition() - 1;	//we are positioned on the next char
			mBuf.setPosition(mXRefPos + ENTRY_SIZE * (mEnd - mBegin));
			}
		final ByteStream getXRefBytes(int index, CosObjectID cid)
			{
			ByteStream xref = new ByteStream(mBuf, mXRefPos + ENTRY_SIZE * index + ENTRY_OFFSET_OFFSET);
			long offset = 0;
			offset = readInt(xref, xref.get());
			
			xref.setPosition(offset);
			byte b = CosToken.skipWhitespace(xref);

			CosObjectID newcid = CosToken.readObjID(xref, b);	//check the object id at the offset

			if (!newcid.equals(cid))
				throw new PDFParseException(xref.getPosition() - 1);
		
			return xref;
			}

		final int getXRefGeneration(int index)
			{
			ByteStream B = new ByteStream(mBuf, mXRefPos + ENTRY_SIZE * index + ENTRY_GENERATION_OFFSET);
			return readInt(B, B.get());
			}

		final boolean getXRefUsed(int index)
			{
			ByteStream B = new ByteStream(mBuf, mXRefPos + ENTRY_SIZE * index + ENTRY_IN_USE_OFFSET);
			return (B.get() == 'n'); 
			}
		public String toString()
			{
			StringBuffer buffer = new StringBuffer();
			buffer.append("TableXRefSubSection (");
			buffer.append("base=");
			buffer.append(mBegin);
			buffer.append(" end=");
			buffer.append(mEnd);
			buffer.append(")");
			return buffer.toString();
			}

		}
	
	class StreamXRefSubSection extends XRefSubSection
		{
		long mXrefPos;
		int mW[];
		int mTotalW;
		CosStream mXStm;
		
		StreamXRefSubSection(int base, int len, CosStream xrefStm, long xrefPos, int W[], int totalW)
			{
			mBegin = base;
			mEnd = base + len;

			mXStm = xrefStm;
			mXrefPos = xrefPos;
			mW = W;
			mTotalW = totalW;
			}
		
		// decodes a big-endian number of w bytes in the stream to a long
		private long getNumberFromStream(ByteStream B, int w)
			{
			long val = 0;
			for (; w > 0; w--)
				{
				int b = B.get();
				if (b < 0)
					b += 256;	// treat the byte as unsigned
				val = (val * 0x100) + b;
				}
			return val;
			}
		final int getXRefGeneration(int objnum)
			{
			int genum;
			if (mW[2] == 0)
				{
				genum = 0;
				}
			else
				{
				long xrefPos = mXrefPos + objnum * mTotalW;
				ByteStream B = new ByteStream(mXStm.getStream(), xrefPos);
				
				// only generation in uncompressed XRefs
				long type = getNumberFromStream(B, mW[0]);

				if (type == 2)
					{
					genum = 0;
					}
				else
					{
					//seek to genum
					B.setPosition(xrefPos + mW[0] + mW[1]);
					genum = (int) getNumberFromStream(B, mW[2]);
					}
				}
			return genum;
			}
		final boolean getXRefUsed(int objnum)
			{
			// object number
			long xrefPos = mXrefPos + objnum * mTotalW;
			ByteStream B = new ByteStream(mXStm.getStream(), xrefPos);
			
			long type = getNumberFromStream(B, mW[0]);

			return (type != 0);
			}
		final ByteStream getXRefBytes(int objnum, CosObjectID cid)
			{
			// object number
			long xrefPos = mXrefPos + objnum * mTotalW;
			ByteStream B = new ByteStream(mXStm.getStream(), xrefPos);
			// object type, defaults to 1 when the field is omitted
			long type = (mW[0] == 0) ? 1 : getNumberFromStream(B, mW[0]);
			ByteStream ret;
			if (type == 1)
				{
				long offset = getNumberFromStream(B, mW[1]);
				ret = new ByteStream(mBuf, offset);
				
				//check the object id at the offset
				CosObjectID newcid = CosToken.readObjID(ret, CosToken.skipWhitespace(ret));

				if (!newcid.equals(cid))
					{
					throw new PDFParseException(offset);
					}
				}
			else if (type == 2)
				{
				int nid = (int) getNumberFromStream(B, mW[1]);
				CosObjectID streamCid = new CosObjectID(nid, 0);
				
				CosObject streamObj =  mDoc.getObject(streamCid);
				CosObjectStream objStm; 
				if (streamObj == null || !(streamObj instanceof CosStream))
					throw new PDFParseException(xrefPos); 					//object stream not found
				else
					if (streamObj instanceof CosObjectStream)
						objStm = (CosObjectStream) streamObj;
					else
						{
						objStm = new CosObjectStream((CosStream) streamObj);
						
						//cache it
						mDoc.cacheObject(streamCid, objStm);
						}

				ret  = objStm.getBytesForObject((int) getNumberFromStream(B, mW[2]), cid.getObjNum());
				}
			else //type 0 - not used
				throw new PDFParseException(xrefPos);
			return ret;
			}
		}

	private ByteStream mBuf;
	private CosDocument mDoc;

	private List mXRefSubSections;
	private CosDictionary mTrailer;
	
	}
