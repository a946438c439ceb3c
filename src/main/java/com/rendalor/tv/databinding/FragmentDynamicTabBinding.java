/*
 * Inflates or wraps the fragment_dynamic_tab layout and keeps typed references to its
 * ConstraintLayout root, its PlaceHolderView and its FocusableRecyclerView. Both inflate overloads
 * end in bind. bind looks up each required child by id in a fixed order and builds the binding
 * only when every child is found; otherwise it throws with the resource name of the first id it
 * could not find.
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
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.PlaceHolderView;

/**
 * Binding for fragment_dynamic_tab (DynamicTabFragment): the tab's list and its placeholder.
 */
public final class FragmentDynamicTabBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceHolderView placeHolderView;

  @NonNull
  public final FocusableRecyclerView rvDynamicTab;

  /**
   * Only bind calls this, after it has checked that every view lookup returned non-null.
   */
  private FragmentDynamicTabBinding(@NonNull ConstraintLayout rootView, @NonNull PlaceHolderView placeHolderView, @NonNull FocusableRecyclerView rvDynamicTab) {
    this.rootView = rootView;
    this.placeHolderView = placeHolderView;
    this.rvDynamicTab = rvDynamicTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attaching, so parent only supplies layout params;
    // when attachToParent is true, parent must be non-null or addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dynamic_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicTabBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means both views were found.
    missingId: {
      id = R.id.placeHolderView;
      PlaceHolderView placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_tab;
      FocusableRecyclerView rvDynamicTab = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicTab == null) {
        break missingId;
      }

      return new FragmentDynamicTabBinding((ConstraintLayout) rootView, placeHolderView, rvDynamicTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
