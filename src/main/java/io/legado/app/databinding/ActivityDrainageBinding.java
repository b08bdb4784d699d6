/*
 * Wraps the activity_drainage layout in typed fields, so callers reach its views without looking
 * them up by id. Either inflate overload builds the view tree and passes it to bind. A view that
 * is already inflated can go to bind directly. bind resolves five required children in turn and
 * fails on the first one that is missing. The root must be a FrameLayout, and it is stored twice,
 * as rootView and as llContent.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import io.legado.app.R;

public final class ActivityDrainageBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final Button cancel;
    public final TextView content;
    /**
     * Refers to the same FrameLayout as rootView, because bind passes one object for both
     * arguments.
     */
    public final FrameLayout llContent;
    public final ShadowLayout shadow;
    public final Button start;
    public final TextView title;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private ActivityDrainageBinding(FrameLayout rootView, Button cancel, TextView content, FrameLayout llContent, ShadowLayout shadow, Button start, TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.content = content;
        this.llContent = llContent;
        this.shadow = shadow;
        this.start = start;
        this.title = title;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static ActivityDrainageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDrainageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the inflater size the root's layout params for that
        // parent without adding it. Attaching happens just below, so viewGroup must be non-null
        // whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.activity_drainage, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityDrainageBinding bind(View view) {
        // id always holds the last id tried, so the exception at the end names the first view not
        // found. For example, with cancel found and content absent, id is R.id.content when the
        // checks fall through.
        int id = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(view, id);
        if (cancel != null) {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(view, id);
            if (content != null) {
                // The root is cast only after cancel and content are found. A root that is not a
                // FrameLayout throws ClassCastException here instead of the NullPointerException
                // below.
                FrameLayout frameLayout = (FrameLayout) view;
                id = R.id.shadow;
                ShadowLayout shadow = (ShadowLayout) ViewBindings.findChildViewById(view, id);
                if (shadow != null) {
                    id = R.id.start;
                    Button start = (Button) ViewBindings.findChildViewById(view, id);
                    if (start != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                        if (title != null) {
                            return new ActivityDrainageBinding(frameLayout, cancel, content, frameLayout, shadow, start, title);
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of id, which tells which required view the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
