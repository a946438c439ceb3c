/*
 * Links GrowthActivity's view fields to the views in its layout and clears them again. The
 * constructor looks each view up by id; unbind nulls the fields.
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
 * Butterknife's binding of GrowthActivity (the generated class was not in the sources): the
 * list, the growth value and the level.
 */
public class GrowthActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what marks the binding as cleared.
   */
  private GrowthActivity target;

  @UiThread
  public GrowthActivity_ViewBinding(GrowthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the field, if the id is absent or its view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvYobi = Utils.findRequiredViewAsType(source, R.id.tv_yobi, "field 'mTvYobi'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets the activity drop its views once the screen is gone.
    target.mRecyclerView = null;
    target.mTvYobi = null;
    target.mTvLevel = null;
  }
}
