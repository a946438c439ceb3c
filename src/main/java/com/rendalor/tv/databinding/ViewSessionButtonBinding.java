/*
 * Wraps the view_session_button layout, a ConstraintLayout holding three TextViews, in a typed
 * binding. The inflate methods inflate it and call bind, which either finds all three children by
 * id and constructs the binding or throws naming the first missing one.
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

public final class ViewSessionButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, the type bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btnJoinOrLeave;

  private ViewSessionButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView btnJoinOrLeave) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnJoinOrLeave = btnJoinOrLeave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is this layout's root; attaching is handled
    // just below.
    View root = inflater.inflate(R.layout.view_session_button, parent, false);
    // With this flag true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionButtonBinding bind(@NonNull View rootView) {
    // Keeps the id being searched so the error after the block can report it.
    int id;
    missingId: {
      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_join_or_leave;
      TextView btnJoinOrLeave = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOrLeave == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ViewSessionButtonBinding((ConstraintLayout) rootView, btn1, btn2, btnJoinOrLeave);
    }
    // Example: if btn_2 is absent, btn_1 passes, the block breaks with id equal to R.id.btn_2, and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
