/*
 * Scales pixel sizes designed for a 1920x1080 layout to the current screen. init must run first to
 * cache the display width, height and scaled density; before that every field is zero and every
 * scale method returns 0.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    private static final int destWidth = 1920;
    private static final int destHeight = 1080;

    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ScreenUtils.screenWidth = displayMetrics.widthPixels;
        ScreenUtils.screenHeight = displayMetrics.heightPixels;
        ScreenUtils.density = displayMetrics.scaledDensity;

        // 当手机的分辨率高度等于某些值时重新设定为 720p 或 1080p
        if (ScreenUtils.screenHeight == 672) {
            ScreenUtils.screenHeight = 720;
        }
        if (ScreenUtils.screenHeight == 1008) {
            ScreenUtils.screenHeight = 1080;
        }
    }

    private static float getScaledDensity() {
        return density;
    }

    public static int scale(int px) {
        // Scales by the shorter side against 1080; on a 1280x720 screen scale(30) is 30 * 720 /
        // 1080 = 20, and integer division truncates.
        return (px * Math.min(screenWidth, screenHeight)) / Math.min(destWidth, destHeight);
    }

    public static int scaleFont(int px) {
        // The shorter-side result is then divided by scaledDensity; e.g. 30 on a 720-high screen
        // with density 1.5 gives 20 / 1.5 = 13 after truncation.
        return (int) ((px * Math.min(screenWidth, screenHeight)) / Math.min
                (destWidth, destHeight) / getScaledDensity());
    }

    public static int scaleWidth(int px) {
        return (px * screenWidth) / destWidth;
    }

    public static int scaleHeight(int px) {
        return (px * screenHeight) / destHeight;
    }
}
