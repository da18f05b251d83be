/*
 * Stores Ward objects in the Ward table through a RoomDatabase and reads them back as new Ward
 * instances. The constructor builds three per-entity statement adapters and one shared statement,
 * each pairing a SQL string with a bind step that copies Ward fields into 1-based placeholders in
 * column order. The write methods pass arrays of Ward to these adapters inside a transaction, so a
 * batch is kept whole or rolled back whole. The read methods borrow a pooled query and map each
 * cursor row onto a Ward field by field. They close the cursor and return the query to the pool in
 * a finally block.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Ward;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WardDao_Impl implements WardDao {
  /**
   * Database handle shared by all adapters and methods here; every transaction and query goes
   * through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWard;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWard;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWard;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWard = new EntityInsertionAdapter<Ward>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so for an integer primary key SQLite
        // picks a new key. OR REPLACE deletes any row that clashes on a key or unique column and
        // writes this one instead: inserting a Ward with id 5 over an existing id 5 overwrites
        // that row.
        return "INSERT OR REPLACE INTO `Ward`(`id`,`serverId`,`wardNo`,`wardDescription`,`imgUrl`,`orderNo`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ward value) {
        // Placeholder positions must follow the column list above: 1 id, 2 serverId, 3 to 5 the
        // three nullable strings, 6 orderNo, 7 status. The null checks send bindNull so a null
        // field is stored as SQL NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.wardNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.wardNo);
        }
        if (value.wardDescription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.wardDescription);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        }
        stmt.bindLong(6, value.orderNo);
        stmt.bindLong(7, value.status);
      }
    };
    this.__deletionAdapterOfWard = new EntityDeletionOrUpdateAdapter<Ward>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so every other field of the passed Ward is ignored when deleting.
        return "DELETE FROM `Ward` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ward value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfWard = new EntityDeletionOrUpdateAdapter<Ward>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception. The WHERE
        // placeholder is the eighth, after the seven SET values.
        return "UPDATE OR ABORT `Ward` SET `id` = ?,`serverId` = ?,`wardNo` = ?,`wardDescription` = ?,`imgUrl` = ?,`orderNo` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ward value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.wardNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.wardNo);
        }
        if (value.wardDescription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.wardDescription);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        }
        stmt.bindLong(6, value.orderNo);
        stmt.bindLong(7, value.status);
        // The id is bound a second time for WHERE. The row is found by its current id, and SET
        // writes the same id back, so the key never changes through update.
        stmt.bindLong(8, value.id);
      }
    };
    // One compiled DELETE for the whole table is reused across deleteAll calls, with nothing to
    // bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Ward";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Ward... ward) {
    // If any Ward in the batch throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWard.insert(ward);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Ward... ward) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per Ward, and its count of removed rows is dropped
      // here. A Ward whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfWard.handleMultiple(ward);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Ward... ward) {
    __db.beginTransaction();
    try {
      // Each Ward changes at most the row carrying its id; one with no matching row leaves the
      // table as it was.
      __updateAdapterOfWard.handleMultiple(ward);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released in finally after endTransaction,
    // so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Ward> getAllWards() {
    final String _sql = "SELECT * FROM Ward";
    // Borrows a pooled query object for zero arguments. It must be released, which the finally
    // block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; a missing column throws
      // instead of reading the wrong value.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfWardNo = _cursor.getColumnIndexOrThrow("wardNo");
      final int _cursorIndexOfWardDescription = _cursor.getColumnIndexOrThrow("wardDescription");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Presized to the row count. An empty table gives an empty list, never null.
      final List<Ward> _result = new ArrayList<Ward>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ward _item;
        _item = new Ward();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        // getString returns null for a NULL column, so nullable text round-trips as null.
        _item.wardNo = _cursor.getString(_cursorIndexOfWardNo);
        _item.wardDescription = _cursor.getString(_cursorIndexOfWardDescription);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Ward getById(final long id) {
    final String _sql = "SELECT * FROM Ward WHERE Ward.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfWardNo = _cursor.getColumnIndexOrThrow("wardNo");
      final int _cursorIndexOfWardDescription = _cursor.getColumnIndexOrThrow("wardDescription");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Ward _result;
      // moveToFirst is false when no row has this id, giving null. If several rows matched, only
      // the first would be read.
      if(_cursor.moveToFirst()) {
        _result = new Ward();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.wardNo = _cursor.getString(_cursorIndexOfWardNo);
        _result.wardDescription = _cursor.getString(_cursorIndexOfWardDescription);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Ward getByServerId(final long serverId) {
    // Nothing in this query limits serverId to one row and there is no ORDER BY. With duplicate
    // serverIds, the Ward returned is whichever row SQLite yields first.
    final String _sql = "SELECT * FROM Ward WHERE Ward.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfWardNo = _cursor.getColumnIndexOrThrow("wardNo");
      final int _cursorIndexOfWardDescription = _cursor.getColumnIndexOrThrow("wardDescription");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Ward _result;
      if(_cursor.moveToFirst()) {
        _result = new Ward();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.wardNo = _cursor.getString(_cursorIndexOfWardNo);
        _result.wardDescription = _cursor.getString(_cursorIndexOfWardDescription);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countWards() {
    final String _sql = "SELECT COUNT(*) from Ward";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch only covers a cursor with no rows.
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
}
