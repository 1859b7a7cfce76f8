package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFExtGState
 *  &lt;&lt; /Type /ExtGState
 *
 */
public class PDFExtGState extends PDFCosObject implements PDFInstantiate
{
    /**
     * Constructor used by PDFCosFactory
     */
    PDFExtGState(CosObject obj)
    {
        // Each accessor below reads the wrapped dictionary at call time. Nothing is cached in this
        // class, so a change made directly to the dictionary shows up on the next call.
        super(obj);
    }

    /**
     * Required by PDFCosFactory.
     */
    static Object instantiate(CosObject obj)
    {
        // Passes this class's own name as a string to the factory. Keep the string in step with
        // the class name.
        return PDFCosFactory.instantiate("PDFExtGState", obj);
    }
 
    /** Returns true if the dictionary contains an LW entry */
    public boolean containsLineWidth()
    {
        return getCosDictionary().containsKey(ASName.k_LW);
    }
    
    /** Returns the line width */
    public double getLineWidth()
    {
        // Call containsLineWidth first. This class does not check for a missing LW, so what an
        // absent key yields is decided by the dictionary's getDouble. The same pairing holds for
        // every contains/get pair below.
        return getCosDictionary().getDouble(ASName.k_LW);
    }

    /** Returns true if the dictionary contains an LC entry */
    public boolean containsLineCap()
    {
        return getCosDictionary().containsKey(ASName.k_LC);
    }
    
    /** Returns the line cap*/
    public int getLineCap()
    {
        // LC and LJ are read as ints, while LW, ML, FL, SM, CA and ca are read as doubles.
        // Changing a getter's type changes which dictionary accessor does the conversion.
        return getCosDictionary().getInt(ASName.k_LC);
    }

    /** Returns true if the dictionary contains an LJ entry */
    public boolean containsLineJoin()
    {
        return getCosDictionary().containsKey(ASName.k_LJ);
    }

    /** Returns the line join*/
    public int getLineJoin()
    {
        return getCosDictionary().getInt(ASName.k_LJ);
    }

    /** Returns true if the dictionary contains an ML entry */
    public boolean containsMiterLimit()
    {
        return getCosDictionary().containsKey(ASName.k_ML);
    }

    /** Returns the miterlimit */
    public double getMiterLimit()
    {
        return getCosDictionary().getDouble(ASName.k_ML);
    }

    /** Returns true if the dictionary contains a D entry */
    public boolean containsDashPattern()
    {
        // D is only tested for presence here. No getter exists for it, nor for Font, BG, UCR, TR,
        // HT, BM or SMask.
        return getCosDictionary().containsKey(ASName.k_D);
    }

    /** Returns true if the dictionary contains an RI entry */
    public boolean containsRenderingIntent()
    {
        return getCosDictionary().containsKey(ASName.k_RI);
    }

    /** Returns the rendering intent */
    public ASName getRenderingIntent()
    {
        return getCosDictionary().getName(ASName.k_RI);
    }

    /** Returns true if the dictionary contains an OP entry */
    public boolean containsStrokeOverprint()
    {
        return getCosDictionary().containsKey(ASName.k_OP);
    }

    /** Returns true if the overprint attribute is set */
    public boolean getStrokeOverprint()
    {
        return getCosDictionary().getBoolean(ASName.k_OP);
    }

    /** Returns true if the dictionary contains an op entry */
    public boolean containsNonStrokeOverprint()
    {
        // Lower-case op is a separate key from upper-case OP, because PDF names are
        // case-sensitive. op covers non-stroking overprint and OP covers stroking, so the two must
        // not be merged.
        return getCosDictionary().containsKey(ASName.k_op);
    }

    /** Returns true if the overprint attribute is set */
    public boolean getNonStrokeOverprint()
    {
        return getCosDictionary().getBoolean(ASName.k_op);
    }

    /** Returns true if the dictionary contains an OPM entry */
    public boolean containsOverprintMode()
    {
        return getCosDictionary().containsKey(ASName.k_OPM);
    }

