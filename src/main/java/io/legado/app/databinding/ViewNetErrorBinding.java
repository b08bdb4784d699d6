/*
 * Binds a layout with a RelativeLayout root, exposed again as rlNetError, and one required
 * TextView, tvErrorView. inflate builds the view from the layout resource and passes it to bind.
 * bind casts the root and searches beneath it for tvErrorView, throwing a NullPointerException
 * with that ID's resource name if the view is absent.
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

public final class ViewNetErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNetError;

  @NonNull
  public final TextView tvErrorView;

  private ViewNetErrorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlNetError,
      @NonNull TextView tvErrorView) {
    this.rootView = rootView;
    this.rlNetError = rlNetError;
    this.tvErrorView = tvErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; whether it is added depends on
    // attachToParent, which must not be true with a null parent.
    View root = inflater.inflate(R.layout.view_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root doubles as rlNetError, so both fields point to one view; a root of another type
      // fails with a ClassCastException.
      RelativeLayout rlNetError = (RelativeLayout) rootView;

      id = R.id.tvErrorView;
      TextView tvErrorView = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorView == null) {
        break missingId;
      }

      return new ViewNetErrorBinding((RelativeLayout) rootView, rlNetError, tvErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
