/*
 * Wraps a list row whose root view must be a FrameLayout and exposes it so a caller can fill it.
 */
package io.legado.app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frameLayout;
    public AdViewHolder(View itemView) {
        super(itemView);
        frameLayout=(FrameLayout) itemView;
    }
}
