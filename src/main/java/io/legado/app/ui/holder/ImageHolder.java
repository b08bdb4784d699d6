/*
 * Holds a list row whose root view must be a NiceImageView, and sets its corner radius to 5 when
 * the holder is created.
 */
package io.legado.app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.ui.widget.NiceImageView;

public class ImageHolder extends RecyclerView.ViewHolder {
   public NiceImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView=(NiceImageView) itemView;
        imageView.setCornerRadius(5);
    }
}
