/*
 * Wraps the item_bangdan layout: a ConstraintLayout root holding a NiceImageView cover, a
 * LinearLayout and three TextViews. The inflate methods build the view tree and hand it to bind,
 * which finds each child by id and stores it in a final field. bind can also be called on a root
 * already inflated from this layout. The root is reachable twice, through getRoot and through
 * llParent, and both name the same object.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class ItemBangdanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ivGoodCover;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvGoodAuthor;

  @NonNull
  public final TextView tvGoodDesc;

  @NonNull
  public final TextView tvGoodTitle;

  private ItemBangdanBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ivGoodCover, @NonNull LinearLayout lin,
      @NonNull ConstraintLayout llParent, @NonNull TextView tvGoodAuthor,
      @NonNull TextView tvGoodDesc, @NonNull TextView tvGoodTitle) {
    this.rootView = rootView;
    this.ivGoodCover = ivGoodCover;
    this.lin = lin;
    this.llParent = llParent;
    this.tvGoodAuthor = tvGoodAuthor;
    this.tvGoodDesc = tvGoodDesc;
    this.tvGoodTitle = tvGoodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBangdanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBangdanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params; the explicit addView below does the
    // attaching, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_bangdan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBangdanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, leaving id set to that view's id
    // for the error below.
    missingId: {
      id = R.id.iv_good_cover;
      NiceImageView ivGoodCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodCover == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      // llParent is the root cast, not a child lookup, so it can never be missing; a root that is
      // not a ConstraintLayout throws ClassCastException here, but only after iv_good_cover and
      // lin were found.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.tv_good_author;
      TextView tvGoodAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodAuthor == null) {
        break missingId;
      }

      id = R.id.tv_good_desc;
      TextView tvGoodDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodDesc == null) {
        break missingId;
      }

      id = R.id.tv_good_title;
      TextView tvGoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTitle == null) {
        break missingId;
      }

      return new ItemBangdanBinding((ConstraintLayout) rootView, ivGoodCover, lin, llParent,
          tvGoodAuthor, tvGoodDesc, tvGoodTitle);
    }
    // The message ends with the full resource name of the missing view, e.g. tv_good_desc when the
    // author view was found but the description was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
