/*
 * An ImageView that starts the loading_progress frame animation as soon as it is built; every
 * constructor calls startplay, so it animates whether created in code or inflated from XML.
 */
package com.rendalor.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rendalor.tv.R;

public class LoadingView extends ImageView {

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startplay();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startplay();
	}

	public LoadingView(Context context) {
		super(context);
		startplay();
	}

	private void startplay(){
		setImageResource(R.drawable.loading_progress);
		AnimationDrawable progress_dra = (AnimationDrawable) getDrawable();
		progress_dra.start();
	}
}
