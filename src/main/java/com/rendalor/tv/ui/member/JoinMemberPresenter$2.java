/*
 * Error step of JoinMemberPresenter's order poll.
 */
package com.rendalor.tv.ui.member;

import com.rendalor.tv.persistence.RendalorException;

import io.reactivex.functions.Consumer;

/**
 * Shows the failure of JoinMemberPresenter's order poll on its view.
 */
public class JoinMemberPresenter$2 implements Consumer<RendalorException> {

    private final JoinMemberPresenter presenter;

    public JoinMemberPresenter$2(JoinMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RendalorException exception) {
        // Only a toast: the failed poll is shown and the view stays open. The message is the one
        // RendalorException carries for the user.
        presenter.view.showToast(exception.getMessage());
    }
}
