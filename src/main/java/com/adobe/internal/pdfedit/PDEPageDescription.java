package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFDashPattern;
import com.adobe.internal.pdf.PDFExtGState;
import com.adobe.internal.pdf.PDFLineCap;
import com.adobe.internal.pdf.PDFLineJoin;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFRenderingIntent;
import com.adobe.internal.pdf.PDFResources;
import com.adobe.internal.pdf.PDFXObject;
import com.adobe.internal.pdf.PDFXObjectForm;
import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASCoordinate;
import com.adobe.internal.pdf.cos.util.ASMatrix;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ASString;
import com.adobe.internal.pdf.cos.util.ByteStream;

import java.util.HashSet;
import java.util.Set;

/**
 * PDEPageDescription is the counterpart to PDFPage.
 * During content stream interpretation the PDEPageDescription allows for storing
 * "intermediate" (defined by the PDF spec) graphical objects
 * such as a path or a text object.
 */

class PDEPageDescription {

	/**
	 * The page which this PDEPageDescription is based on.
	 */
	private PDFPage page;
	
	/** Stack of PDEGState objects */
	private PDEGStateStack gStateStack;
		
	/** Current path. */ 
	private PDEPath currentPath;
	
	/** Current text object. */
	private PDETextObject currentTextObj;

	/** Current state during processing content stream operators. */
	private PDEProcessingState processState = PDEProcessingState.PAGE_DESCRIPTION_LEVEL;
	
	/** Form xobject streams whose content is currently being processed. */
	private final Set<Object> formsInProgress = new HashSet<Object>();
	
	/**
	 * The page is stored before reset() runs because reset() builds the first graphics state from
	 * it.
	 */
	PDEPageDescription(PDFPage page) {
		this.page = page;
		reset();
	}
	
	/**
	 * Returns to page description level and starts a fresh graphics state stack from the page. Any
	 * unfinished path or text object is dropped.
	 */
	void reset() {
		processState = PDEProcessingState.PAGE_DESCRIPTION_LEVEL;
		gStateStack = new PDEGStateStack(new PDEGState(page));
		currentPath = null;
		currentTextObj = null;
	}

	PDFPage getPage() {
		return page;
	}
	
    /** Gets the pages current GState. */
	PDEGState getGState() {
		// The top of the stack is the graphics state that all gstate operators change.
		return gStateStack.peek();
	}
	
	/** Pushes a copy of the current graphics state on the graphics state stack */
	void pushGState() {
		// A copy is pushed so later changes apply only to the new top, and the saved state below
		// stays as it was.
		PDEGState copy = new PDEGState(getGState());
		gStateStack.push(copy);
	}
	
	/** Pops the current graphics state from the graphics state stack and returns it */
	PDEGState popGState() {
		// After the pop, the state below becomes current again. This undoes every gstate change
		// made since the matching push.
		return gStateStack.pop();
	}

	/**
	 * Returns the current processing state.
	 * 
	 * @see PDEProcessingState
	 * @return the state
	 */	
	PDEProcessingState getState() {
		return processState;
	}
	
	boolean isStatePageDescLevel() {
		return (processState == PDEProcessingState.PAGE_DESCRIPTION_LEVEL);
	}
	
	boolean isStateTextObject() {
		return (processState == PDEProcessingState.TEXT_OBJECT);
	}

	boolean isStatePathObject() {
		return (processState == PDEProcessingState.PATH_OBJECT);
	}
	
	boolean isStateClippingPathObject() {
		return (processState == PDEProcessingState.CLIPPING_PATH_OBJECT);
	}
	
	boolean isStateInlineImageObject() {
		return (processState == PDEProcessingState.INLINE_IMAGE_OBJECT);
	}
		
	PDFResources getResources() {
		return page.getResources();
	}
		
	/**
	 * w operator
	 * Sets the line width in the gstate to the number operand.
	 * 
	 * Line width specifies the thickness of the line used to stroke a
	 * path, measured in user space units.
	 */	 	
	void operator_w(final double d) {
		PDEGState gstate = getGState();
		gstate.setLineWidth(d);
	}
	
