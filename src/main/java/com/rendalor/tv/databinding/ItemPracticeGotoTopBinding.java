/*
 * Binds the item_practice_goto_top layout. Its root is a FocusableConstraintLayout and its one
 * required child is the StrokeTextView with id tv_goto_top. inflate builds the tree and hands the
 * root to bind, which finds that child or throws.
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
import com.rendalor.tv.widget.StrokeTextView;

public final class ItemPracticeGotoTopBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  /**
   * Found by id tv_goto_top. Every constructed binding holds a non-null view here.
   */
  @NonNull
  public final StrokeTextView tvGotoTop;

  private ItemPracticeGotoTopBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull StrokeTextView tvGotoTop) {
    this.rootView = rootView;
    this.tvGotoTop = tvGotoTop;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeGotoTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeGotoTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate attaches nothing itself, so it returns the root of the layout rather than parent.
    View root = inflater.inflate(R.layout.item_practice_goto_top, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeGotoTopBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_goto_top;
      StrokeTextView tvGotoTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoTop == null) {
        break missingId;
      }

      // The root cast runs only once tv_goto_top is found. Any root class other than
      // FocusableConstraintLayout throws ClassCastException.
      return new ItemPracticeGotoTopBinding((FocusableConstraintLayout) rootView, tvGotoTop);
    }
    // The message carries the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
