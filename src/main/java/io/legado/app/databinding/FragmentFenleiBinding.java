/*
 * Holds typed references to the views of the fragment_fenlei layout, whose root must be a
 * LinearLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds eight child views by ID and passes them with the root to the private constructor. bind can
 * also be called directly on a tree inflated elsewhere. Every field is final and set once, so an
 * instance keeps pointing at the views found at bind time.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NoScrollViewPager;

public final class FragmentFenleiBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv11;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final RelativeLayout llDaoru;

  @NonNull
  public final RelativeLayout llNeizhi;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlChooseSex;

  @NonNull
  public final NoScrollViewPager tabVpMain;

  @NonNull
  public final TextView tvFlSearch;

  private FragmentFenleiBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv11,
      @NonNull ImageView iv22, @NonNull RelativeLayout llDaoru, @NonNull RelativeLayout llNeizhi,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout rlChooseSex,
      @NonNull NoScrollViewPager tabVpMain, @NonNull TextView tvFlSearch) {
    this.rootView = rootView;
    this.iv11 = iv11;
    this.iv22 = iv22;
    this.llDaoru = llDaoru;
    this.llNeizhi = llNeizhi;
    this.llTop = llTop;
    this.rlChooseSex = rlChooseSex;
    this.tabVpMain = tabVpMain;
    this.tvFlSearch = tvFlSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFenleiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenleiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. Attaching is left to
    // the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fenlei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFenleiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and each one stores its ID in id before searching. When a view
    // is absent, the break leaves id naming the first missing one, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.iv11;
      ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
      if (iv11 == null) {
        break missingId;
      }

      id = R.id.iv22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }

      id = R.id.ll_daoru;
      RelativeLayout llDaoru = ViewBindings.findChildViewById(rootView, id);
      if (llDaoru == null) {
        break missingId;
      }

      id = R.id.ll_neizhi;
      RelativeLayout llNeizhi = ViewBindings.findChildViewById(rootView, id);
      if (llNeizhi == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_choose_sex;
      RelativeLayout rlChooseSex = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseSex == null) {
        break missingId;
      }

      id = R.id.tab_vp_main;
      NoScrollViewPager tabVpMain = ViewBindings.findChildViewById(rootView, id);
      if (tabVpMain == null) {
        break missingId;
      }

      id = R.id.tv_fl_search;
      TextView tvFlSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvFlSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all eight
      // children were found.
      return new FragmentFenleiBinding((LinearLayout) rootView, iv11, iv22, llDaoru, llNeizhi,
          llTop, rlChooseSex, tabVpMain, tvFlSearch);
    }
    // Reached only through a break. For example, if the first seven lookups succeed and
    // tv_fl_search is absent, id is R.id.tv_fl_search, and the message ends with its resource name
    // in package:id/tv_fl_search form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
