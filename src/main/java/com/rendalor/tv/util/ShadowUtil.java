/*
 * Adds a focus shadow and stroke to views. For each target it waits until layout gives the target
 * a non-zero height, then builds a ShadowView sized from the target, centres it over the target by
 * translation, adds it to the ConstraintLayout parent and hands it to a callback. The shadow
 * starts hidden; showShadowView and hideShadowView toggle it, and UiUtils calls them from its
 * scale animations. onFocusChanged separately draws or clears a stroke on a GradientDrawable
 * background.
 */
package com.rendalor.tv.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.ShadowView;

/**
 * Description：给view添加阴影
 */
public class ShadowUtil {
    public interface OnGlobalAction {
        void call(ShadowView shadowView);
    }

    public interface Action {
        void call(ShadowView... shadowView);
    }

    /**
     * Each target gets its own layout listener, and all of them write into one shared array by
     * position. The action fires once, when the last target's shadow is created, with the array as
     * filled at that moment. With no targets the action is never called.
     */
    public static void attachedShadowView(ConstraintLayout container, Action action, View... targetView) {
        if (targetView == null || container == null) {
            return;
        }
        final ShadowView[] shadowViews = new ShadowView[targetView.length];
        int index = 0;
        for (View view : targetView) {
            final int position = index;
            attachedShadowView(container, shadowView -> {
                shadowViews[position] = shadowView;
                if (position == targetView.length - 1) {
                    action.call(shadowViews);
                }
            }, view);
            index++;
        }
    }

    /**
     * The outer size comes from the ShadowView after attachedTargetView. Example: a 200x100 target
     * at left 50, top 40 with a 240x140 outer size gives half-differences of 20 and 20, so
     * translations of 30 and 20 centre the shadow on the target.
     */
    private static ShadowView createShadowView(View targetView) {
        //创建阴影view
        ShadowView shadowView = new ShadowView(targetView.getContext());
        int id = ViewCompat.generateViewId();
        shadowView.setId(id);
        shadowView.attachedTargetView(targetView);

        //设置阴影view的外部尺寸
        float viewWidth = shadowView.getOuterWidth();
        float viewHeight = shadowView.getOuterHeight();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        shadowView.setLayoutParams(layoutParams);

        //设置位置
        float translationX = (viewWidth - targetView.getWidth()) * 0.5f;
        float translationY = (viewHeight - targetView.getHeight()) * 0.5f;
        shadowView.setTranslationX(targetView.getLeft() - translationX);
        shadowView.setTranslationY(targetView.getTop() - translationY);
        // Stays hidden until showShadowView, which UiUtils.enlarge calls when its animation
        // finishes without being cancelled.
        shadowView.setVisibility(View.GONE);
        return shadowView;
    }

    public static void onFocusChanged(View view, boolean focused) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (!(background instanceof GradientDrawable)) {
            return;
        }
        // mutate gives this view its own drawable state, so the stroke change does not leak to
        // other views built from the same background resource.
        GradientDrawable d = (GradientDrawable) background.mutate();
        if (focused) {
            //描边
            d.setStroke((int) view.getResources().getDimension(R.dimen.view_stroke_width), view.getResources().getColor(R.color.stroke_color), 0, 0);
        } else {
            d.setStroke(0, 0, 0, 0);
        }
    }

    private static void attachedShadowView(ConstraintLayout parentView, OnGlobalAction action, View targetView) {
        if (targetView == null || parentView == null) {
            return;
        }
        //视图树监听器
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Stays 0 until the target is first laid out with a height. Once set, later layout
            // passes return at once, so only one shadow is created even before the listener is
            // removed.
            public int height;

            @Override
            public void onGlobalLayout() {
                if (height != 0) {
                    return;
                }
                height = targetView.getHeight();
                // Passes that leave the target at zero height are skipped, and the listener keeps
                // waiting.
                if (height == 0) {
                    return;
                }

                //创建阴影view
                ShadowView shadowView = ShadowUtil.createShadowView(targetView);
                //添加到父控件中
                parentView.addView(shadowView);
                action.call(shadowView);

                //移除监听
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void hideShadowView(View view, ShadowView shadowView) {
        if (view == null || shadowView == null) {
            return;
        }
        shadowView.setVisibility(View.GONE);
    }

    public static void showShadowView(View view, ShadowView shadowView) {
        if (view == null || shadowView == null) {
            return;
        }
        shadowView.setVisibility(View.VISIBLE);
    }
}
