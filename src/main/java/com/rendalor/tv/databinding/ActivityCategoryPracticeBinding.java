/*
 * Holds typed references to the seven named child views of the activity_category_practice layout,
 * among them a PlaceHolderView and a FocusableRecyclerView. inflate creates the tree from that
 * layout and delegates to bind, which resolves the children by id in declaration order. bind
 * returns a binding only when every one is found, and otherwise throws a NullPointerException
 * naming the first absent id. The root is reachable through getRoot.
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
import com.rendalor.tv.widget.PlaceHolderView;

public final class ActivityCategoryPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View basicTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final PlaceHolderView placeHolderView;

  @NonNull
  public final FocusableRecyclerView recyclerView;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private ActivityCategoryPracticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View basicTop, @NonNull ImageView imageView, @NonNull ImageView ivLogo,
      @NonNull PlaceHolderView placeHolderView, @NonNull FocusableRecyclerView recyclerView,
      @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.basicTop = basicTop;
    this.imageView = imageView;
    this.ivLogo = ivLogo;
    this.placeHolderView = placeHolderView;
    this.recyclerView = recyclerView;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, giving a detached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attaching stays under the flag below; attachToParent true needs
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_category_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryPracticeBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always names the lookup in progress; for example, if recyclerView is
    // missing, four checks pass, the break skips the constructor, and the error names
    // recyclerView.
    missingId: {
      id = R.id.basic_top;
      // Returns null when no descendant of the root has this id, which triggers the break.
      View basicTop = ViewBindings.findChildViewById(rootView, id);
      if (basicTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.placeHolderView;
      PlaceHolderView placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FocusableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new ActivityCategoryPracticeBinding((ConstraintLayout) rootView, basicTop, imageView,
          ivLogo, placeHolderView, recyclerView, tvDescribe, tvTitle);
    }
    // Converts the numeric id into its package:id/name form so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
