/*
 * Binds an empty-state layout with a RelativeLayout root, also exposed as rlEmptyView, and two
 * required TextViews, tvEmpty and tvGoSearch. inflate creates the tree and passes it to bind. bind
 * searches below the root for each TextView in turn and throws a NullPointerException naming the
 * first one absent.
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

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGoSearch;

  private ViewEmptyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlEmptyView,
      @NonNull TextView tvEmpty, @NonNull TextView tvGoSearch) {
    this.rootView = rootView;
    this.rlEmptyView = rlEmptyView;
    this.tvEmpty = tvEmpty;
    this.tvGoSearch = tvGoSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand on the next line and only when asked for; an attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root is not looked up by ID but cast directly. So rootView and rlEmptyView are one
      // object, and a non-RelativeLayout root throws a ClassCastException before any ID check.
      RelativeLayout rlEmptyView = (RelativeLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // This is reached only when tv_empty was found, so a layout missing both views reports
      // tv_empty.
      id = R.id.tv_go_search;
      TextView tvGoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSearch == null) {
        break missingId;
      }

      return new ViewEmptyBinding((RelativeLayout) rootView, rlEmptyView, tvEmpty, tvGoSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
