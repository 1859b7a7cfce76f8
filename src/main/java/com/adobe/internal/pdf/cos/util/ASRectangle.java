package com.adobe.internal.pdf.cos.util;

/**
 * This class is used to contain and manipulate an array of four border positions, which
 * comprise a rectangular region with right angle corners. Rectangles can be transformed 
 * by an ASMatrix.
 * 
 * @see ASMatrix
 */
public class ASRectangle
{
    /**
     * Edges are stored as given and never reordered, so left may exceed right and bottom may
     * exceed top.
     */
    private double left;
    private double bottom;
    private double right;
    private double top;

    /**
     * Constructor for ASRectangle.
     *
     * @param ll - The lower left coordinate of the rectangle.
     * @param ur - The upper right coordinate of the reactangle.
     */
    public ASRectangle(ASCoordinate ll, ASCoordinate ur)
    {
        left = ll.x();
        bottom = ll.y();
        right = ur.x();
        top = ur.y();
    }

    /**
     * Constructor for ASRectangle
     *
     * @param left - The left border of the rectangle.
     * @param bottom - The bottom border of the rectangle.
     * @param right - The right border of the rectangle.
     * @param top - The top border of the rectangle.
     */
    public ASRectangle(double left, double bottom, double right, double top)
    {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    /**
     * Constructor for ASRectangle that takes an array of values
     */
    public ASRectangle(double[] r)
    {
        // Values must come as left, bottom, right, top. Any other length is rejected before a
        // field is set.
        if (r.length != 4)
            throw new IllegalArgumentException(
                "attempt to construct ASRectangle with invalid parameters");
        left = r[0];
        bottom = r[1];
        right = r[2];
        top = r[3];
    }

    /**
     * Copy constructor for ASRectangle
     * @param other
     */
    public ASRectangle(ASRectangle other)
    {
        this.left = other.left;
        this.bottom = other.bottom;
        this.right = other.right;
        this.top = other.top;
    }

    /**
     * Convert the rectangle to a string suitable for debugging.
     */
    public String toString()
    {
        return new StringBuffer().append("[ ").append(left).append(
            " ").append(bottom).append(" ").append(right).
            append(" ").append(top).append(" ]").toString();
    }

    /**
     * Get the values of the rectangle placed into an array
     * 
     * @return The values of the rectangle in the form of a double[]
     */
    public double[] getValues()
    {
        // Returns a fresh array in the order the array constructor takes, so new
        // ASRectangle(r.getValues()) copies r.
        double[] r = new double[4];
        r[0] = this.left;
        r[1] = this.bottom;
        r[2] = this.right;
        r[3] = this.top;
        return r;
    }

    /**
     * Convert the coordinates of the lower left corner of the rectangle
     * into an ASCoordinate.
     */
    public ASCoordinate ll()
    {
        // Each corner call builds a new coordinate from the current edges.
        return new ASCoordinate(left, bottom);
    }

    /**
     * Convert the coordinates of the lower right corner of the rectangle
     * into an ASCoordinate.
     */
    public ASCoordinate lr()
    {
        return new ASCoordinate(right, bottom);
    }

    /**
     * Convert the coordinates of the upper right corner of the rectangle
     * into an ASCoordinate.
     */
    public ASCoordinate ur()
    {
        return new ASCoordinate(right, top);
    }

    /**
     * Convert the coordinates of the upper left corner of the rectangle
     * into an ASCoordinate.
     */
    public ASCoordinate ul()
    {
        return new ASCoordinate(left, top);
    }

    /**
     * Get the left limit of the rectangle.
     * 
     * @return the left limit of the rectangle.
     */
    public double left()
    {
        return this.left;
    }

    /**
     * Get the bottom limit of the rectangle.
     * 
     * @return the bottom limit of the rectangle.
     */
    public double bottom()
    {
        return this.bottom;
    }

    /**
     * Get the right limit of the rectangle.
     * 
     * @return the right limit of the rectangle.
     */
    public double right()
    {
        return this.right;
    }

    /**
     * Get the top limit of the rectangle.
     * 
     * @return the top limit of the rectangle.
     */
    public double top()
    {
        return this.top;
    }

    /**
     * width calculates & returns the width of the Rect
     */
    public double width()
    {
        // abs keeps the width non-negative for unordered edges; left 10 and right 4 give 6.
        return Math.abs(this.right - this.left);
    }

    /**
     * height calculates & returns the height of the Rect
     */
    public double height()
    {
        // Works like width: bottom 8 and top 2 give 6.
        return Math.abs(this.top - this.bottom);
    }

    /**
     * Transform the current rectangle by an ASMatrix.
     *
     * @return a transformed rectangle
     */
    public ASRectangle transform(ASMatrix matrix)
    {
        // Only the lower left and upper right corners are mapped, and their images are used as
        // given. Scaling [0 0 3 4] by 2 gives [0 0 6 8], while a flip can leave left greater than
        // right.
        ASCoordinate tll = ll().transform(matrix);
        ASCoordinate tur = ur().transform(matrix);
        return new ASRectangle(tll, tur);
    }
}

//class ASRectangle
