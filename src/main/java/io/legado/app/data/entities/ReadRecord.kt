/*
 * Room row of readRecord keyed by book name, so each name has at most one record.
 */
package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "readRecord")
data class ReadRecord(
    @PrimaryKey
    val bookName: String,
    val durChapterTitle: String? = null,
    val coverUrl: String? = null,
    val bookUrl: String? = null
)
