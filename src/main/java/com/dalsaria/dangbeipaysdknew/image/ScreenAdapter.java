/*
 * Converts design-pixel sizes from ApiConfig's design resolution into screen pixels, using the
 * display size captured by initScreen. scaleWidth and scaleHeight scale each axis separately.
 * scale uses the shorter side of both the screen and the design, so proportions hold on any aspect
 * ratio.
 */
package com.dalsaria.dangbeipaysdknew.image;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 界面适配
 */
public class ScreenAdapter {

    /**
     * Zero until initScreen runs, so every scaled result is zero before then.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static int scale(int px) {
        int sw;
        if (screenWidth < screenHeight) {
            sw = screenWidth;
        } else {
            sw = screenHeight;
        }
        int dw;
        if (ApiConfig.designWidth < ApiConfig.designHeight) {
            dw = ApiConfig.designWidth;
        } else {
            dw = ApiConfig.designHeight;
        }

        // Integer math truncates: with a 720-pixel shorter side, scale(100) returns 100 * 720 /
        // 1080 = 66.
        return px * sw / dw;
    }

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Reported heights of 672 and 1008 are raised to 720 and 1080, so scaling treats those
        // displays as full 720p and 1080p.
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public static int scaleWidth(int px) {
        // On a 1280-wide screen, scaleWidth(30) = 30 * 1280 / 1920 = 20.
        return px * screenWidth / ApiConfig.designWidth;
    }

    public static int scaleHeight(int px) {
        return px * screenHeight / ApiConfig.designHeight;
    }
}
