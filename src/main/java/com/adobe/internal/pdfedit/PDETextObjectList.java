package com.adobe.internal.pdfedit;

import java.util.ArrayList;

/**
 * The text objects of a page, in content stream order.
 */
public class PDETextObjectList extends ArrayList {

	PDETextObjectList() {
	}

}
