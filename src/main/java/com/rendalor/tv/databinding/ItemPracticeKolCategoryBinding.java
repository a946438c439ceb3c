/*
 * Binds the item_practice_kol_category layout, whose only looked-up child is a
 * FocusableRecyclerView, to a typed holder. Both inflate overloads inflate the layout and pass the
 * result to bind. bind finds the list by id, casts the root to ConstraintLayout and throws a
 * NullPointerException carrying the resource name if the list is absent.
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
import com.rendalor.tv.widget.FocusableRecyclerView;

public final class ItemPracticeKolCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusableRecyclerView rvKolCategory;

  private ItemPracticeKolCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusableRecyclerView rvKolCategory) {
    this.rootView = rootView;
    this.rvKolCategory = rvKolCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeKolCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
    // so the root comes back without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeKolCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_kol_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeKolCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_kol_category;
      FocusableRecyclerView rvKolCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvKolCategory == null) {
        break missingId;
      }

      return new ItemPracticeKolCategoryBinding((ConstraintLayout) rootView, rvKolCategory);
    }
    // Reached only through a break, since the successful path returns inside the labeled block;
    // getResourceName turns the numeric id into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
