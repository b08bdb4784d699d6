/*
 * Room row of books, keyed by bookUrl, with a sync time that defaults to 0.
 */
package io.legado.app.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "books")
data class Book(
    @PrimaryKey
    val bookUrl: String,
    @ColumnInfo(defaultValue = "0")
    val syncTime: Long = 0
)
