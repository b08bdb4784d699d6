/*
 * Room queries on servers. Inserts replace a row with the same id and updates replace on conflict.
 * Deletes go by entity, by id, or by negative id. Reads come ordered by sortNumber, either once or
 * as a Flow that emits again after each change.
 */
package io.legado.app.data.dao

import androidx.room.*
import io.legado.app.data.entities.Server
import kotlinx.coroutines.flow.Flow

@Dao
interface ServerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg server: Server)

    @Delete
    fun delete(vararg server: Server)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg server: Server)

    @Query("delete from servers where id = :id")
    fun delete(id: Long)

    /**
     * Removes every row whose id is below zero; rows with zero or positive ids stay.
     */
    @Query("delete from servers where id < 0")
    fun deleteDefault()

    @Query("select `servers`.`id` AS `id`, `servers`.`name` AS `name`, `servers`.`type` AS `type`, `servers`.`config` AS `config`, `servers`.`sortNumber` AS `sortNumber` from servers order by sortNumber")
    fun observeAll(): Flow<List<Server>>

    @Query("select `servers`.`id` AS `id`, `servers`.`name` AS `name`, `servers`.`type` AS `type`, `servers`.`config` AS `config`, `servers`.`sortNumber` AS `sortNumber` from servers order by sortNumber")
    fun getAll(): List<Server>

    @Query("select * from servers where id = :id")
    fun get(id: Long): Server?
}
