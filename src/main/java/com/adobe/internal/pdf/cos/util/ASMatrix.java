package com.adobe.internal.pdf.cos.util;

/**
 * Affine transform [a b c d x y]. A point (px, py) maps to (a*px + c*py + x, b*px + d*py + y), as
 * mult shows. Operations return new matrices, and inverseTransform caches the inverse.
 */
public class ASMatrix implements Cloneable
{
    protected double a;
    protected double b;
    protected double c;
    protected double d;
    protected double x;
    protected double y;
    protected ASMatrix inverseTransform;

    /**
     * Every call to createIdentityMatrix returns this one instance. It is built by the private
     * constructor, so it is its own inverse.
     */
    private static ASMatrix gIdentityMatrix = new ASMatrix();
    private static double Deg2Rad = java.lang.Math.PI / 180;

    public static ASMatrix createIdentityMatrix()
    {
        ASMatrix ret = gIdentityMatrix;
        // Since this is publicly exposed we inherently trust the caller not to mess with the data.
        return ret;
    }

    /**
     * Constructor for the identity matrix, which is its own inverse.
     */
    private ASMatrix()
    {
        a = d = 1.0;
        x = y = b = c = 0.0;
        // The identity is its own inverse, so getInverse returns this without computing anything.
        inverseTransform = this;
    }

    /**
     * Series of constructors for creating an ASMatrix
     * @param a
     * @param b
     * @param c
     * @param d
     * @param x
     * @param y
     */
    public ASMatrix(double a, double b, double c, double d, 
                double x, double y)
    {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.x = x;
        this.y = y;
        inverseTransform = null;
    }

    /**
     * Constructor taking the values a, b, c, d, x and y in array order.
     */
    public ASMatrix(double[] v)
    {
        this.a = v[0];
        this.b = v[1];
        this.c = v[2];
        this.d = v[3];
        this.x = v[4];
        this.y = v[5];
        inverseTransform = null;
    }

    /**
     * Copy constructor for ASMatrix 
     * @param copy
     */
    public ASMatrix(ASMatrix copy)
    {
        this.a = copy.a;
        this.b = copy.b;
        this.c = copy.c;
        this.d = copy.d;
        this.x = copy.x;
        this.y = copy.y;

        // The copy shares the cached inverse. That inverse's back link still points at the
        // original, which holds the same values.
        this.inverseTransform = copy.inverseTransform;
    }

    /**
     * getter for a
     * @return geta - get a
     */
    public double geta()
    {
        return a;
    }

    /**
     * getter for b
     * @return b - get b
     */
    public double getb()
    {
        return b;
    }

    /**
     * getter for c
     * @return c - get c
     */
    public double getc()
    {
        return c;
    }

    /**
     * getter for d
     * @return d - get d
     */
    public double getd()
    {
        return d;
    }

    /**
     * getter for x
     * @return x - get x
     */
    public double getx()
    {
        return x;
    }

    /**
     * getter for y
     * @return y - get y  
     */    
    public double gety()
    {
        return y;
    }

    /**
     * Determine whether strict floating-point equality holds between two 
     * matrices.
     * @param m     The matrix to be compared with this matrix.
     *
     * @return true if the matrices are identical and false otherwise
     */
     
    public boolean equals(ASMatrix m)
    {
        // Uses plain == on doubles. A NaN entry makes this false even against the same matrix, and
        // 0.0 equals -0.0.
        return (m != null) && (a == m.a)
                              && (b == m.b)
                              && (c == m.c)
                              && (d == m.d)
                              && (x == m.x)
                              && (y == m.y);

    }

    /**
     * Determine whether the instance of the matrix is the identity matrix.
     *
     */
    public boolean isIdentity()
    {
        return (a == 1.0) && (d == 1.0) &&
                           (b == 0.0) && (c == 0.0) &&
                           (x == 0.0) && (y == 0.0);

    }

    /**
     * Determine whether the instance of the matrix can be inverted.
     *
     */
    public boolean isInvertable()
    {
        // This is the negated determinant, bc - ad. Only zero or a non-finite value rules out an
        // inverse, so very small values still pass.
        double det = (b * c) - (a * d);
        return !(Double.isNaN(det) || Double.isInfinite(det)) && det != 0;
    }

