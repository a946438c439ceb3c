/*
 * Adapter contract for a sticky-header grid, giving the number of header groups, their views and
 * each group's item count.
 */
package com.rendalor.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	
	int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);

	int getCountForHeader(int header);
}
