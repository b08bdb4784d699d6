/*
 * Checks the Room database on Robolectric. It covers the server DAO's ordering, update, delete,
 * replace-on-insert and Flow observation, and opening a version 70 file at version 71 with its
 * rows kept. The first test drives the DAO on Dispatchers.IO inside runBlocking. The second builds
 * the old schema with a plain SQLiteOpenHelper under the same database name before AppDatabase
 * opens it.
 */
package io.legado.app.data

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.legado.app.data.entities.Server
import io.legado.app.data.entities.Server.TYPE.WEBDAV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun serversComeBackBySortNumberAndFollowChanges() {
        val db = AppDatabase.createDatabase(RuntimeEnvironment.getApplication())
        val dao = db.serverDao
        runBlocking(Dispatchers.IO) {
            dao.insert(Server(2, "b", WEBDAV, null, 2), Server(-1, "default", WEBDAV, "{}", 3), Server(1, "a", WEBDAV, "{}", 1))
            // getAll orders by sortNumber: ids 1, 2 and -1 carry sort numbers 1, 2 and 3.
            assertEquals(listOf(1L, 2L, -1L), dao.getAll().map { it.id })
            // Moving b to sort number 0 puts it first. deleteDefault then removes the row with id
            // -1, leaving b2 then a.
            dao.update(Server(2, "b2", WEBDAV, null, 0))
            dao.deleteDefault()
            assertEquals(listOf("b2", "a"), dao.getAll().map { it.name })
            assertNull(dao.get(-1))
            val lists = Channel<List<Server>>(Channel.UNLIMITED)
            // The collector sends each emitted list into an unbounded channel, so it never
            // suspends on send. The first emission holds the current two rows.
            val job = launch { dao.observeAll().collect { lists.send(it) } }
            assertEquals(2, lists.receive().size)
            // Inserting an existing id replaces that row: the list still has two entries, with a2
            // last at sort number 5.
            dao.insert(Server(1, "a2", WEBDAV, null, 5))
            // The next emission comes only after Room notices the table change, so the receive is
            // bounded at 10 s instead of hanging.
            assertEquals(listOf("b2", "a2"), withTimeout(10_000) { lists.receive() }.map { it.name })
            // runBlocking waits for its children, and collect never ends on its own, so without
            // cancel the test would not return.
            job.cancel()
        }
        db.close()
    }

    @Test
    fun version70DatabaseOpensAt71WithItsRows() {
        val context = RuntimeEnvironment.getApplication()
        // Writes a version 70 file under AppDatabase's name. Creating it runs onCreate, so
        // onUpgrade is never reached. The file is closed before Room opens it.
        object : SQLiteOpenHelper(context, AppDatabase.DATABASE_NAME, null, 70) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE `books` (`bookUrl` TEXT NOT NULL, PRIMARY KEY(`bookUrl`))")
                db.execSQL("CREATE TABLE `readRecord` (`bookName` TEXT NOT NULL, PRIMARY KEY(`bookName`))")
                db.execSQL("CREATE TABLE `servers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `config` TEXT, `sortNumber` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `book_sources` (`bookSourceUrl` TEXT NOT NULL, `bookSourceName` TEXT NOT NULL, `bookSourceGroup` TEXT, `bookSourceComment` TEXT, `enabled` INTEGER NOT NULL, `customOrder` INTEGER NOT NULL, `searchUrl` TEXT, `loginUi` TEXT, `loginCheckJs` TEXT, PRIMARY KEY(`bookSourceUrl`))")
                db.execSQL("INSERT INTO books (bookUrl) VALUES (?)", arrayOf("http://localhost/b1"))
                db.execSQL("INSERT INTO readRecord (bookName) VALUES (?)", arrayOf("n1"))
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase.close()
        // Opening it through Room brings the file from version 70 to 71.
        val db = AppDatabase.createDatabase(context)
        val sqlite = db.openHelper.writableDatabase
        assertEquals(71, sqlite.version)
        // Each table has one row, so the cross join yields one row. The columns added at 71 read
        // as "0" for syncTime and null for the three readRecord columns.
        sqlite.query("select b.bookUrl, b.syncTime, r.bookName, r.durChapterTitle, r.coverUrl, r.bookUrl from books b, readRecord r").use {
            it.moveToFirst()
            assertEquals(listOf("http://localhost/b1", "0", "n1", null, null, null), (0..5).map { i -> it.getString(i) })
        }
        db.close()
    }
}