    /**
     * Rotate the current matrix by a specified angle.
     * @param radians     The angle in radians by which to rotate the matrix.
     *
     * @return a rotated matrix
     */
    public ASMatrix rotate(double radians)
    {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // concat applies this matrix first and rot second, so the rotation acts on the already
        // transformed result. At 90 degrees rot sends (1, 0) to (0, 1).
        ASMatrix rot = new ASMatrix(cos, sin, -sin, cos, 0, 0);
        return concat(rot);
    }

    /**
     * Scale the current matrix according to the x and y arguments provided.
     * @param sx  The amount to scale the matrix by horizontally.
     * @param sy  The amount to scale the matrix by vertically.
     *
     * @return a scaled matrix
     */
    public ASMatrix scale(double sx, double sy)
    {
        // Scales the output of this transform, including the translation. [1 0 0 1 5 5].scale(2,
        // 3) is [2 0 0 3 10 15].
        return new ASMatrix(a * sx, b * sy, c * sx, d * sy,
                        x * sx, y * sy);
    }

    /**
     * Scale the current matrix by a uniform factor sf.  Scaling in
     * this manner has the same effect as scale(double, double)
     * with both arguments equal to sf.
     * @param sf  The amount to scale the matrix by horizontally and vertically.
     *
     * @return a scaled matrix
     */
    public ASMatrix scale(double sf)
    {
        return scale(sf, sf);
    }

    /**
     * Create a new scale matrix and concatinate the current matrix to it.
     * @param sx  The amount to scale the matrix by horizontally.
     * @param sy  The amount to scale the matrix by vertically.
     *
     * @return a scaled matrix
     */
    public ASMatrix preScale(double sx, double sy)
    {
        // Scales the input before this transform and keeps the translation. [1 0 0 1 5
        // 5].preScale(2, 3) is [2 0 0 3 5 5].
        return new ASMatrix(a * sx, b * sx, c * sy, d * sy,
                           x, y);
    }

    /**
     * Create a new scale matrix to which the current matrix is concatinated.  
     * Scaling in this manner has the same effect as preScale(double, double)
     * with both arguments equal to sf.
     * @param sf  The amount to scale the matrix by horizontally and vertically.
     *
     * @return a scaled matrix
     */
    public ASMatrix preScale(double sf)
    {
        return preScale(sf, sf);
    }

    /**
     * Translate the matrix by the x and y values provided.  This
     * adds x and y to the translation components of the matrix.
     * @param x  The horizontal amount to add to the current matrix.
     * @param y  The vertical amount to add to the current matrix.
     *
     * @return a translated matrix
     */
    public ASMatrix translate(double x, double y)
    {
        return new ASMatrix(a, b, c, d,
                           this.x + x, this.y + y);
    }

    /**
     * Multiply the current matrix times a point, assuming that the x and y values
     * of the point are components to modify the matrix.
     * @param x  The new x component to apply to pre-multiply with the current matrix.
     * @param y  The new y component to apply to pre-multiply with the current matrix.
     *
     * @return the matrix multiplied by the concatenated value
     */
    public ASMatrix preMultiply(double x, double y)
    {
        // Moves the origin to where (x, y) maps under this matrix. ASCoordinate.transform reads
        // the mapped point from the new x and y.
        return new ASMatrix(a, b, c, d,
                       this.x + a * x + c * y,
                       this.y + b * x + d * y);
    }

    /**
     * Set the translation values of the matrix to the current x and y
     * values as specified by 'x' and 'y'.
     * @param x  The new x translate component.
     * @param y  The new y translate component.
     *
     * @return The ASMatrix with the new x and y values.
     */
    public ASMatrix setTranslate(double x, double y)
    {
        return new ASMatrix(a, b, c, d, x, y);
    }

    /**
     * Create  a new ASMatrix sheared by a specified degree.
     * Returns a new ASMatrix.
     * @param degrees  The number of degrees to shear.
     */
    public ASMatrix setItalicDegrees(double degrees)
    {
        // Zero degrees returns this same instance, not a copy.
        if (degrees == 0)
        {
            return this;
        }

        double piRadians = Deg2Rad * degrees;
        double italicOffset = Math.sin(piRadians);

        // Adds sin(degrees) * a to c. At 12 degrees with a = 1 and c = 0, c becomes about 0.208.
        return new ASMatrix(a, b, (italicOffset * a) + c, d, x, y);
    }

