package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;

/**
 * PDFRectangle wraps a rectangle array [x1 y1 x2 y2] of two diagonally
 * opposite corners. The getters normalize it, as PDF asks: llx and lly are
 * the smaller coordinates, urx and ury the larger.
 */
public class PDFRectangle extends PDFCosObject implements PDFInstantiate {

    PDFRectangle(CosObject value) {
        super(value);
    }

    static Object instantiate(CosObject value) {
        return PDFCosFactory.instantiate("PDFRectangle", value);
    }

    private double value(int index) {
        return getCosArray().getDouble(index);
    }

    public double llx() {
        return Math.min(value(0), value(2));
    }

    public double lly() {
        return Math.min(value(1), value(3));
    }

    public double urx() {
        return Math.max(value(0), value(2));
    }

    public double ury() {
        return Math.max(value(1), value(3));
    }

    /** Same as lly. */
    public double bottom() {
        return lly();
    }

    /** Same as ury. */
    public double top() {
        return ury();
    }

    /** Returns { llx, lly, urx, ury }. */
    public double[] getValues() {
        return new double[] { llx(), lly(), urx(), ury() };
    }
}
