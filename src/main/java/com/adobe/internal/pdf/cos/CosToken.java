package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteBuffer;
import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.CleanByteRepository;
import com.adobe.pdf.exceptions.PDFParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CosToken
    {

    public static final int RSLT_END      = -1;   // end of contents stream
    public static final int RSLT_NUMBER   = 0;
    public static final int RSLT_OPERATOR = 1;    // operator token
    public static final int RSLT_OBJECT   = 2;    // CosObject (other than the Numer types) token

    // its length is the initial size of the buffer used to read names while parsing

    private static byte[] sReadBuffer = new byte[128];

    /**
     * Tries to read an object ID from the provided InputStream.
     *
     * @param    in  The ByteStream to read the CosObjectID from
     * @param    ch  A character that might be a part of the ObjectID.
     * @return   The CosObjectID found in readObj.
     */
    static CosObjectID readObjID(ByteStream in, byte ch)
        {
        int    objNum = readNumber(in, ch).intValue();
        int    genNum = readNumber(in, skipWhitespace(in)).intValue();
        byte   next   = skipWhitespace(in);

        if (next != 'o' || in.get() != 'b' || in.get() != 'j')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }

        return new CosObjectID(objNum, genNum);
        }


    /**
     * Tries to read an indrect object from the provided InputStream.
     * This method takes into account the special case where we are dealing with stream data,
     * as opposed to simple object data, or dictionary data.
     *
     * @param    doc CosDocument to create indirect object for
     * @param    in  The ByteStream to read the CosObject from
     * @param    id  The CosObjectID that is used for the found object.
     * @return   The CosObject found in the ByteStream.
     */
    static CosObject readIndirectObject(CosDocument doc, ByteStream in, CosObjectID id)
        {
        CosObject result = readObject(doc, in, id);

        if (!in.eof())
            {
            byte nextCh = skipWhitespace(in);

            if (nextCh == 's')
                {
                /* stream keyword */
                if (in.get() != 't'
                    || in.get() != 'r'
                    || in.get() != 'e'
                    || in.get() != 'a'
                    || in.get() != 'm')
                    {
                    throw new PDFParseException(in.getPosition() - 1);
                    }

                /* skip past stream token */
                nextCh = in.get();
                if (nextCh == '\r')
                    {
                    if (in.get() != '\n') /* slurp up newLine */
                        {
                        /* not a legal newLine, but we'll let it pass anyway. */
                        in.unget();
                        }
                   }
                else if (nextCh != '\n')
                    {
                    /* again, not a legal newLine, but we'll let it pass anyway. */
                    in.unget();
                    }
                // result is now a CosStream; result is CosDictionary at moment
                result = new CosStream((CosDictionary)result, in.getPosition());
                }
            }
        return result;
        }


    /**
     * Tries to read an object from the provided InputStream.
     *
     * The leading white space is skipped and the first character
     * after it is consumed from in.
     *
     * @param    doc CosDocument to create object for
     * @param    in  The ByteStream to read the CosObject from
     * @param    id  The CosObjectID used to create the new object.
     * @return   The CosObject found in readObj.
     */
    static CosObject readObject(CosDocument doc, ByteStream in, CosObjectID id)
        {
        byte ch = skipWhitespace(in);

        return readObject(doc, in, ch, id);
        }


    /**
     * Tries to read an array from the provided InputStream.
     *
     * @param    doc CosDocument to read the array from
     * @param    in  The ByteStream to read the Array from
     * @return   The ArrayList found in contentStream.
     */
    static ArrayList readArray(CosDocument doc, ByteStream in, CosObjectID id)
        {
        return readObjectList(doc, in, (byte) ']', id);
        }


    /**
     * Tries to read a dictionary from the provided InputStream.
     * The first two characters '&lt' and '&lt' are asumed to have already been
     * read.
     *
     * @param    doc CosDocument to read the dictionary from
     * @param    in  The ByteStream to read the Dictionary from
     * @return   A Map built from the Dictionary found in the Content Stream.
     */
    static Map readDictionary(CosDocument doc, ByteStream in, CosObjectID id)
        {
        List list = readObjectList(doc, in, (byte) '>', id);

        if (in.get() != '>')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }

        // covert list to a Map

        Map map = new HashMap();

        for (Iterator iter = list.iterator(); iter.hasNext();)
            {
            ASName name = ((CosName) iter.next()).nameValue();
            Object value = iter.next();

            if (!(value instanceof CosNull))
                {
                map.put(name, value);
                }
            }

        return map;
        }


   /**
    * Tries to read a Hex digit character <code>c</code>.
    *
    * @param    in    The ByteStream to be read.
    *
    * @return   The Hex value found.
    *
    */
    static byte readHexDigit(ByteStream in)
        {
        return toHexDigit(in.get());
        }


   /**
    * Tries to read a Hex string from the provided InputStream.
    * The opening '&lt;' is assumed to already have been read.
    *
    * @param    in  The ByteStream to read the PlainString from
    * @return  Array of bytes (noninterpreted, escape sequences NOT removed) in the String read.
    */
    static byte[] readHexString(ByteStream in)
        {
        ByteBuffer bb = new ByteBuffer(new CleanByteRepository());
        byte       ch = in.get();

        while (ch != '>')
            {
            if (!ByteOps.isWhitespace(ch))
                {
                byte aChar = toHexDigit(ch);
                byte next  = in.get();
                byte bChar = 0;
                if (next == '>')
                    {
                    in.unget();
                    }
                else
                    {
                    bChar = toHexDigit(next);
                    }

                byte hexbyte = (byte) ((aChar * 16) + bChar);

                bb.appendByte(hexbyte);
                }
            ch = in.get();
            }

        byte[] ret = new byte[(int)bb.getLength()];
        bb.getBytes(0,bb.getLength(),ret);
        return ret;
        }


    /**
     * Utility method to convert an ASCII hex digit to its value.
     *
     * @throws PDFParseException if the byte is not a hex digit.
     *
     * @param ch The hex digit. Must be a numerical digit ({@code 0}-{@code 9}), or a letter ({@code A}-{@code F} or {@code a}-{@code f})
     * @return the byte value of the hex digit
     */
    public static byte toHexDigit(byte ch)
        {
        int ret = 0;
        if ((ch >= 0x30) && (ch <= 0x39)) /* range 0-9. Subtact 0x30 */
            ret = ch - 0x30;
        else if ((ch >= 0x41) && (ch <= 0x46)) /* range A-F. Subtract (0x41-10) */
            ret = ch - (0x41 - 10);
        else if ((ch >= 0x61) && (ch <= 0x66)) /* range a-f. Subtract (0x61-10) */
            ret = ch - (0x61 - 10);
        else
            {
            throw new PDFParseException("byte not a HexDigit");
            }

        return (byte) ret;
        }


    /**
     * Tries to read a name from the provided InputStream.
     *
     * @param    in  The ByteStream to read the NameToken from
     * @return   The Name found in the InputStream.
     */
    static ASName readName(ByteStream in)
        {
        byte   ch  = in.get();
        int    idx = 0;
        byte[] readBuffer = new byte[sReadBuffer.length];

        while (ByteOps.isRegular(ch))
            {
            if (ch == '#')
                {
                byte aChar = readHexDigit(in);
                byte bChar = readHexDigit(in);

                ch = (byte) ((aChar * 16) + bChar);
                }
            if (idx == readBuffer.length)
                {
                byte[] larger = new byte[readBuffer.length * 2];
                System.arraycopy(readBuffer, 0, larger, 0, idx);
                readBuffer = larger;
                }
            readBuffer[idx++] = ch;
            ch = in.get();
            }
        in.unget();
        return ASName.getName(readBuffer, 0, idx);

        }

    /** Reads a number (integer, long or real) from the stream.
     * @param in the input stream pointing to first byte containing Digit in digit.
     * @param firstchar The first digit of the number read.
     * @return Number representing the number.
     */
    public static  Number readNumber(ByteStream in, byte firstchar)
        {
        Number num;
        long   intValue = 0;
        long   decimalValue  = 0;
        long   fraction = 1;
        byte   ch       = firstchar;
        int    signValue = 1;
        boolean hasFracPart = false;

        if (ch == '-')
            {
            signValue = -1;
            ch = in.get();
            }
        if (ch == '+')
            {
            signValue = 1;
            ch = in.get();
            }

        while (ByteOps.isDigit(ch))
            {
            intValue = intValue * 10 + (ch - 0x30);
            ch = in.get();
            }

        if (ch == '.')
            {
            hasFracPart = true;
            ch = in.get();
            while (ByteOps.isDigit(ch))
                {
                decimalValue = decimalValue * 10 + (ch - 0x30);
                fraction *= 10;
                ch = in.get();
                }
            }

        if (!hasFracPart)
            {
            if (intValue >= Integer.MIN_VALUE && intValue <= Integer.MAX_VALUE)
                {
                num = new Integer((int)intValue*signValue);
                }
            else
                {
                num = new Long(intValue*signValue);
                }
            }
        else
            {
            double value = intValue + ((double)decimalValue / (double)fraction);
            num = new Double(value*signValue);
            }

        if (ByteOps.isRegular(ch))
            {
            throw new PDFParseException(in.getPosition() - 1);
            }

        in.unget();
        return num;
        }


  /*
    Reads a line of bytes from the stream.
    @return The read line.
  */
    static String readLine(ByteStream in)
        {
        StringBuffer sb = new StringBuffer();
        byte   ch = in.get();

        while ((ch != '\r') && (ch != '\n'))
            {
            sb.append((char)ch);
            ch = in.get();
            }

        if ((ch == '\r') &&
            (!in.eof()) &&
            (in.get() != '\n'))
            {
            in.unget();
            }

        return sb.toString();
        }


    /**
    * Skips whitespace and returns the first non-whitespace character read.
    * The next read will return the character after the first non whitespace.
    *
    * @param   in  The ByteStream to skip whitespace from
    * @return  The first non whitespace character.
    */
    public static byte skipWhitespace(ByteStream in)
        {
        byte ch = ' ';

        while (ByteOps.isWhitespace(ch) && !in.eof())
            {
            ch = in.get();
            if (ch == '%')
                {
                while (ch != '\r' &&
                       ch != '\n' && !in.eof())
                    {
                    ch = in.get();
                    }
                if (ch != '\r' && ch != '\n')
                    {
                    ch = ' ';
                    }
                }
            }
        return ch;
        }


    private static CosObject readObject(CosDocument doc, ByteStream in, byte firstChar, CosObjectID objID)
        {
        CosObject val = null;

        if (ByteOps.isDigit(firstChar)
            || (firstChar == '+'
                || firstChar == '-'
                || firstChar == '.'))
            {
            long startPos = in.getPosition() - 1;
            val = new CosNumeric(doc, readNumber(in, firstChar), objID);
            int len = (int) (in.getPosition() - startPos);
            byte[] byteArr = new byte[len];
            in.getByteBuffer().getBytes(startPos, len, byteArr);
            ((CosNumeric) val).setInputRep(byteArr);
            }
        else if (firstChar == 'R')
            {
            val = new CosObjectRef(doc, objID);
            }
        else if (firstChar == '/')
            {
            val = new CosName(doc, readName(in), objID);
            }
        else if (firstChar == '(')
            {
            byte[] b = ByteArrayUtility.readLiteral(in);

            val = new CosString(doc, b, 0, b.length, true, objID);
            }
        else if (firstChar == '<')
            {
            byte ch = in.get();
            if (ch == '<')
                {
                val = new CosDictionary(doc, readDictionary(doc, in, objID), objID);
                }
            else
                {
                in.unget(); // back over char read
                byte[] b = readHexString(in);

                val = new CosString(doc, b, 0, b.length, true, objID, true);
                }
            }
        else if (firstChar == '[')
            {
            val = new CosArray(doc,readArray(doc, in, objID), objID);
            }
        else if (firstChar == 't')
            {
            val = new CosBoolean(doc, readTrue(in), objID);
            }
        else if (firstChar == 'f')
            {
            val = new CosBoolean(doc, readFalse(in), objID);
            }
        else if (firstChar == 'n')
            {
            readNull(in);
            val = new CosNull(doc, objID);
            }

        else
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        return val;
        }


    private static ArrayList readObjectList(CosDocument doc, ByteStream in, byte terminator, CosObjectID objID)
        {
        ArrayList list = new ArrayList();
        byte      ch   = skipWhitespace(in);

        while (ch != terminator)
            {
            CosObject obj = readObject(doc, in, ch, objID);

            if (obj != null)
                {
                if (obj instanceof CosObjectRef)
                    {
                    // grab the id of the object
                    int genID = ((CosNumeric) list.remove(list.size()-1)).intValue();
                    int objNum = ((CosNumeric) list.remove(list.size()-1)).intValue();

                    CosObjectID id = new CosObjectID(objNum, genID);
                    ((CosObjectRef) obj).initialize(id);
                    }
                }
            list.add(obj);
            ch = skipWhitespace(in);
            }

        return list;
        }


    private static Boolean readTrue(ByteStream in)
        {
        byte ch = in.get();
   
        if (ch != 'r')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        ch = in.get();
        if (ch != 'u')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        ch = in.get();
        if (ch != 'e')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        return Boolean.TRUE;
        }
   

    private static Boolean readFalse(ByteStream in)
        {
        byte ch = in.get();
   
        if (ch != 'a')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        ch = in.get();
        if (ch != 'l')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        ch = in.get();
        if (ch != 's')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }

        ch = in.get();
        if (ch != 'e')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        return Boolean.FALSE;
        }


    private static Boolean readNull(ByteStream in)
        {
        byte ch = in.get();
   
        if (ch != 'u')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
   
        ch = in.get();
        if (ch != 'l')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
        ch = in.get();
        if (ch != 'l')
            {
            throw new PDFParseException(in.getPosition() - 1);
            }
   
        return null;
        }

    // Structures used to return information from readContentStreamObject()

    public static class RefNumber
        {
        public Number mData;
        }

    public static class RefOperator
        {
        public ASName mData;
        }

    public static class RefObject
        {
        public CosObject mData;
        }


   /*
    Reads an object, a number, or an operator token from a Content Stream.
    The results are returned through the Ref parameters.

    Covers all tokens that can appear in a Content Stream.

    @param doc      The CosDocument the read objects belong to.
    @param contents The Stream to read the Token from.

    @return a code set signalling the type of token read:
    RSLT_END      - end of contents stream encountered.
    RSLT_NUMBER   - a numeric token is returned in refNumVal.
    RSLT_OPERATOR - an operator token  is returned in refOperator.
    RSLT_OBJECT   - a COS data object is returned in refObject.
   */

    public static int readContentStreamObject(CosDocument doc, ByteStream contents,
                                       RefNumber refNumVal, RefOperator refOperator,
                                       RefObject refObject)
        {
        CosObjectID objID = CosObjectID.NULL;
        int           result;

        byte    first = skipWhitespace(contents);

        if (contents.eof() && ByteOps.isWhitespace(first))
            {
            result = RSLT_END;
            }
        else if (ByteOps.isDigit(first) ||
            (first == '+') ||
            (first == '-') ||
            (first == '.'))
            {
            refNumVal.mData = readNumber(contents, first);
            result = RSLT_NUMBER;
            }
        else if (first == '/')
            {
            refObject.mData = new CosName(doc, readName(contents), objID);
            result = RSLT_OBJECT;
            }
        else if (first == '(')
            {
            refObject.mData = ByteArrayUtility.readLiteral(doc, objID, contents);
            result = RSLT_OBJECT;
            }
        else if ((first == '<') || (first == '['))
            {
            if (first == '<')
                {
                byte ch = contents.get();
                if (ch == '<')
                    {
                    refObject.mData = new CosDictionary(doc,readDictionary(doc, contents, objID), objID);
                    }
                else
                    {
                    contents.unget(); // back over char read

                    byte[] b = ByteArrayUtility.readHex(contents);
                    refObject.mData = new CosString(doc, b, 0, b.length,true, objID, true);
                    }
                }
            else
                {
                refObject.mData = new CosArray(doc, readArray(doc, contents, objID), objID);
                }
            result = RSLT_OBJECT;
            }
        else
            {
            contents.unget();   // go back to first char

            ASName operator = readName(contents);

            if (operator == ASName.k_true)
                {
                refObject.mData = new CosBoolean(doc, true, objID);
                result = RSLT_OBJECT;
                }
            else if (operator == ASName.k_false)
                {
                refObject.mData = new CosBoolean(doc, false, objID);
                result = RSLT_OBJECT;
                }
            else if (operator == ASName.k_null)
                {
                refObject.mData = new CosNull(doc, objID);
                result = RSLT_OBJECT;
                }
            else
                {
                refOperator.mData = operator;
                result = RSLT_OPERATOR;
                }
            }
        return result;
        }
    }
