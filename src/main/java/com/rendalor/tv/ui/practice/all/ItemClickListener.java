/*
 * Click listener shared by two holders and chosen by kind. Kind 0 sends the click to
 * BannerHolder.onBannerClick with a BannerForm.Banner, and every other kind sends it to
 * PracticeViewHolder.handleCategoryClick with a Category. The holder, item and text are fixed when
 * the listener is built and cast on each click, so they must match the kind.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final BasicAdapter.BasicViewHolder holder;
    public final Object item;
    public final String text;

    public ItemClickListener(BasicAdapter.BasicViewHolder holder, Object item, String text, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BannerHolder.onBannerClick((BannerHolder) this.holder, (BannerForm.Banner) this.item, this.text, view);
                return;
            default:
                PracticeViewHolder.handleCategoryClick((PracticeViewHolder) this.holder, (Category) this.item, this.text, view);
                return;
        }
    }
}
