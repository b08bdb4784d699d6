/*
 * Holds typed references to the views of the fragment_jingxuan layout, whose root must be a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind looks up
 * nineteen child views by ID in field order, wraps the no_net_find view in a ViewNoNetBinding, and
 * passes them with the root to the private constructor. If any lookup fails, no binding is
 * returned; bind throws and names the first missing ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.legado.app.R;
import io.legado.app.ui.widget.text.VerticalScrollTextViewBooks;

public final class FragmentJingxuanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Banner from the com.youth.banner library, found under R.id.banner_find.
   */
  @NonNull
  public final Banner bannerFind;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flBanner;

  /**
   * Typed as a RelativeLayout, which is what bind requires at R.id.fl_search.
   */
  @NonNull
  public final RelativeLayout flSearch;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  /**
   * Typed as a TextView; bind looks it up as a TextView under R.id.iv_search, so only TextView
   * methods are available without a cast.
   */
  @NonNull
  public final TextView ivSearch;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final RelativeLayout llFemale;

  @NonNull
  public final RelativeLayout llMale;

  /**
   * The root itself, taken by cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainView;

  /**
   * A nested binding around the view found under R.id.no_net_find; that view's children are
   * reached through it.
   */
  @NonNull
  public final ViewNoNetBinding noNetFind;

  @NonNull
  public final RecyclerView rvKk;

  @NonNull
  public final RecyclerView rvWanjie;

  @NonNull
  public final RecyclerView rvZuixin;

  /**
   * A SmartRefreshLayout from the com.scwang.smart.refresh library, found under R.id.smart_find.
   */
  @NonNull
  public final SmartRefreshLayout smartFind;

  @NonNull
  public final VerticalScrollTextViewBooks tvScrollWordsList;

  /**
   * vB1, vB2 and vB3 are plain View fields, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View vB1;

  @NonNull
  public final View vB2;

  @NonNull
  public final View vB3;

  private FragmentJingxuanBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerFind,
      @NonNull EditText etSearch, @NonNull FrameLayout flBanner, @NonNull RelativeLayout flSearch,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull TextView ivSearch,
      @NonNull LinearLayout llChoose, @NonNull RelativeLayout llFemale,
      @NonNull RelativeLayout llMale, @NonNull ConstraintLayout mainView,
      @NonNull ViewNoNetBinding noNetFind, @NonNull RecyclerView rvKk, @NonNull RecyclerView rvWanjie,
      @NonNull RecyclerView rvZuixin, @NonNull SmartRefreshLayout smartFind,
      @NonNull VerticalScrollTextViewBooks tvScrollWordsList, @NonNull View vB1, @NonNull View vB2,
      @NonNull View vB3) {
    this.rootView = rootView;
    this.bannerFind = bannerFind;
    this.etSearch = etSearch;
    this.flBanner = flBanner;
    this.flSearch = flSearch;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivSearch = ivSearch;
    this.llChoose = llChoose;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.mainView = mainView;
    this.noNetFind = noNetFind;
    this.rvKk = rvKk;
    this.rvWanjie = rvWanjie;
    this.rvZuixin = rvZuixin;
    this.smartFind = smartFind;
    this.tvScrollWordsList = tvScrollWordsList;
    this.vB1 = vB1;
    this.vB2 = vB2;
    this.vB3 = vB3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJingxuanBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no container, so the root gets no parent layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJingxuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the root; the addView below attaches it, and that call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jingxuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJingxuanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first records its ID in id, so a break leaves id naming the first absent view
    // and skips every lookup after it.
    missingId: {
      id = R.id.banner_find;
      Banner bannerFind = ViewBindings.findChildViewById(rootView, id);
      if (bannerFind == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_search;
      RelativeLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_search;
      TextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.ll_female;
      RelativeLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_male;
      RelativeLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this line cannot take the missing-ID path; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.no_net_find;
      View noNetFind = ViewBindings.findChildViewById(rootView, id);
      if (noNetFind == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a view that was found.
      ViewNoNetBinding binding_noNetFind = ViewNoNetBinding.bind(noNetFind);

      id = R.id.rv_kk;
      RecyclerView rvKk = ViewBindings.findChildViewById(rootView, id);
      if (rvKk == null) {
        break missingId;
      }

      id = R.id.rv_wanjie;
      RecyclerView rvWanjie = ViewBindings.findChildViewById(rootView, id);
      if (rvWanjie == null) {
        break missingId;
      }

      id = R.id.rv_zuixin;
      RecyclerView rvZuixin = ViewBindings.findChildViewById(rootView, id);
      if (rvZuixin == null) {
        break missingId;
      }

      id = R.id.smart_find;
      SmartRefreshLayout smartFind = ViewBindings.findChildViewById(rootView, id);
      if (smartFind == null) {
        break missingId;
      }

      id = R.id.tv_scroll_words_list;
      // findChildViewById returns a generic type, so if the view under this ID is not a
      // VerticalScrollTextViewBooks, the assignment throws ClassCastException rather than breaking
      // to the missing-ID path.
      VerticalScrollTextViewBooks tvScrollWordsList = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollWordsList == null) {
        break missingId;
      }

      id = R.id.v_b_1;
      View vB1 = ViewBindings.findChildViewById(rootView, id);
      if (vB1 == null) {
        break missingId;
      }

      id = R.id.v_b_2;
      View vB2 = ViewBindings.findChildViewById(rootView, id);
      if (vB2 == null) {
        break missingId;
      }

      id = R.id.v_b_3;
      View vB3 = ViewBindings.findChildViewById(rootView, id);
      if (vB3 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with mainView and rootView being
      // the same object.
      return new FragmentJingxuanBinding((ConstraintLayout) rootView, bannerFind, etSearch,
          flBanner, flSearch, iv1, iv2, ivSearch, llChoose, llFemale, llMale, mainView,
          binding_noNetFind, rvKk, rvWanjie, rvZuixin, smartFind, tvScrollWordsList, vB1, vB2, vB3);
    }
    // Example: if only v_b_3 is absent, all eighteen earlier lookups succeed, id ends as
    // R.id.v_b_3, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
