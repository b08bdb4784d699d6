/*
 * Declares the Room schema (version 71, four entity tables, automatic migration from 70) and hands
 * out one database per application context through appDb.
 */
package io.legado.app.data

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import io.legado.app.data.dao.BookSourceDao
import io.legado.app.data.dao.ServerDao
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.ReadRecord
import io.legado.app.data.entities.Server

@Database(
    version = 71,
    entities = [Book::class, ReadRecord::class, Server::class, BookSource::class],
    autoMigrations = [AutoMigration(from = 70, to = 71)]
)
abstract class AppDatabase : RoomDatabase() {

    abstract val serverDao: ServerDao
    abstract val bookSourceDao: BookSourceDao

    companion object {

        const val DATABASE_NAME = "legado.db"

        fun createDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()
        }
    }
}

/**
 * Cached database paired with the context it was opened for, guarded by appDb's synchronized
 * getter.
 */
private var appDatabase: Pair<Context, AppDatabase>? = null

/** The application's database, opened on first use. */
val Context.appDb: AppDatabase
    /**
     * The cached pair is reused only when its context is the caller's very applicationContext
     * object; otherwise a new database is built and replaces it.
     */
    @Synchronized get() = appDatabase?.takeIf { it.first === applicationContext }?.second
        ?: AppDatabase.createDatabase(applicationContext).also { appDatabase = applicationContext to it }
