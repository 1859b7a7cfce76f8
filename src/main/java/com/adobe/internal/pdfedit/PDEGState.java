/*
 * Holds one level of the graphics state used while walking a page's content: the transformation
 * matrix, the clip, line and stroke settings, transparency, overprint, and a nested text state. A
 * fresh state is built from a page with start-of-page values. The copy constructor makes the next
 * level when the state is saved. loadExtGState folds in an extended graphics state dictionary.
 * Setters store values as given, with no range checks.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFDashPattern;
import com.adobe.internal.pdf.PDFExtGState;
import com.adobe.internal.pdf.PDFLineCap;
import com.adobe.internal.pdf.PDFLineJoin;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFRenderingIntent;
import com.adobe.internal.pdf.cos.util.ASMatrix;

class PDEGState
{
    /**
     * Current transformation matrix; it starts as identity, and the copy constructor shares this
     * object rather than duplicating it.
     */
    private ASMatrix ctm;
    /**
     * Clip region, starting as the page crop box; the copy constructor builds a new PDEPath from
     * it, so each level holds its own object.
     */
    private PDEPath clippingPath;

    //General graphics state
    private double lineWidth;
    private PDFLineCap lineCap;
    private PDFLineJoin lineJoin;
    private double miterLimit;
    private PDFDashPattern dashPattern;
    private PDFRenderingIntent renderingIntent;
    private boolean strokeAdjustment;
    /**
     * Alpha for stroking, and below it for non-stroking; both start at 1 and change only through
     * their setters or an extended state's alpha entries.
     */
    private double strokeAlpha;
    private double nonStrokeAlpha;
    private boolean alphaSource;
    private boolean strokeOverprint;
    private boolean nonStrokeOverprint;
    /**
     * Overprint mode as a raw integer, 0 at start, stored from the extended state unchanged.
     */
    private int overprintMode;
    private double flatness;
    private double smoothness;
    
    //Text specific graphics state 
    private boolean textKnockout;
    
    /**
     * Text-specific settings; each saved level gets its own PDETextState built from the previous
     * level's.
     */
    private PDETextState textState;
	
    /**
     * Builds the start-of-page state: identity matrix, clip equal to the page crop box, line width
     * 1, butt caps, miter joins, miter limit 10, a default-constructed dash pattern, full opacity
     * for both alphas, overprint off, flatness 1 and text knockout on.
     */
    PDEGState(PDFPage page)
    {
        ctm = ASMatrix.createIdentityMatrix();
        clippingPath = new PDEPath(page.getCropBox());
        lineWidth = 1;
        lineCap = PDFLineCap.BUTT_CAP;
        lineJoin = PDFLineJoin.MITER_JOIN;
        miterLimit = 10;
        dashPattern = new PDFDashPattern();
        renderingIntent = PDFRenderingIntent.RELATIVE_COLORIMETRIC;
        strokeAdjustment = false;
        strokeAlpha = 1;
        nonStrokeAlpha = 1;
        alphaSource = false;
        strokeOverprint = false;
        nonStrokeOverprint = false;
        overprintMode = 0;
        flatness = 1;
        smoothness = 0;
        textKnockout = true;
        textState = new PDETextState();
    }
	
	/**
	 * Makes the next level for a save. Scalar and enum fields are copied. The clip, dash pattern
	 * and text state are rebuilt from the source's objects. The matrix reference is shared.
	 */
	PDEGState(PDEGState gs)
    {
		// Both levels hold the same ASMatrix object; setCTM swaps the reference, so a later setCTM
		// on one level leaves the other unchanged.
		ctm = gs.ctm;
		clippingPath = new PDEPath(gs.clippingPath);
		lineWidth = gs.lineWidth;
		lineCap = gs.lineCap;
		lineJoin = gs.lineJoin;
		miterLimit = gs.miterLimit;
		dashPattern = new PDFDashPattern(gs.dashPattern);
		renderingIntent = gs.renderingIntent;
		strokeAdjustment = gs.strokeAdjustment;
		strokeAlpha = gs.strokeAlpha;
		nonStrokeAlpha = gs.nonStrokeAlpha;
		alphaSource = gs.alphaSource;
		strokeOverprint = gs.strokeOverprint;
		nonStrokeOverprint = gs.nonStrokeOverprint;
		overprintMode = gs.overprintMode;
		flatness = gs.flatness;
		smoothness = gs.smoothness;
		textKnockout = gs.textKnockout;
		textState = new PDETextState(gs.textState);
    }
    
    ASMatrix getCTM()
    {
        return ctm;
    }
    
    void setCTM(ASMatrix ctm)
    {
        this.ctm = ctm;
    }
    
    void addPathToClip(PDEPath path)
    {
    }
    
    double getLineWidth()
    {
        return lineWidth;
    }
    
    void setLineWidth(double lineWidth)
    {
        this.lineWidth = lineWidth;
    }
    
    PDFLineCap getLineCap()
    {
        return lineCap;
    }
    
    void setLineCap(PDFLineCap lineCap)
    {
        this.lineCap = lineCap;
    }
    
    PDFLineJoin getLineJoin()
    {
        return lineJoin;
    }
    
    void setLineJoin(PDFLineJoin lineJoin)
    {
        this.lineJoin = lineJoin;
    }
    
    double getMiterLimit()
    {
        return miterLimit;
    }
    
    void setMiterLimit(double miterLimit)
    {
        this.miterLimit = miterLimit;
    }
    
    /**
     * Returns the stored object itself, not a new one.
     */
    PDFDashPattern getDashPattern()
    {
        return dashPattern;
    }
    
    void setDashPattern(PDFDashPattern dashPattern)
    {
        this.dashPattern = dashPattern;
    }
    
    PDFRenderingIntent getRenderingIntent()
    {
        return renderingIntent;
    }
    
    void setRenderingIntent(PDFRenderingIntent renderingIntent)
    {
        this.renderingIntent = renderingIntent;
    }
    
    boolean getStrokeAdjustment()
    {
        return strokeAdjustment;
    }
    
    void setStrokeAdjustment(boolean strokeAdjustment)
    {
        this.strokeAdjustment = strokeAdjustment;
    }
    
    double getStrokeAlpha()
    {
        return strokeAlpha;
    }
    
    void setStrokeAlpha(double strokeAlpha)
    {
        this.strokeAlpha = strokeAlpha;
    }
    
    double getNonStrokeAlpha()
    {
        return nonStrokeAlpha;
    }
    
    void setNonStrokeAlpha(double nonStrokeAlpha)
    {
        this.nonStrokeAlpha = nonStrokeAlpha;
    }
    
    boolean getAlphaSource()
    {
        return alphaSource;
    }
    
    void setAlphaSource(boolean alphaSource)
    {
        this.alphaSource = alphaSource;
    }
    
    boolean getStrokeOverprint()
    {
        return strokeOverprint;
    }
    
    void setStrokeOverprint(boolean strokeOverprint)
    {
        this.strokeOverprint = strokeOverprint;
    }
    
    boolean getNonStrokeOverprint()
    {
        return nonStrokeOverprint;
    }
    
    void setNonStrokeOverprint(boolean nonStrokeOverprint)
    {
        this.nonStrokeOverprint = nonStrokeOverprint;
    }
    
    int getOverprintMode()
    {
        return overprintMode;
    }
    
    void setOverprintMode(int overprintMode)
    {
        this.overprintMode = overprintMode;
    }
    
    double getFlatness()
    {
        return flatness;
    }
    
    void setFlatness(double flatness)
    {
        this.flatness = flatness;
    }
    
    double getSmoothness()
    {
        return smoothness;
    }
    
    void setSmoothness(double smoothness)
    {
        this.smoothness = smoothness;
    }
    
    boolean getTextKnockout()
    {
        return textKnockout;
    }
    
    void setTextKnockout(boolean textKnockout)
    {
        this.textKnockout = textKnockout;
    }
    
    /**
     * Returns this level's own text state object; callers editing it edit this level only.
     */
    PDETextState getTextState()
    {
        return textState;
    }
    
    void setTextState(PDETextState textState)
    {
        this.textState = textState;
    }

	/**
	 * Overwrites only the settings whose entry is present in the extended state, and absent
	 * entries keep their current values. Cap, join and intent codes are turned into their enum
	 * types through the lookup methods.
	 */
	void loadExtGState(PDFExtGState extGState) 
	{
		if (extGState.containsLineWidth()) {
			setLineWidth(extGState.getLineWidth());
		}

		if (extGState.containsLineCap()) {
			setLineCap(PDFLineCap.getLineCapForValue(extGState.getLineCap()));
		}
		
		if (extGState.containsLineJoin()) {
			setLineJoin(PDFLineJoin.getLineJoinForValue(extGState.getLineJoin()));
		}
		
		if (extGState.containsMiterLimit()) 
		{
			setMiterLimit(extGState.getMiterLimit());
		}
		
		if (extGState.containsRenderingIntent())
		{
			setRenderingIntent(PDFRenderingIntent.getIntentForValue(extGState.getRenderingIntent()));
		}
		
		if (extGState.containsStrokeOverprint())
		{
			setStrokeOverprint(extGState.getStrokeOverprint());
		}
		
		// When only the stroke overprint entry is given, it also sets non-stroke overprint. An
		// extended state with stroke overprint true and no non-stroke entry leaves both true. With
		// both entries present, each keeps its own value.
		if (extGState.containsNonStrokeOverprint())
		{
			setNonStrokeOverprint(extGState.getNonStrokeOverprint());
		}
		else if (extGState.containsStrokeOverprint())
		{
			setNonStrokeOverprint(extGState.getStrokeOverprint());
		}
			
		if (extGState.containsOverprintMode())
		{
			setOverprintMode(extGState.getOverprintMode());
		}
			
		if (extGState.containsFlatness())
		{
			setFlatness(extGState.getFlatness());
		}
			
		if (extGState.containsSmoothness())
		{
			setSmoothness(extGState.getSmoothness());
		}
	
		if (extGState.containsStrokeAdjustment())
		{
			setStrokeAdjustment(extGState.getStrokeAdjustment());	
		}
			
		if (extGState.containsStrokeAlpha()) 
		{
			setStrokeAlpha(extGState.getStrokeAlpha());
		}
			
		if (extGState.containsNonStrokeAlpha())
		{
			setNonStrokeAlpha(extGState.getNonStrokeAlpha());
		}
			
		if (extGState.containsAlphaSource())
		{
			setAlphaSource(extGState.getAlphaSource());
		}
		
		if (extGState.containsTextKnockout()) 
		{
			setTextKnockout(extGState.getTextKnockout());
		}
	}
}
