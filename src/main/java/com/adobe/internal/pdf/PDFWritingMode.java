package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.util.exceptions.PDFFontException;

/**
 * The writing mode of a font: two shared instances, so == is enough to compare two values.
 */
public final class PDFWritingMode {
    private final int mode;

    private PDFWritingMode(int mode)
    {
        this.mode = mode;
    }

    public String toString()
    {
        return mode == 0 ? "Horizontal" : "Vertical";
    }

    public static final PDFWritingMode HORIZONTAL = new PDFWritingMode(0);
    public static final PDFWritingMode VERTICAL = new PDFWritingMode(1);

    /**
     * Maps a WMode value, 0 or 1, to its shared instance. Any other value throws
     * PDFFontException.
     */
    public static final PDFWritingMode getWritingModeForValue(int wMode)
    {
        if (wMode == 0)
            return HORIZONTAL;
        if (wMode == 1)
            return VERTICAL;
        throw new PDFFontException("illegal writing mode value");
    }
}
