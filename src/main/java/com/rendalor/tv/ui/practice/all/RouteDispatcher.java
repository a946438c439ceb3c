/*
 * Adapts a stored target to three callback roles: an RxJava mapping function, a focus-search
 * listener and an Observable source. Kind picks the static method in apply and getNextFocusView,
 * while subscribe ignores it. Each instance should fill one role, with a target whose type matches
 * that role's cast.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.practice.detail.ProgramDetailPresenter;
import com.rendalor.tv.ui.practice.detail.SessionDetailPresenter;
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabFragment;
import com.rendalor.tv.ui.purchase.PurchasePresenter;
import com.rendalor.tv.ui.user.UserPresenter;
import com.rendalor.tv.widget.FocusableRecyclerView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RouteDispatcher implements FocusableRecyclerView.OnNextFocusViewListener, ObservableOnSubscribe, Function {
    public final int kind;
    public final Object target;

    public RouteDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        // Kind 0 needs a String target, 1 a PurchasePresenter and any other value a UserPresenter;
        // the incoming Session or User is handed on as the second argument.
        switch (kind) {
            case 0:
                return SessionDetailPresenter.cacheSession((String) target, (Session) input);
            case 1:
                return PurchasePresenter.loadUserProperties((PurchasePresenter) target, (User) input);
            default:
                return UserPresenter.persistUserInfo((UserPresenter) target, (User) input);
        }
    }

    @Override
    public View getNextFocusView(View focused, int direction) {
        // Here kind 0 means a FocusableRecyclerView target rather than the String that apply
        // expects, and any other kind means a DynamicTabFragment.
        switch (kind) {
            case 0:
                return GoalHolder.focusSearch((FocusableRecyclerView) target, focused, direction);
            default:
                return DynamicTabFragment.findNextFocusViewUp((DynamicTabFragment) target, focused, direction);
        }
    }

    @Override
    public void subscribe(ObservableEmitter it) {
        ProgramDetailPresenter.subscribeCachedPlan((String) target, it);
    }
}
