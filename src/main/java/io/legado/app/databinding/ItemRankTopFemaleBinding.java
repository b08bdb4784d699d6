/*
 * Binds the item_rank_top_female layout, which holds a LinearLayout root (also exposed as
 * flParent) and a single TextView tv_category. inflate creates and optionally attaches the tree,
 * then calls bind to look up the text view and build the holder.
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

public final class ItemRankTopFemaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flParent;

  @NonNull
  public final TextView tvCategory;

  private ItemRankTopFemaleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flParent,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankTopFemaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankTopFemaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root, not the parent, so bind always works on
    // this layout's own views.
    View root = inflater.inflate(R.layout.item_rank_top_female, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankTopFemaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flParent is the root cast, not a lookup, so it and getRoot return the same view; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout flParent = (LinearLayout) rootView;

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      return new ItemRankTopFemaleBinding((LinearLayout) rootView, flParent, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing tv_category reaches this throw, since that is the sole lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
