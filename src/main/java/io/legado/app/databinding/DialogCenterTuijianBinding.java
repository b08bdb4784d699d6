/*
 * Binds dialog_center_tuijian, a LinearLayout root holding two text views and a
 * FastScrollRecyclerView. inflate builds the view tree and delegates to bind. bind resolves
 * llChange, refuse and rvTuijian in order and returns a binding only when all three exist.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

public final class DialogCenterTuijianBinding implements ViewBinding {

    /**
     * Root returned by getRoot and taken from the view passed to bind.
     */
    private final LinearLayout rootView;
    public final TextView llChange;
    public final TextView refuse;
    public final FastScrollRecyclerView rvTuijian;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private; instances come only from bind, after every child has been found.
     */
    private DialogCenterTuijianBinding(LinearLayout rootView, TextView llChange, TextView refuse, FastScrollRecyclerView rvTuijian) {
        this.rootView = rootView;
        this.llChange = llChange;
        this.refuse = refuse;
        this.rvTuijian = rvTuijian;
    }

    public static DialogCenterTuijianBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogCenterTuijianBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation does not attach; the addView below does, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_center_tuijian, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogCenterTuijianBinding bind(View view) {
        // id records the lookup under way, so on failure it names the first view not found. For
        // example, with llChange present and refuse missing, id is R.id.refuse.
        int id = R.id.ll_change;
        TextView llChange = (TextView) ViewBindings.findChildViewById(view, id);
        if (llChange != null) {
            id = R.id.refuse;
            TextView refuse = (TextView) ViewBindings.findChildViewById(view, id);
            if (refuse != null) {
                id = R.id.rv_tuijian;
                FastScrollRecyclerView rvTuijian = (FastScrollRecyclerView) ViewBindings.findChildViewById(view, id);
                if (rvTuijian != null) {
                    // The cast happens only after all three lookups succeed; a root of another
                    // type throws ClassCastException here.
                    return new DialogCenterTuijianBinding((LinearLayout) view, llChange, refuse, rvTuijian);
                }
            }
        }
        // The message ends with the full resource name of the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
