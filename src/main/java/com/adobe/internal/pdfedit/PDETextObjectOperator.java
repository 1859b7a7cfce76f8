package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

/**
 * Represents content stream operators associated with text objects. These
 * operators control beginning and ending the text object.
 */
class PDETextObjectOperator extends PDEContentOperator {
	/**
	 * Text object operator start text object
	 */
	static final int BT = 1;

	/**
	 * Text object operator end text object
	 */
	static final int ET = 2;

	/**
	 * Constructs a text object operator with the passed-in tag and name.
	 * 
	 * @param type The type of operator (used to switch processing)
	 * @param name The ASName associated with the operator
	 */
	PDETextObjectOperator(int type, ASName name) {
		super(type, name);
	}

	/**
	 * Calls the object-oriented version of this method (operator_XX).
	 * 
	 * @param parser the parser
	 * @param currentPage the page on which this operation is taking place
	 */
	public void process(PDEContentParser parser, PDEPageDescription currentPage) {
		// Types other than BT and ET fall through without any action or error.
		switch (getType()) {
		case BT:
			// BT is only accepted at page description level, so a BT inside an open text object
			// throws.
			if (!currentPage.isStatePageDescLevel())
				throw new PDFException("BT operation not allowed in state "
						+ currentPage.getState());
			currentPage.operator_BT();
			break;

		case ET:
			// ET is only accepted inside a text object, so an ET without a matching BT throws.
			if (!currentPage.isStateTextObject())
				throw new PDFException("ET operation not allowed in state "
						+ currentPage.getState());
			currentPage.operator_ET();
			break;
		}
	}
}
