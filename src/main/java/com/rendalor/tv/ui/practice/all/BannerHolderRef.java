/*
 * Carries one BannerHolder in a final field that is set once at construction.
 */
package com.rendalor.tv.ui.practice.all;

public final class BannerHolderRef {
    public final BannerHolder holder;

    public BannerHolderRef(BannerHolder holder) {
        this.holder = holder;
    }
}
