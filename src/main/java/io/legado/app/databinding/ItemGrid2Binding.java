/*
 * Wraps item_grid_2: a ConstraintLayout root, also exposed as llParent, holding a NiceImageView
 * cover, four TextViews and a plain View named view1. The inflate methods build the tree and call
 * bind. bind resolves each child by id in order and returns the binding, or throws naming the
 * first id it could not find. Because view1 is typed as View, any widget carrying that id
 * satisfies its lookup.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class ItemGrid2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ivZaikanCover;

  @NonNull
  public final ConstraintLayout llParent;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  private ItemGrid2Binding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ivZaikanCover, @NonNull ConstraintLayout llParent,
      @NonNull TextView tvAuthor, @NonNull TextView tvDesc, @NonNull TextView tvTag,
      @NonNull TextView tvTitle, @NonNull View view1) {
    this.rootView = rootView;
    this.ivZaikanCover = ivZaikanCover;
    this.llParent = llParent;
    this.tvAuthor = tvAuthor;
    this.tvDesc = tvDesc;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is done by the addView below, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_grid_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrid2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id still holds that view's id when control leaves the
    // block.
    missingId: {
      id = R.id.iv_zaikan_cover;
      NiceImageView ivZaikanCover = ViewBindings.findChildViewById(rootView, id);
      if (ivZaikanCover == null) {
        break missingId;
      }

      // llParent is the root cast, so it is never looked up; a root that is not a ConstraintLayout
      // throws ClassCastException here, once iv_zaikan_cover has been found.
      ConstraintLayout llParent = (ConstraintLayout) rootView;

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ItemGrid2Binding((ConstraintLayout) rootView, ivZaikanCover, llParent, tvAuthor,
          tvDesc, tvTag, tvTitle, view1);
    }
    // For example, if every view but view1 is present, the lookups run through tv_title, and the
    // message carries the resource name of view1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
