/*
 * Screen-fit ratios for a 1920 by 1080 layout; the class is deprecated and resize changes no view,
 * so these values only matter to code that reads them directly.
 */
package com.rendalor.tv;

import android.view.View;

/**
 * @description 屏幕适配的部分计算公式
 */
@Deprecated
public class ScreenConstant {
    /**
     * Reference design size in pixels; the WIDTH_RATE constants divide this width, as in 1920 /
     * 300 = 6.4 and 1920 / 600 = 3.2.
     */
    public static final float WIDTH = 1920f;
    public static final float HEIGHT = 1080f;

    private static final String tag = "ScreenConstant";

    /**
     * Changing a ratio here affects only callers that read the field themselves, because resize
     * ignores every rate it is given.
     */
    public static final float SESSION_BANNER_WH_RATE = 0.53333336f;
    public static final float SESSION_BANNER_WIDTH_RATE = 4.571429f;
    public static final float SESSION_BANNER_PADDING_RATE = 27.0f;
    public static final float SESSION_BANNER_HEIGHT_RATE = 1.3714286f;

    public static final float ACCOUNT_MANAGER_ITEM_WH_RATE = 1.8148148f;
    public static final float ACCOUNT_MANAGER_ITEM_WIDTH_RATE = 3.9183674f;

    public static final float SESSION_LIST_ITEM_WIDTH_RATE = 6.4f;//1920 / 300
    public static final float SESSION_LIST_ITEM_IMG_RATE = 9.142858f;//相对于屏幕宽的宽高比
    public static final float SESSION_LIST_ITEM_TEXTSIZE_RATE_1 =   160f; //相对于字号 宽高比
    public static final float SESSION_LIST_ITEM_TEXTSIZE_RATE_2 =  174.54546f; //相对于字号 宽高比
    public static final float SESSION_LIST_ITEM_TEXTSIZE_RATE_3 =  153.6f; //相对于字号 宽高比

    public static final float PROGRAM_LIST_ITEM_WIDTH_RATE = 3.2f;//1920 / 600
    public static final float PROGRAM_LIST_ITEM_WH_RATE = 2.0689654f;


    // 不做任何调整
    public static void resize(View view, float widthrate, float whrate, int screenwidth) {
    }
}
