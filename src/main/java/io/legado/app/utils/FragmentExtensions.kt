/*
 * Shows a toast on the UI thread of the fragment's activity. Also subscribes to a LiveEventBus tag
 * for as long as the view lifecycle lasts.
 */
package io.legado.app.utils

import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

fun Fragment.toastOnUi(message: CharSequence?) {
    // requireActivity throws when the fragment is not attached, so this must be called while
    // attached.
    val activity = requireActivity()
    activity.runOnUiThread { ToastUtilJava.showShort(activity, message) }
}

/** Observes the LiveEventBus [tag] for as long as the fragment's current view lives. */
fun <T> Fragment.observeEvent(tag: String, observer: (T) -> Unit) {
    LiveEventBus.get<T>(tag).observe(viewLifecycleOwner) { observer(it) }
}
