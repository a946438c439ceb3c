/*
 * Composes four nested bindings for the view_vip_state layout, one per included state panel, under
 * a ConstraintLayout root. bind finds each included root by id and hands it to that panel's own
 * binding class. A failure can therefore come either from this method's missing-id check or from
 * inside a nested bind. inflate creates the layout and goes through the same bind, so both paths
 * build the whole tree of bindings at once.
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

public final class ViewVipStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewVipStateDiffBinding diff;

  @NonNull
  public final ViewVipStateFreeBinding free;

  @NonNull
  public final ViewVipStateNoVipBinding noVip;

  @NonNull
  public final ViewVipStateRenewBinding renew;

  private ViewVipStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewVipStateDiffBinding diff, @NonNull ViewVipStateFreeBinding free,
      @NonNull ViewVipStateNoVipBinding noVip, @NonNull ViewVipStateRenewBinding renew) {
    this.rootView = rootView;
    this.diff = diff;
    this.free = free;
    this.noVip = noVip;
    this.renew = renew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipStateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.diff;
      // Held as a plain View because only its presence is checked here. The nested binding's bind
      // does the typed lookups inside it.
      View diff = ViewBindings.findChildViewById(rootView, id);
      if (diff == null) {
        break missingId;
      }
      // Runs right away, before the next id is searched. An exception thrown inside the diff
      // panel's bind surfaces before free, no_vip or renew are checked.
      ViewVipStateDiffBinding binding_diff = ViewVipStateDiffBinding.bind(diff);

      id = R.id.free;
      View free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }
      ViewVipStateFreeBinding binding_free = ViewVipStateFreeBinding.bind(free);

      id = R.id.no_vip;
      View noVip = ViewBindings.findChildViewById(rootView, id);
      if (noVip == null) {
        break missingId;
      }
      ViewVipStateNoVipBinding binding_noVip = ViewVipStateNoVipBinding.bind(noVip);

      id = R.id.renew;
      View renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }
      ViewVipStateRenewBinding binding_renew = ViewVipStateRenewBinding.bind(renew);

      // The fields hold nested bindings rather than views. Callers reach a panel's views through
      // that binding's own fields, for example through free.
      return new ViewVipStateBinding((ConstraintLayout) rootView, binding_diff, binding_free,
          binding_noVip, binding_renew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