    /**
     * Transform the point (x, y) by the current matrix and store the
     * result in the output array.
     * @param x  The x value of the point.
     * @param y  The y value of the point.
     * @param out Receives the transformed x and y values.
     * 
     */
    public void mult(double x, double y, double[] out)
    {
        // out must hold at least two elements; only indexes 0 and 1 are written.
        out[0] = (a * x) + (c * y) + this.x;
        out[1] = (b * x) + (d * y) + this.y;
    }

    /**
     * Concitenate the current matrix with the one provided.  Return a new
     * matrix that is the product of the multiplication.
     * @param matrix  An ASMatrix to concatnate with the current matrix.
     *
     * @return The product of concatenating the two matrices.  Returns a new ASMatrix.
     */
    public ASMatrix concat(ASMatrix matrix)
    {
        // The result is this times matrix: a point is mapped by this first and by matrix second.
        // The locals shadow the fields, so the right-hand sides name the fields with "this.".
        double a = (this.a * matrix.a) + (this.b * matrix.c);
        double c = (this.c * matrix.a) + (this.d * matrix.c);
        double x = (this.x * matrix.a) + (this.y * matrix.c) + matrix.x;
        double b = (this.a * matrix.b) + (this.b * matrix.d);
        double d = (this.c * matrix.b) + (this.d * matrix.d);
        double y = (this.x * matrix.b) + (this.y * matrix.d) + matrix.y;
        return new ASMatrix(a, b, c, d, x, y);
    }

    /**
     * Gets the inverse of the matrix and returns the inverted result.
     *
     * @return the inverted matrix.  Throws an ArithmeticException if the
     * inversion process results in a NaN or infinite result.
     */
    public ASMatrix getInverse()
    {
        if (inverseTransform == null)
        {
            // det holds 1 / (bc - ad). For [2 0 0 4 0 0] this is -1/8, which gives an inverse of
            // [0.5 0 0 0.25 0 0].
            double det = (1 / ((b * c) - (a * d)));
            double a = -d * det;
            double b = det * this.b;
            double c = det * this.c;
            double d = -this.a * det;
            // These use the inverse's a and c from the lines above, so they must stay after them.
            // For [1 0 0 1 5 7] the inverse translation is (-5, -7).
            double x = -((this.x * a) + (this.y * c));
            double y = -((this.x * b) + (this.y * d));

            // A singular matrix makes det infinite, so the products come out infinite or NaN and
            // are caught here. Nothing is cached before the throw.
            if (Double.isNaN(a) || Double.isInfinite(a)
                    || Double.isNaN(b) || Double.isInfinite(b)
                    || Double.isNaN(c) || Double.isInfinite(c)
                    || Double.isNaN(d) || Double.isInfinite(d)
                    || Double.isNaN(x) || Double.isInfinite(x)
                    || Double.isNaN(y) || Double.isInfinite(y))
            {
                String errorMessage = "Singular matrix passed to invert: " + this.a  + " " + this.b + " " + this.c + 
                    " " + this.d + " " + this.x  + " " + this.y;
                throw new ArithmeticException(errorMessage);
            }
            // The link runs both ways, so inverting the inverse returns this instance without
            // recomputing.
            inverseTransform = new ASMatrix(a, b, c, d, x, y);
            inverseTransform.inverseTransform = this;
        }
        return inverseTransform;
    }

    /**
     * Return a printable string of the ASMatrix.
     *
     * @return string representation of the matrix
     */
    public String toString()
    {
        return new StringBuffer().append("[ ").append(a).append(" ").append(
            b).append(" ").append(c).append(" ").
            append(d).append(" ").append(x).append(" ").
            append(y).append(" ]").toString();
    }

    /**
     * Method invoked to clone the ASMatrix.
     *
     * @return a clone of the object "this" is pointing at.
     */
    public Object clone()
    {
        //Cloning matrixes is sorta meaningless since they're immutable...
        return new ASMatrix(this);
    }
}
// Class ASMatrix