	/**
	 * J operator
	 * Sets the line cap in the gstate.
	 * 
	 * The line cap style specifies the shape that is used at the ends of open subpaths (and dashes, 
	 * if any) when they are stroked.
	 * The possible values are:
	 * <ul>
	 * <li>0: Butt cap. The stroke is squared off at the endpoint of the path. There is no
	 * projection beyond the end of the path</li>
	 * <li>1: Round cap. A semicircular arc with a diameter equal to the line width is
	 * drawn around the endpoint and filled in.</li>
	 * <li>2: Projecting square cap. The stroke continues beyond the endpoint of the
	 * path for a distance equal to half the line width and is squared off.</li>
	 * </ul>
	 */
	void operator_J(final PDFLineCap n) {
		PDEGState gstate = getGState();
		gstate.setLineCap(n);
	}
	
	/**
	 * j operator
	 * Sets the line join in the gstate.
	 * 
	 * Line join style specifies the shape to be used at the corners of paths
	 * that are stroked.
	 * The possible values are:
	 * <ul>
	 * <li>0: Miter join. The outer edges of the strokes for the two segments are
	 * extended until they meet at an angle, as in a picture frame. If the miter
	 * length exceeds the miter limit, a bevel join is used instead.</li>
	 * <li>1: Round join. An arc of a circle with a diameter equal to the line width
	 * is drawn around the point where the two segments meet, connecting the
	 * outer edges of the strokes for the two segments. The arc is filled
	 * in.</li>
	 * <li>2 Bevel join. The two segments are finished with butt caps and the gap
	 * between the ends of the strokes is filled in with a triangle.</li>
	 * </ul>
	 */	
	void operator_j(final PDFLineJoin n) {
		PDEGState gstate = getGState();
		gstate.setLineJoin(n);
	}
	
	/**
	 * M operator.
	 * Sets the miter limit in the gstate.
	 * 
	 * The miter limit specifies the maximum ratio of the miter length to
	 * the line width when miter joins are used. The miter length is the
	 * distance from the inner corner of the join to the outer corner.
	 * If the miter length would exceed the limit, the join is
	 * converted to a bevel join.
	 */
	void operator_M(final double d) {
		PDEGState gstate = getGState();
		gstate.setMiterLimit(d);
	}
	
	/**
	 * d operator.
	 * The dash pattern in the gstate is set to the dash pattern operand.
	 *
	 * The line dash pattern controls the pattern of the dashes and gaps
	 * used to stroke paths. It is specified by a dash array and a dash phase.
	 * The dash array's elements are numbers specifying the length of the 
	 * alternating dashes and gaps in user space units. The dash phase
	 * specifies the distance into the dash pattern at which to start the dash.
	 */
	void operator_d(final PDFDashPattern arg) {
		PDEGState gstate = getGState();
		gstate.setDashPattern(arg);
	}

	/**
	 * ri operator.
	 * Sets the rendering intent in the gstate.
	 * 
	 * The rendering intent directs how a device should process its color.
	 */
	void operator_ri(final PDFRenderingIntent n) {
		PDEGState gstate = getGState();
		gstate.setRenderingIntent(n);
	}
	
	/**
	 * i operator.
	 * Sets the flatness in the gstate.
	 * 
	 * The flatness specifies how accurately curves are to be rendered.
	 */	
	void operator_i(final double d) {
		PDEGState gstate = getGState();
		gstate.setFlatness(d);
	}
	
	/**
	 * gs operator
	 * The parameters from the specified resource dict are read and set in the gstate.
	 */
	void operator_gs(final PDFExtGState d) {
		PDEGState gstate = getGState();
		gstate.loadExtGState(d);
	}
	
	/**
	 * q operator.
	 * Pushes a copy of the graphics state onto the stack.
	 */
	void operator_q() {
		pushGState();
	}
	
	/**
	 * Q operator
	 * Restores the graphics state by removing the most recent saved state from the stack.
	 */
	void operator_Q() {
		popGState();
	}
	
