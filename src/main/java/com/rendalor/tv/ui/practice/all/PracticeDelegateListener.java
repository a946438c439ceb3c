/*
 * One object implements five callback interfaces, and each callback forwards to a static method of
 * a different class with the stored target cast to that class. Only the callback that matches the
 * target's real type works. Built with an AllPracticeFragment, for example, it serves
 * getNextFocusView, while subscribe would fail its Tab cast. The callbacks cover an Observable
 * source for cached tab detail, next-focus lookup, item clicks, complete-dialog dismissal, and a
 * Consumer for privacy-register errors.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.ui.dialog.PracticeCompleteDialog;
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabPresenter;
import com.rendalor.tv.ui.practice.kol.KolFragment;
import com.rendalor.tv.ui.practice.media.ProgramPlayerActivity;
import com.rendalor.tv.ui.user.UserPresenter;
import com.rendalor.tv.widget.FocusableRecyclerView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class PracticeDelegateListener implements FocusableRecyclerView.OnNextFocusViewListener, ObservableOnSubscribe, OnItemClickListener, PracticeCompleteDialog.Callback, Consumer {
    public final Object target;

    public PracticeDelegateListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        DynamicTabPresenter.emitCachedTabDetail((Tab) this.target, emitter);
    }

    @Override
    public final View getNextFocusView(View view, int i) {
        return AllPracticeFragment.findNextFocusUp((AllPracticeFragment) this.target, view, i);
    }

    @Override
    public final void onItemClick(BasicAdapter.BasicViewHolder basicViewHolder, Object obj, int i) {
        KolFragment.handleItemClick((KolFragment) this.target, basicViewHolder, obj, i);
    }

    @Override
    public final void dismiss(PracticeCompleteDialog practiceCompleteDialog) {
        ProgramPlayerActivity.dismissCompleteDialog((ProgramPlayerActivity) this.target, practiceCompleteDialog);
    }

    @Override
    public final void accept(Object obj) {
        // The consumed value is cast to Throwable, so this Consumer only fits where errors are
        // delivered.
        UserPresenter.acceptPrivacyRegisterError((UserPresenter) this.target, (Throwable) obj);
    }
}
