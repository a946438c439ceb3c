/*
 * Finds the five views of the activity_main layout and keeps them as typed fields, so the home
 * screen reaches its tab row, three top buttons and pager without its own lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks each child up by id in a
 * fixed order and builds the binding only when every one is found; otherwise it throws, naming the
 * first id it could not find. getRoot gives back the inflated root for setContentView.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.leanback.widget.FocusHighlightConstraintLayout;
import com.rendalor.tv.leanback.widget.FocusHighlightImageView;
import com.rendalor.tv.leanback.widget.TabHorizontalGridView;
import com.rendalor.tv.leanback.widget.TabViewPager;

/**
 * Typed handles to the views of activity_main, the leanback home: the tab row, the three top
 * buttons and the pager.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusHighlightConstraintLayout firstButton;

  @NonNull
  public final FocusHighlightConstraintLayout secondButton;

  @NonNull
  public final TabHorizontalGridView tabGridView;

  @NonNull
  public final FocusHighlightImageView thirdButton;

  @NonNull
  public final TabViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusHighlightConstraintLayout firstButton,
      @NonNull FocusHighlightConstraintLayout secondButton,
      @NonNull TabHorizontalGridView tabGridView, @NonNull FocusHighlightImageView thirdButton,
      @NonNull TabViewPager viewPager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.tabGridView = tabGridView;
    this.thirdButton = thirdButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so root is the layout's
    // own root view and never the parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. The lookup order (first, second, tab grid, third, pager) decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.first_button;
      FocusHighlightConstraintLayout firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      FocusHighlightConstraintLayout secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tab_grid_view;
      TabHorizontalGridView tabGridView = ViewBindings.findChildViewById(rootView, id);
      if (tabGridView == null) {
        break missingId;
      }

      id = R.id.third_button;
      FocusHighlightImageView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      TabViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, firstButton, secondButton,
          tabGridView, thirdButton, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, e.g. one ending in
    // "id/view_pager", so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
