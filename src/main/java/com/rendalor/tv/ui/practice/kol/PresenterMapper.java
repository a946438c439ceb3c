/*
 * Wraps one of two presenter save calls as an RxJava Function, so a stream can map each emitted
 * value through it; the target and the type code are fixed when the object is built.
 */
package com.rendalor.tv.ui.practice.kol;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.purchase.PurchasePresenter;

/**
 * Maps a value through a presenter; the type selects which presenter call is made.
 */
public final class PresenterMapper implements Function {
    public final int type;
    public final Object target;

    public PresenterMapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return KolPresenter.saveIntersperseAdvert((KolPresenter) this.target, (BannerForm) obj);
            // Any type other than 0 lands here, so the target must be a PurchasePresenter and the
            // value a User, or the casts throw ClassCastException.
            default:
                return PurchasePresenter.saveUser((PurchasePresenter) this.target, (User) obj);
        }
    }
}
