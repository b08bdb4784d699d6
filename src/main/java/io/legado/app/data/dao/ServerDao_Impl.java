/*
 * Implements the ServerDao interface on a Room database for the servers table, whose rows hold an
 * id, a name, a type stored as its enum name, an optional config string and a sort number. Writes
 * go through the insertion, deletion and update adapters or through two shared prepared
 * statements, and each write runs in its own transaction on the caller's thread. Reads build
 * Server objects from a cursor, either once (getAll, get) or as a Flow that re-runs the query
 * whenever the servers table changes. Two private helpers convert the type between the enum and
 * its stored text, and both throw for any value other than WEBDAV.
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

import io.legado.app.data.entities.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDao_Impl implements ServerDao {
  // Database handle shared by every adapter, statement and query below; each blocking method first
  // asserts it is not being called inside a suspending transaction.
  private final RoomDatabase __db;

  // Binds all five columns of a Server for INSERT OR REPLACE, so inserting an id that already
  // exists replaces that row instead of failing.
  private final EntityInsertionAdapter<Server> __insertionAdapterOfServer;

  // Matches rows only by the id of each given Server; the object's other fields play no part in
  // the delete.
  private final EntityDeletionOrUpdateAdapter<Server> __deletionAdapterOfServer;

  // Rewrites every column of the row whose id matches; the id is bound twice, once as a new value
  // and once in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Server> __updateAdapterOfServer;

  // Reusable statement that deletes a single row by a raw id, used by delete(long).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that removes every row with a negative id, used by deleteDefault.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDefault;

  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServer = new EntityInsertionAdapter<Server>(__db) {
      @Override
      protected String createQuery() {
        // The placeholder order here must match bind indexes 1 to 5 below.
        return "INSERT OR REPLACE INTO `servers` (`id`,`name`,`type`,`config`,`sortNumber`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        // The type is stored as its enum name; a constant with no mapping makes the helper throw
        // IllegalArgumentException before anything is written.
        final String _tmp = __Server_TYPE_enumToString(value.getType());
        stmt.bindString(3, _tmp);
        // Config is the only nullable column, so a null value is bound as SQL NULL rather than
        // passed to bindString.
        if (value.getConfig() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfig());
        }
        stmt.bindLong(5, value.getSortNumber());
      }
    };
    this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `servers` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint held by another row,
        // SQLite deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `servers` SET `id` = ?,`name` = ?,`type` = ?,`config` = ?,`sortNumber` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        final String _tmp = __Server_TYPE_enumToString(value.getType());
        stmt.bindString(3, _tmp);
        if (value.getConfig() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfig());
        }
        stmt.bindLong(5, value.getSortNumber());
        // Parameter 6 is the WHERE id; because it comes from the same getter as parameter 1, an
        // update never changes a row's id.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from servers where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from servers where id < 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Server... servers) {
    __db.assertNotSuspendingTransaction();
    // All servers in the varargs share one transaction: if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServer.insert(servers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Server... servers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per server; an id with no row simply affects nothing.
      __deletionAdapterOfServer.handleMultiple(servers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Server... servers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A server whose id has no row changes nothing here and is not inserted.
      __updateAdapterOfServer.handleMultiple(servers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the outer finally releases it even when
    // execution or the transaction fails, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // There is one placeholder, so index 1 is the id; for example, delete(7) removes the row with
    // id 7.
    _stmt.bindLong(_argIndex, id);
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
  public void deleteDefault() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so nothing is bound; any row with an id below zero, such as
    // -1, is removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDefault.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDefault.release(_stmt);
    }
  }

  @Override
  public Flow<List<Server>> observeAll() {
    // Columns are aliased and read back by fixed positions 0 to 4 in the callback, so the select
    // list order must match those reads.
    final String _sql = "select `servers`.`id` AS `id`, `servers`.`name` AS `name`, `servers`.`type` AS `type`, `servers`.`config` AS `config`, `servers`.`sortNumber` AS `sortNumber` from servers order by sortNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs this callback each time the servers table is invalidated; false means the
    // query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"servers"}, new Callable<List<Server>>() {
      @Override
      public List<Server> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Server _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final String _tmpName;
            _tmpName = _cursor.getString(1);
            final Server.TYPE _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(2);
            // A stored type other than WEBDAV throws here and fails the whole read.
            _tmpType = __Server_TYPE_stringToEnum(_tmp);
            final String _tmpConfig;
            if (_cursor.isNull(3)) {
              _tmpConfig = null;
            } else {
              _tmpConfig = _cursor.getString(3);
            }
            final int _tmpSortNumber;
            _tmpSortNumber = _cursor.getInt(4);
            _item = new Server(_tmpId,_tmpName,_tmpType,_tmpConfig,_tmpSortNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every emission of the flow reuses the one statement, so it is released only when this
      // callback object is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Server> getAll() {
    final String _sql = "select `servers`.`id` AS `id`, `servers`.`name` AS `name`, `servers`.`type` AS `type`, `servers`.`config` AS `config`, `servers`.`sortNumber` AS `sortNumber` from servers order by sortNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Server _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final String _tmpName;
        _tmpName = _cursor.getString(1);
        final Server.TYPE _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(2);
        _tmpType = __Server_TYPE_stringToEnum(_tmp);
        final String _tmpConfig;
        if (_cursor.isNull(3)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(3);
        }
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(4);
        _item = new Server(_tmpId,_tmpName,_tmpType,_tmpConfig,_tmpSortNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike observeAll, this query runs once, so the statement is released right after the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Server get(final long id) {
    // With select * the column positions are not fixed, so each index is looked up by name below,
    // and a missing column throws.
    final String _sql = "select * from servers where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNumber");
      final Server _result;
      // Only the first row is read; when no row has this id the method returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Server.TYPE _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __Server_TYPE_stringToEnum(_tmp);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        final int _tmpSortNumber;
        _tmpSortNumber = _cursor.getInt(_cursorIndexOfSortNumber);
        _result = new Server(_tmpId,_tmpName,_tmpType,_tmpConfig,_tmpSortNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because the only non-primitive column, the enum, is converted by the private
  // helpers below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the enum to the exact text stored in the type column; any other constant throws
  // IllegalArgumentException.
  private String __Server_TYPE_enumToString(final Server.TYPE _value) {
    switch (_value) {
      case WEBDAV: return "WEBDAV";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the helper above; the match is case-sensitive, so stored text such as webdav would
  // throw.
  private Server.TYPE __Server_TYPE_stringToEnum(final String _value) {
    switch (_value) {
      case "WEBDAV": return Server.TYPE.WEBDAV;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
