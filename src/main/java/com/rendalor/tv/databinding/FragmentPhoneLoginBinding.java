/*
 * Binds the phone-login layout to three input fields, an image, a TextView held as llLogin and
 * three LinearLayout rows, all under a FocusableConstraintLayout root. inflate builds the tree
 * from R.layout.fragment_phone_login, optionally adds it to a parent, and calls bind. bind
 * resolves the eight children one after another in declaration order and builds the binding only
 * after all have been found; the first absent one ends the search with a NullPointerException
 * naming it. Fields are final and non-null, so holders can read them without checks for as long as
 * they keep the binding.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; its type matches the cast performed in bind.
   */
  @NonNull
  private final FocusableConstraintLayout rootView;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerCode;

  @NonNull
  public final ImageView ivVerCode;

  @NonNull
  public final TextView llLogin;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llVerCode;

  private FragmentPhoneLoginBinding(@NonNull FocusableConstraintLayout rootView,
      @NonNull EditText edtPassword, @NonNull EditText edtPhone, @NonNull EditText edtVerCode,
      @NonNull ImageView ivVerCode, @NonNull TextView llLogin, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llVerCode) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.edtVerCode = edtVerCode;
    this.ivVerCode = ivVerCode;
    this.llLogin = llLogin;
    this.llPassword = llPassword;
    this.llPhoneNumber = llPhoneNumber;
    this.llVerCode = llVerCode;
  }

  @Override
  @NonNull
  public FocusableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the addView below rather than done by the inflater.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    // When true, parent must be non-null; the root is added before bind, so a missing child leaves
    // it attached as the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block shares one failure path among eight lookups; id is overwritten before
    // each search, so after a break it identifies exactly the view that was missing, e.g.
    // R.id.iv_ver_code when the three fields resolve but the image does not.
    missingId: {
      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_ver_code;
      EditText edtVerCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerCode == null) {
        break missingId;
      }

      id = R.id.iv_ver_code;
      ImageView ivVerCode = ViewBindings.findChildViewById(rootView, id);
      if (ivVerCode == null) {
        break missingId;
      }

      id = R.id.ll_login;
      // The view under this id must be a TextView or subclass, matching the type of the llLogin
      // field.
      TextView llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_ver_code;
      LinearLayout llVerCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerCode == null) {
        break missingId;
      }

      // Requires the layout root to be a FocusableConstraintLayout, otherwise a ClassCastException
      // is thrown here.
      return new FragmentPhoneLoginBinding((FocusableConstraintLayout) rootView, edtPassword,
          edtPhone, edtVerCode, ivVerCode, llLogin, llPassword, llPhoneNumber, llVerCode);
    }
    // Reached only via break; the resource name gives a readable id in the message instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
