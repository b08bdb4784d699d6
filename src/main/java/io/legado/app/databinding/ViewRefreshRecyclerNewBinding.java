/*
 * Binds a layout with a LinearLayout root, also exposed as llContent, a required RecyclerView
 * recyclerView and a required RefreshProgressBar rpb. inflate creates the tree and passes it to
 * bind. bind looks up recycler_view and then rpb, and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.recycler.refresh.RefreshProgressBar;

public final class ViewRefreshRecyclerNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshProgressBar rpb;

  private ViewRefreshRecyclerNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView,
      @NonNull RefreshProgressBar rpb) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
    this.rpb = rpb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshRecyclerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshRecyclerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The root is added on the next line when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_refresh_recycler_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshRecyclerNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // llContent is the cast root, so it and rootView are the same object; a non-LinearLayout
      // root throws a ClassCastException before any lookup.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is reached only once recycler_view is found, so if both views are missing the error
      // names recycler_view.
      id = R.id.rpb;
      RefreshProgressBar rpb = ViewBindings.findChildViewById(rootView, id);
      if (rpb == null) {
        break missingId;
      }

      return new ViewRefreshRecyclerNewBinding((LinearLayout) rootView, llContent, recyclerView,
          rpb);
    }
    // The message uses the resource name of the ID that caused the exit; for example, it names the
    // rpb entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
