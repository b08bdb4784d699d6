package io.legado.app.utils

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

fun Fragment.toastOnUi(message: CharSequence?) {
    val activity = requireActivity()
    activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
}

/** Observes the LiveEventBus [tag] for as long as the fragment's current view lives. */
fun <T> Fragment.observeEvent(tag: String, observer: (T) -> Unit) {
    LiveEventBus.get<T>(tag).observe(viewLifecycleOwner) { observer(it) }
}