	/**
	 * cm operator.
	 * Modifies the current transformation matrix (CTM) by concatenating the 
	 * specified matrix.
	 */	
	void operator_cm(double a, double b, double c, double d, double e, double f) {
		
		ASMatrix matrix = new ASMatrix(a, b, c, d, e, f);
		
		PDEGState gstate = getGState();		
		// The operand matrix is combined with the existing CTM rather than replacing it, so
		// successive cm operators add up. For example, two translations by (10, 0) and (5, 0) give
		// a total shift of 15.
		gstate.setCTM(matrix.concat(gstate.getCTM()));
	}	
	
	/**
	 * m operator.
	 * Begins a new subpath by moving the current point to the specified
	 * point. The new current point is the specified point. 
	 */
	void operator_m(double x, double y) {
		// The current path must already exist. The construction operator creates it for m and re
		// when at page description level.
		currentPath.moveTo(new ASCoordinate(x, y));
	}
		
	/**
	 * l operator
	 * Appends a straight line segment from the current point to the specified
	 * point. The new current point is the specified point. 
	 */
	void operator_l(double x, double y) {
		currentPath.lineTo(new ASCoordinate(x, y));
	}
	
	/**
	 * c operator
	 * Appends a cubic Bezier curve to the current path drawn from
	 * the current point to the end point given by <code>(x3, y3)</code>
	 * using <code>(x1, y1)</code> and <code>(x2, y2)</code> as the control points.
	 * The new current point is the specified point.
	 */
	void operator_c(double x1, double y1, double x2, double y2, double x3, double y3) {
		currentPath.curveTo(new ASCoordinate(x1, y1), new ASCoordinate(x2, y2), 
								new ASCoordinate(x3, y3));	
	}	
	
	/**
	 * v operator.
	 * Appends a cubic Bezier curve to the current path drawn from
	 * the current point to the end point given by <code>(x3, y3)</code>
	 * using the current point and <code>(x2, y2)</code> as the control points.
	 * The new current point is set to the specified point.
	 */
	void operator_v(double x2, double y2, double x3, double y3) {
		currentPath.curveToV(new ASCoordinate(x2, y2),
								new ASCoordinate(x3, y3));	
	}		

	/**
	 * y operator.
	 * Appends a cubic Bezier curve to the current path drawn from
	 * the current point to the end point given by <code>(x3, y3)</code>
	 * using <code>(x1, y1)</code> as one of the control points.
	 * The second control point is the same as the 
	 * ending point. The new current point is set to the specified point.
	 */
	void operator_y(double x1, double y1, double x3, double y3) {
		currentPath.curveToY(new ASCoordinate(x1, y1),
								new ASCoordinate(x3, y3));	
	}		
	
	/**
	 * h operator.
	 * Closes the current subpath by appending a straight line from the 
	 * current point to the starting point of the subpath.
	 */
	void operator_h() {
		currentPath.close();
	}	
	
	/**
	 * re operator.
	 * Appends a rectangle to the current path as a complete subpath.
	 * x and y specify the lower-left point and width and height specify 
	 * the width and height, respectively, measured in user space units.
	 */
	void operator_re(double x, double y, double w, double h) {
		// For re 10 20 100 50 the corners are (10,20), (110,20), (110,70) and (10,70). The closing
		// call then puts this subpath in the subpath list.
		currentPath.moveTo(new ASCoordinate(x, y));
		currentPath.lineTo(new ASCoordinate(x + w, y));
		currentPath.lineTo(new ASCoordinate(x + w, y +h));
		currentPath.lineTo(new ASCoordinate(x, y + h));
		currentPath.close();
	}
	
	/**
	 * Any earlier path is replaced, so a path object always starts with no subpaths.
	 */
	void createNewPath() {
		processState = PDEProcessingState.PATH_OBJECT;
		currentPath = new PDEPath();
	}

	/**
	 * The current path is kept after this call, so getCurrentPath() still returns it until the
	 * next createNewPath().
	 */
	void endPath() {
		processState = PDEProcessingState.PAGE_DESCRIPTION_LEVEL;
	}
	
	PDEPath getCurrentPath() {		
		return currentPath;
	}
	
