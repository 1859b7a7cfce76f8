package com.adobe.internal.pdf.cos.util;

import com.adobe.pdf.exceptions.PDFParseException;

/**
 * A PDF date, D:YYYYMMDDHHmmSSOHH'mm' (PDF Reference, 3.8.3). Everything after
 * the year may be left out: month and day then default to 01, the time to
 * 00, and a missing O leaves the relation to UT unknown.
 */
public class ASDate
{
    private int mYear;
    private int mMonth = 1;
    private int mDay = 1;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /** '+', '-', 'Z', or 0 when the relation to UT is unknown. */
    private char mUTRelation;
    private int mUTHour;
    private int mUTMinute;

    /**
     * Parses a date string.
     * @throws PDFParseException if the text is not a PDF date
     */
    public ASDate(ASString date)
    {
        String s = date.asString().trim();
        if (s.startsWith("D:"))
            s = s.substring(2);
        int[] pos = {0};
        mYear = field(s, pos, 4, 0, 9999);
        if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            mMonth = field(s, pos, 2, 1, 12);
        if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            mDay = field(s, pos, 2, 1, 31);
        if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            mHour = field(s, pos, 2, 0, 23);
        if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            mMinute = field(s, pos, 2, 0, 59);
        if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            mSecond = field(s, pos, 2, 0, 59);
        if (pos[0] < s.length())
        {
            char o = s.charAt(pos[0]++);
            if (o != '+' && o != '-' && o != 'Z')
                throw new PDFParseException("invalid date: " + s);
            mUTRelation = o;
            if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
            {
                mUTHour = field(s, pos, 2, 0, 23);
                if (pos[0] < s.length() && s.charAt(pos[0]) == '\'')
                    pos[0]++;
                if (pos[0] < s.length() && Character.isDigit(s.charAt(pos[0])))
                    mUTMinute = field(s, pos, 2, 0, 59);
                if (pos[0] < s.length() && s.charAt(pos[0]) == '\'')
                    pos[0]++;
            }
            if (pos[0] < s.length())
                throw new PDFParseException("invalid date: " + s);
        }
    }

    /** Reads n digits at pos[0] and checks that they lie in min..max. */
    private static int field(String s, int[] pos, int n, int min, int max)
    {
        if (pos[0] + n > s.length())
            throw new PDFParseException("invalid date: " + s);
        int val = 0;
        for (int i = 0; i < n; i++)
        {
            char c = s.charAt(pos[0]++);
            if (c < '0' || c > '9')
                throw new PDFParseException("invalid date: " + s);
            val = val * 10 + (c - '0');
        }
        if (val < min || val > max)
            throw new PDFParseException("invalid date: " + s);
        return val;
    }

    /**
     * @return the date in full PDF form, D:YYYYMMDDHHmmSS followed by Z,
     * +HH'mm' or -HH'mm' when the relation to UT is known
     */
    public String asString()
    {
        StringBuffer sb = new StringBuffer("D:");
        append(sb, mYear, 4);
        append(sb, mMonth, 2);
        append(sb, mDay, 2);
        append(sb, mHour, 2);
        append(sb, mMinute, 2);
        append(sb, mSecond, 2);
        if (mUTRelation == 'Z')
            sb.append('Z');
        else if (mUTRelation != 0)
        {
            sb.append(mUTRelation);
            append(sb, mUTHour, 2);
            sb.append('\'');
            append(sb, mUTMinute, 2);
            sb.append('\'');
        }
        return sb.toString();
    }

    private static void append(StringBuffer sb, int val, int digits)
    {
        String s = Integer.toString(val);
        for (int i = s.length(); i < digits; i++)
            sb.append('0');
        sb.append(s);
    }
}
