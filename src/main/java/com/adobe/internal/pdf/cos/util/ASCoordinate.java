package com.adobe.internal.pdf.cos.util;

import com.adobe.pdf.Point;

/**
 * This class is used to contain and manipulate an (x, y) coordinate, where x is
 * horizontal and y is vertical. Coordinates can be transformed by an ASMatrix.
 * This class is used in conjunction with ASMatrix and ASRectangle.
 * Instances are immutable; every operation returns a new coordinate.
 * 
 * 
 * @see ASMatrix
 * @see ASRectangle
 */
public class ASCoordinate implements Point
{
    private double x;
    private double y;

    /**
     * @param xpos - The x position of the coordinate.
     * @param ypos - The y position of the coordinate.
     */
    public ASCoordinate(double xpos, double ypos)
    {
        x = xpos;
        y = ypos;
    }

    /**
     * Copy constructor for ASCoordinate
     */
    public ASCoordinate(ASCoordinate other)
    {
        this.x = other.x();
        this.y = other.y();
    }

    /**
     * Translate the current coordinate to a new coordinate.
     *  @param dx - The x position by which to translate the coordinate.
     *  @param dy - The y position by which to translate the coordinate.
     */
    public ASCoordinate translate(double dx, double dy)
    {
        // Returns a new coordinate and leaves this one unchanged. ASQuad hands out its points
        // directly and depends on this.
        return new ASCoordinate(x + dx, y + dy);
    }

    /**
     * Transform the current coordinate by an ASMatrix.
     */
    public ASCoordinate transform(ASMatrix matrix)
    {
        // preMultiply keeps a, b, c, d and moves the translation to where (x, y) lands, so the
        // result's x and y are the mapped point. With matrix [2 0 0 2 1 1], (3, 4) becomes (7, 9).
        ASMatrix result = matrix.preMultiply(x, y);
        return new ASCoordinate(result.getx(), result.gety());
    }

    /**
     * Calculate the straight line distance between two coordinates.
     */
    public double distanceTo(ASCoordinate other)
    {
        double dx = other.x - x;
        double dy = other.y - y;
        // Euclidean distance, so the order of the two points does not matter. From (0, 0) to (3,
        // 4) this is 5.
        return Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }

    /**
     * Calculate the angle between two coordinates.
     */
    public double angleTo(ASCoordinate other)
    {
        return Math.atan2(other.y - y, other.x - x);
    }

    /**
     * Convert the coordinate to a string suitable for debugging.
     */
    public String toString()
    {
        return new StringBuffer().append("(").append(x).append(", ").append(
            y).append(")").toString();
    }

    /** 
     * @see com.adobe.pdf.Point#x()
     */
    public double x()
    {
        return x;
    }

    /** 
     * @see com.adobe.pdf.Point#y()
     */
    public double y()
    {
        return y;
    }
}

// class ASCoordinate
