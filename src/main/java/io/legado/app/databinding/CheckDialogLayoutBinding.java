/*
 * Binds check_dialog_layout, a LinearLayout root holding four text views and one image view.
 * inflate builds the view tree and passes it to bind. bind resolves agree, ivClose, refuse,
 * subTitle and title in that order and returns a binding only when all five exist. Each call
 * creates a new binding, and no state is shared between instances.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class CheckDialogLayoutBinding implements ViewBinding {

    /**
     * Root returned by getRoot, cast from the view given to bind.
     */
    private final LinearLayout rootView;
    public final TextView agree;
    public final ImageView ivClose;
    public final TextView refuse;
    public final TextView subTitle;
    public final TextView title;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so only bind creates instances, and only with non-null children.
     */
    private CheckDialogLayoutBinding(LinearLayout rootView, TextView agree, ImageView ivClose, TextView refuse, TextView subTitle, TextView title) {
        this.rootView = rootView;
        this.agree = agree;
        this.ivClose = ivClose;
        this.refuse = refuse;
        this.subTitle = subTitle;
        this.title = title;
    }

    /**
     * Inflates detached; the caller decides where the root goes.
     */
    public static CheckDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CheckDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is false here; the addView below attaches the root, so a null viewGroup with
        // attachToParent true fails there.
        View inflate = layoutInflater.inflate(R.layout.check_dialog_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CheckDialogLayoutBinding bind(View view) {
        // id is updated before each lookup, so the exception names the first view not found. For
        // example, with agree and ivClose present but refuse absent, id is R.id.refuse.
        int id = R.id.agree;
        TextView agree = (TextView) ViewBindings.findChildViewById(view, id);
        if (agree != null) {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.refuse;
                TextView refuse = (TextView) ViewBindings.findChildViewById(view, id);
                if (refuse != null) {
                    id = R.id.sub_title;
                    TextView subTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subTitle != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            // The root cast happens only after all five children are found; a root
                            // of another type throws ClassCastException here.
                            return new CheckDialogLayoutBinding((LinearLayout) view, agree, ivClose, refuse, subTitle, title);
                        }
                    }
                }
            }
        }
        // The message ends with the full resource name of the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