    /** Returns the overprint mode */
    public int getOverprintMode()
    {
        return getCosDictionary().getInt(ASName.k_OPM);
    }

    /** Returns true if the dictionary contains a Font entry */
    public boolean containsFont()
    {
        return getCosDictionary().containsKey(ASName.k_Font);
    }


    /** Checks for BG or BG2 */
    public boolean containsBGFunction()
    {
        // Either key counts. The result is true when only BG, only BG2, or both are present, and
        // it does not tell which one is set. UCR/UCR2 and TR/TR2 below follow the same rule.
        return getCosDictionary().containsKey(ASName.k_BG) 
                || getCosDictionary().containsKey(ASName.k_BG2);
    }
    
    /** Checks for UCR or UCR2 */
    public boolean containsUCRFunction()
    {
        return getCosDictionary().containsKey(ASName.k_UCR) 
                || getCosDictionary().containsKey(ASName.k_UCR2);
    }
    
    /** Checks for TR or TR2 */
    public boolean containsTransferFunction()
    {
        return getCosDictionary().containsKey(ASName.k_TR) 
                || getCosDictionary().containsKey(ASName.k_TR2);
    }

    /** Returns true if the dictionary contains HT */
    public boolean containsHalftone()
    {
        return getCosDictionary().containsKey(ASName.k_HT);
    }
    
    /** Returns true if the dictionary contains FL */
    public boolean containsFlatness()
    {
        return getCosDictionary().containsKey(ASName.k_FL);
    }

    /** The flatness */
    public double getFlatness()
    {
        return getCosDictionary().getDouble(ASName.k_FL);
    }

    /** Returns true if the dictionary contains SM */
    public boolean containsSmoothness()
    {
        return getCosDictionary().containsKey(ASName.k_SM);
    }

    /** The smoothness */
    public double getSmoothness()
    {
        return getCosDictionary().getDouble(ASName.k_SM);
    }


    /** Returns true if the dictionary contains SA */
    public boolean containsStrokeAdjustment()
    {
        return getCosDictionary().containsKey(ASName.k_SA);
    }

    /** Returns the value of the stroke adjustment value */
    public boolean getStrokeAdjustment()
    {
        return getCosDictionary().getBoolean(ASName.k_SA);
    }

    /** Returns true if the dictionary contains BM */
    public boolean containsBlendMode()
    {
        return getCosDictionary().containsKey(ASName.k_BM);
    }
    
    /** Returns true if the dictionary contains SMask */
    public boolean containsSoftMask()
    {
        return getCosDictionary().containsKey(ASName.k_SMask);
    }
    
    /** Returns true if the dictionary contains CA */
    public boolean containsStrokeAlpha()
    {
        return getCosDictionary().containsKey(ASName.k_CA);
    }
    
    /** The stroke alpha */
    public double getStrokeAlpha()
    {
        return getCosDictionary().getDouble(ASName.k_CA);
    }
    
    /** Returns true if the dictionary contains ca */
    public boolean containsNonStrokeAlpha()
    {
        // Lower-case ca is the non-stroking alpha and upper-case CA is the stroking alpha. The two
        // keys differ only by case.
        return getCosDictionary().containsKey(ASName.k_ca);
    }
    
    /** The non-stroke alpha */
    public double getNonStrokeAlpha()
    {
        return getCosDictionary().getDouble(ASName.k_ca);
    }   
    
    /** Returns true if the dictionary contains AIS */
    public boolean containsAlphaSource()
    {
        return getCosDictionary().containsKey(ASName.k_AIS);
    }
    
    /** Returns the boolean value of AIS */
    public boolean getAlphaSource()
    {
        return getCosDictionary().getBoolean(ASName.k_AIS);
    }

    /** Returns true if the dictionary contains TK */
    public boolean containsTextKnockout()
    {
        return getCosDictionary().containsKey(ASName.k_TK);
    }

    /** Text knockout value */
    public boolean getTextKnockout()
    {
        return getCosDictionary().getBoolean(ASName.k_TK);
    }
    
}
