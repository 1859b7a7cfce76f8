/*
 * Holds a PDF number in two forms: its text as an ASString and a parsed Number. Text constructors
 * parse with convertString, and numeric constructors build the text from the value. The Number
 * conversions read the parsed value, while toString returns the stored text.
 */
package com.adobe.internal.pdf.cos.util;

import com.adobe.pdf.exceptions.PDFParseException;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class ASNumber extends Number
{
	/** String value of PDF number */
	private ASString strVal;

	/** Parsed value of PDF number */
	private Number numVal;

    public ASNumber(ASString string)
    {
        strVal = string;
        // Parsing happens at construction, so bad text fails here and not on first use.
        numVal = convertString(strVal);
    }

    public ASNumber(String string)
    {
        strVal = new ASString(string);
        numVal = convertString(strVal);
    }

	public ASNumber(Number number)
	{
		// The text comes from Number.toString, so new Double(2) is stored as "2.0".
		strVal = new ASString(number.toString());
		numVal = number;
	}

    public ASNumber(int val)
    {
        strVal = new ASString(Integer.toString(val));
        numVal = new Integer(val);
    }

    public ASNumber(long val)
    {
        strVal = new ASString(Long.toString(val));
        numVal = new Long(val);
    }

    public ASNumber(float val)
    {
        strVal = new ASString(Float.toString(val));
        numVal = new Float(val);
    }

    public ASNumber(double val)
    {
        strVal = new ASString(Double.toString(val));
        numVal = new Double(val);
    }

	public ASString strValue()
	{
		return strVal;
	}
    
    public String toString()
    {
        return strVal.asString();
    }

    public int intValue()
    {
        // Narrowing follows Number rules, so a stored 2.7 gives 2.
        return numVal.intValue();
    }
    public long longValue()
    {
        return numVal.longValue();
    }
    public float floatValue()
    {
        return numVal.floatValue();
    }
    public double doubleValue()
    {
        return numVal.doubleValue();
    }
    
    /**
     * Convert a string to a number
     */
    private static Number convertString(final ASString value)
    {
        try
        {
            NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            String text = value.asString();
            if (text.startsWith("+"))
            {
                // NumberFormat does not accept a leading plus, so "+5" is parsed as "5".
                text = text.substring(1);
            }
            // Parsing starts at the front and may stop early. Whole values come back as Long and
            // others as Double, so "3" gives 3L and "1.5" gives 1.5.
            return formatter.parse(text);
        }
        catch (ParseException e)
        {
            // Text with no leading number gives a ParseException, which is rethrown as
            // PDFParseException with the same message.
            throw new PDFParseException(e.getMessage());
        }
    }
}
