/*
 * Holds typed references to the four named views of the activity_agreement layout: two
 * AttributeTextView labels, a title TextView and a ScrollBarWebView. inflate builds the tree and
 * passes its root to bind, which finds each view by id. bind returns a binding only when all four
 * are present, and otherwise throws with the first missing id's name.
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
import com.rendalor.tv.widget.web.ScrollBarWebView;
import com.rendalor.ui.widget.AttributeTextView;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttributeTextView tvPrivacyAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AttributeTextView tvUserAgreement;

  @NonNull
  public final ScrollBarWebView webView;

  /**
   * Only bind calls this, so every field is non-null once constructed.
   */
  private ActivityAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttributeTextView tvPrivacyAgreement, @NonNull TextView tvTitle,
      @NonNull AttributeTextView tvUserAgreement, @NonNull ScrollBarWebView webView) {
    this.rootView = rootView;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, and a null result breaks out with id still naming that
    // view; a layout lacking web_view, for example, passes three checks and reports web_view.
    missingId: {
      id = R.id.tv_privacy_agreement;
      AttributeTextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      AttributeTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.web_view;
      ScrollBarWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityAgreementBinding((ConstraintLayout) rootView, tvPrivacyAgreement, tvTitle,
          tvUserAgreement, webView);
    }
    // Resolves the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
