package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.util.exceptions.PDFInvalidParameterException;

/**
 * The line join style of the graphics state (j operator, LJ entry): three shared instances, so ==
 * is enough to compare two values.
 */
public final class PDFLineJoin {
    private final int value;

    private PDFLineJoin(int value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }

    public static final PDFLineJoin MITER_JOIN = new PDFLineJoin(0);
    public static final PDFLineJoin ROUND_JOIN = new PDFLineJoin(1);
    public static final PDFLineJoin BEVEL_JOIN = new PDFLineJoin(2);

    /**
     * Maps 0, 1 or 2 to its shared instance. Any other value throws
     * PDFInvalidParameterException.
     */
    public static final PDFLineJoin getLineJoinForValue(int value)
    {
        switch (value) {
        case 0: return MITER_JOIN;
        case 1: return ROUND_JOIN;
        case 2: return BEVEL_JOIN;
        default: throw new PDFInvalidParameterException("illegal line join value");
        }
    }
}
