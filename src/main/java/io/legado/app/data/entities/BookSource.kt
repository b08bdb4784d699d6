/*
 * Room row of book_sources keyed by bookSourceUrl. Its groups live in one comma-joined string,
 * which addGroup and removeGroup rewrite through splitGroups.
 */
package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

// One no-arg constructor and properties in the body: fastjson fills a Kotlin class only through that.
@Entity(tableName = "book_sources")
class BookSource {
    @PrimaryKey
    var bookSourceUrl: String = ""
    var bookSourceName: String = ""
    var bookSourceGroup: String? = null
    var bookSourceComment: String? = null
    var enabled: Boolean = true
    var customOrder: Int = 0
    // {{key}} in it stands for the search keyword
    var searchUrl: String? = null
    // the login form's rows, a JSON array of RowUi
    var loginUi: String? = null
    var loginCheckJs: String? = null

    fun addGroup(groups: String) {
        // Old groups come first and new ones are appended without repeats: "A;B" plus "B，C" gives
        // "A,B,C". With nothing on either side the result is an empty string, not null.
        bookSourceGroup = (splitGroups(bookSourceGroup) + splitGroups(groups)).distinct().joinToString(",")
    }

    fun removeGroup(groups: String) {
        // Removing "B" from "A,B" gives "A"; removing the last group sets the field to null.
        bookSourceGroup = (splitGroups(bookSourceGroup) - splitGroups(groups).toSet())
            .joinToString(",").ifEmpty { null }
    }

    companion object {
        /**
         * Splits on ASCII and full-width commas and semicolons, trims each part and drops empty
         * parts; null gives an empty list.
         */
        fun splitGroups(groups: String?): List<String> =
            groups?.split(Regex("[,;，；]"))?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }
}
