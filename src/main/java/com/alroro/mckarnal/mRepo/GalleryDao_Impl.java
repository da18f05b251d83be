/*
 * Implements GalleryDao on a RoomDatabase. The constructor prepares the insert, update and delete
 * SQL once, and each write method runs in its own transaction, so a batch applies fully or not at
 * all. Reads borrow a pooled query, copy each cursor row onto a new Gallery column by column, and
 * close the cursor and release the query in finally. Column names in the SQL must match the
 * Gallery fields, since getColumnIndexOrThrow fails on any that are absent.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Gallery;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class GalleryDao_Impl implements GalleryDao {
  /**
   * Supplies the connection and the transactions every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGallery;

  /**
   * Delete and update both locate their row by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGallery;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGallery;

  /**
   * One statement shared across deleteAll calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GalleryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGallery = new EntityInsertionAdapter<Gallery>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists overwrite that row. nullif(?, 0)
        // turns id 0 into NULL, so SQLite assigns a fresh key. A new Gallery with id 0 becomes a
        // new row, while one read back with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `Gallery`(`id`,`serverId`,`name`,`stamp`,`orderNo`,`description`,`imgUrl`,`itemCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gallery value) {
        // Parameter indexes follow the column list, from 1 for id to 8 for itemCount; any change
        // to the SQL needs matching indexes here.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // String fields may be null and need bindNull; the long and int fields are primitives and
        // are bound directly.
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.stamp);
        stmt.bindLong(5, value.orderNo);
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imgUrl);
        }
        stmt.bindLong(8, value.itemCount);
      }
    };
    this.__deletionAdapterOfGallery = new EntityDeletionOrUpdateAdapter<Gallery>(__db) {
      @Override
      public String createQuery() {
        // Only id is used, so the other fields of the passed Gallery are ignored and a Gallery
        // with id 0 matches no row.
        return "DELETE FROM `Gallery` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gallery value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfGallery = new EntityDeletionOrUpdateAdapter<Gallery>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint failure, and the exception then rolls back
        // the whole update call. An id that matches no row changes nothing.
        return "UPDATE OR ABORT `Gallery` SET `id` = ?,`serverId` = ?,`name` = ?,`stamp` = ?,`orderNo` = ?,`description` = ?,`imgUrl` = ?,`itemCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gallery value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.stamp);
        stmt.bindLong(5, value.orderNo);
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imgUrl);
        }
        stmt.bindLong(8, value.itemCount);
        // Parameter 9 is the WHERE id; parameter 1 rewrites id to the same value.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM Gallery";
        return _query;
      }
    };
  }

  @Override
  public void insert(Gallery... galleries) {
    __db.beginTransaction();
    try {
      // An empty array writes nothing but still opens and commits a transaction.
      __insertionAdapterOfGallery.insert(galleries);
      // Reached only if no exception was thrown; endTransaction then commits, and otherwise rolls
      // back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Gallery... galleries) {
    __db.beginTransaction();
    try {
      // Runs the update statement once per Gallery inside this single transaction.
      __updateAdapterOfGallery.handleMultiple(galleries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Gallery... galleries) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfGallery.handleMultiple(galleries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally even on failure, so the shared
    // statement is free for the next call.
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
  public List<Gallery> getAllGalleries() {
    // No ORDER BY, so rows arrive in whatever order SQLite yields them; a caller that needs
    // orderNo order has to sort.
    final String _sql = "SELECT * FROM Gallery";
    // The second argument is the number of bind parameters, 0 here; release in finally returns the
    // query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before iterating, not once per row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStamp = _cursor.getColumnIndexOrThrow("stamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfItemCount = _cursor.getColumnIndexOrThrow("itemCount");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<Gallery> _result = new ArrayList<Gallery>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Gallery _item;
        _item = new Gallery();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _item.serverId = _tmpServerId;
        final String _tmpName;
        // getString gives null for a NULL column, matching how insert binds null strings.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final long _tmpStamp;
        _tmpStamp = _cursor.getLong(_cursorIndexOfStamp);
        _item.stamp = _tmpStamp;
        final int _tmpOrderNo;
        _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.orderNo = _tmpOrderNo;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.imgUrl = _tmpImgUrl;
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _item.itemCount = _tmpItemCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Gallery getById(long id) {
    final String _sql = "SELECT * FROM Gallery WHERE Gallery.id = ?";
    // One bind parameter, the id, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStamp = _cursor.getColumnIndexOrThrow("stamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfItemCount = _cursor.getColumnIndexOrThrow("itemCount");
      final Gallery _result;
      // Only the first row is read; id is the primary key, so at most one row matches.
      if(_cursor.moveToFirst()) {
        _result = new Gallery();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.serverId = _tmpServerId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final long _tmpStamp;
        _tmpStamp = _cursor.getLong(_cursorIndexOfStamp);
        _result.stamp = _tmpStamp;
        final int _tmpOrderNo;
        _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.orderNo = _tmpOrderNo;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.description = _tmpDescription;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgUrl = _tmpImgUrl;
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _result.itemCount = _tmpItemCount;
      } else {
        // No matching row returns null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Gallery getByServerId(long serverId) {
    // Nothing in the table's key keeps serverId unique. When two rows share one, only the first
    // row returned is mapped, and no match gives null.
    final String _sql = "SELECT * FROM Gallery WHERE Gallery.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStamp = _cursor.getColumnIndexOrThrow("stamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfItemCount = _cursor.getColumnIndexOrThrow("itemCount");
      final Gallery _result;
      if(_cursor.moveToFirst()) {
        _result = new Gallery();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.id = _tmpId;
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        _result.serverId = _tmpServerId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final long _tmpStamp;
        _tmpStamp = _cursor.getLong(_cursorIndexOfStamp);
        _result.stamp = _tmpStamp;
        final int _tmpOrderNo;
        _tmpOrderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.orderNo = _tmpOrderNo;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.description = _tmpDescription;
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.imgUrl = _tmpImgUrl;
        final int _tmpItemCount;
        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        _result.itemCount = _tmpItemCount;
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
  public int countGalleries() {
    // COUNT(*) always yields exactly one row; the 0 fallback covers a cursor that has none.
    final String _sql = "SELECT COUNT(*) from Gallery";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column, the count itself.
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
