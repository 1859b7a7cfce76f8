/*
 * A straight path segment between two points, built from endpoints or from another line segment.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASCoordinate;

class PDELineSegment extends PDEPathSegment
{
    PDELineSegment(ASCoordinate p1, ASCoordinate p2)
    {
        super(p1, p2);
    }
	
	PDELineSegment(PDELineSegment seg)
    {
        super(seg);
    }
}
