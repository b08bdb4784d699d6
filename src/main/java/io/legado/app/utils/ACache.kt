/*
 * Maps each key to a file named by the key's hashCode, inside a named subdirectory of the cache
 * directory. put writes the whole value, and getAsString reads it back or returns null when no
 * file exists.
 */
package io.legado.app.utils

import android.content.Context
import java.io.File

/** Strings kept in files under the cache directory, one file per key. */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String) {
        // The directory is made on the first write, since get only builds the File path.
        dir.mkdirs()
        File(dir, key.hashCode().toString()).writeText(value)
    }

    fun getAsString(key: String): String? =
        File(dir, key.hashCode().toString()).takeIf { it.exists() }?.readText()

    companion object {
        fun get(context: Context, cacheName: String = "ACache"): ACache =
            ACache(File(context.cacheDir, cacheName))
    }
}
