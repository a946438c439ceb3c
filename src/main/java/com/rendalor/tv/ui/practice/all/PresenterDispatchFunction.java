/*
 * Function that sends each input to one of four static helpers chosen by kind, casting the stored
 * target to the type that helper expects.
 */
package com.rendalor.tv.ui.practice.all;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.KolPractice;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.ui.practice.kol.KolPresenter;
import com.rendalor.tv.ui.user.UserPresenter;
import com.rendalor.tv.util.RetryWhenObservable;

public final class PresenterDispatchFunction implements Function {
    public final int kind;
    public final Object target;

    public PresenterDispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0, 1 and 2 take a GoalForm, a KolPractice and a UserProperty. Any other kind, not
        // only 3, casts the input to Throwable and passes it to RetryWhenObservable.retryOrFail,
        // so an input of the wrong type fails at the cast.
        switch (this.kind) {
            case 0:
                return AllPracticePresenter.applyCacheGoalList((AllPracticePresenter) this.target, (GoalForm) obj);
            case 1:
                return KolPresenter.saveKolPractice((KolPresenter) this.target, (KolPractice) obj);
            case 2:
                return UserPresenter.applyRequestUserProperty((User) this.target, (UserProperty) obj);
            default:
                return RetryWhenObservable.retryOrFail((RetryWhenObservable) this.target, (Throwable) obj);
        }
    }
}
