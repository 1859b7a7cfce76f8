package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.util.exceptions.PDFInvalidParameterException;

/**
 * The line cap style of the graphics state (J operator, LC entry): three shared instances, so ==
 * is enough to compare two values.
 */
public final class PDFLineCap {
    private final int value;

    private PDFLineCap(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }

    public static final PDFLineCap BUTT_CAP = new PDFLineCap(0);
    public static final PDFLineCap ROUND_CAP = new PDFLineCap(1);
    public static final PDFLineCap PROJECTING_SQUARE_CAP = new PDFLineCap(2);

    /**
     * Maps 0, 1 or 2 to its shared instance. Any other value throws
     * PDFInvalidParameterException.
     */
    public static final PDFLineCap getLineCapForValue(int value)
    {
        switch (value) {
        case 0: return BUTT_CAP;
        case 1: return ROUND_CAP;
        case 2: return PROJECTING_SQUARE_CAP;
        default: throw new PDFInvalidParameterException("illegal line cap value");
        }
    }
}
