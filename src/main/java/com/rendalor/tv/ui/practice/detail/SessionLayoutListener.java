/*
 * Global-layout callback that, after a layout pass, hands the stored session to a detail activity
 * picked by kind: 0 for MeditationDetailActivity's description step, any other value for
 * SessionDetailActivity's description update.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.ViewTreeObserver;

import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Session;

public final class SessionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final BaseActivity activity;
    public final Session session;

    public SessionLayoutListener(BaseActivity activity, Session session, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                MeditationDetailActivity.onDescriptionReady((MeditationDetailActivity) activity, session);
                return;
            // The activity is cast to the type chosen by kind, so kind must match the activity
            // passed to the constructor.
            default:
                SessionDetailActivity.updateDescriptions((SessionDetailActivity) activity, session);
                return;
        }
    }
}
