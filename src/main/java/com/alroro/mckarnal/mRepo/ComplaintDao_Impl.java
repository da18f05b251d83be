/*
 * Stores and reads Complaint objects in the Complaint table of a Room database, backing each
 * ComplaintDao method with SQL. The constructor builds four reusable statement helpers on the
 * shared __db: an insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and a
 * shared delete-all statement. Every write method wraps its helper call in a transaction on __db,
 * so a whole batch either commits or rolls back together. Every read method binds its arguments,
 * runs the query through __db and copies each row into a new Complaint by looking up columns by
 * name. Each read then closes the cursor and releases the query in a finally block.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Complaint;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so the calls made on them would otherwise
 * produce unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class ComplaintDao_Impl implements ComplaintDao {
  /**
   * The single database every adapter, transaction and query in this class runs against; it is
   * fixed at construction and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Complaint rows with INSERT OR REPLACE; used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfComplaint;

  /**
   * Deletes rows matched by the Complaint's local id alone; used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfComplaint;

  /**
   * Rewrites every column of the row whose id matches; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfComplaint;

  /**
   * One DELETE statement with no arguments, borrowed with acquire and handed back with release
   * around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement helpers and runs no SQL itself. Each helper pairs an SQL string with
   * a bind method whose parameter indexes must follow the order of the placeholders in that
   * string.
   */
  public ComplaintDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below fills placeholders 1 to 21 in the same order as the column list in the
    // INSERT text.
    this.__insertionAdapterOfComplaint = new EntityInsertionAdapter<Complaint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Complaint whose id was never set is
        // inserted with a NULL key rather than the value 0. A non-zero id that already exists
        // makes OR REPLACE overwrite that row; for example, id 7 replaces row 7 instead of
        // failing.
        return "INSERT OR REPLACE INTO `Complaint`(`id`,`serverId`,`description`,`name`,`address`,`wardId`,`attachment`,`docPath`,`mobileNo`,`complaintBy`,`complaintNatureID`,`complaintLevel`,`complaintStatus`,`assignedTo`,`category`,`subCategory`,`ward`,`complaintStatusDisplay`,`stampDate`,`serverStatus`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Complaint value) {
        // Primitive fields are bound directly with no null check; String fields each get a null
        // branch below.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // A null String is bound with bindNull rather than passed to bindString, so the stored
        // column holds SQL NULL and reads back as null.
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address);
        }
        // Bound as a long but read back with getInt, so only values in int range come back
        // unchanged; the same holds for complaintLevel, complaintStatus, serverStatus and status.
        stmt.bindLong(6, value.wardId);
        if (value.attachment == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.attachment);
        }
        if (value.docPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.docPath);
        }
        if (value.mobileNo == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mobileNo);
        }
        stmt.bindLong(10, value.complaintBy);
        stmt.bindLong(11, value.complaintNatureID);
        stmt.bindLong(12, value.complaintLevel);
        stmt.bindLong(13, value.complaintStatus);
        stmt.bindLong(14, value.assignedTo);
        if (value.category == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.category);
        }
        if (value.subCategory == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.subCategory);
        }
        if (value.ward == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ward);
        }
        if (value.complaintStatusDisplay == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.complaintStatusDisplay);
        }
        // stampDate is stored and read as a long, so its full range survives the round trip.
        stmt.bindLong(19, value.stampDate);
        stmt.bindLong(20, value.serverStatus);
        stmt.bindLong(21, value.status);
      }
    };
    // Only the id is bound, so every other field of the passed Complaint is ignored when choosing
    // the row to delete.
    this.__deletionAdapterOfComplaint = new EntityDeletionOrUpdateAdapter<Complaint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Complaint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Complaint value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The SET list writes all 21 columns, including id, and the WHERE clause picks the row by id.
    // OR ABORT means a constraint violation stops the statement and raises an error.
    this.__updateAdapterOfComplaint = new EntityDeletionOrUpdateAdapter<Complaint>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Complaint` SET `id` = ?,`serverId` = ?,`description` = ?,`name` = ?,`address` = ?,`wardId` = ?,`attachment` = ?,`docPath` = ?,`mobileNo` = ?,`complaintBy` = ?,`complaintNatureID` = ?,`complaintLevel` = ?,`complaintStatus` = ?,`assignedTo` = ?,`category` = ?,`subCategory` = ?,`ward` = ?,`complaintStatusDisplay` = ?,`stampDate` = ?,`serverStatus` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Complaint value) {
        // Placeholders 1 to 21 follow the SET list order exactly as the insert adapter binds them,
        // with the same null handling for Strings.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address);
        }
        stmt.bindLong(6, value.wardId);
        if (value.attachment == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.attachment);
        }
        if (value.docPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.docPath);
        }
        if (value.mobileNo == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mobileNo);
        }
        stmt.bindLong(10, value.complaintBy);
        stmt.bindLong(11, value.complaintNatureID);
        stmt.bindLong(12, value.complaintLevel);
        stmt.bindLong(13, value.complaintStatus);
        stmt.bindLong(14, value.assignedTo);
        if (value.category == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.category);
        }
        if (value.subCategory == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.subCategory);
        }
        if (value.ward == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.ward);
        }
        if (value.complaintStatusDisplay == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.complaintStatusDisplay);
        }
        stmt.bindLong(19, value.stampDate);
        stmt.bindLong(20, value.serverStatus);
        stmt.bindLong(21, value.status);
        // The 22nd placeholder is the WHERE key. Because it is bound from the same value.id as
        // placeholder 1, an update never moves a row to a new id; a Complaint whose id matches no
        // row changes nothing.
        stmt.bindLong(22, value.id);
      }
    };
    // Takes no arguments, so one compiled statement can serve every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of the table.
        final String _query = "DELETE FROM Complaint";
        return _query;
      }
    };
  }

  /**
   * All complaints go in under one transaction. If any row fails, the exception skips
   * setTransactionSuccessful and endTransaction rolls back the rows already written. An empty
   * array commits an empty transaction.
   */
  @Override
  public void insert(Complaint... complaints) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element of the array, in array
      // order.
      __insertionAdapterOfComplaint.insert(complaints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each complaint by id inside one transaction. An id with no matching row simply affects
   * nothing, and a failure on any element rolls back the earlier deletions.
   */
  @Override
  public void delete(Complaint... complaints) {
    __db.beginTransaction();
    try {
      // handleMultiple binds each Complaint's id and runs the DELETE once per element.
      __deletionAdapterOfComplaint.handleMultiple(complaints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies every complaint's full column set in a single transaction, so if one row aborts, the
   * updates already made in that call are rolled back as well.
   */
  @Override
  public void update(Complaint... complaints) {
    __db.beginTransaction();
    try {
      __updateAdapterOfComplaint.handleMultiple(complaints);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the Complaint table inside a transaction.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it is returned to the shared pool even when the delete throws.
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

  /**
   * Returns every row as a new Complaint, with no ORDER BY, so the list order is whatever SQLite
   * yields. An empty table gives an empty list, never null.
   */
  @Override
  public List<Complaint> getAllComplaints() {
    final String _sql = "SELECT * FROM Complaint";
    // The 0 is the number of bound arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the row loop. A column missing from the
      // table makes getColumnIndexOrThrow throw instead of silently reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfDocPath = _cursor.getColumnIndexOrThrow("docPath");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfComplaintBy = _cursor.getColumnIndexOrThrow("complaintBy");
      final int _cursorIndexOfComplaintNatureID = _cursor.getColumnIndexOrThrow("complaintNatureID");
      final int _cursorIndexOfComplaintLevel = _cursor.getColumnIndexOrThrow("complaintLevel");
      final int _cursorIndexOfComplaintStatus = _cursor.getColumnIndexOrThrow("complaintStatus");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("subCategory");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfComplaintStatusDisplay = _cursor.getColumnIndexOrThrow("complaintStatusDisplay");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // The list is sized from the cursor's row count, so adding rows never grows it.
      final List<Complaint> _result = new ArrayList<Complaint>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and is
      // skipped entirely on an empty result.
      while(_cursor.moveToNext()) {
        final Complaint _item;
        _item = new Complaint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        // A NULL column comes back from getString as null, mirroring the bindNull branches used
        // when writing.
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.wardId = _cursor.getInt(_cursorIndexOfWardId);
        _item.attachment = _cursor.getString(_cursorIndexOfAttachment);
        _item.docPath = _cursor.getString(_cursorIndexOfDocPath);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.complaintBy = _cursor.getLong(_cursorIndexOfComplaintBy);
        _item.complaintNatureID = _cursor.getLong(_cursorIndexOfComplaintNatureID);
        _item.complaintLevel = _cursor.getInt(_cursorIndexOfComplaintLevel);
        _item.complaintStatus = _cursor.getInt(_cursorIndexOfComplaintStatus);
        _item.assignedTo = _cursor.getLong(_cursorIndexOfAssignedTo);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.subCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _item.ward = _cursor.getString(_cursorIndexOfWard);
        _item.complaintStatusDisplay = _cursor.getString(_cursorIndexOfComplaintStatusDisplay);
        _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _item.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if reading a row throws, so neither
      // is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one complaint by its local primary key and returns null when no row has that id.
   */
  @Override
  public Complaint getById(long id) {
    final String _sql = "SELECT * FROM Complaint WHERE Complaint.id = ?";
    // The 1 reserves a single bind slot, which _argIndex then fills with the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfDocPath = _cursor.getColumnIndexOrThrow("docPath");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfComplaintBy = _cursor.getColumnIndexOrThrow("complaintBy");
      final int _cursorIndexOfComplaintNatureID = _cursor.getColumnIndexOrThrow("complaintNatureID");
      final int _cursorIndexOfComplaintLevel = _cursor.getColumnIndexOrThrow("complaintLevel");
      final int _cursorIndexOfComplaintStatus = _cursor.getColumnIndexOrThrow("complaintStatus");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("subCategory");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfComplaintStatusDisplay = _cursor.getColumnIndexOrThrow("complaintStatusDisplay");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Complaint _result;
      // Only the first row is read; an empty cursor leaves _result as null.
      if(_cursor.moveToFirst()) {
        _result = new Complaint();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.wardId = _cursor.getInt(_cursorIndexOfWardId);
        _result.attachment = _cursor.getString(_cursorIndexOfAttachment);
        _result.docPath = _cursor.getString(_cursorIndexOfDocPath);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.complaintBy = _cursor.getLong(_cursorIndexOfComplaintBy);
        _result.complaintNatureID = _cursor.getLong(_cursorIndexOfComplaintNatureID);
        _result.complaintLevel = _cursor.getInt(_cursorIndexOfComplaintLevel);
        _result.complaintStatus = _cursor.getInt(_cursorIndexOfComplaintStatus);
        _result.assignedTo = _cursor.getLong(_cursorIndexOfAssignedTo);
        _result.category = _cursor.getString(_cursorIndexOfCategory);
        _result.subCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _result.ward = _cursor.getString(_cursorIndexOfWard);
        _result.complaintStatusDisplay = _cursor.getString(_cursorIndexOfComplaintStatusDisplay);
        _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _result.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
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

  /**
   * Despite its parameter name, this matches the id argument against the serverId column, not the
   * local id. If several rows share that serverId, the cursor's first row is returned and the rest
   * are ignored; if none match, the result is null.
   */
  @Override
  public Complaint getByServerId(long id) {
    final String _sql = "SELECT * FROM Complaint WHERE Complaint.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfDocPath = _cursor.getColumnIndexOrThrow("docPath");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfComplaintBy = _cursor.getColumnIndexOrThrow("complaintBy");
      final int _cursorIndexOfComplaintNatureID = _cursor.getColumnIndexOrThrow("complaintNatureID");
      final int _cursorIndexOfComplaintLevel = _cursor.getColumnIndexOrThrow("complaintLevel");
      final int _cursorIndexOfComplaintStatus = _cursor.getColumnIndexOrThrow("complaintStatus");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("subCategory");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfComplaintStatusDisplay = _cursor.getColumnIndexOrThrow("complaintStatusDisplay");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Complaint _result;
      // Reads at most one row, exactly as getById does, so a caller cannot tell whether other rows
      // share the same serverId.
      if(_cursor.moveToFirst()) {
        _result = new Complaint();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.wardId = _cursor.getInt(_cursorIndexOfWardId);
        _result.attachment = _cursor.getString(_cursorIndexOfAttachment);
        _result.docPath = _cursor.getString(_cursorIndexOfDocPath);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.complaintBy = _cursor.getLong(_cursorIndexOfComplaintBy);
        _result.complaintNatureID = _cursor.getLong(_cursorIndexOfComplaintNatureID);
        _result.complaintLevel = _cursor.getInt(_cursorIndexOfComplaintLevel);
        _result.complaintStatus = _cursor.getInt(_cursorIndexOfComplaintStatus);
        _result.assignedTo = _cursor.getLong(_cursorIndexOfAssignedTo);
        _result.category = _cursor.getString(_cursorIndexOfCategory);
        _result.subCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _result.ward = _cursor.getString(_cursorIndexOfWard);
        _result.complaintStatusDisplay = _cursor.getString(_cursorIndexOfComplaintStatusDisplay);
        _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _result.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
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

  /**
   * Matches complaintStatusDisplay with LIKE, passing cs through unchanged. A caller can therefore
   * add % or _ wildcards, while a plain string such as "Closed" matches whole values only;
   * SQLite's default LIKE ignores ASCII case. The result is a list that may be empty but is never
   * null.
   */
  @Override
  public List<Complaint> getAllByStatus(String cs) {
    final String _sql = "SELECT * FROM Complaint WHERE Complaint.complaintStatusDisplay  LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cs is bound as SQL NULL. LIKE NULL is never true, so a null argument returns an empty
    // list.
    if (cs == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cs);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfDocPath = _cursor.getColumnIndexOrThrow("docPath");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfComplaintBy = _cursor.getColumnIndexOrThrow("complaintBy");
      final int _cursorIndexOfComplaintNatureID = _cursor.getColumnIndexOrThrow("complaintNatureID");
      final int _cursorIndexOfComplaintLevel = _cursor.getColumnIndexOrThrow("complaintLevel");
      final int _cursorIndexOfComplaintStatus = _cursor.getColumnIndexOrThrow("complaintStatus");
      final int _cursorIndexOfAssignedTo = _cursor.getColumnIndexOrThrow("assignedTo");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("subCategory");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfComplaintStatusDisplay = _cursor.getColumnIndexOrThrow("complaintStatusDisplay");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Rows are mapped the same way as in getAllComplaints, so both methods produce identical
      // Complaint objects for the same row.
      final List<Complaint> _result = new ArrayList<Complaint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Complaint _item;
        _item = new Complaint();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.wardId = _cursor.getInt(_cursorIndexOfWardId);
        _item.attachment = _cursor.getString(_cursorIndexOfAttachment);
        _item.docPath = _cursor.getString(_cursorIndexOfDocPath);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.complaintBy = _cursor.getLong(_cursorIndexOfComplaintBy);
        _item.complaintNatureID = _cursor.getLong(_cursorIndexOfComplaintNatureID);
        _item.complaintLevel = _cursor.getInt(_cursorIndexOfComplaintLevel);
        _item.complaintStatus = _cursor.getInt(_cursorIndexOfComplaintStatus);
        _item.assignedTo = _cursor.getLong(_cursorIndexOfAssignedTo);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.subCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _item.ward = _cursor.getString(_cursorIndexOfWard);
        _item.complaintStatusDisplay = _cursor.getString(_cursorIndexOfComplaintStatusDisplay);
        _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _item.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the table's row count.
   */
  @Override
  public int countComplaints() {
    final String _sql = "SELECT COUNT(*) from Complaint";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so moveToFirst succeeds and an empty
      // table gives 0 from the column itself. The else branch is only a fallback for a cursor with
      // no rows.
      if (_cursor.moveToFirst()) {
        // Index 0 is used directly because the query returns a single unnamed column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here keep the pooled query reusable after
      // the count is read.
      _cursor.close();
      _statement.release();
    }
  }
}
