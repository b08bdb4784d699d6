/*
 * Binds the activity_type layout. It has a FrameLayout root with two image views, a LinearLayout,
 * a RelativeLayout, a RefreshRecyclerView and five text views, each exposed as a public final
 * field. inflate builds the view tree and delegates to bind. bind checks ten children in a fixed
 * order and builds the binding only when all of them are present. Nothing is cached between calls,
 * so each call yields a new instance over whatever view it is given.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.recycler.refresh.RefreshRecyclerView;

public final class ActivityTypeBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot and taken from the view passed to bind.
     */
    private final FrameLayout rootView;
    public final ImageView bgTop;
    public final ImageView ivBack;
    public final LinearLayout llRuleManage;
    public final RelativeLayout llTop;
    public final RefreshRecyclerView rfRvSearchBooks;
    public final TextView tvGaofen;
    public final TextView tvRemen;
    public final TextView tvTitle;
    public final TextView tvWanjie;
    public final TextView tvXinshu;

    /**
     * Returns the root typed as FrameLayout, so callers need no cast of their own.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which passes only children it has already checked
     * for null.
     */
    private ActivityTypeBinding(FrameLayout rootView, ImageView bgTop, ImageView ivBack, LinearLayout llRuleManage, RelativeLayout llTop, RefreshRecyclerView rfRvSearchBooks, TextView tvGaofen, TextView tvRemen, TextView tvTitle, TextView tvWanjie, TextView tvXinshu) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.ivBack = ivBack;
        this.llRuleManage = llRuleManage;
        this.llTop = llTop;
        this.rfRvSearchBooks = rfRvSearchBooks;
        this.tvGaofen = tvGaofen;
        this.tvRemen = tvRemen;
        this.tvTitle = tvTitle;
        this.tvWanjie = tvWanjie;
        this.tvXinshu = tvXinshu;
    }

    /**
     * Leaves the root detached; the caller must add getRoot to a parent or set it as content.
     */
    public static ActivityTypeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true. The inflater still uses
        // viewGroup to build layout params, and the explicit addView below does the attaching. A
        // null viewGroup with attachToParent true therefore fails at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_type, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityTypeBinding bind(View view) {
        // The lookups run in the order bgTop, ivBack, llRuleManage, llTop, rfRvSearchBooks, then
        // tvGaofen, tvRemen, tvTitle, tvWanjie and tvXinshu. id is overwritten before each lookup,
        // so on failure it names the first view not found. For example, with the first three
        // present and llTop absent, id is R.id.ll_top.
        int id = R.id.bg_top;
        ImageView bgTop = (ImageView) ViewBindings.findChildViewById(view, id);
        if (bgTop != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack != null) {
                id = R.id.ll_rule_manage;
                LinearLayout llRuleManage = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llRuleManage != null) {
                    id = R.id.ll_top;
                    RelativeLayout llTop = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (llTop != null) {
                        id = R.id.rfRv_search_books;
                        RefreshRecyclerView rfRvSearchBooks = (RefreshRecyclerView) ViewBindings.findChildViewById(view, id);
                        if (rfRvSearchBooks != null) {
                            id = R.id.tv_gaofen;
                            TextView tvGaofen = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvGaofen != null) {
                                id = R.id.tv_remen;
                                TextView tvRemen = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvRemen != null) {
                                    id = R.id.tv_title;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTitle != null) {
                                        id = R.id.tv_wanjie;
                                        TextView tvWanjie = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvWanjie != null) {
                                            id = R.id.tv_xinshu;
                                            TextView tvXinshu = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvXinshu != null) {
                                                // The root is cast only here, after all ten children
                                                // are found. A root of another type throws
                                                // ClassCastException rather than the
                                                // NullPointerException below.
                                                return new ActivityTypeBinding((FrameLayout) view, bgTop, ivBack, llRuleManage, llTop, rfRvSearchBooks, tvGaofen, tvRemen, tvTitle, tvWanjie, tvXinshu);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails. The message ends with the full resource name of the id
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
