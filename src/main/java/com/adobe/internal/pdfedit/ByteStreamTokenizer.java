package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.ByteArrayUtility;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASNumber;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.pdf.exceptions.PDFParseException;

import java.io.ByteArrayOutputStream;

/**
 * Content stream tokenizer implementation
 * 
 */
class ByteStreamTokenizer
{

	/** indicates end of input data was encountered while reading operator */
	public static final int RSLT_END = -1;
	/** indicates an operand was encountered while reading operator */
	public static final int RSLT_OPERAND = 0;
	/** indicates an operator was encountered while reading operator */
	public static final int RSLT_OPERATOR = 1;

	/**
	 * Helper class for returning an out-parameter for a call to
	 * {@link #nextToken(ByteStream, RefOperand, RefOperator)}.
	 */
	public static class RefOperand
	{
		/**
		 * Out-parameter containing operand data.
		 */
		public Object operand;
	}

	/**
	 * Helper class for returning an out-parameter for a call to
	 * {@link #nextToken(ByteStream, RefOperand, RefOperator)}.
	 */
	public static class RefOperator
	{
		/**
		 * Out-parameter containing name of operator.
		 */
		public ASName operator;
	}

	/**
	 * Read the next hex digit from the byte stream, throwing an exception if
	 * the digit is not in the range {'0'..'9', 'A'..'F', 'a'..'f'}.
	 * 
	 * @param stream
	 *            The stream to read from.
	 * @return The PDF hex digit read from the stream.
	 */
	static byte readHexDigit(ByteStream stream)
	{
		// Consumes exactly one byte; a byte outside the hex digit set is rejected by toHexDigit.
		byte ch = stream.get();
		return toHexDigit(ch);
	}

	/**
	 * Convert the specified ASCII character to a hexadecimal digit, throwing an
	 * exception if the character is not in the range {'0'..'9', 'A'..'F',
	 * 'a'..'f'}.
	 * 
	 * @param ch
	 *            The ASCII character.
	 * @return The hexadecimal digit [0-15].
	 */
	public static byte toHexDigit(byte ch)
	{
		// Upper and lower case map alike, e.g. 'c' and 'C' both give 10 + 2 = 12, so results are
		// always 0..15.
		int digit = 0;
		if (ch >= '0' && ch <= '9')
		{
			digit = ch - '0';
		}
		else if (ch >= 'A' && ch <= 'F')
		{
			digit = 10 + ch - 'A';
		}
		else if (ch >= 'a' && ch <= 'f')
		{
			digit = 10 + ch - 'a';
		}
		else
		{
			// Any other byte, including whitespace or a delimiter after a '#', stops the parse;
			// this exception carries no stream position.
			throw new PDFParseException(0);
		}
		return (byte) digit;
	}

	/**
	 * Reads a name object from the character stream.
	 * 
	 * @param stream
	 *            The stream to read from.
	 * @return The name identifer parsed from the stream.
	 */
	static ASName readName(ByteStream stream)
	{
		// The first byte is consumed unconditionally, so callers must already be past any '/'. If
		// it is not regular, the loop is skipped, the byte is pushed back and the name is empty.
		byte ch = stream.get();
		ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();
		while (ByteOps.isRegular(ch))
		{
			if (ch == '#')
			{
				ch = readHexDigit(stream);
				// A '#' escape turns two hex digits into one byte, e.g. "#2F" gives 2 * 16 + 15 =
				// 47; the cast keeps the low eight bits.
				ch = (byte) ((ch * 0x10) + readHexDigit(stream));
			}
			readBuffer.write(ch);

			// At end of input the loop stops on a regular byte, so nothing is pushed back below.
			if (stream.eof())
			{
				break;
			}
			ch = stream.get();
		}
		// Only the delimiter or whitespace that ended the name is returned to the stream, for the
		// next token.
		if (!ByteOps.isRegular(ch))
		{
			stream.unget();
		}

		byte[] nameBytes = readBuffer.toByteArray();
		return ASName.getName(nameBytes, 0, nameBytes.length);
	}

