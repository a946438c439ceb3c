/*
 * Binds the item_multiple_column_card_3 layout, a ConstraintLayout root that holds one
 * VipCardColumnView under vc_card. inflate builds the tree and always finishes in bind, which
 * confirms the card is present before wrapping the root and the card in a holder; an absent card
 * ends in a NullPointerException carrying its resource name.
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
import com.rendalor.tv.widget.VipCardColumnView;

public final class ItemMultipleColumnCard3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VipCardColumnView vcCard;

  private ItemMultipleColumnCard3Binding(@NonNull ConstraintLayout rootView,
      @NonNull VipCardColumnView vcCard) {
    this.rootView = rootView;
    this.vcCard = vcCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleColumnCard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleColumnCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root; attaching, when
    // asked, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multiple_column_card_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleColumnCard3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vc_card;
      // vc_card is also used by the other card layouts; the search runs under this root only, so
      // the id needs to be unique just inside this tree.
      VipCardColumnView vcCard = ViewBindings.findChildViewById(rootView, id);
      if (vcCard == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout throws ClassCastException here.
      return new ItemMultipleColumnCard3Binding((ConstraintLayout) rootView, vcCard);
    }
    // Reached only by the break, with id left at vc_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
