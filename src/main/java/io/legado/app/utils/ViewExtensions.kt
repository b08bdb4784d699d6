/*
 * Sets a View's visibility in one call each. Also hides the soft keyboard for the view's window,
 * doing nothing when the service is not an InputMethodManager.
 */
package io.legado.app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}
