/*
 * An RxJava Function that hands each emitted value, together with a target and an argument fixed
 * at construction, to one of two static presenter helpers chosen by kind.
 */
package com.rendalor.tv.ui.practice.all;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.practice.goal.GoalPresenter;

import java.util.List;

public final class ArgPresenterFunction implements Function {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArgPresenterFunction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 casts the input to a List, the target to AllPracticePresenter and the argument to
        // User. Every other kind, not only 1, casts the input to a FilterForm, the target to
        // GoalPresenter and the argument to String.
        switch (this.kind) {
            case 0:
                return AllPracticePresenter.applyCacheMinePractice((AllPracticePresenter) this.target, (User) this.argument, (List) obj);
            default:
                return GoalPresenter.saveFilterTag((GoalPresenter) this.target, (String) this.argument, (FilterForm) obj);
        }
    }
}