	/**
	 * S operator.
	 * Strokes the path.
	 */
	void operator_S() {
		// No close here, so an open subpath stays the path's current subpath and is not added to
		// the subpath list.
		endPath();
	}
	
	/**
	 * s operator.
	 * Closes and strokes the path.
	 */
	void operator_s() {
		// Closing first appends the line back to the start and moves the subpath into the subpath
		// list before the path ends.
		currentPath.close();
		endPath();
	}
	
	/**
	 * f operator.
	 * Fills the path using the nonzero winding number rule to determine the
	 * region to fill. Any subpaths that are open are implicitly closed before
	 * being filled. 
	 */
	void operator_f() {
		currentPath.close();
		endPath();
	}
	
	/**
	 * f* operator.
	 * Fills the path using the even-odd rule to determine the region to fill.
	 */
	void operator_fStar() {
		currentPath.close();
		endPath();
	}
	
	/**
	 * B operator.
	 * Fills and then strokes the path using the nonzero winding number rule
	 * to determine the region to fill.
	 */
	void operator_B() {
		endPath();
	}	

	/**
	 * B* operator.
	 * Fills and then strokes the path using the even-odd rule
	 * to determine the region to fill.
	 */
	void operator_BStar() {
		endPath();
	}
	
	/**
	 * b operator.
	 * Closes, fills, and then strokes the path using the nonzero
	 * winding number rule to determine the region to fill.
	 */
	void operator_b() {
		currentPath.close();
		endPath();
	}
	
	/**
	 * b* operator.
	 * Closes, fills, and then strokes the path using the even-odd
	 * rule to determine the region to fill.
	 */
	void operator_bStar() {
		currentPath.close();
		endPath();
	}
	
	/**
	 * n operator.
	 * Ends the path object without filling and stroking it.
	 * This operator is used as a path-painting no-op,
	 * primarily together with the clipping path operators (see below).
	 */
	void operator_n() {
		// The path is kept but marked not to be shown. This lets a clip set by W or W* take effect
		// without anything being painted.
		currentPath.setShow(false);
		endPath();
	}
	
	/**
	 * W operator.
	 * Modifies the current clipping path by intersecting it with the current path,
	 * using the nonzero winding number rule to determine which regions lie inside 
	 * the clipping path.
	 */
	void operator_W() {
		// The state change makes the following painting operator legal. That operator then ends
		// the path and returns to page level.
		processState = PDEProcessingState.CLIPPING_PATH_OBJECT;
		getGState().addPathToClip(currentPath);
	}
	
	/**
	 * W* operator.
	 * This operator is similar to W, but it uses the even-odd rule to determine
	 * which regions lie inside the clip.
	 */
	void operator_WStar() {
		// Records the clip the same way as W.
		processState = PDEProcessingState.CLIPPING_PATH_OBJECT;
		getGState().addPathToClip(currentPath);
	}

	// ============================================================
	// Text
	// ============================================================
	
	void operator_Tc(final double d) {
		PDETextState textState = getTextState();
		textState.setCharSpacing(d);
	}

	void operator_Tw(final double d) {
		PDETextState textState = getTextState();
		textState.setWordSpacing(d);
	}

	void operator_Tz(final double d) {
		PDETextState textState = getTextState();
		textState.setHorizScaling(d);
	}

	void operator_TL(final double d) {
		PDETextState textState = getTextState();
		textState.setLeading(d);
	}

	void operator_Tf(final ASName n, final double d) {
		PDETextState textState = getTextState();
		textState.setFontName(n);
		textState.setFontSize(d);
		// Name and size are stored separately from the looked-up font, so they are kept whatever
		// the font map returns.
		textState.setFont(getResources().getFontMap().get(n));
	}
	
	void operator_Tr(final int i) {
		PDETextState textState = getTextState();
		textState.setRenderingMode(i);
	}

	void operator_Ts(final double d) {
		PDETextState textState = getTextState();
		textState.setRise(d);
	}

	/**
	 * Each BT starts a new, empty text object, and any earlier one is replaced.
	 */
	void operator_BT() {
		processState = PDEProcessingState.TEXT_OBJECT;
		currentTextObj = new PDETextObject();
	}

