/*
 * Adds no behaviour to RecyclerView and has both the code constructor and the layout constructor,
 * so it can be created from code or from XML.
 */
package io.legado.app.ui.widget.recycler.scroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView of the app's dialogs and lists; scrolls as a plain RecyclerView. */
public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
