/*
 * Wraps the fragment_subcategory_rank layout, whose root LinearLayout is exposed both through
 * getRoot and as rvType, next to four TextViews and a ViewPager. Both inflate methods build the
 * view tree and end in bind, and bind can also be called directly on a view already inflated from
 * this layout. bind finds every child by id once, so later code reads the public fields instead of
 * repeating lookups.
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
import androidx.viewpager.widget.ViewPager;

import io.legado.app.R;

public final class FragmentSubcategoryRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rvType;

  @NonNull
  public final TextView tvRankClick;

  @NonNull
  public final TextView tvRankFinish;

  @NonNull
  public final TextView tvRankLike;

  @NonNull
  public final TextView tvRankNew;

  @NonNull
  public final ViewPager viewpager;

  private FragmentSubcategoryRankBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rvType, @NonNull TextView tvRankClick, @NonNull TextView tvRankFinish,
      @NonNull TextView tvRankLike, @NonNull TextView tvRankNew, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.rvType = rvType;
    this.tvRankClick = tvRankClick;
    this.tvRankFinish = tvRankFinish;
    this.tvRankLike = tvRankLike;
    this.tvRankNew = tvRankNew;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategoryRankBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root is created detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the inflater take layout params from
    // parent while attaching stays explicit; when attachToParent is true, parent must not be null
    // or addView fails.
    View root = inflater.inflate(R.layout.fragment_subcategory_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoryRankBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout rvType = (LinearLayout) rootView;

    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the first id
    // not found, e.g. tv_rank_like when tv_rank_click and tv_rank_finish were present.
    missingId: {
      id = R.id.tv_rank_click;
      TextView tvRankClick = ViewBindings.findChildViewById(rootView, id);
      if (tvRankClick == null) {
        break missingId;
      }

      id = R.id.tv_rank_finish;
      TextView tvRankFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvRankFinish == null) {
        break missingId;
      }

      id = R.id.tv_rank_like;
      TextView tvRankLike = ViewBindings.findChildViewById(rootView, id);
      if (tvRankLike == null) {
        break missingId;
      }

      id = R.id.tv_rank_new;
      TextView tvRankNew = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNew == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentSubcategoryRankBinding((LinearLayout) rootView, rvType, tvRankClick,
          tvRankFinish, tvRankLike, tvRankNew, viewpager);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
