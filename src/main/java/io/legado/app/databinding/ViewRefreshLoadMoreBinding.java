/*
 * Binds a layout with a FrameLayout root, exposed again as llLoadmore, and one required TextView,
 * tvLoadmore. inflate builds the view and passes it to bind. bind casts the root and searches
 * beneath it for tvLoadmore, throwing a NullPointerException with the resource name if that view
 * is missing.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class ViewRefreshLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llLoadmore;

  @NonNull
  public final TextView tvLoadmore;

  private ViewRefreshLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llLoadmore, @NonNull TextView tvLoadmore) {
    this.rootView = rootView;
    this.llLoadmore = llLoadmore;
    this.tvLoadmore = tvLoadmore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false sizes the root for it, while attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.view_refresh_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshLoadMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // llLoadmore is the root itself, not a child found by ID; a root other than a FrameLayout
      // throws a ClassCastException here.
      FrameLayout llLoadmore = (FrameLayout) rootView;

      id = R.id.tv_loadmore;
      TextView tvLoadmore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadmore == null) {
        break missingId;
      }

      return new ViewRefreshLoadMoreBinding((FrameLayout) rootView, llLoadmore, tvLoadmore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
