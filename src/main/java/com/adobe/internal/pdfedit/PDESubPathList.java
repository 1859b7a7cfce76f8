/*
 * List of subpaths. Its copy constructor builds a new PDESubPath for each element.
 */
package com.adobe.internal.pdfedit;

import java.util.ArrayList;

class PDESubPathList extends ArrayList {
	
	PDESubPathList() {	
	}

	PDESubPathList(PDESubPathList oldList) {
		for (int i = 0; i < oldList.size(); i++) {
			PDESubPath sp = (PDESubPath) oldList.get(i);
			add(new PDESubPath(sp));
		}
	}

}
