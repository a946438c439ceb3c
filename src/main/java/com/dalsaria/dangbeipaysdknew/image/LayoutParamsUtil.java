/*
 * Builds LinearLayout and RelativeLayout parameters from sizes given in 1920x1080 design pixels,
 * converting them to screen pixels through ScreenAdapter. Both methods apply the same rules: x and
 * y become the left and top margins, and each dimension is either mapped to a layout constant or
 * scaled. ScreenAdapter.initScreen must run first; otherwise every scaled value comes out 0.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {
    /**
     * flag selects uniform scaling by the shorter screen side for both sizes, instead of separate
     * width and height scaling. On a 1024x768 screen a width of 300 gives 300 * 768 / 1080 = 213
     * with flag set, and 300 * 1024 / 1920 = 160 without it.
     */
    public static LinearLayout.LayoutParams createLinearLayoutParams(int x, int y, int width, int height, boolean flag) {
        int scaleX = ScreenAdapter.scaleWidth(x);
        int scaleY = ScreenAdapter.scaleHeight(y);
        int w = width;
        int h = height;
        // Android defines MATCH_PARENT as -1 and WRAP_CONTENT as -2. Here a caller's -1 becomes
        // WRAP_CONTENT and -2 becomes MATCH_PARENT, so callers pass the opposite constant of the
        // one they want.
        if (w == -1) {
            w = -2;
        } else if (w == -2) {
            w = -1;
        } else if (flag) {
            w = ScreenAdapter.scale(w);
        } else {
            w = ScreenAdapter.scaleWidth(w);
        }
        if (h == -1) {
            h = -2;
        } else if (h == -2) {
            h = -1;
        } else if (flag) {
            h = ScreenAdapter.scale(h);
        } else {
            h = ScreenAdapter.scaleHeight(h);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        // Right and bottom margins are always zero; the margins take effect only inside parents
        // that honour them.
        layoutParams.setMargins(scaleX, scaleY, 0, 0);
        return layoutParams;
    }

    /**
     * Same conversion rules as createLinearLayoutParams, including the swapped -1 and -2.
     */
    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int width, int height,
                                                                         boolean flag) {
        int scaleX = ScreenAdapter.scaleWidth(x);
        int scaleY = ScreenAdapter.scaleHeight(y);
        int w = width;
        int h = height;
        if (w == -1) {
            w = -2;
        } else if (w == -2) {
            w = -1;
        } else if (flag) {
            w = ScreenAdapter.scale(w);
        } else {
            w = ScreenAdapter.scaleWidth(w);
        }
        if (h == -1) {
            h = -2;
        } else if (h == -2) {
            h = -1;
        } else if (flag) {
            h = ScreenAdapter.scale(h);
        } else {
            h = ScreenAdapter.scaleHeight(h);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(scaleX, scaleY, 0, 0);
        return layoutParams;
    }
}
