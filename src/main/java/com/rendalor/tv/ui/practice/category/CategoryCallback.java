/*
 * Adapts one host and payload pair either to a player dialog callback or to an Observable source.
 * Each instance fills only one role, because practice casts the host to ProgramDetailActivity
 * while subscribe casts it to CategoryPresenter.
 */
package com.rendalor.tv.ui.practice.category;

import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.ui.dialog.PracticePlayerDialog;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CategoryCallback implements ObservableOnSubscribe, PracticePlayerDialog.Callback {
    public final Object host;
    public final Object payload;

    public CategoryCallback(Object host, Object payload) {
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void practice(boolean lessen) {
        ProgramDetailActivity.forwardGotoPlay((ProgramDetailActivity) host, (Session) payload, lessen);
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        // The emitter completes with or without a cached Category, as decided in cacheSubscribe.
        CategoryPresenter.cacheSubscribe((CategoryPresenter) host, (Category) payload, it);
    }
}
