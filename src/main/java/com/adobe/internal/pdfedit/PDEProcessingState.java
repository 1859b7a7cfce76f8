package com.adobe.internal.pdfedit;

/**
 * Processing states during content stream processing.
 * One object for each state.
 * 
 * <ul>
 * <li>Content (page description) level: this state is active when content stream processing
 * is started, or active just after an object was completed.</li>
 * <li>Path object: after the first path construction operator but before the first
 * path painting operator.</li>
 * <li>Text object: after the <code>BT</code> operator but before the <code>ET</code> operator.</li> 
 * <li>Clipping path: after the <code>W</code> and <code>W*</code> operators but before the first
 * path painting operator.</li>
 * <li>State of inline images: between the <code>BI</code> and <code>EI</code> operators.</li>
 * </ul>
 * */

final class PDEProcessingState {

	private final String state;
	
	/**
	 * The private constructor limits the states to the constants below, so callers compare states
	 * with ==.
	 */
	private PDEProcessingState(String state) {
		this.state = state;
	}
	/**
	 * The label text is what toString() returns, and it appears in the processing error messages.
	 */
	static final PDEProcessingState PAGE_DESCRIPTION_LEVEL = new PDEProcessingState("page description level");
	static final PDEProcessingState PATH_OBJECT = new PDEProcessingState("path object");
	static final PDEProcessingState TEXT_OBJECT 	= new PDEProcessingState("text object");
	static final PDEProcessingState INLINE_IMAGE_OBJECT = new PDEProcessingState("inline image");
	static final PDEProcessingState CLIPPING_PATH_OBJECT = new PDEProcessingState("clipping path");
	
	public String toString() {
		return state;
	}		
}
