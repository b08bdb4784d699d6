/*
 * Binds the item_renqi layout: an ImageView iv_wanjie and a TextView tv_wanjie inside a
 * LinearLayout root, which is also exposed as llParent. inflate builds the tree and passes it to
 * bind, which checks each child in order and throws on the first one missing.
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

public final class ItemRenqiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWanjie;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvWanjie;

  private ItemRenqiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWanjie,
      @NonNull LinearLayout llParent, @NonNull TextView tvWanjie) {
    this.rootView = rootView;
    this.ivWanjie = ivWanjie;
    this.llParent = llParent;
    this.tvWanjie = tvWanjie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRenqiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRenqiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout's own root; the parent, if any, only
    // provides layout params here.
    View root = inflater.inflate(R.layout.item_renqi, parent, false);
    // A true attachToParent with no parent fails at addView, so callers pass a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRenqiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_wanjie is looked up before tv_wanjie, so if both are absent the exception names
      // iv_wanjie.
      id = R.id.iv_wanjie;
      ImageView ivWanjie = ViewBindings.findChildViewById(rootView, id);
      if (ivWanjie == null) {
        break missingId;
      }

      // Casting the root here means a non-LinearLayout root throws ClassCastException, but only
      // after iv_wanjie has been found.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_wanjie;
      TextView tvWanjie = ViewBindings.findChildViewById(rootView, id);
      if (tvWanjie == null) {
        break missingId;
      }

      return new ItemRenqiBinding((LinearLayout) rootView, ivWanjie, llParent, tvWanjie);
    }
    // id still holds the ID whose lookup returned null, which becomes the resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
