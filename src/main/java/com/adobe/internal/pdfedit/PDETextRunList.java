package com.adobe.internal.pdfedit;

import java.util.ArrayList;

/**
 * The text runs of a text object, in the order they are shown.
 */
class PDETextRunList extends ArrayList {

	PDETextRunList() {
	}

	/**
	 * Each run is copied through the PDETextRun copy constructor, so the copies do not share
	 * strings or state with the source.
	 */
	PDETextRunList(PDETextRunList oldList) {
		for (int i = 0; i < oldList.size(); i++) {
			add(new PDETextRun((PDETextRun) oldList.get(i)));
		}
	}

}
