/*
 * Hands each polled Payment to JoinMemberPresenter.onPayStatus.
 */
package com.rendalor.tv.ui.member;

import com.rendalor.tv.model.Payment;

import io.reactivex.functions.Consumer;

/**
 * Takes each polled status of JoinMemberPresenter's order.
 */
public class JoinMemberPresenter$14 implements Consumer<Payment> {

    private final JoinMemberPresenter presenter;

    public JoinMemberPresenter$14(JoinMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Payment payment) {
        // onPayStatus ignores any status but 1 and any repeat after the first paid one.
        presenter.onPayStatus(payment);
    }
}
