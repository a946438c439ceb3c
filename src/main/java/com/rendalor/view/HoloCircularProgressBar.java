/*
 * Draws a grey track circle and a blue arc over it whose sweep is the progress. The arc is fitted
 * into the square at the view's top-left corner, sized by its smaller side. setProgress clamps the
 * value and redraws.
 */
package com.rendalor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, a fraction from 0 to 1.
 */
public class HoloCircularProgressBar extends View {
	private float mProgress;
	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke is 4dp converted to pixels; at density 2 it is 8px.
		float stroke = 4 * context.getResources().getDisplayMetrics().density;
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(stroke);
		mTrackPaint.setColor(0xff555555);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(stroke);
		mProgressPaint.setColor(0xff33b5e5);
	}

	public void setProgress(float progress) {
		// Out-of-range values are clamped: 1.5 becomes 1 and -0.2 becomes 0.
		mProgress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so the bounds are inset by half the stroke to keep it
		// inside the view.
		float inset = mTrackPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		// For a 200x100 view with an 8px stroke, the bounds run from 4 to 96 on both axes.
		mBounds.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
		// Angle 0 points to three o'clock and angles grow clockwise, so -90 starts at the top. A
		// progress of 0.25 sweeps 90 degrees.
		canvas.drawArc(mBounds, -90, 360 * mProgress, false, mProgressPaint);
	}
}