	/**
	 * Reads a numeric object from the character stream.
	 * 
	 * @param stream
	 *            The stream to read from.
	 */
	public static ASNumber readNumber(ByteStream stream)
	{
		// Accepts an optional sign, digits and an optional '.' with more digits, e.g. "-12.5",
		// ".5" or "3.".
		ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();

		byte ch = stream.get();

		// Read the sign of the number, should be '-' or '+'
		if (ch == '-' || ch == '+')
		{
			readBuffer.write(ch);
			ch = stream.get();
		}

		// Read the integer part of the number
		while (ByteOps.isDigit(ch))
		{
			readBuffer.write(ch);
			// Stopping at end of input leaves ch a digit, so nothing is pushed back afterwards.
			if (stream.eof())
			{
				break;
			}
			ch = stream.get();
		}

		// Read the fractional part of the number
		if (ch == '.')
		{
			readBuffer.write(ch);
			if (!stream.eof())
			{
				ch = stream.get();
				while (ByteOps.isDigit(ch))
				{
					readBuffer.write(ch);
					if (stream.eof())
					{
						break;
					}
					ch = stream.get();
				}
			}
		}

		// If we terminated the reading of the number on a regular character
		// that is not a digit then something is wrong, so we throw a parse
		// exception here.
		if (ByteOps.isRegular(ch) && !ByteOps.isDigit(ch))
		{
			// The offending byte, e.g. 'x' in "12x", has already been consumed, hence the position
			// minus one.
			throw new PDFParseException(stream.getPosition() - 1);
		}

		byte[] bytes = readBuffer.toByteArray();
		ASString numberString = new ASString(bytes);
		ASNumber number = new ASNumber(numberString);

		// Whitespace or a delimiter that ended the number belongs to the next token.
		if (!ByteOps.isRegular(ch))
		{
			stream.unget();
		}
		return number;
	}

	/**
	 * Skip over all whitespace and comments until the next valid character in
	 * the stream's encoding is found.
	 */
	public static byte skipWhitespace(ByteStream s)
	{
		// Seeding with a space makes the loop read at least once unless the stream is already
		// exhausted. A '%' comment runs to its line end, which is whitespace, so scanning carries
		// on. The returned byte is already consumed.
		byte b = ' ';

		while (ByteOps.isWhitespace(b) && !s.eof())
		{
			b = s.get();
			if (b == '%')
			{
				while ((b != '\r') && (b != '\n') && !s.eof())
				{
					b = s.get();
				}
				b = ' ';
			}
		}

		return (b);
	}

