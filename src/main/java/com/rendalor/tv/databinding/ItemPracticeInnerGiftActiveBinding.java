/*
 * Binds the item_practice_inner_gift_active layout, whose root is a plain ConstraintLayout. It
 * holds three required children: the AtomView av_item and the plain views view_left and
 * view_right. inflate builds the tree and passes the root to bind. bind finds the three children
 * in that order and throws with the name of the first one missing.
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

public final class ItemPracticeInnerGiftActiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found first, by id av_item.
   */
  @NonNull
  public final AtomView avItem;

  /**
   * viewLeft and viewRight are typed only as View, so bind accepts any view class under ids
   * view_left and view_right.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  private ItemPracticeInnerGiftActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AtomView avItem, @NonNull View viewLeft, @NonNull View viewRight) {
    this.rootView = rootView;
    this.avItem = avItem;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeInnerGiftActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeInnerGiftActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root, not parent, because attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_practice_inner_gift_active, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeInnerGiftActiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // If av_item is found but view_left is not, id holds R.id.view_left at the break, and
    // view_right is never searched for.
    missingId: {
      id = R.id.av_item;
      AtomView avItem = ViewBindings.findChildViewById(rootView, id);
      if (avItem == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root of another class then fails the
      // cast.
      return new ItemPracticeInnerGiftActiveBinding((ConstraintLayout) rootView, avItem, viewLeft,
          viewRight);
    }
    // The message names the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
