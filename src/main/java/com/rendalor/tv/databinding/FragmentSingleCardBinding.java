/*
 * Binds the single-card layout to its one required child, a VipSingleCardView under a
 * FocusableConstraintLayout root. inflate builds the tree from R.layout.fragment_single_card and
 * calls bind, which returns the binding only when that child is found and otherwise throws a
 * NullPointerException naming its id.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.VipSingleCardView;

public final class FragmentSingleCardBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final VipSingleCardView vcSingle;

  private FragmentSingleCardBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull VipSingleCardView vcSingle) {
    this.rootView = rootView;
    this.vcSingle = vcSingle;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the addView below does so when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_single_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup the labelled block still routes a miss to the shared error path, where
    // id is R.id.vc_single.
    missingId: {
      id = R.id.vc_single;
      VipSingleCardView vcSingle = ViewBindings.findChildViewById(rootView, id);
      if (vcSingle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FocusableConstraintLayout.
      return new FragmentSingleCardBinding((FocusableConstraintLayout) rootView, vcSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
