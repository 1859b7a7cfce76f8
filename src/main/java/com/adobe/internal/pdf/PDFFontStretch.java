/*
 * Holds a fixed set of nine font stretch values, each wrapping its PDF name, and maps a name to
 * its value. The private constructor keeps these nine instances as the only ones, so
 * PDFFontStretch values can be compared with ==. PDFFontDescriptor uses the lookup to turn a
 * FontStretch entry into one of them.
 */
package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.exceptions.PDFFontException;

public final class PDFFontStretch {
    private final ASName stretch;

    private PDFFontStretch(ASName stretch)
    {
        this.stretch = stretch;
    }

    public String toString()
    {
        return stretch.toString();
    }

    /**
     * Returns the same ASName that the lookup below matches against, so the value and its name map
     * to each other in both directions.
     */
    ASName getValue()
    {
        return stretch;
    }

    public static final PDFFontStretch ULTRA_CONDENSED = new PDFFontStretch(ASName.k_UltraCondensed);
    public static final PDFFontStretch EXTRA_CONDENSED = new PDFFontStretch(ASName.k_ExtraCondensed);
    public static final PDFFontStretch CONDENSED = new PDFFontStretch(ASName.k_Condensed);
    public static final PDFFontStretch SEMI_CONDENSED = new PDFFontStretch(ASName.k_SemiCondensed);
    public static final PDFFontStretch NORMAL = new PDFFontStretch(ASName.k_Normal);
    public static final PDFFontStretch SEMI_EXPANDED = new PDFFontStretch(ASName.k_SemiExpanded);
    public static final PDFFontStretch EXPANDED = new PDFFontStretch(ASName.k_Expanded);
    public static final PDFFontStretch EXTRA_EXPANDED = new PDFFontStretch(ASName.k_ExtraExpanded);
    public static final PDFFontStretch ULTRA_EXPANDED = new PDFFontStretch(ASName.k_UltraExpanded);

    /**
     * Matches by reference against the ASName constants. For example, ASName.k_Condensed returns
     * CONDENSED, while any other name, null included, reaches the else branch and throws
     * PDFFontException.
     */
    public static final PDFFontStretch getFontStretchForValue(ASName stretchName)
    {
        PDFFontStretch result;

        if (stretchName == ASName.k_UltraCondensed) {
            result = ULTRA_CONDENSED;
        } else if (stretchName == ASName.k_ExtraCondensed) {
            result = EXTRA_CONDENSED;
        } else if (stretchName == ASName.k_Condensed) {
            result = CONDENSED;
        } else if (stretchName == ASName.k_SemiCondensed) {
            result = SEMI_CONDENSED;
        } else if (stretchName == ASName.k_Normal) {
            result = NORMAL;
        } else if (stretchName == ASName.k_SemiExpanded) {
            result = SEMI_EXPANDED;
        } else if (stretchName == ASName.k_Expanded) {
            result = EXPANDED;
        } else if (stretchName == ASName.k_ExtraExpanded) {
            result = EXTRA_EXPANDED;
        } else if (stretchName == ASName.k_UltraExpanded) {
            result = ULTRA_EXPANDED;
        } else {
            throw new PDFFontException("illegal font stretch value");
        }

        return result;
    }
}
