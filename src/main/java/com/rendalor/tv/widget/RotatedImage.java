/*
 * Spins its image about its centre with an endlessly repeating rotation; start and startSlow
 * differ only in the time per turn, and stop clears the animation.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A loading image that turns round its centre until stopped.
 */
public class RotatedImage extends ImageView {

	private static final long TURN = 1000;
	private static final long SLOW_TURN = 2000;

	public RotatedImage(Context context) {
		super(context);
	}

	public RotatedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatedImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** One turn a second. */
	public void start() {
		rotate(TURN);
	}

	/** One turn in two seconds. */
	public void startSlow() {
		rotate(SLOW_TURN);
	}

	public void stop() {
		clearAnimation();
	}

	private void rotate(long turnMillis) {
		// Pivots given relative to self at 0.5 put the pivot at the view's centre, whatever its
		// size.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(turnMillis);
		animation.setRepeatCount(Animation.INFINITE);
		// A linear interpolator keeps the speed even, so the turns join without slowing or easing
		// at each repeat.
		animation.setInterpolator(new LinearInterpolator());
		startAnimation(animation);
	}
}
