package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.QSort;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The CosWriter class holds the helpers used to write values, indirect objects, 
 * cross reference tables and streams, the trailer and the end of file marker to a pdf file.
 */
class CosWriter
	{
	/**
	 * Write a long value to the output stream. This is simply a wrapper for Long.toString() 
	 * followed by calls to CosWriter.write(string, stream)
	 */
	static void write(long val, OutputStream os) throws IOException
		{
		write(Long.toString(val), os);
		}

	/**
	 * Write a long value to the output stream. This is simply a wrapper for Long.toString() 
	 * followed by calls to CosWriter.write(string, stream) but it adds a padding of leading zeros
	 * @param val the value to be written
	 * @param padlen the width the value is padded to with leading zeros
	 * @param os the outputstream
	 * @throws IOException if there is a problem writing to the output stream
	 */
	static void write(long val, int padlen, OutputStream os) throws IOException
		{
		char[] base10 = Long.toString(val).toCharArray();
		byte[] base10B  = new byte[padlen];
		
		int len = Math.max(padlen - base10.length, 0);
		int i;
		for (i = 0; i < len; i++)
			base10B[i] = (byte) '0';
		for (; i < base10B.length; i++)
			base10B[i] = (byte) base10[i - len]; 
		os.write(base10B);
		}

	/**
	 * Write an int value to the output stream. This is simply a wrapper for Integer.toString() 
	 * followed by calls to CosWriter.write(string, stream)
	 */
	static void write(int val, OutputStream os) throws IOException
		{
		write(Integer.toString(val), os);
		}


	/**
	 * Write an int value to the output stream. This is simply a wrapper for Integer.toString() 
	 * followed by calls to CosWriter.write(string, stream) but it adds a padding of leading zeros
	 * @param val the value to be written
	 * @param padlen the width the value is padded to with leading zeros
	 * @param os the outputstream
	 * @throws IOException if there is a problem writing to the output stream
	 */
	static void write(int val, int padlen, OutputStream os) throws IOException
		{
		char[] base10 = Integer.toString(val).toCharArray();
		byte[] base10B  = new byte[padlen];
		
		int len = Math.max(padlen - base10.length, 0);
		int i;
		for (i = 0; i < len; i++)
			base10B[i] = (byte) '0';
		for (; i < base10B.length; i++)
			base10B[i] = (byte) base10[i - len]; 
		os.write(base10B);
		}


	/**
	 * Write a String to the output stream.
	 */
	static void write(String str, OutputStream os) throws IOException
		{
		char[] tmp = str.toCharArray();
		byte[] buf = new byte[tmp.length];
		
		for (int i = 0; i < tmp.length; i++)
			{
			buf[i] = (byte) tmp[i];
			}
		os.write(buf);
		}
		
	/**
	 * Write a character to the output stream.
	 */
	static void write(char c, OutputStream os) throws IOException
		{
		os.write(c);
		}

	/**
	 * Write an indirect object definition to the file. this has the form,
	 * <PRE>
	 * objnum generation obj
	 * ....
	 * </PRE>
	 */
	static void writeIndirectObject(CosObject ob, OutputStream os) throws IOException
		{
		//objnum generation "obj "
		write(ob.getID().getObjNum(), os);
		write(" ", os);
		write(ob.getID().getGeneration(), os);
		write(" obj ", os);
		ob.write(os); //contents
		write(" endobj\n", os);
		}

	/**
	 * writeTableXRef writes a cross reference table for the given object ids,
	 * with one subsection for each run of consecutive object numbers.
	 */
	static void writeTableXRef(CosObjectID[] xrefIDs, OutputStream os) throws IOException
		{
		write("xref\n", os);
	
		QSort.sort(xrefIDs, new CosWriterXRefSort());
		int i = 0;
		while (i < xrefIDs.length)
			{
			int base = xrefIDs[i].getObjNum();
			int len  = 0;

			while (i+len < xrefIDs.length 
					&& base+len == xrefIDs[i+len].getObjNum()) 
				len++;

			//base len
			write(base, os);
			write(' ', os);
			write(len, os);
			write(' ', os);
			write('\n', os);
		
			int j = i;
			while (j < i+len)
				{
				// "xxxxxxxxxx xxxxx n \n"
				long pos = xrefIDs[j].getPos();
				int gen = xrefIDs[j].getGeneration();

				write(pos, 10, os);
				write(' ', os);
				write(gen, 5, os);
				write(" n \n", os);
				j++;
				}
		
			i += len;
			}
		}

	static void writeStreamXRef(CosObjectID[] xrefIDs, OutputStream os, CosStream xrefStm) throws IOException
		{
		QSort.sort(xrefIDs, new CosWriterXRefSort());
		
		CosDocument doc = xrefStm.getDocument();

		long largestPos = 0;
		int largestGen = 0;
		CosArray index = doc.newArray();
		int i = 0;
		while (i < xrefIDs.length)
			{
			int base = xrefIDs[i].getObjNum();
			int len  = 0;

			while (i+len < xrefIDs.length 
					&& base+len == xrefIDs[i+len].getObjNum()) 
				{
				CosObjectID cid = xrefIDs[i+len];
				long pos = cid.getPos();
				if (pos > largestPos)
					largestPos = pos;
				
				int gen = cid.getGeneration();
				if (gen > largestGen)
					largestGen = gen;
				len++;
				}

			//base len
			index.add(doc.newNumeric(base));
			index.add(doc.newNumeric(len));
			
			i += len;
			}
		xrefStm.put(ASName.k_Index, index);

		CosArray W = doc.newArray();
		
		//Always 1 type byte -- type 0 == free, type 1 == inuse, type 2 == compressed
		W.add(doc.newNumeric(1)); 
		
		int posBytes = 1;
		long cmpr = 0x100;
		while (posBytes < 8 && largestPos >= cmpr)
			{
			posBytes++;
			cmpr <<= 8;
			}
		W.add(doc.newNumeric(posBytes));
		
		int genBytes = 0;
		if (largestGen > 0)
			{
				genBytes = 1;
				cmpr = 0x100;
				while (genBytes < 4 && largestGen >= cmpr)
					{
					genBytes++;
					cmpr <<= 8;
					}
			}
		W.add(doc.newNumeric(genBytes));
		xrefStm.put(ASName.k_W, W);
		
		OutputStream xrefData = xrefStm.newData();

		for (i = 0; i < xrefIDs.length; i++)
			{
			writeNumberToStream(xrefData, 1, 1);	//every entry is written as type 1
			CosObjectID cid = xrefIDs[i];
			writeNumberToStream(xrefData, cid.getPos(), posBytes);
			if (genBytes > 0)
				{
				writeNumberToStream(xrefData, cid.getGeneration(), genBytes);
				}
			}
		xrefData.close();

		writeIndirectObject(xrefStm, os);
		}
	
	private static void writeNumberToStream(OutputStream os, long number, int byteCount) throws IOException
		{
		if (byteCount > 1)
			{
			writeNumberToStream(os, number >> 8, byteCount-1);
			}
		os.write((byte) number & 0xFF);
		}
		
	/**
	 * Write the trailer to the file
	 * @param trailer - the trailer dictionary
	 * @param os - the output stream to write to
	 * @throws IOException - thrown if there is an input/output problem
	 */
	static void writeTrailer(CosObject trailer, OutputStream os) throws IOException
		{
		write("trailer\n", os);
		trailer.write(os);
		write("\n", os);
		}
	
	/**
	 * Writes the startxref entry pointing to the last xref section, followed by the end of file marker
	 * @param lastxref the position of the last xref section
	 * @param os the output stream to write to
	 * @throws IOException if there is a problem writing to the output stream
	 */
	static void writeEOF(long lastxref, OutputStream os) throws IOException
		{
		write("startxref\n", os);
		write(lastxref, os);
		write("\n%%EOF\n", os);
		}
	}
