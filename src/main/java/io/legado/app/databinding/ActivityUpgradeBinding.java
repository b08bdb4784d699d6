/*
 * Binds the activity_upgrade layout. Its FrameLayout root holds two buttons, cancel and start, and
 * six text views. inflate builds the view tree and hands it to bind. bind looks up the eight
 * children in field order and returns a binding only when every one is present. The root is stored
 * both as rootView and as llContent, so the two fields always refer to the same view.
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

import io.legado.app.R;

public final class ActivityUpgradeBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final Button cancel;
    public final TextView content;
    /**
     * Same object as rootView; bind passes the root for both.
     */
    public final FrameLayout llContent;
    public final TextView size;
    public final Button start;
    public final TextView time;
    public final TextView title;
    public final TextView tv;
    public final TextView version;

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Private; reachable only through bind, after every child has passed its null check.
     */
    private ActivityUpgradeBinding(FrameLayout rootView, Button cancel, TextView content, FrameLayout llContent, TextView size, Button start, TextView time, TextView title, TextView tv, TextView version) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.content = content;
        this.llContent = llContent;
        this.size = size;
        this.start = start;
        this.time = time;
        this.title = title;
        this.tv = tv;
        this.version = version;
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static ActivityUpgradeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityUpgradeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is fixed at false so that attaching happens only through the explicit addView.
        // When attachToParent is true, viewGroup must be non-null or addView fails.
        View inflate = layoutInflater.inflate(R.layout.activity_upgrade, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityUpgradeBinding bind(View view) {
        // id always holds the id being tried, so the failure message names the first missing view.
        // For example, if cancel, content and size exist but start does not, id is R.id.start.
        int id = R.id.cancel;
        Button cancel = (Button) ViewBindings.findChildViewById(view, id);
        if (cancel != null) {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(view, id);
            if (content != null) {
                // The root is cast only after cancel and content are found. A root that is not a
                // FrameLayout fails here with ClassCastException.
                FrameLayout frameLayout = (FrameLayout) view;
                id = R.id.size;
                TextView size = (TextView) ViewBindings.findChildViewById(view, id);
                if (size != null) {
                    id = R.id.start;
                    Button start = (Button) ViewBindings.findChildViewById(view, id);
                    if (start != null) {
                        id = R.id.time;
                        TextView time = (TextView) ViewBindings.findChildViewById(view, id);
                        if (time != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = R.id.tv;
                                TextView tv = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tv != null) {
                                    id = R.id.version;
                                    TextView version = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (version != null) {
                                        // frameLayout appears twice, filling rootView and
                                        // llContent.
                                        return new ActivityUpgradeBinding(frameLayout, cancel, content, frameLayout, size, start, time, title, tv, version);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here. The message ends with the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
