/*
 * Rounds the image's corners by clipping the view to its outline, not by redrawing the bitmap. The
 * outline provider reads cornerRadius each time the outline is computed, and setCornerRadius
 * triggers that computation.
 */
package io.legado.app.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners.
 */
public class NiceImageView extends AppCompatImageView {
    /**
     * This is the radius in pixels. It stays 0 until set, so the corners start square.
     */
    private float cornerRadius;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /** The corner radius in dp. */
    public void setCornerRadius(int cornerRadius) {
        // For example, 8 dp at density 2.0 gives a 16 px radius.
        this.cornerRadius = cornerRadius * getResources().getDisplayMetrics().density;
        // This makes the provider compute the outline again, so the new radius takes effect.
        invalidateOutline();
    }
}
