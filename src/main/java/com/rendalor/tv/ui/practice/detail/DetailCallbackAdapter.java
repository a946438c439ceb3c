/*
 * Forwards calls from four unrelated callback interfaces to static handlers elsewhere: next-focus
 * lookup goes to ProgramDetailActivity, Rx subscription to SessionDetailPresenter's cache read,
 * shadow-view delivery to PracticeViewHolder and user updates to UserUtil. The single target field
 * is cast to whatever type the invoked method needs, so each instance works only through the
 * interface that matches its target.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.View;

import io.reactivex.functions.Consumer;

import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.practice.holder.PracticeViewHolder;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.ShadowView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DetailCallbackAdapter implements FocusableRecyclerView.OnNextFocusViewListener, ObservableOnSubscribe, ShadowUtil.Action, Consumer {
    public final Object target;

    public DetailCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final View getNextFocusView(View view, int i) {
        return ProgramDetailActivity.onNextFocusView((ProgramDetailActivity) target, view, i);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        SessionDetailPresenter.emitCachedSession((String) target, emitter);
    }

    @Override
    public final void call(ShadowView[] shadowViewArr) {
        PracticeViewHolder.setShadowViews((PracticeViewHolder) target, shadowViewArr);
    }

    @Override
    public final void accept(Object user) {
        UserUtil.onUserChanged((UserUtil) target, (User) user);
    }
}
