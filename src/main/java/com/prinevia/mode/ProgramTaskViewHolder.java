package com.prinevia.mode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;

/**
 * Views of one day of a program (layout program_task_item): its first session's title and icon, and
 * whether the day is done.
 */
public class ProgramTaskViewHolder extends RecyclerView.ViewHolder {
	public TextView plug_title;
	public ImageView state_icon;
	public RecyclingImageView programIconButton;

	public ProgramTaskViewHolder(View view) {
		super(view);
		plug_title = (TextView) view.findViewById(R.id.plug_title);
		state_icon = (ImageView) view.findViewById(R.id.state_icon);
		programIconButton = (RecyclingImageView) view.findViewById(R.id.program_icon_button);
	}
}
