/*
 * Binds the settings layout, rooted in a ConstraintLayout, to six LinearLayout rows and two
 * TextViews held in final fields. The inflate overloads inflate that layout and hand it to bind,
 * which checks each id in a fixed order and either returns a binding with all eight views or
 * throws naming the first id not found.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

/**
 * Every public field is non-null, because only bind constructs instances and it checks each view
 * first.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llCdnDetection;

  @NonNull
  public final LinearLayout llExitAccount;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llTestTools;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameter order must match the call at the end of bind; six parameters share the LinearLayout
   * type, so a swap there would still compile.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llCdnDetection,
      @NonNull LinearLayout llExitAccount, @NonNull LinearLayout llMusic,
      @NonNull LinearLayout llTestTools, @NonNull LinearLayout llVersion,
      @NonNull TextView tvMusic, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llAboutUs = llAboutUs;
    this.llCdnDetection = llCdnDetection;
    this.llExitAccount = llExitAccount;
    this.llMusic = llMusic;
    this.llTestTools = llTestTools;
    this.llVersion = llVersion;
    this.tvMusic = tvMusic;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, provided it came from this layout and its root is a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first absent view in this sequence ends the search; if ll_music is absent, the three
      // lookups before it succeed and the four after it never run.
      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_cdn_detection;
      LinearLayout llCdnDetection = ViewBindings.findChildViewById(rootView, id);
      if (llCdnDetection == null) {
        break missingId;
      }

      id = R.id.ll_exit_account;
      LinearLayout llExitAccount = ViewBindings.findChildViewById(rootView, id);
      if (llExitAccount == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_test_tools;
      LinearLayout llTestTools = ViewBindings.findChildViewById(rootView, id);
      if (llTestTools == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; a root of another type fails this cast
      // with ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, llAboutUs, llCdnDetection,
          llExitAccount, llMusic, llTestTools, llVersion, tvMusic, tvVersion);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
