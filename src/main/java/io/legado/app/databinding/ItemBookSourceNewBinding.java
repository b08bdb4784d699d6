/*
 * Wraps item_book_source_new, a LinearLayout row holding two ImageViews, a nested LinearLayout, a
 * SwitchButton and two TextViews. inflate builds the tree and passes it to bind. bind looks up
 * each child by id in field order and returns a binding whose public fields hold those views, or
 * throws if any is absent. The root doubles as llParent, so both names refer to the same
 * LinearLayout.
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
import io.legado.app.ui.widget.SwitchButton;

public final class ItemBookSourceNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbBookSource;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final SwitchButton swtEnabled;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUrl;

  private ItemBookSourceNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cbBookSource, @NonNull ImageView ivTop, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llParent, @NonNull SwitchButton swtEnabled, @NonNull TextView tvName,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.cbBookSource = cbBookSource;
    this.ivTop = ivTop;
    this.llEnd = llEnd;
    this.llParent = llParent;
    this.swtEnabled = swtEnabled;
    this.tvName = tvName;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookSourceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookSourceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies parent's layout params but does not add
    // the view; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_book_source_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookSourceNewBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one exit, and because id is assigned before each lookup,
    // the exception names exactly the view that was not found.
    missingId: {
      id = R.id.cb_book_source;
      ImageView cbBookSource = ViewBindings.findChildViewById(rootView, id);
      if (cbBookSource == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup, and it runs only after cb_book_source,
      // iv_top and ll_end are found, so a wrong root type surfaces here as ClassCastException.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.swt_enabled;
      SwitchButton swtEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swtEnabled == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new ItemBookSourceNewBinding((LinearLayout) rootView, cbBookSource, ivTop, llEnd,
          llParent, swtEnabled, tvName, tvUrl);
    }
    // For example, if swt_enabled is absent, id still holds swt_enabled and the message carries
    // that name; tv_name and tv_url are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
