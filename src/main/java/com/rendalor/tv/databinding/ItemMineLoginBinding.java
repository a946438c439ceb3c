/*
 * Binds the item_mine_login layout, whose FocusableConstraintLayout root must hold five children:
 * a ConstraintLayout, a StrokeTextView, two TextViews and a plain View. inflate creates the tree
 * and hands it to bind; bind checks the children in a fixed order and builds the holder only once
 * all five are found. Callers reach the children through the public final fields and the root
 * through getRoot, which returns the focusable subtype and needs no cast.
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
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.StrokeTextView;

public final class ItemMineLoginBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final StrokeTextView tvLogin;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvPracticeTitle;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewPractice;

  /**
   * The constructor is private and stores references without checks; bind is its only caller, so
   * every field is known to be non-null.
   */
  private ItemMineLoginBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull ConstraintLayout clLogin, @NonNull StrokeTextView tvLogin,
      @NonNull TextView tvLoginTips, @NonNull TextView tvPracticeTitle,
      @NonNull View viewPractice) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.tvLogin = tvLogin;
    this.tvLoginTips = tvLoginTips;
    this.tvPracticeTitle = tvPracticeTitle;
    this.viewPractice = viewPractice;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent here is allowed only while attachToParent is false, since the next step calls
    // addView on it.
    View root = inflater.inflate(R.layout.item_mine_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookup order decides which id is reported: if tv_login and view_practice are both
    // missing, the block breaks at tv_login and view_practice is never looked up.
    missingId: {
      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.tv_login;
      StrokeTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_practice_title;
      TextView tvPracticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeTitle == null) {
        break missingId;
      }

      id = R.id.view_practice;
      View viewPractice = ViewBindings.findChildViewById(rootView, id);
      if (viewPractice == null) {
        break missingId;
      }

      // The root must be a FocusableConstraintLayout; a plain ConstraintLayout root fails this
      // cast with ClassCastException.
      return new ItemMineLoginBinding((FocusableConstraintLayout) rootView, clLogin, tvLogin,
          tvLoginTips, tvPracticeTitle, viewPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
