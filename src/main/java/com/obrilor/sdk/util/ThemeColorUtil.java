package com.obrilor.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class ThemeColorUtil {

    /**
     * The accent colour of the context's theme; white when the theme sets none.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }
}
