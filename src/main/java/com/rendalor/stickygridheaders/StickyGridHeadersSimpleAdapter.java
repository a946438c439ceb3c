/*
 * Adapter contract that supplies a header id and header view for each item position.
 */
package com.rendalor.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);

}
