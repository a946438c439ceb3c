/*
 * Routes every Rx error through one path. The final onError(Throwable) turns the error into a
 * RendalorException and passes it to the overload, which by default only logs the code and
 * message. The other Observer callbacks are empty.
 */
package com.rendalor.tv.persistence;

import com.rendalor.plugin.droidassist.LogTransform;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for requests: every error arrives at onError(RendalorException), whatever failed.
 * Subclasses override only the callbacks they need.
 */
public class HttpSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * final so subclasses cannot skip the conversion; they override onError(RendalorException)
     * instead.
     */
    @Override
    public final void onError(Throwable e) {
        RendalorException exception;
        // A RendalorException passes through with its own code. An HttpException keeps its HTTP
        // status code with a server-busy message. Anything else, such as an IO failure, gets code
        // -1 and a network message.
        if (e instanceof RendalorException) {
            exception = (RendalorException) e;
        } else if (e instanceof HttpException) {
            exception = new RendalorException(((HttpException) e).code(), "服务器开小差了，请稍后重试", e);
        } else {
            exception = new RendalorException(-1, "网络连接失败，请检查网络后重试", e);
        }
        onError(exception);
    }

    /**
     * Default handling only logs; override it to show the message to the user.
     */
    public void onError(RendalorException e) {
        LogTransform.e("com.rendalor.tv.persistence.HttpSubscriber.onError(com.rendalor.tv.persistence.RendalorException)",
                "HttpSubscriber", e.code + " " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
