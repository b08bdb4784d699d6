/*
 * Holds typed references to the views of the fragment_subcategory layout, whose root must be a
 * FrameLayout. inflate creates the tree and calls bind. bind finds the rfRv_search_books and
 * tv_no_data_sub views by ID and passes them with the root to the private constructor. If either
 * view is missing, bind throws instead of returning.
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
import io.legado.app.ui.widget.recycler.refresh.RefreshRecyclerView;

public final class FragmentSubcategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView rfRvSearchBooks;

  @NonNull
  public final TextView tvNoDataSub;

  private FragmentSubcategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshRecyclerView rfRvSearchBooks, @NonNull TextView tvNoDataSub) {
    this.rootView = rootView;
    this.rfRvSearchBooks = rfRvSearchBooks;
    this.tvNoDataSub = tvNoDataSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the parent's layout params still apply. The addView
    // below attaches it and fails if attachToParent is true while the parent is null.
    View root = inflater.inflate(R.layout.fragment_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The two lookups run in order, each setting id first, so a break leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.rfRv_search_books;
      RefreshRecyclerView rfRvSearchBooks = ViewBindings.findChildViewById(rootView, id);
      if (rfRvSearchBooks == null) {
        break missingId;
      }

      id = R.id.tv_no_data_sub;
      TextView tvNoDataSub = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataSub == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here.
      return new FragmentSubcategoryBinding((FrameLayout) rootView, rfRvSearchBooks, tvNoDataSub);
    }
    // Example: if rfRv_search_books is absent, tv_no_data_sub is never searched, and the message
    // names rfRv_search_books.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
