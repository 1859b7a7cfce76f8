package com.adobe.internal.pdfedit;

import java.util.ArrayList;

/**
 * The words of a page, in reading order.
 */
public class PDEWordList extends ArrayList {

	PDEWordList() {
	}

}
