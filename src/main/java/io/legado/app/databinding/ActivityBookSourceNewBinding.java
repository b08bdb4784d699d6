/*
 * Binds the activity_book_source_new layout, whose root is a LinearLayout, to fifteen typed child
 * views held in public final fields. inflate creates the view tree and always delegates to bind.
 * bind looks up each required child by id in declaration order and returns a binding only when all
 * are present. The first absent id ends the search with a NullPointerException naming that
 * resource.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/**
 * Created only through bind, so every public field holds a view once an instance exists.
 */
public final class ActivityBookSourceNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to LinearLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The AppCompat SearchView, not the app's own SearchView widget used by
   * ActivityBookSearchResultBinding.
   */
  @NonNull
  public final SearchView etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivDaoru;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Found under recycler_view and typed as FastScrollRecyclerView, so the layout must declare that
   * class there.
   */
  @NonNull
  public final FastScrollRecyclerView recyclerView;

  @NonNull
  public final SelectActionBar selectActionBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvEnable;

  @NonNull
  public final TextView tvHandImport;

  @NonNull
  public final TextView tvSoftLocal;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view.
   */
  private ActivityBookSourceNewBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView etSearch, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivDaoru,
      @NonNull AppCompatImageView ivSearch, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout llTop,
      @NonNull FastScrollRecyclerView recyclerView, @NonNull SelectActionBar selectActionBar,
      @NonNull TitleBar titleBar, @NonNull TextView tvDisable, @NonNull TextView tvEnable,
      @NonNull TextView tvHandImport, @NonNull TextView tvSoftLocal) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivDaoru = ivDaoru;
    this.ivSearch = ivSearch;
    this.layoutBottom = layoutBottom;
    this.layoutSearch = layoutSearch;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.selectActionBar = selectActionBar;
    this.titleBar = titleBar;
    this.tvDisable = tvDisable;
    this.tvEnable = tvEnable;
    this.tvHandImport = tvHandImport;
    this.tvSoftLocal = tvSoftLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSourceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root element are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSourceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; attaching happens below, so the value passed to bind
    // is the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_book_source_new, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSourceNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null lookup jumps past the return to the throw after this block, so a partial binding is
    // never built.
    missingId: {
      id = R.id.et_search;
      // The lookup searches the root's descendants, not the root itself, and returns null when no
      // view has the id.
      SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_daoru;
      ImageView ivDaoru = ViewBindings.findChildViewById(rootView, id);
      if (ivDaoru == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Ids here mix forms such as et_search and layoutBottom; each must match the layout's id
      // exactly, or the lookup fails.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_action_bar;
      SelectActionBar selectActionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectActionBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_disable;
      TextView tvDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvDisable == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tvHandImport;
      TextView tvHandImport = ViewBindings.findChildViewById(rootView, id);
      if (tvHandImport == null) {
        break missingId;
      }

      id = R.id.tvSoftLocal;
      TextView tvSoftLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftLocal == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters, since several share a type and a
      // swap would still compile.
      return new ActivityBookSourceNewBinding((LinearLayout) rootView, etSearch, ivBack, ivClose,
          ivDaoru, ivSearch, layoutBottom, layoutSearch, llTop, recyclerView, selectActionBar,
          titleBar, tvDisable, tvEnable, tvHandImport, tvSoftLocal);
    }
    // id is the last id tried, which is the one whose view was missing; its resource name is added
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
