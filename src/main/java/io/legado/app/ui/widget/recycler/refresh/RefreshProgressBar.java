/*
 * A plain View with no drawing or state of its own. It has both the code constructor and the
 * layout constructor, so it can be created either way.
 */
package io.legado.app.ui.widget.recycler.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin bar over a RefreshRecyclerView's list, shown while its first page loads.
 */
public class RefreshProgressBar extends View {

    public RefreshProgressBar(Context context) {
        super(context);
    }

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
