package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;

/**
 * One entry of a CIDFont W2 array: the vertical metrics of a range of CIDs. Each CID has a
 * vertical displacement w1y and a position vector (v1x, v1y).
 */
class DisplacementEntry
{
    /** The starting character ID for this entry. */
    private int startCID;

    /** The ending character ID for this entry. */
    private int endCID;

    /** The w1y v1x v1y triples of the CIDs from startCID on. May be null. */
    private CosArray metrics;

    /** The metrics shared by all CIDs in this entry when metrics is null. */
    private double w1y;
    private double v1x;
    private double v1y;

    /**
     * Used for "c [w1y v1x v1y ...]": each triple of <code>w2Array</code> belongs to the next CID
     * from <code>startCID</code> on.
     */
    DisplacementEntry(int startCID, CosArray w2Array)
    {
        this.startCID = startCID;
        this.endCID = startCID + w2Array.size() / 3 - 1;
        this.metrics = w2Array;
    }

    /**
     * Used for "first last w1y v1x v1y": all CIDs from <code>startCID</code> to
     * <code>endCID</code> share the same metrics.
     */
    DisplacementEntry(int startCID, int endCID, double w1y, double v1x, double v1y)
    {
        this.startCID = startCID;
        this.endCID = endCID;
        this.w1y = w1y;
        this.v1x = v1x;
        this.v1y = v1y;
    }

    /** Indicates if this entry holds the metrics of the character ID. */
    boolean contains(int cid)
    {
        return cid >= startCID && cid <= endCID;
    }

    /**
     * Returns the metrics of the character ID as {w1y, v1x, v1y}.
     */
    double[] getMetrics(int cid)
    {
        if (metrics != null)
        {
            int i = (cid - startCID) * 3;
            return new double[] {metrics.getDouble(i), metrics.getDouble(i + 1), metrics.getDouble(i + 2)};
        }
        return new double[] {w1y, v1x, v1y};
    }

    /** Returns the position vector (v1x, v1y) of the character ID. */
    double[] getPositionVector(int cid)
    {
        double[] m = getMetrics(cid);
        return new double[] {m[1], m[2]};
    }

    /** Returns the vertical displacement w1y of the character ID. */
    double getVerticalDisplacement(int cid)
    {
        return getMetrics(cid)[0];
    }
}
