/*
 * Binds dialog_center_daoru_source, a LinearLayout root holding an EditText, three text views and
 * an image view. inflate builds the view tree and hands it to bind. bind checks agree, etInput,
 * ivBendi, refuse and title in that order and builds the binding only when all are found. ivBendi
 * is typed as a TextView and refuse as an ImageView, so callers must use them with those types.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class DialogCenterDaoruSourceBinding implements ViewBinding {

    /**
     * Root of the layout; getRoot returns it.
     */
    private final LinearLayout rootView;
    public final TextView agree;
    public final EditText etInput;
    public final TextView ivBendi;
    public final ImageView refuse;
    public final TextView title;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private; bind is the only caller, and it passes children it has already checked for null.
     */
    private DialogCenterDaoruSourceBinding(LinearLayout rootView, TextView agree, EditText etInput, TextView ivBendi, ImageView refuse, TextView title) {
        this.rootView = rootView;
        this.agree = agree;
        this.etInput = etInput;
        this.ivBendi = ivBendi;
        this.refuse = refuse;
        this.title = title;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static DialogCenterDaoruSourceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogCenterDaoruSourceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; the addView below does, so a null viewGroup with
        // attachToParent true fails at that call.
        View inflate = layoutInflater.inflate(R.layout.dialog_center_daoru_source, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogCenterDaoruSourceBinding bind(View view) {
        // id tracks the lookup in progress, so the exception below names the first missing view.
        // For example, if only agree exists, id is R.id.et_input when the checks fall through.
        int id = R.id.agree;
        TextView agree = (TextView) ViewBindings.findChildViewById(view, id);
        if (agree != null) {
            id = R.id.et_input;
            EditText etInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (etInput != null) {
                id = R.id.iv_bendi;
                TextView ivBendi = (TextView) ViewBindings.findChildViewById(view, id);
                if (ivBendi != null) {
                    id = R.id.refuse;
                    ImageView refuse = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (refuse != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            // The root is cast only once all five children are present; a root
                            // that is not a LinearLayout throws ClassCastException here.
                            return new DialogCenterDaoruSourceBinding((LinearLayout) view, agree, etInput, ivBendi, refuse, title);
                        }
                    }
                }
            }
        }
        // The message ends with the resource name of whichever id failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
