/*
 * Binds the item_rank_top layout: a LinearLayout root, also exposed as flParent, plus a TextView
 * tv_category and an ImageView under the ID tvyuan. inflate builds the views, optionally adds them
 * to a parent, and calls bind. bind checks both children in order and throws on the first one it
 * cannot find.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class ItemRankTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flParent;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final ImageView tvyuan;

  private ItemRankTopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flParent,
      @NonNull TextView tvCategory, @NonNull ImageView tvyuan) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.tvCategory = tvCategory;
    this.tvyuan = tvyuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the inflated root, not the parent; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_rank_top, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankTopBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup. For example, if tv_category is found but tvyuan is not,
    // the break leaves id at R.id.tvyuan and the message names that ID.
    missingId: {
      LinearLayout flParent = (LinearLayout) rootView;

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvyuan;
      // The result is assigned as an ImageView, so the view under this ID must be an ImageView or
      // a subclass, or the assignment throws ClassCastException.
      ImageView tvyuan = ViewBindings.findChildViewById(rootView, id);
      if (tvyuan == null) {
        break missingId;
      }

      return new ItemRankTopBinding((LinearLayout) rootView, flParent, tvCategory, tvyuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
