/*
 * Binds a layout with a LinearLayout root and two required TextViews, tvErrorMsg and
 * tvRefreshAgain. The root is reached only through getRoot. inflate creates the tree and passes it
 * to bind. bind looks up both children by ID in order and throws a NullPointerException naming the
 * first one absent.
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

public final class ViewRefreshErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvRefreshAgain;

  private ViewRefreshErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvRefreshAgain) {
    this.rootView = rootView;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRefreshAgain = tvRefreshAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_refresh_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // tv_error_msg is checked first, so if both views are missing the message names
      // tv_error_msg.
      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_refresh_again;
      TextView tvRefreshAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshAgain == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a wrong root type fails
      // with a ClassCastException rather than a missing-view error.
      return new ViewRefreshErrorBinding((LinearLayout) rootView, tvErrorMsg, tvRefreshAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
