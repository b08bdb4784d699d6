/*
 * An AppBarLayout with no added behaviour, built only through the constructor that layout
 * inflation calls.
 */
package io.legado.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A screen's title bar.
 */
public class TitleBar extends AppBarLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