	/**
	 * The text object stays available through getCurrentTextObj() after ET.
	 */
	void operator_ET() {
		processState = PDEProcessingState.PAGE_DESCRIPTION_LEVEL;
	}

	void operator_Td(double tx, double ty) {
		PDETextObject textObject = getCurrentTextObj();
		ASMatrix textLineMatrix = textObject.getTextLineMatrix();
		// Both matrices are set to the moved line start. Any advance made by earlier text runs on
		// the line is discarded.
		ASMatrix newTextLineMatrix = textLineMatrix.preMultiply(tx, ty);

		textObject.setTextLineMatrix(newTextLineMatrix);
		textObject.setTextMatrix(newTextLineMatrix);
	}

    void operator_TD(double tx, double ty) {
        // Leading is set to the negated offset. For example, TD 0 -14 sets leading to 14 and then
        // moves 14 units down.
        operator_TL(-ty);
        operator_Td(tx, ty);
    }

	void operator_Tm(double a,
							 double b,
							 double c,
							 double d,
							 double e,
							 double f) {
		// Both matrices are replaced by the operand matrix, not combined with their previous
		// values.
		ASMatrix matrix = new ASMatrix(a, b, c, d, e, f);
		ASMatrix textMatrix = matrix;
		ASMatrix textLineMatrix = matrix;

		currentTextObj.setTextMatrix(textMatrix);
		currentTextObj.setTextLineMatrix(textLineMatrix);
	}

	void operator_TStar() {
 		double tx = 0;
 		// Moves to the next line using the current leading. With leading 14 this is the same as Td
 		// 0 -14.
 		double ty = -getTextState().getLeading();
 		operator_Td(tx, ty);
	}

	void operator_Tj(final ASString s) {
		currentTextObj.addTextRun(s, getGState());
	}

	void operator_SingleQuote(final ASString s) {
		// The move to the next line must happen before the string is shown.
		operator_TStar();
		operator_Tj(s);
	}

	/**
	 * The spacing values are set in the text state before the run is added, so the run is recorded
	 * with them.
	 */
	void operator_DoubleQuote(double aw, double ac, final ASString s) {
		PDETextState textState = getTextState();
		operator_Tw(aw);
		operator_Tc(ac);
		operator_TStar();
		currentTextObj.addTextRun(s, getGState());
	}

	void operator_TJ(final ASArray array) {
		currentTextObj.addTextRun(array, getGState());
	}
	
	PDETextState getTextState() {
		return (getGState().getTextState());
	}
		
	PDETextObject getCurrentTextObj() {
		return currentTextObj;
	}
	
	/**
	 * BI operator. Begin inline image object operation.
	 */
	void operator_BI() {
		// Only the state changes here. No image data is stored.
		processState = PDEProcessingState.INLINE_IMAGE_OBJECT;
	}

	void operator_EI() {
		processState = PDEProcessingState.PAGE_DESCRIPTION_LEVEL;
	}

	/**
	 * 	Do operator. Invoke an xobject.
	 */
	void operator_Do(final ASName n) {		
		// A name that is not in the xobject map fails the instanceof test and is ignored, and so
		// is any xobject that is not a form.
		final PDFXObject xobject = getResources().getXObjectMap().get(n);

		if (xobject instanceof PDFXObjectForm) {
			PDFXObjectForm xform = (PDFXObjectForm) xobject;
			Object formStream = xform.getCosStream();
			// Stops recursion when a form invokes itself, directly or through other forms. A
			// repeated invocation is skipped silently.
			if (!formsInProgress.add(formStream)) {
				return;
			}
			try {
				// The form's content is parsed against this same page description, on a saved
				// copy of the graphics state that is restored afterwards.
				pushGState();
				ByteStream stream = xform.getCosStream().getStream();
				new PDEContentParser(this, stream);
			} finally {
				popGState();
				// Removed in finally so the form can be invoked again later, even after its
				// parsing fails.
				formsInProgress.remove(formStream);
			}
		}
	}
					
}
