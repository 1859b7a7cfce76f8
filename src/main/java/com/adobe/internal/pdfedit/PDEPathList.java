package com.adobe.internal.pdfedit;

import java.util.ArrayList;

/**
 * The paths of a page, in content stream order.
 */
class PDEPathList extends ArrayList {

	PDEPathList() {
	}

}
