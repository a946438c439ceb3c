/*
 * Binds the item_practice_program_scheme layout: a StrokeTextView, an ImageView and a
 * FocusableRecyclerView under a FocusableConstraintLayout root. Callers use inflate, which
 * inflates and then calls bind, or call bind on an existing view. bind looks up the three children
 * by id and stops at the first missing one by throwing a NullPointerException with its resource
 * name, so every public field is non-null once a binding exists.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.StrokeTextView;

public final class ItemPracticeProgramSchemeBinding implements ViewBinding {
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final StrokeTextView btnCreateProgramScheme;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FocusableRecyclerView rvProgramScheme;

  private ItemPracticeProgramSchemeBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull StrokeTextView btnCreateProgramScheme, @NonNull ImageView ivIcon,
      @NonNull FocusableRecyclerView rvProgramScheme) {
    this.rootView = rootView;
    this.btnCreateProgramScheme = btnCreateProgramScheme;
    this.ivIcon = ivIcon;
    this.rvProgramScheme = rvProgramScheme;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeProgramSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment; the caller must add the result to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeProgramSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_program_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeProgramSchemeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both it and the list reports
      // btn_create_program_scheme.
      id = R.id.btn_create_program_scheme;
      StrokeTextView btnCreateProgramScheme = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateProgramScheme == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // Found as a plain ImageView here, unlike the StrokeImageView bound to the same iv_icon id
      // in the inner goal item.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_program_scheme;
      FocusableRecyclerView rvProgramScheme = ViewBindings.findChildViewById(rootView, id);
      if (rvProgramScheme == null) {
        break missingId;
      }

      return new ItemPracticeProgramSchemeBinding((FocusableConstraintLayout) rootView,
          btnCreateProgramScheme, ivIcon, rvProgramScheme);
    }
    // Resolving the name needs the view's Resources, which is why the message is built from
    // rootView instead of from the id alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
