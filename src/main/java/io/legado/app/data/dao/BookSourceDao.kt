/*
 * Room query declarations for book_sources, carried out by BookSourceDao_Impl. The two Flow reads
 * emit again whenever the table changes, while the other calls run once on the calling thread.
 */
package io.legado.app.data.dao

import androidx.room.*
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import kotlinx.coroutines.flow.Flow

@Dao
interface BookSourceDao {

    @Query("select bookSourceUrl, bookSourceName, bookSourceGroup, customOrder, enabled from book_sources order by customOrder")
    fun flowAll(): Flow<List<BookSourcePart>>

    /**
     * Groups come back as stored strings, so one entry may hold several comma-joined groups.
     */
    @Query("select distinct bookSourceGroup from book_sources where trim(bookSourceGroup) <> ''")
    fun flowGroups(): Flow<List<String>>

    @Query("select * from book_sources where bookSourceUrl = :key")
    fun getBookSource(key: String): BookSource?

    @Query("select min(customOrder) from book_sources")
    fun minOrder(): Int

    @Query("select max(customOrder) from book_sources")
    fun maxOrder(): Int

    /**
     * A source whose url already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg bookSource: BookSource)

    @Update
    fun update(vararg bookSource: BookSource)

    @Query("delete from book_sources where bookSourceUrl = :key")
    fun delete(key: String)
}
