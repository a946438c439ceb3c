/*
 * Wraps the inflated onboarding-level layout in an object holding direct references to its root
 * and five required child views. Callers either use inflate, which builds the tree from
 * R.layout.fragment_on_boarding_level and then passes it to bind, or call bind on a tree they
 * already own. bind resolves every child by id and either returns a fully filled binding or
 * throws, so a returned instance never holds a null view.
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
import com.rendalor.tv.widget.StrokeConstraintLayout;

public final class FragmentOnBoardingLevelBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; its ConstraintLayout type comes from the cast
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StrokeConstraintLayout clHigh;

  @NonNull
  public final StrokeConstraintLayout clLower;

  @NonNull
  public final StrokeConstraintLayout clMiddle;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private FragmentOnBoardingLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull StrokeConstraintLayout clHigh, @NonNull StrokeConstraintLayout clLower,
      @NonNull StrokeConstraintLayout clMiddle, @NonNull TextView tvDescribe,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clHigh = clHigh;
    this.clLower = clLower;
    this.clMiddle = clMiddle;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false is the only combination this overload can
    // use, since true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_on_boarding_level, parent, false);
    // Requires a non-null parent when true; the root is added before bind runs, so if a child is
    // missing the root stays attached when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the shared error path with id still naming the view not found;
    // e.g. if cl_high and cl_lower resolve but cl_middle does not, id is R.id.cl_middle on exit.
    missingId: {
      id = R.id.cl_high;
      StrokeConstraintLayout clHigh = ViewBindings.findChildViewById(rootView, id);
      if (clHigh == null) {
        break missingId;
      }

      id = R.id.cl_lower;
      StrokeConstraintLayout clLower = ViewBindings.findChildViewById(rootView, id);
      if (clLower == null) {
        break missingId;
      }

      id = R.id.cl_middle;
      StrokeConstraintLayout clMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clMiddle == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentOnBoardingLevelBinding((ConstraintLayout) rootView, clHigh, clLower,
          clMiddle, tvDescribe, tvTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
