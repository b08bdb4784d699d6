/*
 * Mutable book record. origins keeps each source once, in the order first added. trimIntro returns
 * the trimmed intro, or an empty string for null, and does not use its context.
 */
package io.legado.app.data.entities

import android.content.Context

/**
 * A book found in the catalogue (or in a category's built-in list), with the sources it was found in.
 */
class SearchBook {
    var name: String = ""
    var author: String = ""
    var bookUrl: String? = null
    var latestChapterTitle: String? = null
    var coverUrl: String? = null
    var intro: String? = null
    var time: Long = 0
    var kind: String? = null
    var originName: String = ""
    val origins: LinkedHashSet<String> = linkedSetOf()

    fun addOrigin(origin: String) {
        origins.add(origin)
    }

    fun trimIntro(context: Context): String = intro?.trim().orEmpty()
}
