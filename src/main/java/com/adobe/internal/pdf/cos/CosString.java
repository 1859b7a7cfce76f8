package com.adobe.internal.pdf.cos;

import com.adobe.internal.pdf.cos.util.ASDate;
import com.adobe.internal.pdf.cos.util.ASString;

import java.io.IOException;
import java.io.OutputStream;

/**
 * CosString implements the COS string object type. Although strings in a PDF are
 * inherently composed of bytes, the API for the CosString object type needs to be
 * able to convert between PDF Strings (bytes) and Java Strings (UTF-16).
 *
 * The value of a CosString is set at creation time and cannot be changed during
 * the CosString object's life.
 *
 * Instances of this class are not thread safe by design. It is possible for two threads
 * to involve in a lazy ini of a this class without creating any apparent inconsistencies,
 * but this class is still classified as not thread safe because applications should
 * not count on that.
 */
public class CosString extends CosObject
    {
    private int mBegin;
    private int mLength;
    private byte[] mBase;
    private boolean mIsEncrypted;
    private boolean mWriteHex;

    private byte[] mValue;  // set by lazy init

    private void init(CosDocument cosDoc, byte[] base, int begin, int length,
                      boolean isEncrypted, CosObjectID objID, boolean writeHex)
        {
        mValue = null;
        mBase = base;
        mBegin = begin;
        mLength = length;
        mIsEncrypted = isEncrypted;
        mWriteHex = writeHex;
        }


    /* package private */ CosString(CosDocument cosDoc, byte[] base, int begin, int length,
        boolean isEncrypted, CosObjectID objID, boolean writeHex)
        {
        super(cosDoc, objID);
        init(cosDoc, base, begin, length, isEncrypted, objID, writeHex);
        }


    /* package private */ CosString(CosDocument cosDoc, byte[] base, int begin, int length,
        boolean isEncrypted, CosObjectID objID)
        {
        super(cosDoc, objID);
        init(cosDoc, base, begin, length, isEncrypted, objID, false);
        }

    /**
     * @see com.adobe.internal.pdf.cos.CosObject#clone(com.adobe.internal.pdf.cos.CosDocument)
     */
    public CosObject clone(CosDocument cosDoc)
        {
        return cosDoc.newString(byteArrayValue());
        }

    /**
     * Return true if this CosObject is semantically equivalent to obj.
     *
     * @param obj CosObject to test semantic equivalence.
     * @return true iff this is semantically equivalent to obj, false otherwise
     */
    public boolean equivalent(CosObject obj)
        {
        if (!baseEquivalence(obj))
            {
            return false;
            }
        ASString s = ((CosString)obj).stringValue();
        if (stringValue().compareTo(s) != 0)
            {
            return false;
            }
        return true;
        }

    /**
     * Get the kind of CosObject
     *
     * @return the string type code
     */
    public int getType()
        {
        return 4;
        }

    /**
     * Is this a container object.
     *
     * @return false always
     */
    public boolean isContainer()
        {
        return false;
        }


    /*
      This is where lazy initialization is done. This code cannot guarantee that
      the initialization only occurs once; two threads calling initValue at the
      same time may both run it.
    */
    private void initValue()
        {
        if (mBegin == 0 && mLength == mBase.length)
            {
            // the whole base array is the value, so share it
            mValue = mBase;
            }
        else
            {
            // copy the value's range out of the base array
            mValue = new byte[mLength];
            System.arraycopy(mBase, mBegin, mValue, 0, mLength);
            }
        mBase = null;  // once intitialized, reference to base is no longer needed
        }


    /**
     * Get this CosString's value as a byte array.
     *
     * @return the byte array containing the contents of the CosString
     *         without any Cos conversions
     */
    public byte[] byteArrayValue()
        {
        if (mValue == null)
            {
            initValue();
            }
        return mValue;
        }

    /**
     * Get this CosString's value as an ASString object.
     *
     * @return the value of the CosString as an ASString built from its bytes.
     */
    public ASString stringValue()
        {
        return new ASString(byteArrayValue());
        }

    /**
     * Get this CosString's value as a java.lang.String object, converted
     * through its ASString value.
     *
     * @return a java.lang.String object containing the value of the CosString.
     */
    public String toString()
        {
        return stringValue().asString();
        }

    /**
     * Get this CosString's value as a unicode java.lang.String object.
     * NOTE: This function takes the special case PDF Unicode byte order marker into account.
     * NOTE: The value of this string may be wrong if the text is actually NOT in the
     * PDFUnicode string encoding.
     *
     * @return the text value of the CosString as a unicode String.
     */
    public String textValue()
        {
        // Read as toString reads it (UTF-16BE behind FE FF, else PDFDocEncoding), so text from
        // CosDocument.newString comes back the same.
        return stringValue().asString();
        }


    private static byte[] hexrep = { '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' };
    /**
     * Writes this object to an OutputStream.
     * <p>
     * Whether this object is written as a literal string or hex string
     * depends on the current write-hex setting.
     * 
     * @param  out the OutputStream <code>COSString</code> will be written to
     */
    void write(OutputStream out)
        throws IOException
        {
        write(out, mWriteHex);
        }
    
    
    /**
     * Writes this object to an OutputStream.
     * <p>
     * The \p hexMode parameter indicates whether the string should be written in
     * hex or literal form.
     * 
     * @param  out the OutputStream <code>COSString</code> will be written to
     * @param hexMode produce hex notation if true, else literal form
     */

    void write(OutputStream out, boolean hexMode)
        throws IOException
        {
        byte[] data = byteArrayValue();

        if (hexMode)
            {
            out.write('<');
            for (int i = 0; i < data.length; i ++)
                {
                byte val = data[i];

                out.write(hexrep[0xF & (val >> 4)]);
                out.write(hexrep[0xF & val]);
                }
            out.write('>');
            }
        else
            {
            out.write('(');
            for (int i = 0; i < data.length; i ++)
                {
                byte  val = data[i];

                if (val == '\n') // 0xa
                    {
                    out.write('\\');
                    out.write('n');
                    }
                else if (val == '\r') // 0xd
                    {
                    out.write('\\');
                    out.write('r');
                    }
                else if (val == '(')
                    {
                    out.write('\\');
                    out.write('(');
                    }
                else if (val == ')')
                    {
                    out.write('\\');
                    out.write(')');
                    }
                else if (val == '\\')
                    {
                    out.write('\\');
                    out.write('\\');
                    }
                else
                    {                    
                    out.write(val);
                    }
                }
            out.write(')');
            }
        }

    /**
     * @return the value of this CosString interpreted as a date
     */
    public ASDate asDate()
        {
        return new ASDate(new ASString(byteArrayValue()));
        }

    /**
     * @param writeHex The writeHex to set.
     */
    public void setWriteHex(boolean writeHex)
        {
        mWriteHex = writeHex;
        }

    }
