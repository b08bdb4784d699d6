/*
 * Adds no behaviour to the AppCompat SearchView; its only constructor is the one that layout
 * inflation calls.
 */
package io.legado.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's search box.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
