/*
 * Builds the Symbol font's 256-entry code-to-Unicode table once, when the class loads. It starts
 * from the ASCII table of StandardEncoding.latin, then overwrites codes from 0x20 on with the LOW
 * names and codes from 0xA0 on with the HIGH names. Each name becomes a character through the
 * Adobe glyph list. Codes below 0x20, codes 0x7F to 0x9F and each "-" stay undefined (U+FFFD).
 */
package com.adobe.internal.pdf.cos.util.encodings;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * The built-in encoding of the Symbol font (PDF specification, Annex D).
 */
public class SymbolEncoding extends CharSetEncoding
{
    /**
     * Glyph names of codes 0x20 to 0x7E.
     */
    private static final String LOW =
        "space exclam universal numbersign existential percent ampersand suchthat parenleft "
        + "parenright asteriskmath plus comma minus period slash zero one two three four five six "
        + "seven eight nine colon semicolon less equal greater question congruent Alpha Beta Chi "
        + "Delta Epsilon Phi Gamma Eta Iota theta1 Kappa Lambda Mu Nu Omicron Pi Theta Rho Sigma Tau "
        + "Upsilon sigma1 Omega Xi Psi Zeta bracketleft therefore bracketright perpendicular "
        + "underscore radicalex alpha beta chi delta epsilon phi gamma eta iota phi1 kappa lambda mu "
        + "nu omicron pi theta rho sigma tau upsilon omega1 omega xi psi zeta braceleft bar "
        + "braceright similar";

    /**
     * Glyph names of codes 0xA0 to 0xFF; "-" marks an undefined code.
     */
    private static final String HIGH =
        "Euro Upsilon1 minute lessequal fraction infinity florin club diamond heart spade arrowboth "
        + "arrowleft arrowup arrowright arrowdown degree plusminus second greaterequal multiply "
        + "proportional partialdiff bullet divide notequal equivalence approxequal ellipsis "
        + "arrowvertex arrowhorizex carriagereturn aleph Ifraktur Rfraktur weierstrass "
        + "circlemultiply circleplus emptyset intersection union propersuperset reflexsuperset "
        + "notsubset propersubset reflexsubset element notelement angle gradient registerserif "
        + "copyrightserif trademarkserif product radical dotmath logicalnot logicaland logicalor "
        + "arrowdblboth arrowdblleft arrowdblup arrowdblright arrowdbldown lozenge angleleft "
        + "registersans copyrightsans trademarksans summation parenlefttp parenleftex parenleftbt "
        + "bracketlefttp bracketleftex bracketleftbt bracelefttp braceleftmid braceleftbt braceex - "
        + "angleright integral integraltp integralex integralbt parenrighttp parenrightex "
        + "parenrightbt bracketrighttp bracketrightex bracketrightbt bracerighttp bracerightmid "
        + "bracerightbt -";

    /**
     * The one shared instance, built during class initialisation.
     */
    private static final SymbolEncoding encoding = new SymbolEncoding();

    private SymbolEncoding()
    {
        // Both map calls write into the same array that latin returns. The inner call fills the
        // low range: for example, the third LOW name, universal, lands at 0x22 and replaces the
        // ASCII quote there. The outer call then fills the high range; the two ranges do not
        // overlap.
        super(ASName.k_SymbolEncoding, StandardEncoding.map(
            StandardEncoding.map(StandardEncoding.latin(), 0x20, LOW), 0xA0, HIGH));
    }

    /**
     * Returns the built-in encoding of the Symbol font.
     */
    public static SymbolEncoding getEncoding()
    {
        // Every call returns the same instance, so callers share one table.
        return encoding;
    }
}
