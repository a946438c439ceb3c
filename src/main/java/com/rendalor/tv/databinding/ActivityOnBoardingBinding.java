/*
 * Binds the activity_on_boarding layout to typed references. Inflate builds the tree and hands its
 * root to bind, which looks up five AttributeView children and a ViewPager2 by id before calling
 * the private constructor. A binding therefore exists only when all six were found under a
 * FocusableConstraintLayout root. The first absent child, checked in the order view_0 to view_4
 * and then view_pager, is named in a NullPointerException.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.ui.widget.AttributeView;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * view0 through view4 map to the ids view_0 through view_4 in matching order. They are separate
   * fields, not an array, so code that picks one by number has to map each index to its field
   * itself.
   */
  @NonNull
  public final AttributeView view0;

  @NonNull
  public final AttributeView view1;

  @NonNull
  public final AttributeView view2;

  @NonNull
  public final AttributeView view3;

  @NonNull
  public final AttributeView view4;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind. The five AttributeView parameters share a type, so
   * swapping two of them in bind's call would still compile and silently cross the fields.
   */
  private ActivityOnBoardingBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AttributeView view0, @NonNull AttributeView view1, @NonNull AttributeView view2,
      @NonNull AttributeView view3, @NonNull AttributeView view4, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root that bind casts;
    // attaching, when requested, happens through addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block is the failure path: a null lookup breaks out, and id keeps the last id
    // tried, which is the one that was missing.
    missingId: {
      id = R.id.view_0;
      AttributeView view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.view_1;
      AttributeView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      AttributeView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      AttributeView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      AttributeView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // view_pager is checked last, so a layout missing both view_2 and view_pager reports view_2.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a
      // FocusableConstraintLayout.
      return new ActivityOnBoardingBinding((FocusableConstraintLayout) rootView, view0, view1,
          view2, view3, view4, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
