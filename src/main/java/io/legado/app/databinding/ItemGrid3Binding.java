/*
 * Wraps item_grid_3: a RelativeLayout root, also exposed as llParent, with a NiceImageView cover
 * and three TextViews. The inflate methods create the view tree and pass it to bind. bind finds
 * each child by id in a fixed order and either returns a binding holding them or throws with the
 * name of the first missing id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class ItemGrid3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NiceImageView ivZaikanCover;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final TextView tvRandomNum;

  @NonNull
  public final TextView tvZaikanTag;

  @NonNull
  public final TextView tvZaikanTitle;

  private ItemGrid3Binding(@NonNull RelativeLayout rootView,
      @NonNull NiceImageView ivZaikanCover, @NonNull RelativeLayout llParent,
      @NonNull TextView tvRandomNum, @NonNull TextView tvZaikanTag,
      @NonNull TextView tvZaikanTitle) {
    this.rootView = rootView;
    this.ivZaikanCover = ivZaikanCover;
    this.llParent = llParent;
    this.tvRandomNum = tvRandomNum;
    this.tvZaikanTag = tvZaikanTag;
    this.tvZaikanTitle = tvZaikanTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrid3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the addView below does the attaching and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_grid_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrid3Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break leaves it naming the view that was
    // absent.
    missingId: {
      id = R.id.iv_zaikan_cover;
      NiceImageView ivZaikanCover = ViewBindings.findChildViewById(rootView, id);
      if (ivZaikanCover == null) {
        break missingId;
      }

      // llParent is the root itself cast to RelativeLayout, so it can never be missing; another
      // root type throws ClassCastException here.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.tv_random_num;
      TextView tvRandomNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomNum == null) {
        break missingId;
      }

      id = R.id.tv_zaikan_tag;
      TextView tvZaikanTag = ViewBindings.findChildViewById(rootView, id);
      if (tvZaikanTag == null) {
        break missingId;
      }

      id = R.id.tv_zaikan_title;
      TextView tvZaikanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZaikanTitle == null) {
        break missingId;
      }

      return new ItemGrid3Binding((RelativeLayout) rootView, ivZaikanCover, llParent, tvRandomNum,
          tvZaikanTag, tvZaikanTitle);
    }
    // E.g. when tv_random_num is found but tv_zaikan_tag is not, tv_zaikan_title is never looked
    // up and the message names tv_zaikan_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
