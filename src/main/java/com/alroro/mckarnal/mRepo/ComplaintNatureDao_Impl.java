/*
 * Stores and reads ComplaintNature rows through a RoomDatabase, implementing ComplaintNatureDao.
 * The constructor builds one reusable statement object per write operation: insert, delete, update
 * and delete-all. Insert, delete and update each run their whole array inside one transaction.
 * Each read method acquires a RoomSQLiteQuery, binds its argument, maps every cursor row onto a
 * new ComplaintNature, then closes the cursor and releases the query in a finally block.
 * getCategories and getSubCategories split rows by their parentID value.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.ComplaintNature;

import java.util.ArrayList;
import java.util.List;

public class ComplaintNatureDao_Impl implements ComplaintNatureDao {
  /**
   * Database on which every statement here runs, and whose transactions wrap the batch writes.
   */
  private final RoomDatabase __db;
  /**
   * Adapters are built once in the constructor and reused by each call; each takes its SQL from
   * createQuery and fills it per entity through bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfComplaintNature;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfComplaintNature;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfComplaintNature;
  /**
   * Shared statement for deleteAll; it must be acquired before use and released afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ComplaintNatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComplaintNature = new EntityInsertionAdapter<ComplaintNature>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces any existing row that conflicts on a unique key instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted
        // with a NULL id while one with id 7 keeps 7.
        return "INSERT OR REPLACE INTO `ComplaintNature`(`id`,`serverId`,`complaintNature`,`parentID`,`imgUrl`,`guidelines`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComplaintNature value) {
        // Parameter indexes follow the column order in the INSERT: 1 id, 2 serverId, 3
        // complaintNature, 4 parentID, 5 imgUrl, 6 guidelines. Null Strings are written with
        // bindNull rather than passed to bindString.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.complaintNature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.complaintNature);
        }
        stmt.bindLong(4, value.parentID);
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        }
        if (value.guidelines == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.guidelines);
        }
      }
    };
    this.__deletionAdapterOfComplaintNature = new EntityDeletionOrUpdateAdapter<ComplaintNature>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so the other fields of the passed entity do not affect which row is
        // removed.
        return "DELETE FROM `ComplaintNature` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComplaintNature value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfComplaintNature = new EntityDeletionOrUpdateAdapter<ComplaintNature>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement with an error. id is both set
        // by parameter 1 and matched by parameter 7 from the same field, so the row keeps its id,
        // and an entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `ComplaintNature` SET `id` = ?,`serverId` = ?,`complaintNature` = ?,`parentID` = ?,`imgUrl` = ?,`guidelines` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComplaintNature value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.complaintNature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.complaintNature);
        }
        stmt.bindLong(4, value.parentID);
        if (value.imgUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imgUrl);
        }
        if (value.guidelines == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.guidelines);
        }
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM ComplaintNature";
        return _query;
      }
    };
  }

  @Override
  public void insert(ComplaintNature... natures) {
    // One transaction covers the whole array: if inserting any element throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the earlier elements too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfComplaintNature.insert(natures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ComplaintNature... natures) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element, under the same all-or-nothing transaction
      // pattern as insert.
      __deletionAdapterOfComplaintNature.handleMultiple(natures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ComplaintNature... natures) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element, under the same all-or-nothing transaction pattern as
      // insert.
      __updateAdapterOfComplaintNature.handleMultiple(natures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction in the finally block, so it is returned for reuse even if the delete throws.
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
  public List<ComplaintNature> getAllComplaintNatures() {
    final String _sql = "SELECT * FROM ComplaintNature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, instead of reading a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfComplaintNature = _cursor.getColumnIndexOrThrow("complaintNature");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfGuidelines = _cursor.getColumnIndexOrThrow("guidelines");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<ComplaintNature> _result = new ArrayList<ComplaintNature>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final ComplaintNature _item;
        _item = new ComplaintNature();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        // getString yields null for a NULL column, matching the null handling used when binding.
        _item.complaintNature = _cursor.getString(_cursorIndexOfComplaintNature);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.guidelines = _cursor.getString(_cursorIndexOfGuidelines);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ComplaintNature getById(final long id) {
    // The id argument is bound as parameter 1 and matched exactly.
    final String _sql = "SELECT * FROM ComplaintNature WHERE ComplaintNature.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfComplaintNature = _cursor.getColumnIndexOrThrow("complaintNature");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfGuidelines = _cursor.getColumnIndexOrThrow("guidelines");
      final ComplaintNature _result;
      // With no matching row the cursor is empty, so moveToFirst is false and null is returned
      // rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new ComplaintNature();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.complaintNature = _cursor.getString(_cursorIndexOfComplaintNature);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.guidelines = _cursor.getString(_cursorIndexOfGuidelines);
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
  public ComplaintNature getByServerId(final long serverId) {
    // If several rows share a serverId, only the first one the cursor yields is returned; with
    // none, the result is null.
    final String _sql = "SELECT * FROM ComplaintNature WHERE ComplaintNature.serverId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfComplaintNature = _cursor.getColumnIndexOrThrow("complaintNature");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfGuidelines = _cursor.getColumnIndexOrThrow("guidelines");
      final ComplaintNature _result;
      if(_cursor.moveToFirst()) {
        _result = new ComplaintNature();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.complaintNature = _cursor.getString(_cursorIndexOfComplaintNature);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.guidelines = _cursor.getString(_cursorIndexOfGuidelines);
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
  public List<ComplaintNature> getCategories() {
    // Rows with parentID NULL or 0 count as top-level categories; for example, parentID 0 is
    // included and parentID 5 is not.
    final String _sql = "SELECT * FROM ComplaintNature WHERE ComplaintNature.parentID is null OR ComplaintNature.parentID = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfComplaintNature = _cursor.getColumnIndexOrThrow("complaintNature");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfGuidelines = _cursor.getColumnIndexOrThrow("guidelines");
      final List<ComplaintNature> _result = new ArrayList<ComplaintNature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ComplaintNature _item;
        _item = new ComplaintNature();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.complaintNature = _cursor.getString(_cursorIndexOfComplaintNature);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.guidelines = _cursor.getString(_cursorIndexOfGuidelines);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ComplaintNature> getSubCategories(final long parentId) {
    // SQLite treats == like =, so this returns rows whose parentID equals parentId; a NULL
    // parentID never matches.
    final String _sql = "SELECT * FROM ComplaintNature WHERE ComplaintNature.parentID == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfComplaintNature = _cursor.getColumnIndexOrThrow("complaintNature");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final int _cursorIndexOfGuidelines = _cursor.getColumnIndexOrThrow("guidelines");
      final List<ComplaintNature> _result = new ArrayList<ComplaintNature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ComplaintNature _item;
        _item = new ComplaintNature();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.complaintNature = _cursor.getString(_cursorIndexOfComplaintNature);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.guidelines = _cursor.getString(_cursorIndexOfGuidelines);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countComplaintNatures() {
    final String _sql = "SELECT COUNT(*) from ComplaintNature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, where it reads 0; the 0 fallback only
      // covers a cursor with no row.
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
