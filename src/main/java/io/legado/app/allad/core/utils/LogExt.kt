/*
 * Thin wrappers over Log.i; a null message is logged as the text "null", since toString is called
 * on Any?.
 */
package io.legado.app.allad.core.utils

import android.util.Log

/**
 * Info log of msg under tag.
 */
fun logi(msg: Any?, tag: String?) {
    Log.i(tag, msg.toString())
}

/**
 * Info log of the receiver under tag.
 */
@JvmName("logiOf")
fun Any?.logi(tag: String?) = logi(this, tag)
