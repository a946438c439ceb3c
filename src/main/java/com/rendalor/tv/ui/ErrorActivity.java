/*
 * Shows a loading spinner and a status text, then subscribes an ErrorEventObserver to ErrorEvent
 * messages from the MessageHandler bus, passing them through RxScheduler.applySchedulers first.
 * The text view takes focus and gets a scrolling movement method, so text longer than the view can
 * be scrolled.
 */
package com.rendalor.tv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.tv.bus.MessageHandler;
import app.core.tv.bus.event.ErrorEvent;
import app.core.tv.observer.ErrorEventObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.persistence.RxScheduler;

public class ErrorActivity extends BaseActivity {

  @BindView(R.id.loading) public ProgressBar mLoading;
  @BindView(R.id.tv_tips) public TextView mTvTips;

  public static Intent newIntent(Context context) {
    return new Intent(context, ErrorActivity.class);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_error);

    // Must run before mLoading and mTvTips are touched, since both fields stay null until binding
    // fills them.
    ButterKnife.bind(this);

    mLoading.setVisibility(View.VISIBLE);

    mTvTips.setText("检测中,请稍后");

    // The observer receives this activity, so it can act on the screen whenever an error event
    // arrives.
    MessageHandler.defOf()
        .via(ErrorEvent.class)
        .serialize()
        .compose(RxScheduler.applySchedulers())
        .subscribe(new ErrorEventObserver(this));

    // Focus goes to the text view, so key input reaches it and the scrolling movement method below
    // can move its text.
    mTvTips.requestFocus();

    mTvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
  }
}
