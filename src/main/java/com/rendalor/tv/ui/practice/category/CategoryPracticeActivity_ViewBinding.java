/*
 * Binds a CategoryPracticeActivity to its content view. The constructor looks up five required
 * views in the given root and writes them into the activity's fields: the background image, the
 * title and description texts, the list and the placeholder. unbind later nulls the same five
 * fields. The constructor runs on the UI thread, and unbind is valid only once.
 */
package com.rendalor.tv.ui.practice.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;

public class CategoryPracticeActivity_ViewBinding implements Unbinder {
  public CategoryPracticeActivity target;

  @UiThread
  public CategoryPracticeActivity_ViewBinding(CategoryPracticeActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_Background, "field 'mImageView'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'mTvTitle'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_Describe, "field 'mTvDescribe'", TextView.class);
    // The list here uses its own id, recyclerView_category, not the recyclerView id that the
    // fragment binding uses.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'mRecyclerView'", FocusableRecyclerView.class);
    target.mPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.placeHolderView, "field 'mPlaceHolderView'", PlaceHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryPracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvTitle = null;
    target.mTvDescribe = null;
    target.mRecyclerView = null;
    target.mPlaceHolderView = null;
  }
}
