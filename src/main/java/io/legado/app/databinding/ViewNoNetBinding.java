/*
 * Binds a layout with a RelativeLayout root, also exposed as rlNoNet, and one required TextView,
 * tvNoNet. inflate creates the tree from the layout resource and passes it to bind. bind casts the
 * root and finds tvNoNet among the views below it. If that view is absent it throws a
 * NullPointerException naming the ID's resource.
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

public final class ViewNoNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNoNet;

  @NonNull
  public final TextView tvNoNet;

  private ViewNoNetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlNoNet,
      @NonNull TextView tvNoNet) {
    this.rootView = rootView;
    this.rlNoNet = rlNoNet;
    this.tvNoNet = tvNoNet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout params. The
    // root is added below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // This cast alone yields rlNoNet, so it and rootView are the same object; a root of another
      // type throws a ClassCastException.
      RelativeLayout rlNoNet = (RelativeLayout) rootView;

      id = R.id.tv_no_net;
      TextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }

      return new ViewNoNetBinding((RelativeLayout) rootView, rlNoNet, tvNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
