/*
 * Links YoBiActivity's list and points fields to its layout views, and clears them on unbind.
 */
package com.rendalor.tv.ui.yobi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

/**
 * Butterknife's binding of YoBiActivity (the generated class was not in the sources): the list and
 * the points total.
 */
public class YoBiActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private YoBiActivity target;

  @UiThread
  public YoBiActivity_ViewBinding(YoBiActivity target, View source) {
    this.target = target;

    // Fails at once, naming the field, when the id is missing or its view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvYobi = Utils.findRequiredViewAsType(source, R.id.tv_yobi, "field 'mTvYobi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoBiActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity keeps no view references.
    target.mRecyclerView = null;
    target.mTvYobi = null;
  }
}
