package com.rendalor.tv.persistence.error;

import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.RendalorException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * Error consumers for request chains.
 */
public final class ErrorConsumers {

    private ErrorConsumers() {
    }

    /**
     * Hands each error on as the RendalorException that HttpSubscriber makes of it (a server or a
     * network failure, with its message for the user).
     */
    public static Consumer<Throwable> wrap(Consumer<? super RendalorException> consumer) {
        return error -> new HttpSubscriber<Object>() {
            @Override
            public void onError(RendalorException exception) {
                super.onError(exception);
                try {
                    consumer.accept(exception);
                } catch (Exception e) {
                    throw Exceptions.propagate(e);
                }
            }
        }.onError(error);
    }
}
