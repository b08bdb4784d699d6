/*
 * Binds dialog_loading, a LinearLayout root holding a ProgressBar and a text view. inflate builds
 * the view tree and passes it to bind. bind finds both children in order and returns a new binding
 * only when each is present.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class DialogLoadingBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView tvIosLoadingDialogHint;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so bind is the only way in, and it passes only non-null views.
     */
    private DialogLoadingBinding(LinearLayout rootView, ProgressBar progressBar, TextView tvIosLoadingDialogHint) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tvIosLoadingDialogHint = tvIosLoadingDialogHint;
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach stays false; attaching happens in the addView below, so viewGroup must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogLoadingBinding bind(View view) {
        // id is set before each lookup; if progressBar exists but the hint text view does not, id
        // is R.id.tv_ios_loading_dialog_hint, and the exception names it.
        int id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.tv_ios_loading_dialog_hint;
            TextView tvIosLoadingDialogHint = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvIosLoadingDialogHint != null) {
                // The root cast runs only after both children are found; a root that is not a
                // LinearLayout throws ClassCastException.
                return new DialogLoadingBinding((LinearLayout) view, progressBar, tvIosLoadingDialogHint);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
