/*
 * Binds the dialog_meditation layout, whose ScrollView root contains the tv_middle TextView and
 * two WebViews, wvMeditationSource and wvMeditationTeach. Callers go through inflate or pass an
 * already inflated view to bind; either way the three children are resolved once and held in final
 * fields, so later access needs no lookups.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class DialogMeditationBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final WebView wvMeditationSource;

  @NonNull
  public final WebView wvMeditationTeach;

  private DialogMeditationBinding(@NonNull ScrollView rootView, @NonNull TextView tvMiddle,
      @NonNull WebView wvMeditationSource, @NonNull WebView wvMeditationTeach) {
    this.rootView = rootView;
    this.tvMiddle = tvMiddle;
    this.wvMeditationSource = wvMeditationSource;
    this.wvMeditationTeach = wvMeditationTeach;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeditationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order tv_middle, wv_meditation_source, wv_meditation_teach, and the first
    // null ends the block, so when several views are absent only the earliest in this order is
    // named in the exception.
    missingId: {
      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.wv_meditation_source;
      WebView wvMeditationSource = ViewBindings.findChildViewById(rootView, id);
      if (wvMeditationSource == null) {
        break missingId;
      }

      id = R.id.wv_meditation_teach;
      WebView wvMeditationTeach = ViewBindings.findChildViewById(rootView, id);
      if (wvMeditationTeach == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to ScrollView, so bind must
      // receive the root of this layout or another ScrollView.
      return new DialogMeditationBinding((ScrollView) rootView, tvMiddle, wvMeditationSource,
          wvMeditationTeach);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
