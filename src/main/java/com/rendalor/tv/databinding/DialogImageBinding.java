/*
 * Gives typed access to the views of the dialog_image layout: a ConstraintLayout root with two
 * ImageView children, imageView and iv, and two TextView children, tv1 and tv2. Inflation and
 * binding meet in bind, which checks the four ids in a fixed order and returns an instance only if
 * all are found under the root.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class DialogImageBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private DialogImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView iv, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iv = iv;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout
    // attributes set on the root in XML are not applied; the three-argument form avoids this when
    // the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new DialogImageBinding((ConstraintLayout) rootView, imageView, iv, tv1, tv2);
    }
    // Reached only through a break, with id holding the lookup that failed: if imageView and iv
    // are found but tv_1 is not, id is R.id.tv_1 and the message ends with a name of the form
    // package:id/tv_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
