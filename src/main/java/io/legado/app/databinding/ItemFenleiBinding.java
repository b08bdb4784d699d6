/*
 * Wraps item_fenlei: a LinearLayout root, a NiceImageView cover and a name TextView. bind resolves
 * the two children by id and reuses the root as llParent. It is reached from both inflate methods,
 * or called directly on a view already inflated from this layout.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class ItemFenleiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView ivCover;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvName;

  private ItemFenleiBinding(@NonNull LinearLayout rootView, @NonNull NiceImageView ivCover,
      @NonNull LinearLayout llParent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llParent = llParent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenleiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below attaches when asked and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_fenlei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenleiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, leaving id set to that view's id; if iv_cover is present but
    // tv_name is not, the message names tv_name.
    missingId: {
      id = R.id.iv_cover;
      NiceImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // llParent is the root itself, so it needs no lookup and cannot be missing; a root that is
      // not a LinearLayout throws ClassCastException here, after iv_cover was found.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFenleiBinding((LinearLayout) rootView, ivCover, llParent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
