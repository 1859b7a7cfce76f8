package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASMatrix;
import com.adobe.internal.pdf.cos.util.ASQuad;
import com.adobe.internal.pdf.cos.util.ASString;

/**
 * Represents a text object consisting of a list of the text runs it contains and 
 * all of the matrices used for positioning those text runs.
 */
class PDETextObject {
	
	/** The text runs. */
	private PDETextRunList textRuns = new PDETextRunList();
	
	/** The text matrix */
	private ASMatrix tm;
	
	/** The text line matrix */
	private ASMatrix tlm;
	
	/** The text rendering matrix */
	private ASMatrix trm;
	
	/**
	 * Creates a new object with an empty text run list and the identity
	 * for all of the matrices.
	 */ 
	PDETextObject()
	{	
		// Set matrices to identity
		tm = ASMatrix.createIdentityMatrix();
		// The clone constructor relies on these matrices being set, since it reads them through
		// the getters.
		tlm = ASMatrix.createIdentityMatrix();
		trm = ASMatrix.createIdentityMatrix();
	}

	/**
	 * Clones an existing text object.
	 * 
	 * @param textObjectToClone the text object to clone
	 */
	PDETextObject(PDETextObject textObjectToClone)
	{
		// Clone the list of text runs
		this.textRuns = new PDETextRunList(textObjectToClone.getTextRuns());
		
		// copy all matrices
		this.tm = textObjectToClone.getTextMatrix();
		// The clone holds the same matrix objects as the source, not copies. Replacing one through
		// a setter leaves the other object's matrix in place.
		this.tlm = textObjectToClone.getTextLineMatrix();
		this.trm = textObjectToClone.getTextRenderingMatrix();
	}

		
	/**
	 * Returns the list of text runs.
	 * 
	 * @return the list of text runs
	 */
	PDETextRunList getTextRuns()
	{
		// This is the live list, so runs a caller adds or removes here change this text object.
		return textRuns;
	}
	
	/**
	 * Adds a new text run comprised of a ASString to the text
	 * object.
	 * 
     * @param str the ASString that is being added
     * @param gState the graphics state in effect while rendering this text run
     */
    void addTextRun(ASString str, PDEGState gState)
    {   	
        // The run is built from tm before the matrix is advanced, so it sits at the position in
        // effect before this text. The run copies tm, so later changes to tm don't move runs
        // already added.
        PDETextRun textRun = new PDETextRun(str, tm, gState);	
        textRuns.add(textRun);
        
        // Adjust the text matrix according to the
        // run's bounding quad.
        adjustTextMatrix(textRun);
    }
    
    /**
     * Adds a new text run comprised of a mix of ASStrings and ASNumbers 
     * to the text object.
     * 
     * @param tjArray the ASArray that is being added
     * @param gState the graphics state in effect while rendering this text run
     */
    void addTextRun(ASArray tjArray, PDEGState gState)
    {
        // Same order as the single-string overload: capture tm, then advance it past the run.
        PDETextRun textRun = new PDETextRun(tjArray, tm, gState);	
        textRuns.add(textRun);

        // Adjust the text matrix according to the
        // run's bounding quad.
        adjustTextMatrix(textRun);
    }
    
    /**
     * Adjusts the text matrix according to the
     * passed text run's bounding quad.  
     * 
     * @param textRun the text run that has been added
     */
    void adjustTextMatrix(PDETextRun textRun)
    {

        // Adjust the text matrix
        //
    	// [ w 0 0 ]    [ tm ] = [ tm ]
    	// [ 0 h 0 ]
    	// [ 0 0 1 ]
    	//
    	// where [ tm ] is the current text matrix and w & h are the 
    	// width & height of the text run's bounding quad 

    	ASQuad boundingQuad = textRun.getTextSpaceBoundingQuadMax();
		
		// The extents come from the quad's first two corners. For p1 = (0, -2) and p2 = (50, 8), w
		// is 50 and h is 10.
		double w = boundingQuad.p2().x() - boundingQuad.p1().x();
		double h = boundingQuad.p2().y() - boundingQuad.p1().y();
		// tm is replaced by the product, so every later run is placed after this one.
		tm = tm.preMultiply(w, h);
        
    }
    
    /**
	 * Returns the current text matrix.
	 * @return the text matrix
	 */
	ASMatrix getTextMatrix()
	{
		return tm;
	}
    
	/**
	 * Sets the text matrix.
	 * @param tm the text matrix
	 */
	void setTextMatrix(ASMatrix tm)
	{
		this.tm = tm;
	}
	
    /**
	 * Returns the current text line matrix.
	 * @return the text line matrix
	 */
	ASMatrix getTextLineMatrix()
	{
		return tlm;
	}
    
	/**
	 * Sets the text line matrix.
	 * @param tlm the text line matrix
	 */
	void setTextLineMatrix(ASMatrix tlm)
	{
		this.tlm = tlm;
	}
	
    /**
	 * Returns the current text rendering matrix.
	 * @return the text rendering matrix
	 */
	ASMatrix getTextRenderingMatrix()
	{
		return trm;
	}
    
	/**
	 * Sets the text rendering matrix.
	 * @param trm the text rendering matrix
	 */
	void setTextRenderingMatrix(ASMatrix trm)
	{
		this.trm = trm;
	}

	
	/**
	 * Overrides the default Object.toString() method.  Returns the text run list.
	 */
	public String toString()
	{
		return textRuns.toString();
	}
}
