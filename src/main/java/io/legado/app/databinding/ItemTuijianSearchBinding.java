/*
 * Binds the item_tuijian_search layout: a ConstraintLayout root holding a NiceImageView cover,
 * four TextViews (author, desc, tag, title) and a plain View view1. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind. bind runs six lookups in a fixed order
 * and throws on the first one that fails. The root is exposed both through getRoot and as
 * llParent.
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

public final class ItemTuijianSearchBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so any widget under the view1 ID satisfies the lookup.
   */
  @NonNull
  public final View view1;

  private ItemTuijianSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTuijianSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuijianSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the inflated root; attaching is done below only
    // when asked.
    View root = inflater.inflate(R.layout.item_tuijian_search, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuijianSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cover, author, desc, tag, title, view1, and id is updated before each one.
    // For example, if tv_desc and tv_title are both absent, the break after tv_desc leaves id at
    // R.id.tv_desc, and tv_tag and later views are never searched.
    missingId: {
      id = R.id.iv_zaikan_cover;
      NiceImageView ivZaikanCover = ViewBindings.findChildViewById(rootView, id);
      if (ivZaikanCover == null) {
        break missingId;
      }

      // llParent is the root cast rather than a lookup; a non-ConstraintLayout root throws
      // ClassCastException once the cover has been found.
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
      // This lookup only checks presence and ID, since view1 is not narrowed to a subclass.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ItemTuijianSearchBinding((ConstraintLayout) rootView, ivZaikanCover, llParent,
          tvAuthor, tvDesc, tvTag, tvTitle, view1);
    }
    // The stored ID is resolved to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
