/*
 * Holds typed references to the views of the fragment_fenlei_female layout, whose root must be a
 * FrameLayout. The inflate overloads build the tree and hand it to bind. bind finds four child
 * views by ID, wraps the no_net_rank view in its own ViewNoNetBinding, and passes everything to
 * the private constructor. The root is stored twice, as rootView and as mainView.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.recycler.refresh.RefreshRecyclerView;

public final class FragmentFenleiFemaleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTopFemale;

  /**
   * Always the same object as rootView, because bind takes it from the root by cast rather than by
   * lookup.
   */
  @NonNull
  public final FrameLayout mainView;

  /**
   * A nested binding over the view found under R.id.no_net_rank; the children of that view are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final ViewNoNetBinding noNetRank;

  @NonNull
  public final RefreshRecyclerView rfRvSearchBooks;

  @NonNull
  public final RecyclerView rvRankTop;

  private FragmentFenleiFemaleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llTopFemale, @NonNull FrameLayout mainView,
      @NonNull ViewNoNetBinding noNetRank, @NonNull RefreshRecyclerView rfRvSearchBooks,
      @NonNull RecyclerView rvRankTop) {
    this.rootView = rootView;
    this.llTopFemale = llTopFemale;
    this.mainView = mainView;
    this.noNetRank = noNetRank;
    this.rfRvSearchBooks = rfRvSearchBooks;
    this.rvRankTop = rvRankTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenleiFemaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenleiFemaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fenlei_female, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenleiFemaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so the throw below names the first ID that was not
    // found.
    missingId: {
      id = R.id.ll_top_female;
      LinearLayout llTopFemale = ViewBindings.findChildViewById(rootView, id);
      if (llTopFemale == null) {
        break missingId;
      }

      // Without a lookup this step cannot reach the missing-ID path; a root that is not a
      // FrameLayout throws ClassCastException here instead.
      FrameLayout mainView = (FrameLayout) rootView;

      id = R.id.no_net_rank;
      View noNetRank = ViewBindings.findChildViewById(rootView, id);
      if (noNetRank == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewNoNetBinding.bind always receives a view that was
      // found.
      ViewNoNetBinding binding_noNetRank = ViewNoNetBinding.bind(noNetRank);

      id = R.id.rfRv_search_books;
      RefreshRecyclerView rfRvSearchBooks = ViewBindings.findChildViewById(rootView, id);
      if (rfRvSearchBooks == null) {
        break missingId;
      }

      id = R.id.rv_rank_top;
      RecyclerView rvRankTop = ViewBindings.findChildViewById(rootView, id);
      if (rvRankTop == null) {
        break missingId;
      }

      return new FragmentFenleiFemaleBinding((FrameLayout) rootView, llTopFemale, mainView,
          binding_noNetRank, rfRvSearchBooks, rvRankTop);
    }
    // For example, if ll_top_female is absent, the break happens at the first check, no other
    // lookup runs, and the message names ll_top_female.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
