/*
 * Forwards each click to BannerHolder.onTopClick with the stored holder, a fixed label string and
 * the clicked view.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

public final class BannerTabClickListener implements View.OnClickListener {

    public final BannerHolder holder;

    public BannerTabClickListener(BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        BannerHolder.onTopClick(holder, "全部练习_顶部", v);
    }
}
