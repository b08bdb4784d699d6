/*
 * Room row of servers keyed by id; TYPE has one value, WEBDAV, and config may be null.
 */
package io.legado.app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "servers")
data class Server(
    @PrimaryKey
    val id: Long,
    val name: String,
    val type: TYPE,
    val config: String?,
    val sortNumber: Int
) {

    enum class TYPE {
        WEBDAV
    }
}
