/*
 * Binds banner_image, whose root is itself a NiceImageView. There are no children to look up, and
 * rootView and image refer to one view.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class BannerImageBinding implements ViewBinding {

    private final NiceImageView rootView;
    /**
     * Same instance as rootView.
     */
    public final NiceImageView image;

    @Override
    public NiceImageView getRoot() {
        return rootView;
    }

    private BannerImageBinding(NiceImageView rootView, NiceImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public static BannerImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BannerImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach stays false; attaching happens only through the addView below, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.banner_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BannerImageBinding bind(View view) {
        // A null check takes the place of child lookups. Null throws NullPointerException with the
        // message rootView, and a view of another type throws ClassCastException at the cast.
        if (view != null) {
            NiceImageView niceImageView = (NiceImageView) view;
            return new BannerImageBinding(niceImageView, niceImageView);
        }
        throw new NullPointerException("rootView");
    }
}
