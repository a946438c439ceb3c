package com.rendalor.plaview;

import android.view.View;
import android.widget.Adapter;

/**
 * A list view of this package, with the item click listener that the list fragments supply.
 */
public interface PLA_AdapterView<T extends Adapter> {

	interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}
