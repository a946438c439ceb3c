/*
 * Emits SIGNAL each time the given view is detached from its window, by registering an
 * attach-state listener for each subscription. The listener doubles as the subscription's
 * disposable, so disposing removes it from the view. The stream never completes by itself.
 */
package com.rendalor.tv.lifecycle;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

// 在 view 从窗口移除时发出信号
final class ViewDetachesOnSubscribe implements ObservableOnSubscribe<Object> {
    /**
     * One shared marker object: items carry no data, only the fact that a detach happened.
     */
    public static final Object SIGNAL = new Object();

    public final View view;

    public ViewDetachesOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) {
        // Throws when called off the main thread, because view listeners must be touched there.
        MainThreadDisposable.verifyMainThread();

        final EmitterListener listener = new EmitterListener(emitter);
        emitter.setDisposable(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    public class EmitterListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {
        public final ObservableEmitter<Object> emitter;

        public EmitterListener(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Fires on every detach, not just the first; reattaching emits nothing.
            emitter.onNext(SIGNAL);
        }
    }
}
