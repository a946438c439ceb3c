/*
 * Binds the item_multiple_column_card_1 layout, a ConstraintLayout root wrapping one
 * VipCardColumnSingleView under the id vc_card. Either inflate creates the tree and passes it to
 * bind, or bind takes an existing tree; bind looks up the card and either returns a holder or
 * throws a NullPointerException naming the missing id.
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
import com.rendalor.tv.widget.VipCardColumnSingleView;

public final class ItemMultipleColumnCard1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VipCardColumnSingleView vcCard;

  private ItemMultipleColumnCard1Binding(@NonNull ConstraintLayout rootView,
      @NonNull VipCardColumnSingleView vcCard) {
    this.rootView = rootView;
    this.vcCard = vcCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleColumnCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleColumnCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent give the root layout params without adding it; the addView step
    // after this attaches it when asked.
    View root = inflater.inflate(R.layout.item_multiple_column_card_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleColumnCard1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vc_card;
      // The lookup is typed by the variable; a view found under vc_card that is not a
      // VipCardColumnSingleView would fail with ClassCastException.
      VipCardColumnSingleView vcCard = ViewBindings.findChildViewById(rootView, id);
      if (vcCard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type cannot be bound
      // here.
      return new ItemMultipleColumnCard1Binding((ConstraintLayout) rootView, vcCard);
    }
    // The id still holds the value set before the break, so the resource name reported is vc_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
