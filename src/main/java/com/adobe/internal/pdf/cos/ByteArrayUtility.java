package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ByteOps;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.Utility;
import com.adobe.pdf.exceptions.PDFParseException;

/*
   The ByteArrayUtility contains static methods which
   operate on byte arrays
*/
public class ByteArrayUtility {

    /**
     * Reads a literal string out of cosStream getting the character
     * data.  Returns the byte array that backs it.  This also is able
     * to take all the interpretation of escaped characters.
     *
     * A literal is denoted as (string); nested parentheses are allowed.
     *
     * @return the byte array of the literal string
     */

    public static byte[] readLiteral(ByteStream cosStream) {
        // Passes the null document and ID, so the literal is parsed only for its bytes.
        CosString cosString = readLiteral(CosDocument.NULL, CosObjectID.NULL, cosStream);
        return cosString.byteArrayValue();
    }

    /**
     * Expects the opening '(' to be consumed already. Reads through the matching ')' and leaves
     * the stream just past it.
     */
    public static CosString readLiteral(CosDocument document, CosObjectID id, ByteStream cosStream) {
        byte bResult[] = new byte[16];
        int resultCnt = 0;
        // it is a literal
        int parenb = 1;
        // Every byte read is stored, including nested parentheses and the final ')'. The loop ends
        // when the depth returns to zero.
        do {
            byte b = cosStream.get();
            if (b == '(') {
                ++parenb;
            }
            else if (b == ')') {
                --parenb;
            }
            else if (b == '\\') {
                b = cosStream.get();
                if (b == (byte) 13 || b == (byte) 10) {
                    // A backslash before CR, LF or CR-LF is dropped. continue goes to the while test
                    // with the depth unchanged and nothing stored.
                    if (b == (byte) 13 && cosStream.get() != (byte) 10) {
                        cosStream.unget();
                    }
                    continue;
                } // can be a line continuation
                else if (b >= '0' && b <= '7') {
                    // Up to three octal digits form one byte; for example \101 gives 1*64 + 0*8 +
                    // 1 = 65. The cast keeps only the low eight bits, so \777 (511) becomes 0xFF.
                    b -= '0';
                    byte d = cosStream.get();
                    if (d >= '0' && d <= '7') {
                        d = (byte)(d - '0');
                        byte e = cosStream.get();
                        if (e >= '0' && e <= '7') {
                            e = (byte)(e - '0');
                            b = (byte)(e + d * 8 + b * 64);
                            // Reads one byte past the third digit so the shared unget below can
                            // put it back.
                            cosStream.get();
                        }
                        else {
                            b = (byte)(d + b * 8);
                        }
                    }
                    // Puts back the one byte read past the octal digits, whether one, two or three
                    // digits were found.
                    cosStream.unget();
                }
                else if (b == 'n') {
                    b = 10;
                }
                else if (b == 'r') {
                    b = 13;
                }
                else if (b == 't') {
                    b = 9;
                }
                else if (b == 'b') {
                    b = 8;
                }
                else if (b == 'f') {
                    b = 12;
                }
                else if (b == '(') {
                    b = '(';
                }
                else if (b == ')') {
                    b = ')';
                }
                else if (b == '\\') {
                    b = '\\';
                }
            }

            // add to the resulting string copying if bigger is needed
            if (resultCnt == bResult.length) {
                // Capacity doubles from 16, so appends stay amortised constant.
                byte bStore[] = new byte[bResult.length * 2];
                System.arraycopy(bResult, 0, bStore, 0, bResult.length);
                bResult = bStore;
            }
            bResult[resultCnt++] = b;
        }
        while (parenb != 0);
        // Passing resultCnt - 1 leaves out the closing ')' stored last.
        return new CosString(document, bResult, 0, resultCnt - 1, true, id);
    }

    /**
     * Reads a hex string out of cosStream getting the character
     * data.  Returns the byte array that backs it.
     * Reading stops at '&gt;'; any other non-hex character raises
     * a PDFParseException.
     *
     * @return the byte array of the hex string
     */

    public static byte[] readHex(ByteStream cosStream) {
        // it is a hex string
        byte b = cosStream.get();
        // Offset of the first hex digit; the '<' must already be consumed. Whitespace inside the
        // string is not accepted.
        int start = (int) cosStream.getPosition() - 1;
        while (b != '>') {
            if (ByteOps.isHexDigit(b)) {
                b = cosStream.get();
            }
            else {
                // Reports the offset of the offending byte.
                throw new PDFParseException((int) cosStream.getPosition() - 1);
            }
        }
        // The end passed is the offset of the '>'.
        return hexToByteArray(cosStream, start, (int) cosStream.getPosition() - 1);
    }

    /**
     * Decodes digit pairs from start up to end. For example, "4142" gives {0x41, 0x42}, and "<>"
     * gives an empty array.
     */
    static private byte[] hexToByteArray(ByteStream cosStream, int start, int end) {
        byte[] result = new byte[(end - start + 1) / 2];
        int pos = 0;
        cosStream.setPosition(start);
        for (int i = start; i < end; i += 2) {
            byte b1 = CosToken.toHexDigit(cosStream.get());
            byte b2 = (i + 1 < end) ? CosToken.toHexDigit(cosStream.get()) : 0;
            result[pos++] = (byte)(b1 * 16 + b2);
        }
        // Leaves the stream just past the '>'.
        cosStream.setPosition(cosStream.getPosition() + 1);
        return result;
    }

    /**
     * Converts the string into a byte array...more of a convenience method
     *
     * @return the byte array of the converted string
     */
    public static byte[] toByteStringASCII(String s) {
        // append a ')' so that it is recognized as end of literal string during reading
        return readLiteral(Utility.toByteStreamASCII(s + ") "));
    }

    /**
     * Converts the hex string into a byte array.
     * Non-hex characters separate groups of digits; a group with an odd
     * number of digits ends in a byte made from its single last digit.
     *
     * @return the byte array of the converted string
     */
    static private byte[] hexStringToByteArray(String s) {
        // count the bytes needed
        int number = 0;
        // First pass: each run of n hex digits needs (n + 1) / 2 bytes, so "4142 43" needs 2 + 1 =
        // 3.
        int firstPos = 0;
        for (int i = 0; i < s.length(); ++i) {
            if (ByteOps.isHexDigit((byte) s.charAt(i))) {
                ++firstPos;
            }
            else if (firstPos > 0) {
                number += (firstPos + 1) / 2;
                firstPos = 0;
            }
        }
        // Counts a run that reaches the end of the string.
        if (firstPos > 0) {
            number += (firstPos + 1) / 2;
        }

        byte[] result = new byte[number];
        int first = 0;
        number = 0;
        int digit = 0;
        // Second pass packs digits in pairs; each completed pair stores its value and resets
        // digit.
        for (int i = 0; i < s.length(); ++i) {
            byte b = (byte) (s.charAt(i));
            if (ByteOps.isHexDigit(b)) {
                digit = digit * 16 + CosToken.toHexDigit(b);
                if (first != 0) {
                    result[number++] = (byte)(digit);
                    digit = 0;
                    first = 0;
                }
                else {
                    first = 1;
                }
            }
            else {
                // A non-hex character after an odd digit stores one byte for that run.
                if (first != 0) {
                    result[number++] = (byte)(digit);
                    digit = 0;
                    first = 0;
                }
            }
        }
        // Stores the byte for an odd run that reaches the end of the string.
        if (first != 0) {
            result[number++] = (byte)(digit);
        }
        return result;
    }
}
