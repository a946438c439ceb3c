/*
 * Click listener for KolProgramDetailActivity whose kind picks the action: 0 calls the
 * rich-content handler, any other value calls the buy-VIP handler, both given the activity and the
 * clicked view.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.View;

public final class KolProgramDetailActionClickListener implements View.OnClickListener {
    public final int kind;
    public final KolProgramDetailActivity activity;

    public KolProgramDetailActionClickListener(KolProgramDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                KolProgramDetailActivity.onRichContentClick(this.activity, view);
                return;
            default:
                KolProgramDetailActivity.onBuyVipClick(this.activity, view);
                return;
        }
    }
}
