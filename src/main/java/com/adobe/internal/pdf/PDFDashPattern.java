package com.adobe.internal.pdf;

/**
 * The line dash pattern of the graphics state: a dash array of alternating dash and gap lengths
 * and a phase, the distance into the pattern at which the dash starts.
 */
public class PDFDashPattern {
    private double[] dashArray;
    private double phase;

    /**
     * The solid line: an empty array and phase 0.
     */
    public PDFDashPattern()
    {
        this(new double[0], 0);
    }

    public PDFDashPattern(double[] dashArray, double phase)
    {
        this.dashArray = dashArray;
        this.phase = phase;
    }

    /**
     * The copy gets its own array.
     */
    public PDFDashPattern(PDFDashPattern other)
    {
        this(other.dashArray.clone(), other.phase);
    }

    public double[] getDashArray()
    {
        return dashArray;
    }

    public double getPhase()
    {
        return phase;
    }
}
