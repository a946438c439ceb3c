/*
 * Binds the item_practice_pair_header layout, which has the same two AtomView cells and two
 * ConstraintLayouts as the pair item but no title text or extra View. The inflate overloads create
 * the tree and pass its root to bind, which resolves av_0, av_1, cell_pair_view and
 * cv_practice_shadow_container in that order. It returns a holder only if all four exist; a lookup
 * that returns null sends control to a NullPointerException that names the missing resource.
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
import com.rendalor.tv.widget.AtomView;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class ItemPracticePairHeaderBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final AtomView av0;

  @NonNull
  public final AtomView av1;

  @NonNull
  public final ConstraintLayout cellPairView;

  @NonNull
  public final ConstraintLayout cvPracticeShadowContainer;

  private ItemPracticePairHeaderBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull AtomView av0, @NonNull AtomView av1, @NonNull ConstraintLayout cellPairView,
      @NonNull ConstraintLayout cvPracticeShadowContainer) {
    this.rootView = rootView;
    this.av0 = av0;
    this.av1 = av1;
    this.cellPairView = cellPairView;
    this.cvPracticeShadowContainer = cvPracticeShadowContainer;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticePairHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into layout params, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticePairHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_pair_header, parent, false);
    // Added after inflation instead of letting the inflater attach it, which keeps the value
    // inflate returns equal to the layout root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticePairHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.av_0;
      AtomView av0 = ViewBindings.findChildViewById(rootView, id);
      if (av0 == null) {
        break missingId;
      }

      id = R.id.av_1;
      AtomView av1 = ViewBindings.findChildViewById(rootView, id);
      if (av1 == null) {
        break missingId;
      }

      id = R.id.cell_pair_view;
      ConstraintLayout cellPairView = ViewBindings.findChildViewById(rootView, id);
      if (cellPairView == null) {
        break missingId;
      }

      id = R.id.cv_practice_shadow_container;
      ConstraintLayout cvPracticeShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvPracticeShadowContainer == null) {
        break missingId;
      }

      return new ItemPracticePairHeaderBinding((FocusableConstraintLayout) rootView, av0, av1,
          cellPairView, cvPracticeShadowContainer);
    }
    // Only runs after a break, and id still holds the lookup that failed, for example
    // R.id.cell_pair_view when both AtomViews were found but that layout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
