/*
 * A bare View with no drawing of its own, so only its layout attributes, such as size and
 * background, shape what shows.
 */
package io.legado.app.ui.widget.anima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin progress bar under a list that is refreshing.
 */
public class RefreshProgressBar extends View {

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
