/*
 * Click listener for KolProgramDetailActivity that dispatches on kind: 0 calls the leave handler,
 * any other value calls the play-schedule handler, each with the activity and the clicked view.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.View;

public final class KolProgramDetailClickHandler implements View.OnClickListener {
    public final int kind;
    public final KolProgramDetailActivity activity;

    public KolProgramDetailClickHandler(KolProgramDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                KolProgramDetailActivity.onLeaveClick(activity, view);
                return;
            default:
                KolProgramDetailActivity.onPlayScheduleClick(activity, view);
                return;
        }
    }
}
