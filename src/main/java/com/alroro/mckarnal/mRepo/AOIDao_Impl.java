/*
 * Implements AOIDao by pairing each operation with a prepared SQL statement on the given
 * RoomDatabase. The constructor builds an insertion adapter, deletion and update adapters, and one
 * shared DELETE statement. Each write method runs inside a transaction, so a batch either commits
 * whole or rolls back. Each read acquires a RoomSQLiteQuery, copies cursor columns into AOI fields
 * by index, and releases both cursor and query in a finally block. The columns id, serverId,
 * areaName, imgUrl and status map one-to-one onto AOI fields.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.AOI;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AOIDao_Impl implements AOIDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAOI;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAOI;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAOI;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AOIDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAOI = new EntityInsertionAdapter<AOI>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved AOI gets a key chosen by the
        // database, while an AOI with id 7 replaces the stored row 7.
        return "INSERT OR REPLACE INTO `AOI`(`id`,`serverId`,`areaName`,`imgUrl`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AOI value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // Null strings have to go through bindNull, so a missing areaName or imgUrl is stored as
        // SQL NULL.
        if (value.areaName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaName);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imgUrl);
        }
        stmt.bindLong(5, value.status);
      }
    };
    this.__deletionAdapterOfAOI = new EntityDeletionOrUpdateAdapter<AOI>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AOI` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AOI value) {
        // Only the id is matched, so the other fields of the passed AOI are ignored, and an id not
        // in the table deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfAOI = new EntityDeletionOrUpdateAdapter<AOI>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at positions 1 and 6, so the row found by its id keeps that same
        // id. OR ABORT makes a constraint violation throw, and the surrounding transaction then
        // rolls back.
        return "UPDATE OR ABORT `AOI` SET `id` = ?,`serverId` = ?,`areaName` = ?,`imgUrl` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AOI value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.areaName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaName);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imgUrl);
        }
        stmt.bindLong(5, value.status);
        stmt.bindLong(6, value.id);
      }
    };
    // This single statement is reused across calls and is borrowed with acquire and returned with
    // release around each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AOI";
        return _query;
      }
    };
  }

  @Override
  public void insert(AOI... AOI) {
    // If any element of the batch throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back every row already inserted in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAOI.insert(AOI);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AOI... AOI) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per passed AOI, all inside the one transaction.
      __deletionAdapterOfAOI.handleMultiple(AOI);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AOI... AOI) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAOI.handleMultiple(AOI);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins and released in finally only after
    // endTransaction, so it is returned even when the delete throws.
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
  public List<AOI> getAllAOIs() {
    final String _sql = "SELECT * FROM AOI";
    // The second argument is the number of bind parameters, here zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // The list is sized from the cursor row count, so filling it does not trigger a resize.
      final List<AOI> _result = new ArrayList<AOI>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AOI _item;
        _item = new AOI();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.serverId = _tmpServerId;
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.areaName = _tmpAreaName;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgUrl = _tmpImgUrl;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.status = _tmpStatus;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AOI getById(long id) {
    final String _sql = "SELECT * FROM AOI WHERE AOI.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final AOI _result;
      // Only the first row is read. When no row has this id, for example getById(42) on a table
      // without row 42, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new AOI();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.serverId = _tmpServerId;
        final String _tmpAreaName;
        _tmpAreaName = _cursor.getString(_cursorIndexOfAreaName);
        _result.areaName = _tmpAreaName;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgUrl = _tmpImgUrl;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.status = _tmpStatus;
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
  public int countAOIs() {
    final String _sql = "SELECT COUNT(*) from AOI";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so the branch returns 0 in that case, and
      // the else value of 0 covers a cursor with no rows.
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
