package com.rendalor.tv.ui.member;

import com.rendalor.tv.model.Payment;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * One poll of JoinMemberPresenter's order: each tick asks the server for the order's status.
 */
public class JoinMemberPresenter$3 implements Function<Long, Observable<Payment>> {

    private final JoinMemberPresenter presenter;
    private final String orderId;

    public JoinMemberPresenter$3(JoinMemberPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public Observable<Payment> apply(Long tick) {
        return presenter.userApi.payStatus(orderId);
    }
}
