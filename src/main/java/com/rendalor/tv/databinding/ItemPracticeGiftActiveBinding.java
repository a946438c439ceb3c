/*
 * Binds the item_practice_gift_active layout, whose root is a plain ConstraintLayout. inflate
 * creates the tree and bind finds four children by id: the background image, the recycler view,
 * the count text and the date text. bind throws if any child is absent, and then no binding is
 * made.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.ui.widget.AttributeTextView;

public final class ItemPracticeGiftActiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so any other root class fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final FocusableRecyclerView rvGiftActive;

  @NonNull
  public final AttributeTextView tvCount;

  @NonNull
  public final TextView tvDate;

  private ItemPracticeGiftActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull FocusableRecyclerView rvGiftActive,
      @NonNull AttributeTextView tvCount, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rvGiftActive = rvGiftActive;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeGiftActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeGiftActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than parent. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_practice_gift_active, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeGiftActiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Children are searched for in field order. If tv_count is missing, for example, id holds
    // R.id.tv_count at the break, and tv_date is never looked up.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rv_gift_active;
      FocusableRecyclerView rvGiftActive = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftActive == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AttributeTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ItemPracticeGiftActiveBinding((ConstraintLayout) rootView, ivBackground,
          rvGiftActive, tvCount, tvDate);
    }
    // The id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
