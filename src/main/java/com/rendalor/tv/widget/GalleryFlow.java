/*
 * Gallery that gives its children a cover-flow look. With static transformations enabled,
 * getChildStaticTransformation derives each child's Y-axis angle from its horizontal distance to
 * the gallery centre. transformImageBitmap then turns that angle into a camera matrix of rotation
 * plus depth. The centre is cached in onSizeChanged, so angles are measured from 0 until the first
 * size change. Each fling becomes one D-pad left or right press, so it moves by one item whatever
 * its velocity.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.fensario.net.utils.Logger;

public class GalleryFlow extends Gallery {
    private static final String tag = "GalleryFlow";
    /**
     * One Camera is shared by all children. Each use is wrapped in save and restore so that one
     * child's translations do not carry over to the next.
     */
    private Camera mCamera = new Camera();
    //"最大"旋转角度
    private int mMaxRotationAngle = 60;
    //"最大"缩小
    private int mMaxZoom = -120;
    private int mCoveflowCenter;

    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);

    }

    private int getCenterOfCoverflow() {
        // Centre of the padded content area. Width 1000 with padding 20 left and 40 right gives
        // (1000-60)/2+20 = 490.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private int getCenterofView(View view) {
        return view.getLeft() + view.getWidth() / 2;

    }

    /**
     * Get the max rotational angle of the image
     *
     * @return the mMaxRotationAngle
     */
    public int getmMaxRotationAngle() {
        return mMaxRotationAngle;
    }

    /**
     * Set the max rotational angle of each image
     *
     * @param maxRotationAngle the mMaxRotationAngle to set
     */
    public void setmMaxRotationAngle(int maxRotationAngle) {
        mMaxRotationAngle = maxRotationAngle;
    }

    /**
     * Get the max zoom of the image
     *
     * @return the mMaxZoom
     */
    public int getmMaxZoom() {
        return mMaxZoom;
    }

    /**
     * Set the max zoom of the image
     *
     * @param maxZoom the mMaxZoom to set
     */
    public void setmMaxZoom(int maxZoom) {
        mMaxZoom = maxZoom;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the finger moved right, which onFling maps to DPAD_LEFT, the previous item.
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        int kc;
        if (isScrollingLeft(e1, e2)) {
            kc = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kc = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kc, null);
        // Returning false after the synthetic key press leaves the move to that single step.
        return false;

    }

    private void transformImageBitmap(View child, Transformation t, int rotationAngle) {
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();
        // The pivot uses layout params, not measured size. Children therefore need explicit pixel
        // sizes for the rotation to turn about their centre.
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);

        // A fixed depth offset applied to every child before any zoom.
        mCamera.translate(0.0f, 0.0f, 10.0f);

        // As the angle of the view gets less, zoom in
        if (rotation < mMaxRotationAngle) {
            // With mMaxZoom -120, angle 0 gives -120 and angle 40 gives -60. The centred child
            // moves farthest toward the viewer, and children at or beyond the maximum angle get no
            // zoom translation.
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
            mCamera.translate(0.0f, 0.0f, zoomAmount);
        }

        mCamera.rotateY(rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // Shifting by half the size before and after the camera matrix makes the rotation turn
        // about the child's centre rather than its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        // Matches the save above.
        mCamera.restore();
        Logger.d(tag, "transformImageBitmap  " + rotationAngle + "   \n " + t.toString());
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // getWidth already reports the new width here, so the cached centre follows every resize.
        mCoveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {

        super.getChildStaticTransformation(child, t);
        final int childCenter = getCenterofView(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        // Clears whatever the superclass call put in t, so only the cover-flow matrix is applied.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        if (childCenter == mCoveflowCenter) {
            transformImageBitmap(child, t, 0);
        } else {
            // The angle is proportional to the offset measured in child widths. A child 200 wide
            // whose centre lies 100 left of the gallery centre gets (100/200)*60 = 30; the same
            // offset on the right gives -30. Offsets beyond one child width are clamped to plus or
            // minus the maximum.
            rotationAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
            if (Math.abs(rotationAngle) > mMaxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle : mMaxRotationAngle;
            }
            transformImageBitmap(child, t, rotationAngle);
        }
        // Returning true tells Gallery to apply t when drawing the child.
        return true;
    }

    @Override
    public boolean showContextMenu() {
        // Returns true without calling super, so this method opens no context menu.
        return true;
    }
}
