package com.adobe.internal.pdf.cos.util;

import com.adobe.pdf.Quad;

/**
 * This class is used to contain and manipulate an array of four quad 
 * positions. Quads can be transformed by an ASMatrix.
 * 
 * @see ASMatrix
 * @see ASRectangle
 */
public class ASQuad implements Quad
{
    private ASCoordinate p1;
    private ASCoordinate p2;
    private ASCoordinate p3;
    private ASCoordinate p4;

    /**
     * Constructor for ASQuad
     * 
     * @param p1 - An ASCoordinate point
     * @param p2 - An ASCoordinate point
     * @param p3 - An ASCoordinate point
     * @param p4 - An ASCoordinate point
     */
    public ASQuad(ASCoordinate p1, ASCoordinate p2, ASCoordinate p3, ASCoordinate p4)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }
    
    /**
     * Constructor for ASQuad
     * 
     * This method takes a bounding box and turn it into a Quad.
     * 
     * @param rectangle - A bounding box 
     */
    public ASQuad(ASRectangle rectangle)
    {
        // Corners go lower left, lower right, upper right, upper left. With right > left and top >
        // bottom this runs counterclockwise.
        this.p1 = new ASCoordinate(rectangle.ll());
        this.p2 = new ASCoordinate(rectangle.lr());
        this.p3 = new ASCoordinate(rectangle.ur());
        this.p4 = new ASCoordinate(rectangle.ul());
    }

    /**
     * Copy constructor for ASQuad
     */
    public ASQuad(ASQuad other)
    {
        // A null point in other throws NullPointerException here, while the four-point constructor
        // accepts null points.
        this.p1 = new ASCoordinate(other.p1);
        this.p2 = new ASCoordinate(other.p2);
        this.p3 = new ASCoordinate(other.p3);
        this.p4 = new ASCoordinate(other.p4);
    }

    /**
     * Returns the stored point. ASCoordinate has no setters, so sharing the point leaves this quad
     * as it is.
     */
    public ASCoordinate p1()
    {
        return this.p1;
    }

    public ASCoordinate p2()
    {
        return this.p2;
    }

    public ASCoordinate p3()
    {
        return this.p3;
    }

    public ASCoordinate p4()
    {
        return this.p4;
    }

    /**
     * Transform the current quad by an ASMatrix.
     * 
     * @param matrix -  The transformation matrix
     * @return a transformed quad
     */
    public ASQuad transform(ASMatrix matrix)
    {
        // Each corner is mapped on its own, so a rotated or sheared rectangle keeps its true shape
        // here.
        ASCoordinate tp1 = this.p1.transform(matrix);
        ASCoordinate tp2 = this.p2.transform(matrix);
        ASCoordinate tp3 = this.p3.transform(matrix);
        ASCoordinate tp4 = this.p4.transform(matrix);
        return new ASQuad(tp1, tp2, tp3, tp4);
    }

    /**
     * Convert the quad to a string suitable for debugging.
     */
    public String toString()
    {
        return new StringBuffer().append("[ ").append(this.p1.toString()).append(" ").append(this.p2.toString()).append(" ").append(this.p3.toString()).append(" ").append(this.p4.toString()).append(" ]").toString();
    }
}
//class ASQuad