	/**
	 * Helper method used to read the "rue" characters and validate the
	 * character stream when a lonely "t" character is encountered while
	 * scanning for tokens.
	 */
	private static Boolean readTrue(ByteStream stream)
	{
		if (stream.get() != 'r')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'u')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'e')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		return Boolean.TRUE;
	}

	/**
	 * Helper method used to read the "alse" characters and validate the
	 * character stream when a lonely "f" character is encountered while
	 * scanning for tokens.
	 */
	private static Boolean readFalse(ByteStream stream)
	{
		if (stream.get() != 'a')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'l')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 's')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'e')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		return Boolean.FALSE;
	}

	/**
	 * Helper method used to read the "ull" characters and validate the
	 * character stream when a lonely "n" character is encountered while
	 * scanning for tokens.
	 */
	private static Boolean readNull(ByteStream stream)
	{
		if (stream.get() != 'u')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'l')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		if (stream.get() != 'l')
		{
			throw new PDFParseException(stream.getPosition() - 1);
		}
		return null;
	}

	/**
	 * The method both tokenizes and parses the next operand/operator from the
	 * content stream.
	 * 
	 * @param stream
	 *            The content stream to read from.
	 * @param refOperand
	 *            Receives the operand if an operand was read.
	 * @param refOperator
	 *            Receives the operator name if an operator was read.
	 * @return {@link #RSLT_END}, {@link #RSLT_OPERAND} or
	 *         {@link #RSLT_OPERATOR}.
	 */
	public static int nextToken(ByteStream stream, RefOperand refOperand, RefOperator refOperator)
	{

		// Only the out-parameter for the reported result is written; the other keeps whatever it
		// held before.
		int result = RSLT_END;

		// Nuke everything up to first non-whitespace character.
		byte b = skipWhitespace(stream);

		// If we didn't find anything but whitespace then report the end of
		// the input to the caller.
		if (!ByteOps.isWhitespace(b))
		{
			result = RSLT_OPERAND;

			// If we found a character that starts a numeric then read a number.
			if (ByteOps.isDigit(b) || b == '+' || b == '-' || b == '.')
			{
				// Pushed back so readNumber sees the sign, point or first digit itself.
				stream.unget();
				refOperand.operand = readNumber(stream);
			}
			else if (b == '/')
			{
				// If we encoutered a '/' we're reading a name (/ alone is an
				// miscoded empty
				// name).
				refOperand.operand = readName(stream);
			}
			else if (b == '(')
			{
				// If we encountered a '(' we're reading a string. Could be
				// either encoding.
				byte[] bytes = ByteArrayUtility.readLiteral(stream);
				ASString asstring = new ASString(bytes);
				refOperand.operand = asstring;
			}
			else if (b == '<' || b == '>' || b == '[' || b == ']')
			{
				// If we encountered any of these we're reading a hex string or
				// a dictionary or array delimiter.
				if (b == '<')
				{
					// If we encountered '<<' dictionary object
					// If we encountered '<' hex string
					byte pb = stream.get();
					// A second '<' opens a dictionary; otherwise the byte after '<' goes back to
					// the stream before readHex runs.
					if (pb == '<')
					{
						refOperand.operand = PDEOperandStack.openDict;
					}
					else
					{
						stream.unget();
						byte[] bytes = ByteArrayUtility.readHex(stream);
						ASString hexstring = new ASString(bytes);
						refOperand.operand = hexstring;
					}
				}
				else if (b == '>')
				{
					// If we encountered '>>' dictionary object close
					// If we encountered '>' character things are horked up
					// really bad
					byte pb = stream.get();
					if (pb == '>')
					{
						refOperand.operand = PDEOperandStack.closeDict;
					}
					else
					{
						// A '>' not followed by another '>' is rejected; the position points at
						// that following byte.
						throw new PDFParseException(stream.getPosition() - 1);
					}
				}
				else if (b == '[')
				{
					// If we encountered '[' array open
					refOperand.operand = PDEOperandStack.openArray;
				}
				else if (b == ']')
				{
					// If we encountered ']' array close
					refOperand.operand = PDEOperandStack.closeArray;
				}
				else
				{
					// We were seriously hosed if we hit this case
					throw new PDFParseException(stream.getPosition());
				}
			}
			else
			{
				// Read a keyword: true, false, null or an operator name.
				if (!ByteOps.isRegular(b))
				{
					throw new PDFParseException(stream.getPosition() - 1);
				}
				stream.unget();
				// Pushed back so the keyword's first letter is part of the name.
				ASName token = readName(stream);

				// Compared by identity, so equal keyword bytes must yield these same ASName
				// instances or the keyword is reported as an operator.
				if (token == ASName.k_true)
				{
					refOperand.operand = new Boolean(true);
				}
				else if (token == ASName.k_false)
				{
					refOperand.operand = new Boolean(false);
				}
				else if (token == ASName.k_null)
				{
					// A null operand with RSLT_OPERAND means the null keyword was read, not that
					// nothing was read.
					refOperand.operand = null;
				}
				else
				{
					// Every other bare word, e.g. "Tj" or "re", is reported as an operator;
					// unknown words are not rejected here.
					result = RSLT_OPERATOR;
					refOperator.operator = token;
				}
			}
		}
		return result;
	}

}
