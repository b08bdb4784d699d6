/*
 * Carries out BookSourceDao on the Room database. Writes use three helpers built once in the
 * constructor (an insert adapter, an update adapter and a shared delete statement), and each write
 * runs in its own transaction. Insert and update share one binder, so both list the same nine
 * columns in the same order. Single reads acquire a pooled query, read its cursor, and release
 * both in a finally block. The two Flow reads hand a callable to Room, which reruns it each time
 * book_sources is written.
 */
package io.legado.app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the book_sources table, written in the form Room's processor generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookSourceDao_Impl implements BookSourceDao {
  private final RoomDatabase __db;

  // Compiled from createQuery on first use and then reused. INSERT OR REPLACE means a row with the
  // same bookSourceUrl is deleted and the new one is written in its place.
  private final EntityInsertionAdapter<BookSource> __insertionAdapterOfBookSource;

  private final EntityDeletionOrUpdateAdapter<BookSource> __updateAdapterOfBookSource;

  // One statement reused across delete calls; each call acquires it and releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BookSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookSource = new EntityInsertionAdapter<BookSource>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `book_sources` (`bookSourceUrl`,`bookSourceName`,`bookSourceGroup`,`bookSourceComment`,`enabled`,`customOrder`,`searchUrl`,`loginUi`,`loginCheckJs`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BookSource value) {
        __bind(stmt, value);
      }
    };
    this.__updateAdapterOfBookSource = new EntityDeletionOrUpdateAdapter<BookSource>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `book_sources` SET `bookSourceUrl` = ?,`bookSourceName` = ?,`bookSourceGroup` = ?,`bookSourceComment` = ?,`enabled` = ?,`customOrder` = ?,`searchUrl` = ?,`loginUi` = ?,`loginCheckJs` = ? WHERE `bookSourceUrl` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BookSource value) {
        __bind(stmt, value);
        // The tenth placeholder is the WHERE key. Because __bind also writes the same url into the
        // SET list, an update never changes a row's key. A source with a new url needs a delete
        // and then an insert, and a source with no matching row updates nothing.
        stmt.bindString(10, value.getBookSourceUrl());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from book_sources where bookSourceUrl = ?";
        return _query;
      }
    };
  }

  // Maps a null text to SQL NULL, since bindString does not take null.
  private static void __bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Placeholders one to nine follow the column list of both statements, so a column added to
  // either statement must be bound here at the same index.
  private static void __bind(SupportSQLiteStatement stmt, BookSource value) {
    stmt.bindString(1, value.getBookSourceUrl());
    stmt.bindString(2, value.getBookSourceName());
    __bindNullable(stmt, 3, value.getBookSourceGroup());
    __bindNullable(stmt, 4, value.getBookSourceComment());
    // Booleans are stored as 1 or 0 and read back as not-zero.
    final int _tmp = value.getEnabled() ? 1 : 0;
    stmt.bindLong(5, _tmp);
    stmt.bindLong(6, value.getCustomOrder());
    __bindNullable(stmt, 7, value.getSearchUrl());
    __bindNullable(stmt, 8, value.getLoginUi());
    __bindNullable(stmt, 9, value.getLoginCheckJs());
  }

  @Override
  public void insert(final BookSource... bookSource) {
    // Blocking DAO calls are refused inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of one call share one transaction. In insert(a, b), if writing b throws,
    // endTransaction runs without success and a is rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookSource.insert(bookSource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BookSource... bookSource) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each row updates the row that has its url; a row with no match changes nothing and raises
      // no error.
      __updateAdapterOfBookSource.handleMultiple(bookSource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String key) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it goes back even when the delete or the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, key);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flow<List<BookSourcePart>> flowAll() {
    final String _sql = "select bookSourceUrl, bookSourceName, bookSourceGroup, customOrder, enabled from book_sources order by customOrder";
    // Acquired once per Flow, not once per emission. It is released only in finalize below,
    // because the callable may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query needs no transaction. The table array makes Room rerun call() after
    // any write to book_sources and emit the new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book_sources"}, new Callable<List<BookSourcePart>>() {
      @Override
      public List<BookSourcePart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BookSourcePart> _result = new ArrayList<BookSourcePart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Fixed indexes 0 to 4 follow the order of the select list, so reordering the SQL
            // columns means reordering these reads.
            final String _tmpBookSourceUrl = _cursor.getString(0);
            final String _tmpBookSourceName = _cursor.getString(1);
            final String _tmpBookSourceGroup = _cursor.isNull(2) ? null : _cursor.getString(2);
            final int _tmpCustomOrder = _cursor.getInt(3);
            final boolean _tmpEnabled = _cursor.getInt(4) != 0;
            _result.add(new BookSourcePart(_tmpBookSourceUrl,_tmpBookSourceName,_tmpBookSourceGroup,_tmpCustomOrder,_tmpEnabled));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is collected, when the Flow can no longer
      // rerun it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<String>> flowGroups() {
    // trim(NULL) is NULL, and NULL <> '' is not true, so sources with no group are left out along
    // with blank ones. distinct compares whole strings, so "a,b" and "b" come back as separate
    // entries.
    final String _sql = "select distinct bookSourceGroup from book_sources where trim(bookSourceGroup) <> ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"book_sources"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public BookSource getBookSource(final String key) {
    final String _sql = "select * from book_sources where bookSourceUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * returns columns in table order, so each index is looked up by name; a missing
      // column throws here.
      final int _cursorIndexOfBookSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSourceUrl");
      final int _cursorIndexOfBookSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSourceName");
      final int _cursorIndexOfBookSourceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSourceGroup");
      final int _cursorIndexOfBookSourceComment = CursorUtil.getColumnIndexOrThrow(_cursor, "bookSourceComment");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "customOrder");
      final int _cursorIndexOfSearchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUrl");
      final int _cursorIndexOfLoginUi = CursorUtil.getColumnIndexOrThrow(_cursor, "loginUi");
      final int _cursorIndexOfLoginCheckJs = CursorUtil.getColumnIndexOrThrow(_cursor, "loginCheckJs");
      final BookSource _result;
      // bookSourceUrl is the primary key, so there is at most one row; when there is none the
      // result is null.
      if (_cursor.moveToFirst()) {
        _result = new BookSource();
        _result.setBookSourceUrl(_cursor.getString(_cursorIndexOfBookSourceUrl));
        _result.setBookSourceName(_cursor.getString(_cursorIndexOfBookSourceName));
        _result.setBookSourceGroup(_cursor.isNull(_cursorIndexOfBookSourceGroup) ? null : _cursor.getString(_cursorIndexOfBookSourceGroup));
        _result.setBookSourceComment(_cursor.isNull(_cursorIndexOfBookSourceComment) ? null : _cursor.getString(_cursorIndexOfBookSourceComment));
        _result.setEnabled(_cursor.getInt(_cursorIndexOfEnabled) != 0);
        _result.setCustomOrder(_cursor.getInt(_cursorIndexOfCustomOrder));
        _result.setSearchUrl(_cursor.isNull(_cursorIndexOfSearchUrl) ? null : _cursor.getString(_cursorIndexOfSearchUrl));
        _result.setLoginUi(_cursor.isNull(_cursorIndexOfLoginUi) ? null : _cursor.getString(_cursorIndexOfLoginUi));
        _result.setLoginCheckJs(_cursor.isNull(_cursorIndexOfLoginCheckJs) ? null : _cursor.getString(_cursorIndexOfLoginCheckJs));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs even when reading fails, so the cursor is closed and the statement goes back to the
      // pool.
      _statement.release();
    }
  }

  @Override
  public int minOrder() {
    // An empty table still gives one row holding SQL NULL, which getInt reads as 0. With orders 3
    // and 7 this returns 3 and maxOrder returns 7; with no rows both return 0.
    return __queryInt("select min(customOrder) from book_sources");
  }

  @Override
  public int maxOrder() {
    return __queryInt("select max(customOrder) from book_sources");
  }

  private int __queryInt(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column is text, int or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
