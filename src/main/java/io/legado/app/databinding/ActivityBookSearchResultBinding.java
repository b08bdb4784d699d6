/*
 * Binds the activity_book_search_result layout to typed fields, so callers reach its fourteen
 * child views without repeated lookups. inflate builds the view tree and passes it to bind. bind
 * finds each required child by id in a fixed order, stops at the first one that is absent and
 * throws with that id's resource name. Otherwise it hands every view to the private constructor,
 * and getRoot returns the layout root as a ConstraintLayout.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.legado.app.R;
import io.legado.app.ui.widget.SearchView;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.dynamiclayout.DynamicFrameLayout;

/**
 * Instances come only from bind, so every public field is non-null once an instance exists.
 */
public final class ActivityBookSearchResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicFrameLayout contentView;

  @NonNull
  public final FloatingActionButton fbStop;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final AppCompatImageView ivToView;

  @NonNull
  public final LinearLayout llInputHelp;

  /**
   * One of two RecyclerViews in this layout; it is found under recycler_view, separate from
   * rvBookshelfSearch.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshProgressBar refreshProgressBar;

  @NonNull
  public final RelativeLayout rlRefresh;

  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final RecyclerView rvBookshelfSearch;

  @NonNull
  public final SearchView searchViewRe;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBookShow;

  @NonNull
  public final TextView tvTrySearch;

  /**
   * Called only from bind, after every view has been checked for null.
   */
  private ActivityBookSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicFrameLayout contentView, @NonNull FloatingActionButton fbStop,
      @NonNull TextView ivBack, @NonNull AppCompatImageView ivToView,
      @NonNull LinearLayout llInputHelp, @NonNull RecyclerView recyclerView,
      @NonNull RefreshProgressBar refreshProgressBar, @NonNull RelativeLayout rlRefresh,
      @NonNull LinearLayout rlTitle, @NonNull RecyclerView rvBookshelfSearch,
      @NonNull SearchView searchViewRe, @NonNull TitleBar titleBar, @NonNull TextView tvBookShow,
      @NonNull TextView tvTrySearch) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.fbStop = fbStop;
    this.ivBack = ivBack;
    this.ivToView = ivToView;
    this.llInputHelp = llInputHelp;
    this.recyclerView = recyclerView;
    this.refreshProgressBar = refreshProgressBar;
    this.rlRefresh = rlRefresh;
    this.rlTitle = rlTitle;
    this.rvBookshelfSearch = rvBookshelfSearch;
    this.searchViewRe = searchViewRe;
    this.titleBar = titleBar;
    this.tvBookShow = tvBookShow;
    this.tvTrySearch = tvTrySearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below, so the parent still supplies layout
    // params while the binding receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_book_search_result, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this labeled block to the throw below; a binding is returned
    // only if every lookup succeeds.
    missingId: {
      id = R.id.content_view;
      // findChildViewById searches the views below the root, so a child may sit at any depth but
      // the root itself is not matched.
      DynamicFrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fb_stop;
      FloatingActionButton fbStop = ViewBindings.findChildViewById(rootView, id);
      if (fbStop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_to_view;
      AppCompatImageView ivToView = ViewBindings.findChildViewById(rootView, id);
      if (ivToView == null) {
        break missingId;
      }

      id = R.id.ll_input_help;
      LinearLayout llInputHelp = ViewBindings.findChildViewById(rootView, id);
      if (llInputHelp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_progress_bar;
      RefreshProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.rl_refresh;
      RelativeLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_bookshelf_search;
      RecyclerView rvBookshelfSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelfSearch == null) {
        break missingId;
      }

      id = R.id.search_view_re;
      SearchView searchViewRe = ViewBindings.findChildViewById(rootView, id);
      if (searchViewRe == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_book_show;
      TextView tvBookShow = ViewBindings.findChildViewById(rootView, id);
      if (tvBookShow == null) {
        break missingId;
      }

      id = R.id.tv_try_search;
      TextView tvTrySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTrySearch == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor's
      // parameters.
      return new ActivityBookSearchResultBinding((ConstraintLayout) rootView, contentView, fbStop,
          ivBack, ivToView, llInputHelp, recyclerView, refreshProgressBar, rlRefresh, rlTitle,
          rvBookshelfSearch, searchViewRe, titleBar, tvBookShow, tvTrySearch);
    }
    // id still holds the lookup that failed; for example, a layout without tv_try_search produces
    // a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
