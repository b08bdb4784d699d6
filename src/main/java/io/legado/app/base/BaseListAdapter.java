/*
 * Holds only the row-click callback type, which receives the clicked view and its position.
 */
package io.legado.app.base;

import android.view.View;

/**
 * List adapter family; its rows are IViewHolder items and its clicks reach OnItemClickListener.
 */
public abstract class BaseListAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
