package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's volume ring: a full ring in the track colour and, over it, an arc in the progress
 * colour for the volume in percent (0 to 100), starting at the top.
 */
public class VolumeView extends View {

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public VolumeView(Context context) {
		this(context, null);
	}

	public VolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		setStrokeWidth(8);
	}

	public void setStrokeWidth(int width) {
		mTrackPaint.setStrokeWidth(width);
		mProgressPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setColor(int trackColor, int progressColor) {
		mTrackPaint.setColor(trackColor);
		mProgressPaint.setColor(progressColor);
		invalidate();
	}

	/** Volume in percent; values outside 0..100 are clamped. */
	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mTrackPaint.getStrokeWidth() / 2f;
		mOval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
		canvas.drawArc(mOval, -90, mProgress * 3.6f, false, mProgressPaint);
	}
}
