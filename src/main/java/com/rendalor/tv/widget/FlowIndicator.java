/*
 * Draws a row of mSize dots centred horizontally and paints the dot at mIndex in the select
 * colour. setSize and setCurrent store state and redraw. move takes a fractional offset that
 * slides the selected dot between positions. At exactly 1 or -1, move steps the index with
 * wraparound through moveNext or movePrevious and resets the offset. Nothing is drawn with fewer
 * than two dots.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fensario.net.utils.Logger;

public class FlowIndicator extends View {

    private static final String TAG = "FlowIndicator";
    private int mIndex = 0;
    private int mSize = 0;

    /**
     * Raw pixel values, not scaled by density.
     */
    private float mRadius = 8f;
    private float mSpace = 24f;

    private float mDegree = 0f;

    /**
     * The two-argument constructor, which every constructor reaches, replaces both of these
     * initial colours.
     */
    private int mUnSelectColor = 0xffffffff;
    private int mSelectColor = 0xff888888;

    /**
     * defStyle is ignored.
     */
    public FlowIndicator(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        mSelectColor = Color.parseColor("#1196ff");
        mUnSelectColor = Color.parseColor("#ff999999");

    }

    public void setSize(int size) {
        mSize = size;
        invalidate();
    }

    public void setCurrent(int index) {
        mIndex = index;
        invalidate();
    }

    /**
     * Neither colour setter calls invalidate, so the change shows on the next redraw.
     */
    public void setSelectColor(int color) {
        mSelectColor = color;
    }

    public void setUnSelectColor(int color) {
        mUnSelectColor = color;
    }

    public void move(float degree) {
        Logger.d(TAG, "move " + mIndex + "  degree " + degree);

        mDegree = degree;
        // Exact float comparison. A value like 0.999 does not step the index; it only shifts the
        // dot almost to the next position.
        if (1 == degree) {
            moveNext();
            mDegree = 0;
        } else if (-1 == degree) {
            movePrevious();
            mDegree = 0;
        }

        invalidate();
    }

    public void moveNext() {
        // Wraps forward: with mSize 4 and mIndex 3 the result is 0. An mSize of 0 throws
        // ArithmeticException from the integer modulo.
        mIndex = (++mIndex) % mSize;
        invalidate();
        Logger.d(TAG, "move Next " + mIndex);
    }

    public void movePrevious() {
         {
            mIndex--;
            if (mIndex < 0) {
                // Wraps backward: with mSize 4, index 0 becomes -1 and then 3.
                mIndex = mSize + mIndex;
            }

            Logger.d(TAG, "movePrevious " + mIndex);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mUnSelectColor);
        paint.setAntiAlias(true);
        super.onDraw(canvas);
        if (mSize > 1) {
            // Centres the block, whose width is mSize diameters plus mSize-1 gaps. For example,
            // width 200 with three dots: 3*16 + 2*24 = 96, so the margin is 52.
            float leftMargin = (getWidth() - ((2 * mRadius) * mSize + mSpace * (mSize - 1))) / 2;


            for (int i = 0; i < mSize; i++) {
                paint.setColor(mUnSelectColor);

                // The centre x advances by gap plus diameter per dot. In the example, the dots sit
                // at 60, 100 and 140.
                canvas.drawCircle(leftMargin + mRadius + i * (mSpace + mRadius + mRadius), getHeight() / 2, mRadius, paint);

            }
            paint.setColor(mSelectColor);


            float degree = mDegree;

            // The offset is dropped at the ends so the selected dot never slides past the last or
            // first dot.
            if (degree > 0)
                if (mIndex >= mSize - 1)
                    degree = 0;

            if (degree < 0)
                if (mIndex <= 0)
                    degree = 0;

            // Uses a fractional index. In the example, mIndex 1 with degree 0.5 places the
            // selected dot at x 120.
            canvas.drawCircle(leftMargin + mRadius + (mIndex + degree) * (mSpace + mRadius + mRadius), getHeight() / 2, mRadius, paint);
        }
    }

}
