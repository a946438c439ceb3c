package com.obrilor.sdk.internal.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * The tabs of a TvTabIndicator.
 */
public interface TabAdapter {
    int getCount();

    String getTitle(int position);

    /** A number shown before the title in the theme colour, or null. */
    String getNumber(int position);

    /** An icon shown beside the title, or null. */
    Drawable getIcon(int position);
}
