package app.core.tv.observer;

import android.view.View;

import app.core.tv.bus.event.ErrorEvent;

import com.rendalor.tv.ui.ErrorActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows each ErrorEvent on the error screen: the spinner goes and the tips view takes the error
 * text. Once the screen is gone, the subscription is dropped.
 */
public class ErrorEventObserver implements Observer<ErrorEvent> {

    private final ErrorActivity activity;
    private Disposable disposable;

    public ErrorEventObserver(ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ErrorEvent event) {
        if (activity.isDestroyed()) {
            disposable.dispose();
            return;
        }
        activity.mLoading.setVisibility(View.GONE);
        activity.mTvTips.setText(event.message);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
