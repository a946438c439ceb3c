/*
 * One object that can stand in for five callback interfaces: an RxJava Function, a next-focus
 * finder, a shadow action, a practice-complete callback and a dialog click listener. apply and
 * getNextFocusView switch on the selector, while call, dismiss and onClick ignore it and always
 * cast the target to one fixed type. Each cast must match what the constructor received, so a
 * given instance only works through the interface its selector and target were chosen for.
 */
package com.rendalor.tv.ui;

import android.app.Dialog;
import android.view.View;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserGuide;
import com.rendalor.tv.model.Wrapper;
import com.rendalor.tv.ui.dialog.AlertDialog;
import com.rendalor.tv.ui.dialog.PracticeCompleteDialog;
import com.rendalor.tv.ui.practice.all.AllPracticePresenter;
import com.rendalor.tv.ui.practice.all.ProgramSchemeHolder;
import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.SessionDetailPresenter;
import com.rendalor.tv.ui.practice.holder.AdvertHolder;
import com.rendalor.tv.ui.practice.kol.KolFragment;
import com.rendalor.tv.ui.practice.media.SessionPlayerActivity;
import com.rendalor.tv.ui.user.UserPresenter;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.ShadowView;

import java.util.List;

// Forwards several callback interfaces to the handler chosen by selector
public final class MultiCallbackHandler implements AlertDialog.OnClickListener, FocusableRecyclerView.OnNextFocusViewListener, ShadowUtil.Action, PracticeCompleteDialog.Callback, Function {
    public final int selector;
    public final Object target;

    public MultiCallbackHandler(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        // Example: selector 2 casts the target to UserPresenter and the value to Long, and returns
        // checkAppLoginStatus's result. Selector 3 and any unmatched selector use
        // UserUtil.loadUserProperty.
        return switch (selector) {
            case 0 -> AllPracticePresenter.saveUserGuide((AllPracticePresenter) target, (UserGuide) value);
            case 1 -> SessionDetailPresenter.toggleJoin((Session) target, (Wrapper) value);
            case 2 -> UserPresenter.checkAppLoginStatus((UserPresenter) target, (Long) value);
            default -> UserUtil.loadUserProperty((UserUtil) target, (User) value);
        };
    }

    @Override
    public void call(ShadowView[] shadows) {
        AdvertHolder.setShadowViews((AdvertHolder) target, shadows);
    }

    @Override
    public void dismiss(PracticeCompleteDialog dialog) {
        SessionPlayerActivity.onCompletionDismissed((SessionPlayerActivity) target, dialog);
    }

    @Override
    public View getNextFocusView(View view, int direction) {
        // Selector 0 has no case of its own: it, and every value other than 1 or 2, uses
        // KolFragment.findNextFocusUp.
        return switch (selector) {
            case 1 -> ProgramSchemeHolder.findVerticalFocus((FocusableRecyclerView) target, view, direction);
            case 2 -> KolProgramDetailActivity.nextFocusView((KolProgramDetailActivity) target, view, direction);
            default -> KolFragment.findNextFocusUp((KolFragment) target, view, direction);
        };
    }

    @Override
    public void onClick(Dialog dialog) {
        // The target is cast to a raw List, so an instance used as a dialog listener must be built
        // around the list this handler takes.
        HomeActivity.dismissAndUploadPractices((List) target, dialog);
    }
}
