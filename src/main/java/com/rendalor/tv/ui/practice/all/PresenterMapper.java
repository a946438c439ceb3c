/*
 * Function that, by kind, sends each input either as a List to
 * AllPracticePresenter.applyCacheIndexList (kind 0) or as a Long to
 * UserPresenter.applyCheckWechatLoginStatus (any other kind). The stored target is cast to the
 * matching presenter on each call.
 */
package com.rendalor.tv.ui.practice.all;

import io.reactivex.functions.Function;

import com.rendalor.tv.ui.user.UserPresenter;

import java.util.List;

public final class PresenterMapper implements Function {
    public final int kind;
    public final Object target;

    public PresenterMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AllPracticePresenter.applyCacheIndexList((AllPracticePresenter) this.target, (List) obj);
            default:
                return UserPresenter.applyCheckWechatLoginStatus((UserPresenter) this.target, (Long) obj);
        }
    }
}
