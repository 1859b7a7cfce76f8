package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * The rendering intent of the graphics state (ri operator, RI entry): four shared instances, so ==
 * is enough to compare two values.
 */
public final class PDFRenderingIntent {
    private final ASName intent;

    private PDFRenderingIntent(String intent)
    {
        this.intent = ASName.create(intent);
    }

    public String toString()
    {
        return intent.toString();
    }

    public static final PDFRenderingIntent ABSOLUTE_COLORIMETRIC = new PDFRenderingIntent("AbsoluteColorimetric");
    public static final PDFRenderingIntent RELATIVE_COLORIMETRIC = new PDFRenderingIntent("RelativeColorimetric");
    public static final PDFRenderingIntent SATURATION = new PDFRenderingIntent("Saturation");
    public static final PDFRenderingIntent PERCEPTUAL = new PDFRenderingIntent("Perceptual");

    /**
     * Maps an intent name to its shared instance. As the PDF spec asks, a name that is not one
     * of the four gives RelativeColorimetric.
     */
    public static final PDFRenderingIntent getIntentForValue(ASName name)
    {
        if (name == ABSOLUTE_COLORIMETRIC.intent)
            return ABSOLUTE_COLORIMETRIC;
        if (name == SATURATION.intent)
            return SATURATION;
        if (name == PERCEPTUAL.intent)
            return PERCEPTUAL;
        return RELATIVE_COLORIMETRIC;
    }
}
