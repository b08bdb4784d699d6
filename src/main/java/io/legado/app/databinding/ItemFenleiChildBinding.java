/*
 * Wraps item_fenlei_child: a LinearLayout root, also exposed as flContent, with a NiceImageView
 * cover and four TextViews. Both inflate methods create the view tree and pass it to bind. bind
 * finds the children by id in a fixed order and fails on the first one absent, throwing with that
 * view's resource name. Once built, the binding holds direct references, so reading a field costs
 * no further lookup.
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

public final class ItemFenleiChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flContent;

  @NonNull
  public final NiceImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvName;

  private ItemFenleiChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flContent, @NonNull NiceImageView ivCover, @NonNull TextView tvAuthor,
      @NonNull TextView tvIntroduce, @NonNull TextView tvKind, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvIntroduce = tvIntroduce;
    this.tvKind = tvKind;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenleiChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenleiChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the addView below attaches the root when requested
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_fenlei_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenleiChildBinding bind(@NonNull View rootView) {
    // The root is cast before the labeled block, so a root that is not a LinearLayout throws
    // ClassCastException before any child is looked up.
    LinearLayout flContent = (LinearLayout) rootView;

    int id;
    // Each assignment to id comes before its lookup, so on a break id names the missing view, e.g.
    // tv_kind when iv_cover, tv_author and tv_introduce were found.
    missingId: {
      id = R.id.iv_cover;
      NiceImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFenleiChildBinding((LinearLayout) rootView, flContent, ivCover, tvAuthor,
          tvIntroduce, tvKind, tvName);
    }
    // The exception message is the fixed prefix followed by the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
