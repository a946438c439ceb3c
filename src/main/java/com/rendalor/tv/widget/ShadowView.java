/*
 * Draws a blurred rounded-rectangle shadow sized around some content. The inner size comes from
 * XML attributes or from attachedTargetView. onMeasureSize turns it into an outer size, onMeasure
 * reports that size regardless of the parent's spec, and onDraw paints a filled and stroked round
 * rectangle with an outer blur inset by the shadow radius on every side.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;

/**
 * Function: 带阴影控件
 */
public class ShadowView extends View {
    /**
     * The paint, rect and lazily created blur filter are reused across draws to avoid allocation
     * in onDraw.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BlurMaskFilter mBlurMaskFilter;
    private RectF mRectF = new RectF();

    // 内容的宽高
    private float mInnerWidth, mInnerHeight;

    // 外边框阴影宽度，画笔宽度
    private float mShadowRadius, mStrokeWidth;

    // 阴影色
    private int mShadowColor;

    // 背景的圆角
    private float mCornersRadius;

    // 内容背景的宽高
    private int mOuterWidth, mOuterHeight;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // BlurMaskFilter is not supported on hardware-accelerated canvases, so the view renders in
        // a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mStrokeWidth = getResources().getDimension(R.dimen.view_stroke_width);
        mShadowRadius = getResources().getDimension(R.dimen.dp_20);
        mShadowColor = getResources().getColor(R.color.black);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // Inner sizes default to 0.
        mInnerWidth = typedArray.getDimension(R.styleable.ShadowView_shadow_inner_width, mInnerWidth);
        mInnerHeight = typedArray.getDimension(R.styleable.ShadowView_shadow_inner_height, mInnerHeight);
        // Corner radius falls back to the shared view_radius dimension when the attribute is
        // absent.
        mCornersRadius = typedArray.getDimension(R.styleable.ShadowView_stroke_radius, getResources().getDimension(R.dimen.view_radius));
        typedArray.recycle();
        // The outer size must exist before the first measure, since onMeasure uses it directly.
        onMeasureSize();
    }

    public int getOuterHeight() {
        return mOuterHeight;
    }

    public int getOuterWidth() {
        return mOuterWidth;
    }

    /**
     * 附加view的宽高
     *
     * @param targetView
     */
    public void attachedTargetView(View targetView) {
        if (targetView == null) {
            return;
        }
        // The target must already be laid out, or its width and height read as 0. The new sizes
        // ask for a new measure.
        mInnerWidth = targetView.getWidth();
        mInnerHeight = targetView.getHeight();
        onMeasureSize();
        requestLayout();
    }

    /**
     * Example with a 200x100 inner size and a 20 px shadow radius: outer width is 200*1.1 + 40 =
     * 260, and outer height is 100*1.1 + 40 = 150. The int cast truncates.
     */
    private void onMeasureSize() {
        // 内容 + 四周阴影
        mOuterWidth = (int) (mInnerWidth * 1.1f + 2 * mShadowRadius);
        mOuterHeight = (int) (mInnerHeight * 1.1f + 2 * mShadowRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter keeps the shadow radius from its first draw.
        if (mBlurMaskFilter == null) {
            mBlurMaskFilter = new BlurMaskFilter(mShadowRadius, BlurMaskFilter.Blur.OUTER);
        }
        // 画笔的话需要重新定义矩形的范围，不然会出现画笔宽度全部显示不出的问题
        // 阴影包含在view内部
        float padding = mStrokeWidth * .5f;
        // With the 260x150 example and a stroke of 2, the rect runs from 21 to 239 across and 21
        // to 129 down.
        mRectF.set(mShadowRadius + padding, mShadowRadius + padding, mOuterWidth - mShadowRadius - padding, mOuterHeight - mShadowRadius - padding);
        // 控制圆角弧度，否则画笔可能出现部分圆角变成直角，也可以根据需求动态设置圆角
        float radius = Math.min(mCornersRadius, Math.min(mRectF.width(), mRectF.height()) * .5f);
        mPaint.setColor(mShadowColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // The OUTER blur paints only outside the shape's edge, so the shadow spreads into the
        // shadow-radius margin around the rect.
        mPaint.setMaskFilter(mBlurMaskFilter);
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure spec is ignored: the size is the inner size from XML or attachedTargetView,
        // plus the shadow.
        setMeasuredDimension(mOuterWidth, mOuterHeight);
    }
}
