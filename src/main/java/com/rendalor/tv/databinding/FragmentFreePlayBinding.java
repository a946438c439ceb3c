/*
 * Wraps the fragment_free_play layout. inflate creates the view and hands it to bind, which finds
 * the one required TextView, tv_positive, and returns a binding that holds it together with the
 * ConstraintLayout root; if the view is absent, bind throws NullPointerException naming its id.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

/**
 * Binding for fragment_free_play (FreePlayDialog): its upgrade button.
 */
public final class FragmentFreePlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPositive;

  /**
   * Reached only through bind, after the lookup has succeeded.
   */
  private FragmentFreePlayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_free_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreePlayBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id still set to the missing view's
    // id.
    missingId: {
      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new FragmentFreePlayBinding((ConstraintLayout) rootView, tvPositive);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
