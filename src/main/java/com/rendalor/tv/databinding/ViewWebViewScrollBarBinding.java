/*
 * Binds the view_web_view_scroll_bar layout, a FrameLayout root holding a BasicWebView and a plain
 * View with the view_scrollbar ID, to typed fields. inflate creates the tree, and bind looks up
 * both children, web view first, throwing with the name of the first one not found.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.web.BasicWebView;

public final class ViewWebViewScrollBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BasicWebView basicWebView;

  @NonNull
  public final View viewScrollbar;

  private ViewWebViewScrollBarBinding(@NonNull FrameLayout rootView,
      @NonNull BasicWebView basicWebView, @NonNull View viewScrollbar) {
    this.rootView = rootView;
    this.basicWebView = basicWebView;
    this.viewScrollbar = viewScrollbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebViewScrollBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebViewScrollBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is the caller's choice on the next line, and
    // then it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_web_view_scroll_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebViewScrollBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basic_web_view;
      BasicWebView basicWebView = ViewBindings.findChildViewById(rootView, id);
      if (basicWebView == null) {
        break missingId;
      }

      id = R.id.view_scrollbar;
      // This is typed as View, so a view of any class with this ID satisfies the lookup.
      View viewScrollbar = ViewBindings.findChildViewById(rootView, id);
      if (viewScrollbar == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only after both lookups succeed.
      return new ViewWebViewScrollBarBinding((FrameLayout) rootView, basicWebView, viewScrollbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
