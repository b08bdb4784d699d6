/*
 * Binds the item_tuijian_dialog layout: a NiceImageView iv_like_cover and a TextView tv_like_title
 * inside a LinearLayout root. The root is also exposed as llRankItem, so getRoot and llRankItem
 * return the same view. inflate creates the tree and optionally attaches it, then bind looks up
 * both children and throws if either is missing.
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

public final class ItemTuijianDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView ivLikeCover;

  @NonNull
  public final LinearLayout llRankItem;

  @NonNull
  public final TextView tvLikeTitle;

  private ItemTuijianDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NiceImageView ivLikeCover, @NonNull LinearLayout llRankItem,
      @NonNull TextView tvLikeTitle) {
    this.rootView = rootView;
    this.ivLikeCover = ivLikeCover;
    this.llRankItem = llRankItem;
    this.tvLikeTitle = tvLikeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTuijianDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuijianDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the call return the layout's root, not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_tuijian_dialog, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuijianDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is looked up first, so if both children are absent the message names
      // iv_like_cover.
      id = R.id.iv_like_cover;
      NiceImageView ivLikeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeCover == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a non-LinearLayout root throws
      // ClassCastException only after the cover has been found.
      LinearLayout llRankItem = (LinearLayout) rootView;

      // Reassigning id here is what lets a failed title lookup report tv_like_title rather than
      // the cover's ID.
      id = R.id.tv_like_title;
      TextView tvLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeTitle == null) {
        break missingId;
      }

      return new ItemTuijianDialogBinding((LinearLayout) rootView, ivLikeCover, llRankItem,
          tvLikeTitle);
    }
    // Only reached through a break. The message carries the resource name of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
