/*
 * Reads and writes Document rows through Room: each DocDao method is carried out with SQL
 * statements written out here. Inserts, updates and deletes use three entity adapters and one
 * shared statement, all built once in the constructor, and each write runs inside a transaction on
 * the RoomDatabase held in __db. Reads acquire a RoomSQLiteQuery, run it, copy each cursor row
 * into a new Document column by column, and release the cursor and query in finally blocks. The
 * ten columns appear in the same order in the insert, update and read code, so a column change
 * must touch all of them together.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Document;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DocDao_Impl implements DocDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDocument;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDocument;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDocument;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds both adapters, the update adapter and the delete-all statement once, all tied to the
  // given database; every DAO method below reuses these objects instead of building its own.
  public DocDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Upsert adapter: INSERT OR REPLACE removes any row that clashes on a unique key, such as one
    // with the same id, and writes the new row instead of failing.
    this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key for that row; any other
        // id is written as given, e.g. a Document with id 7 replaces the existing row 7.
        return "INSERT OR REPLACE INTO `Document`(`id`,`serverId`,`docname`,`doctype`,`sharedStamp`,`expiredStamp`,`orderNo`,`remarks`,`docUrl`,`sharedBy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        // Parameter indexes are 1-based and follow the column list in the SQL. String fields are
        // checked for null because bindString does not accept null, while primitive long and int
        // fields are bound directly.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.docname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.docname);
        }
        if (value.doctype == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.doctype);
        }
        stmt.bindLong(5, value.sharedStamp);
        stmt.bindLong(6, value.expiredStamp);
        stmt.bindLong(7, value.orderNo);
        if (value.remarks == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remarks);
        }
        if (value.docUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.docUrl);
        }
        stmt.bindLong(10, value.sharedBy);
      }
    };
    // Deletes by id alone; the other fields of the passed Document are ignored, and an id that
    // matches no row changes nothing and raises no error.
    this.__deletionAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Document` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement rather than replace rows as the
        // insert does.
        return "UPDATE OR ABORT `Document` SET `id` = ?,`serverId` = ?,`docname` = ?,`doctype` = ?,`sharedStamp` = ?,`expiredStamp` = ?,`orderNo` = ?,`remarks` = ?,`docUrl` = ?,`sharedBy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Document value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.docname == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.docname);
        }
        if (value.doctype == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.doctype);
        }
        stmt.bindLong(5, value.sharedStamp);
        stmt.bindLong(6, value.expiredStamp);
        stmt.bindLong(7, value.orderNo);
        if (value.remarks == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remarks);
        }
        if (value.docUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.docUrl);
        }
        stmt.bindLong(10, value.sharedBy);
        // The eleventh parameter feeds the WHERE clause with the same id bound at index 1, so an
        // update rewrites a row in place and cannot move it to another id.
        stmt.bindLong(11, value.id);
      }
    };
    // A single reusable statement; each acquire in deleteAll must be paired with a release so the
    // statement can be handed out again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Document";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Document... documents) {
    // The whole batch shares one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocument.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Document... documents) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once for each document in the array, all within
      // the surrounding transaction.
      __deletionAdapterOfDocument.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Document... documents) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for each document; a document whose id has no row updates nothing,
      // and an ABORT conflict throws and rolls back the batch.
      __updateAdapterOfDocument.handleMultiple(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the shared statement is returned even when the delete throws.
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
  public List<Document> getAllDocuments() {
    // No ORDER BY, so the list order is whatever SQLite returns; an empty table yields an empty
    // list, never null.
    final String _sql = "SELECT * FROM Document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDocname = _cursor.getColumnIndexOrThrow("docname");
      final int _cursorIndexOfDoctype = _cursor.getColumnIndexOrThrow("doctype");
      final int _cursorIndexOfSharedStamp = _cursor.getColumnIndexOrThrow("sharedStamp");
      final int _cursorIndexOfExpiredStamp = _cursor.getColumnIndexOrThrow("expiredStamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfDocUrl = _cursor.getColumnIndexOrThrow("docUrl");
      final int _cursorIndexOfSharedBy = _cursor.getColumnIndexOrThrow("sharedBy");
      // The row count sets the starting capacity so the list does not grow while rows are added.
      final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Document _item;
        _item = new Document();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        // getString keeps a NULL column as null, matching the bindNull calls used when the row was
        // written.
        _item.docname = _cursor.getString(_cursorIndexOfDocname);
        _item.doctype = _cursor.getString(_cursorIndexOfDoctype);
        _item.sharedStamp = _cursor.getLong(_cursorIndexOfSharedStamp);
        _item.expiredStamp = _cursor.getLong(_cursorIndexOfExpiredStamp);
        // orderNo is the only field read with getInt; the other numeric columns are read as long.
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.docUrl = _cursor.getString(_cursorIndexOfDocUrl);
        _item.sharedBy = _cursor.getLong(_cursorIndexOfSharedBy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release returns the query object to Room for reuse, so it must come after the cursor is
      // closed and must not be touched afterwards.
      _statement.release();
    }
  }

  @Override
  public Document getById(final long id) {
    final String _sql = "SELECT * FROM Document WHERE Document.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDocname = _cursor.getColumnIndexOrThrow("docname");
      final int _cursorIndexOfDoctype = _cursor.getColumnIndexOrThrow("doctype");
      final int _cursorIndexOfSharedStamp = _cursor.getColumnIndexOrThrow("sharedStamp");
      final int _cursorIndexOfExpiredStamp = _cursor.getColumnIndexOrThrow("expiredStamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfDocUrl = _cursor.getColumnIndexOrThrow("docUrl");
      final int _cursorIndexOfSharedBy = _cursor.getColumnIndexOrThrow("sharedBy");
      final Document _result;
      // Only the first row is mapped and any further rows are ignored; when no row has the id, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Document();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.docname = _cursor.getString(_cursorIndexOfDocname);
        _result.doctype = _cursor.getString(_cursorIndexOfDoctype);
        _result.sharedStamp = _cursor.getLong(_cursorIndexOfSharedStamp);
        _result.expiredStamp = _cursor.getLong(_cursorIndexOfExpiredStamp);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.docUrl = _cursor.getString(_cursorIndexOfDocUrl);
        _result.sharedBy = _cursor.getLong(_cursorIndexOfSharedBy);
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
  public Document getByServerId(final long serverId) {
    // Nothing in this class keeps serverId unique, so when several rows share it only the first
    // row the cursor returns is mapped, and without ORDER BY that choice is up to SQLite.
    final String _sql = "SELECT * FROM Document WHERE Document.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDocname = _cursor.getColumnIndexOrThrow("docname");
      final int _cursorIndexOfDoctype = _cursor.getColumnIndexOrThrow("doctype");
      final int _cursorIndexOfSharedStamp = _cursor.getColumnIndexOrThrow("sharedStamp");
      final int _cursorIndexOfExpiredStamp = _cursor.getColumnIndexOrThrow("expiredStamp");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfDocUrl = _cursor.getColumnIndexOrThrow("docUrl");
      final int _cursorIndexOfSharedBy = _cursor.getColumnIndexOrThrow("sharedBy");
      final Document _result;
      if(_cursor.moveToFirst()) {
        _result = new Document();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.docname = _cursor.getString(_cursorIndexOfDocname);
        _result.doctype = _cursor.getString(_cursorIndexOfDoctype);
        _result.sharedStamp = _cursor.getLong(_cursorIndexOfSharedStamp);
        _result.expiredStamp = _cursor.getLong(_cursorIndexOfExpiredStamp);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.docUrl = _cursor.getString(_cursorIndexOfDocUrl);
        _result.sharedBy = _cursor.getLong(_cursorIndexOfSharedBy);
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
  public int countDocuments() {
    final String _sql = "SELECT COUNT(*) from Document";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY yields exactly one row, so the 0 branch is only reached if the
      // cursor is unexpectedly empty.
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
