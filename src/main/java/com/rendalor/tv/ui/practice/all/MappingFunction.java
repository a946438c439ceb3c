/*
 * RxJava Function that maps each value through one of two static helpers by kind. Kind 0 passes a
 * BannerForm to AllPracticePresenter.applyCacheBanner with the target as presenter. Any other kind
 * passes a UserProperty to PurchasePresenter.applyUserProperty with the stored target cast to
 * User.
 */
package com.rendalor.tv.ui.practice.all;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.ui.purchase.PurchasePresenter;

public final class MappingFunction implements Function {
    public final int kind;
    public final Object target;

    public MappingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AllPracticePresenter.applyCacheBanner((AllPracticePresenter) this.target, (BannerForm) obj);
            default:
                return PurchasePresenter.applyUserProperty((User) this.target, (UserProperty) obj);
        }
    }
}
