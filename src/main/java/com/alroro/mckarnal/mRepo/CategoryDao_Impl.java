/*
 * Stores Category objects in the Category table through Room and reads them back. The write
 * methods insert, update or delete whole objects, or delete rows by parentID, and each one runs
 * inside a single database transaction, so a batch either commits entirely or rolls back. The read
 * methods run SELECT statements, find every column by name and copy each row into a new Category,
 * turning stored 0/1 integers back into booleans. The constructor builds four statement holders
 * that every call reuses, while each read takes its own pooled query object and returns it when
 * done. Writes depend on the column order in the SQL strings matching the bind indices, and reads
 * depend on the column names matching the Category fields.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CategoryDao against one RoomDatabase. The unchecked warnings come from the raw
 * adapter field types, which hold anonymous subclasses typed for Category.
 */
@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
  /**
   * Database that every statement and query runs on. Its beginTransaction and endTransaction calls
   * bracket each write method.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE statement and fills its 32 placeholders from one Category; only
   * insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  /**
   * Deletes one row per object by matching its id. No other field of the passed Category is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

  /**
   * Rewrites all 32 columns of the row whose id matches the object's id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategory;

  /**
   * Single compiled DELETE by parentID. It is taken with acquire and handed back with release, so
   * repeated calls can reuse it rather than compiling the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  /**
   * Creates all four statement holders up front. Each adapter supplies its SQL through createQuery
   * and fills the placeholders per object in bind, so the column list in each SQL string and the
   * numeric bind indices must change together.
   */
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which for an integer primary key makes SQLite
        // choose a fresh key. A nonzero id such as 7 is kept. OR REPLACE then removes any existing
        // row that clashes with the new one on a key or unique column before inserting it, so
        // inserting id 7 twice leaves one row holding the second object's values.
        return "INSERT OR REPLACE INTO `Category`(`id`,`serverId`,`categoryName`,`parentID`,`description`,`icon`,`layoutType`,`isExternalLink`,`isAddress`,`isContactNo`,`isOtherContactNo`,`isWebSite`,`isEmailId`,`isLat`,`isLng`,`isStartOn`,`isEndsOn`,`isOpensAt`,`isClosesat`,`isTimings`,`isBusStandDistance`,`isAirportDistance`,`isStationDistance`,`isCharges`,`isRatings`,`isAdmin`,`hasSubcategory`,`hasGallery`,`categoryCode`,`sortOrder`,`showToWhom`,`stampDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Index 1 always receives the raw id, including 0, because the nullif in the SQL performs
        // the 0-to-NULL step.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // Nullable text fields are checked first so that a null Java value is stored as SQL NULL
        // rather than passed to bindString.
        if (value.categoryName == null) {
          stmt.bindNull(3);
        } else {
          // The value is bound by position 3, which is the third name in the column list:
          // categoryName.
          stmt.bindString(3, value.categoryName);
        }
        // parentID is a primitive long, so it has no null case and is bound directly. A row with
        // parentID 12 can later be found or removed by getByParentId(12) and deleteByParentId(12).
        stmt.bindLong(4, value.parentID);
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.icon == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.icon);
        }
        // layoutType is numeric and cannot be null, so no branch is needed.
        stmt.bindLong(7, value.layoutType);
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. All
        // read methods reverse this with a nonzero test, so true written here reads back as true.
        _tmp = value.isExternalLink ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAddress ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContactNo ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isOtherContactNo ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isWebSite ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isEmailId ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isLat ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isLng ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isStartOn ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isEndsOn ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isOpensAt ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isClosesat ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isTimings ? 1 : 0;
        stmt.bindLong(20, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isBusStandDistance ? 1 : 0;
        stmt.bindLong(21, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isAirportDistance ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isStationDistance ? 1 : 0;
        stmt.bindLong(23, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isCharges ? 1 : 0;
        stmt.bindLong(24, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isRatings ? 1 : 0;
        stmt.bindLong(25, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isAdmin ? 1 : 0;
        stmt.bindLong(26, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.hasSubcategory ? 1 : 0;
        stmt.bindLong(27, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.hasGallery ? 1 : 0;
        stmt.bindLong(28, _tmp_20);
        // categoryCode is the last nullable text field. A null value here becomes NULL and reads
        // back as null.
        if (value.categoryCode == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.categoryCode);
        }
        // The last three values fill indices 30 to 32. Index 32 closes the list, matching the 32
        // placeholders in the VALUES clause; a column added to the SQL without a bind here would
        // be left unbound.
        stmt.bindLong(30, value.sortOrder);
        stmt.bindLong(31, value.showToWhom);
        stmt.bindLong(32, value.stampDate);
      }
    };
    // Matches rows on id alone. A Category whose id has no row is deleted without effect and
    // without an error.
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // The one placeholder in the WHERE clause takes the object's id.
        stmt.bindLong(1, value.id);
      }
    };
    // Holds the update statement for one object at a time. handleMultiple runs it once for each
    // array element.
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its own changes if a constraint is
        // violated. Because the error then skips setTransactionSuccessful in update, the earlier
        // rows of the batch are rolled back as well. A Category with no matching id changes
        // nothing. The 33rd placeholder is the WHERE id.
        return "UPDATE OR ABORT `Category` SET `id` = ?,`serverId` = ?,`categoryName` = ?,`parentID` = ?,`description` = ?,`icon` = ?,`layoutType` = ?,`isExternalLink` = ?,`isAddress` = ?,`isContactNo` = ?,`isOtherContactNo` = ?,`isWebSite` = ?,`isEmailId` = ?,`isLat` = ?,`isLng` = ?,`isStartOn` = ?,`isEndsOn` = ?,`isOpensAt` = ?,`isClosesat` = ?,`isTimings` = ?,`isBusStandDistance` = ?,`isAirportDistance` = ?,`isStationDistance` = ?,`isCharges` = ?,`isRatings` = ?,`isAdmin` = ?,`hasSubcategory` = ?,`hasGallery` = ?,`categoryCode` = ?,`sortOrder` = ?,`showToWhom` = ?,`stampDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Indices 1 to 32 follow the same order as the insert adapter. A column added to one
        // adapter must be added to the other at the same position.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.categoryName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.categoryName);
        }
        stmt.bindLong(4, value.parentID);
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.icon == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.icon);
        }
        stmt.bindLong(7, value.layoutType);
        final int _tmp;
        _tmp = value.isExternalLink ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAddress ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isContactNo ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isOtherContactNo ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isWebSite ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isEmailId ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isLat ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isLng ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isStartOn ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isEndsOn ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isOpensAt ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isClosesat ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isTimings ? 1 : 0;
        stmt.bindLong(20, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isBusStandDistance ? 1 : 0;
        stmt.bindLong(21, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isAirportDistance ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isStationDistance ? 1 : 0;
        stmt.bindLong(23, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isCharges ? 1 : 0;
        stmt.bindLong(24, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isRatings ? 1 : 0;
        stmt.bindLong(25, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isAdmin ? 1 : 0;
        stmt.bindLong(26, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.hasSubcategory ? 1 : 0;
        stmt.bindLong(27, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.hasGallery ? 1 : 0;
        stmt.bindLong(28, _tmp_20);
        if (value.categoryCode == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.categoryCode);
        }
        stmt.bindLong(30, value.sortOrder);
        stmt.bindLong(31, value.showToWhom);
        stmt.bindLong(32, value.stampDate);
        // Index 33 feeds the WHERE clause, so the row is located by the object's current id.
        // Because SET id writes that same value back, the key does not change.
        stmt.bindLong(33, value.id);
      }
    };
    // Statement with a single placeholder and no per-entity binding; deleteByParentId binds the
    // value itself.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given parentID in one statement, whether that is many rows,
        // one row or none.
        final String _query = "DELETE FROM Category WHERE parentID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Category... category) {
    // The whole varargs batch shares one transaction. If inserting any element throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
    // in this call. With no arguments, the transaction commits with nothing written.
    __db.beginTransaction();
    try {
      // The adapter binds and executes the insert once for each element, in array order. A later
      // element with the same key replaces an earlier one.
      __insertionAdapterOfCategory.insert(category);
      // Marking success must come after every row is written. endTransaction commits only when
      // this flag has been set.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Category... category) {
    // Each object is deleted by its id inside one transaction, so a failure partway through
    // restores the rows removed earlier in the same call.
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each element. Passing the same object twice deletes its row the
      // first time and matches nothing the second.
      __deletionAdapterOfCategory.handleMultiple(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Category... category) {
    // Same all-or-nothing transaction as insert and delete: an aborted update undoes every row
    // changed earlier in the same call.
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for each element, each matched by its own id.
      __updateAdapterOfCategory.handleMultiple(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByParentId(long parentID) {
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
    __db.beginTransaction();
    try {
      // The argument is bound again on every call, replacing any value left from an earlier use of
      // the shared statement.
      _stmt.bindLong(1, parentID);
      // Executes the DELETE within the open transaction. For example, parentID 3 removes all rows
      // whose parentID is 3 and no others.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is only returned once its work has
      // been committed or rolled back.
      __preparedStmtOfDeleteByParentId.release(_stmt);
    }
  }

  @Override
  public List<Category> getAllCategories() {
    // No WHERE and no ORDER BY, so every row is returned in an order the query does not define.
    final String _sql = "SELECT * FROM Category";
    // Takes a pooled query object sized for zero arguments. It goes back to the pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the calling thread and returns a cursor positioned before the first row.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name rather than by position, because SELECT * follows the table's
      // own column order. If any listed column is missing, getColumnIndexOrThrow throws before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfIsExternalLink = _cursor.getColumnIndexOrThrow("isExternalLink");
      final int _cursorIndexOfIsAddress = _cursor.getColumnIndexOrThrow("isAddress");
      final int _cursorIndexOfIsContactNo = _cursor.getColumnIndexOrThrow("isContactNo");
      final int _cursorIndexOfIsOtherContactNo = _cursor.getColumnIndexOrThrow("isOtherContactNo");
      final int _cursorIndexOfIsWebSite = _cursor.getColumnIndexOrThrow("isWebSite");
      final int _cursorIndexOfIsEmailId = _cursor.getColumnIndexOrThrow("isEmailId");
      final int _cursorIndexOfIsLat = _cursor.getColumnIndexOrThrow("isLat");
      final int _cursorIndexOfIsLng = _cursor.getColumnIndexOrThrow("isLng");
      final int _cursorIndexOfIsStartOn = _cursor.getColumnIndexOrThrow("isStartOn");
      final int _cursorIndexOfIsEndsOn = _cursor.getColumnIndexOrThrow("isEndsOn");
      final int _cursorIndexOfIsOpensAt = _cursor.getColumnIndexOrThrow("isOpensAt");
      final int _cursorIndexOfIsClosesat = _cursor.getColumnIndexOrThrow("isClosesat");
      final int _cursorIndexOfIsTimings = _cursor.getColumnIndexOrThrow("isTimings");
      final int _cursorIndexOfIsBusStandDistance = _cursor.getColumnIndexOrThrow("isBusStandDistance");
      final int _cursorIndexOfIsAirportDistance = _cursor.getColumnIndexOrThrow("isAirportDistance");
      final int _cursorIndexOfIsStationDistance = _cursor.getColumnIndexOrThrow("isStationDistance");
      final int _cursorIndexOfIsCharges = _cursor.getColumnIndexOrThrow("isCharges");
      final int _cursorIndexOfIsRatings = _cursor.getColumnIndexOrThrow("isRatings");
      final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final int _cursorIndexOfHasSubcategory = _cursor.getColumnIndexOrThrow("hasSubcategory");
      final int _cursorIndexOfHasGallery = _cursor.getColumnIndexOrThrow("hasGallery");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
      final int _cursorIndexOfShowToWhom = _cursor.getColumnIndexOrThrow("showToWhom");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      // Capacity is set to the cursor's row count so the list does not grow while it is filled. An
      // empty table gives an empty list, never null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      // moveToNext steps from before the first row through the last one and returns false once it
      // is past the end.
      while(_cursor.moveToNext()) {
        final Category _item;
        // A new Category is created for each row, so the objects in the returned list share no
        // state.
        _item = new Category();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        // getString returns null for a NULL column, so the nulls bound on insert come back as
        // null.
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.icon = _cursor.getString(_cursorIndexOfIcon);
        // layoutType is read with getInt and id-like fields with getLong, matching the Java field
        // types they are copied into.
        _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final int _tmp;
        // Each flag is read as an integer and becomes true for any nonzero value: 1 gives true and
        // 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsExternalLink);
        _item.isExternalLink = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddress);
        _item.isAddress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContactNo);
        _item.isContactNo = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherContactNo);
        _item.isOtherContactNo = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebSite);
        _item.isWebSite = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmailId);
        _item.isEmailId = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLat);
        _item.isLat = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLng);
        _item.isLng = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsStartOn);
        _item.isStartOn = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsEndsOn);
        _item.isEndsOn = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOpensAt);
        _item.isOpensAt = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsClosesat);
        _item.isClosesat = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsTimings);
        _item.isTimings = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsBusStandDistance);
        _item.isBusStandDistance = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsAirportDistance);
        _item.isAirportDistance = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsStationDistance);
        _item.isStationDistance = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsCharges);
        _item.isCharges = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsRatings);
        _item.isRatings = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsAdmin);
        _item.isAdmin = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfHasSubcategory);
        _item.hasSubcategory = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasGallery);
        _item.hasGallery = _tmp_20 != 0;
        // categoryCode is the last nullable text column read here.
        _item.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.showToWhom = _cursor.getInt(_cursorIndexOfShowToWhom);
        // stampDate is read as a long, the same width it was bound with on insert.
        _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        // Rows are added in cursor order, so the list keeps whatever order SQLite returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Category> getByParentId(long parentID) {
    // Selects every row whose parentID equals the argument, in no defined order. A parentID with
    // no rows gives an empty list.
    final String _sql = "SELECT * FROM Category WHERE parentID = ?";
    // Pooled query sized for one argument. Its single placeholder is filled below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the parentID to placeholder 1. Since it is a long, no null case is needed.
    _statement.bindLong(_argIndex, parentID);
    // Runs the filtered SELECT. The mapping below is identical to getAllCategories; only the row
    // set differs.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookup by name, for the same reason as in getAllCategories: SELECT * decides the
      // column order.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfIsExternalLink = _cursor.getColumnIndexOrThrow("isExternalLink");
      final int _cursorIndexOfIsAddress = _cursor.getColumnIndexOrThrow("isAddress");
      final int _cursorIndexOfIsContactNo = _cursor.getColumnIndexOrThrow("isContactNo");
      final int _cursorIndexOfIsOtherContactNo = _cursor.getColumnIndexOrThrow("isOtherContactNo");
      final int _cursorIndexOfIsWebSite = _cursor.getColumnIndexOrThrow("isWebSite");
      final int _cursorIndexOfIsEmailId = _cursor.getColumnIndexOrThrow("isEmailId");
      final int _cursorIndexOfIsLat = _cursor.getColumnIndexOrThrow("isLat");
      final int _cursorIndexOfIsLng = _cursor.getColumnIndexOrThrow("isLng");
      final int _cursorIndexOfIsStartOn = _cursor.getColumnIndexOrThrow("isStartOn");
      final int _cursorIndexOfIsEndsOn = _cursor.getColumnIndexOrThrow("isEndsOn");
      final int _cursorIndexOfIsOpensAt = _cursor.getColumnIndexOrThrow("isOpensAt");
      final int _cursorIndexOfIsClosesat = _cursor.getColumnIndexOrThrow("isClosesat");
      final int _cursorIndexOfIsTimings = _cursor.getColumnIndexOrThrow("isTimings");
      final int _cursorIndexOfIsBusStandDistance = _cursor.getColumnIndexOrThrow("isBusStandDistance");
      final int _cursorIndexOfIsAirportDistance = _cursor.getColumnIndexOrThrow("isAirportDistance");
      final int _cursorIndexOfIsStationDistance = _cursor.getColumnIndexOrThrow("isStationDistance");
      final int _cursorIndexOfIsCharges = _cursor.getColumnIndexOrThrow("isCharges");
      final int _cursorIndexOfIsRatings = _cursor.getColumnIndexOrThrow("isRatings");
      final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final int _cursorIndexOfHasSubcategory = _cursor.getColumnIndexOrThrow("hasSubcategory");
      final int _cursorIndexOfHasGallery = _cursor.getColumnIndexOrThrow("hasGallery");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
      final int _cursorIndexOfShowToWhom = _cursor.getColumnIndexOrThrow("showToWhom");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      // Sized from the number of matching rows. For example, three children of parentID 5 give a
      // list of capacity 3.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        // Fields are copied in column-list order. The flag conversions below treat any nonzero
        // integer as true.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.icon = _cursor.getString(_cursorIndexOfIcon);
        _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExternalLink);
        _item.isExternalLink = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddress);
        _item.isAddress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContactNo);
        _item.isContactNo = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherContactNo);
        _item.isOtherContactNo = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebSite);
        _item.isWebSite = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmailId);
        _item.isEmailId = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLat);
        _item.isLat = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLng);
        _item.isLng = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsStartOn);
        _item.isStartOn = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsEndsOn);
        _item.isEndsOn = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOpensAt);
        _item.isOpensAt = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsClosesat);
        _item.isClosesat = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsTimings);
        _item.isTimings = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsBusStandDistance);
        _item.isBusStandDistance = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsAirportDistance);
        _item.isAirportDistance = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsStationDistance);
        _item.isStationDistance = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsCharges);
        _item.isCharges = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsRatings);
        _item.isRatings = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsAdmin);
        _item.isAdmin = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfHasSubcategory);
        _item.hasSubcategory = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasGallery);
        _item.hasGallery = _tmp_20 != 0;
        _item.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item.showToWhom = _cursor.getInt(_cursorIndexOfShowToWhom);
        _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _result.add(_item);
      }
      // Returns the filled list, which is empty rather than null when no row matched.
      return _result;
    } finally {
      // Cleanup runs whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Category getByServerId(long serverId) {
    // Nothing in the query limits it to one row. Only the first row the cursor yields is mapped,
    // so if several rows share a serverId, the SQL does not fix which one is returned.
    final String _sql = "SELECT * FROM Category WHERE Category.serverId = ?";
    // Pooled query sized for the single serverId argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    // The cursor may hold zero, one or several rows. Only its first row is read below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfIsExternalLink = _cursor.getColumnIndexOrThrow("isExternalLink");
      final int _cursorIndexOfIsAddress = _cursor.getColumnIndexOrThrow("isAddress");
      final int _cursorIndexOfIsContactNo = _cursor.getColumnIndexOrThrow("isContactNo");
      final int _cursorIndexOfIsOtherContactNo = _cursor.getColumnIndexOrThrow("isOtherContactNo");
      final int _cursorIndexOfIsWebSite = _cursor.getColumnIndexOrThrow("isWebSite");
      final int _cursorIndexOfIsEmailId = _cursor.getColumnIndexOrThrow("isEmailId");
      final int _cursorIndexOfIsLat = _cursor.getColumnIndexOrThrow("isLat");
      final int _cursorIndexOfIsLng = _cursor.getColumnIndexOrThrow("isLng");
      final int _cursorIndexOfIsStartOn = _cursor.getColumnIndexOrThrow("isStartOn");
      final int _cursorIndexOfIsEndsOn = _cursor.getColumnIndexOrThrow("isEndsOn");
      final int _cursorIndexOfIsOpensAt = _cursor.getColumnIndexOrThrow("isOpensAt");
      final int _cursorIndexOfIsClosesat = _cursor.getColumnIndexOrThrow("isClosesat");
      final int _cursorIndexOfIsTimings = _cursor.getColumnIndexOrThrow("isTimings");
      final int _cursorIndexOfIsBusStandDistance = _cursor.getColumnIndexOrThrow("isBusStandDistance");
      final int _cursorIndexOfIsAirportDistance = _cursor.getColumnIndexOrThrow("isAirportDistance");
      final int _cursorIndexOfIsStationDistance = _cursor.getColumnIndexOrThrow("isStationDistance");
      final int _cursorIndexOfIsCharges = _cursor.getColumnIndexOrThrow("isCharges");
      final int _cursorIndexOfIsRatings = _cursor.getColumnIndexOrThrow("isRatings");
      final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final int _cursorIndexOfHasSubcategory = _cursor.getColumnIndexOrThrow("hasSubcategory");
      final int _cursorIndexOfHasGallery = _cursor.getColumnIndexOrThrow("hasGallery");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
      final int _cursorIndexOfShowToWhom = _cursor.getColumnIndexOrThrow("showToWhom");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final Category _result;
      // moveToFirst returns false on an empty result, so an unknown serverId yields null and
      // callers must check for it before use.
      if(_cursor.moveToFirst()) {
        // A fresh Category is built from the first row only. Any further rows in the cursor are
        // ignored.
        _result = new Category();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExternalLink);
        _result.isExternalLink = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddress);
        _result.isAddress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContactNo);
        _result.isContactNo = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherContactNo);
        _result.isOtherContactNo = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebSite);
        _result.isWebSite = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmailId);
        _result.isEmailId = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLat);
        _result.isLat = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLng);
        _result.isLng = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsStartOn);
        _result.isStartOn = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsEndsOn);
        _result.isEndsOn = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOpensAt);
        _result.isOpensAt = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsClosesat);
        _result.isClosesat = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsTimings);
        _result.isTimings = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsBusStandDistance);
        _result.isBusStandDistance = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsAirportDistance);
        _result.isAirportDistance = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsStationDistance);
        _result.isStationDistance = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsCharges);
        _result.isCharges = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsRatings);
        _result.isRatings = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsAdmin);
        _result.isAdmin = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfHasSubcategory);
        _result.hasSubcategory = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasGallery);
        _result.hasGallery = _tmp_20 != 0;
        _result.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _result.showToWhom = _cursor.getInt(_cursorIndexOfShowToWhom);
        _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
      } else {
        // Null is the only signal that no row matched. No exception is thrown.
        _result = null;
      }
      // The returned object is independent of the cursor, which is closed in finally right after.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Category getById(long id) {
    // Looks up rows by the same id column that the delete and update adapters match on. It maps
    // the first row only and returns null when nothing matches.
    final String _sql = "SELECT * FROM Category WHERE Category.id = ?";
    // Pooled query sized for the one id argument, released again in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as-is. An id of 0 is looked up literally, unlike the insert path, where 0
    // becomes NULL.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfParentID = _cursor.getColumnIndexOrThrow("parentID");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
      final int _cursorIndexOfIsExternalLink = _cursor.getColumnIndexOrThrow("isExternalLink");
      final int _cursorIndexOfIsAddress = _cursor.getColumnIndexOrThrow("isAddress");
      final int _cursorIndexOfIsContactNo = _cursor.getColumnIndexOrThrow("isContactNo");
      final int _cursorIndexOfIsOtherContactNo = _cursor.getColumnIndexOrThrow("isOtherContactNo");
      final int _cursorIndexOfIsWebSite = _cursor.getColumnIndexOrThrow("isWebSite");
      final int _cursorIndexOfIsEmailId = _cursor.getColumnIndexOrThrow("isEmailId");
      final int _cursorIndexOfIsLat = _cursor.getColumnIndexOrThrow("isLat");
      final int _cursorIndexOfIsLng = _cursor.getColumnIndexOrThrow("isLng");
      final int _cursorIndexOfIsStartOn = _cursor.getColumnIndexOrThrow("isStartOn");
      final int _cursorIndexOfIsEndsOn = _cursor.getColumnIndexOrThrow("isEndsOn");
      final int _cursorIndexOfIsOpensAt = _cursor.getColumnIndexOrThrow("isOpensAt");
      final int _cursorIndexOfIsClosesat = _cursor.getColumnIndexOrThrow("isClosesat");
      final int _cursorIndexOfIsTimings = _cursor.getColumnIndexOrThrow("isTimings");
      final int _cursorIndexOfIsBusStandDistance = _cursor.getColumnIndexOrThrow("isBusStandDistance");
      final int _cursorIndexOfIsAirportDistance = _cursor.getColumnIndexOrThrow("isAirportDistance");
      final int _cursorIndexOfIsStationDistance = _cursor.getColumnIndexOrThrow("isStationDistance");
      final int _cursorIndexOfIsCharges = _cursor.getColumnIndexOrThrow("isCharges");
      final int _cursorIndexOfIsRatings = _cursor.getColumnIndexOrThrow("isRatings");
      final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final int _cursorIndexOfHasSubcategory = _cursor.getColumnIndexOrThrow("hasSubcategory");
      final int _cursorIndexOfHasGallery = _cursor.getColumnIndexOrThrow("hasGallery");
      final int _cursorIndexOfCategoryCode = _cursor.getColumnIndexOrThrow("categoryCode");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
      final int _cursorIndexOfShowToWhom = _cursor.getColumnIndexOrThrow("showToWhom");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final Category _result;
      // If no row has this id, the method skips all mapping and returns null.
      if(_cursor.moveToFirst()) {
        _result = new Category();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.parentID = _cursor.getLong(_cursorIndexOfParentID);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExternalLink);
        _result.isExternalLink = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddress);
        _result.isAddress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContactNo);
        _result.isContactNo = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherContactNo);
        _result.isOtherContactNo = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebSite);
        _result.isWebSite = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmailId);
        _result.isEmailId = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLat);
        _result.isLat = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLng);
        _result.isLng = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsStartOn);
        _result.isStartOn = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsEndsOn);
        _result.isEndsOn = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOpensAt);
        _result.isOpensAt = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsClosesat);
        _result.isClosesat = _tmp_11 != 0;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsTimings);
        _result.isTimings = _tmp_12 != 0;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsBusStandDistance);
        _result.isBusStandDistance = _tmp_13 != 0;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsAirportDistance);
        _result.isAirportDistance = _tmp_14 != 0;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsStationDistance);
        _result.isStationDistance = _tmp_15 != 0;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsCharges);
        _result.isCharges = _tmp_16 != 0;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsRatings);
        _result.isRatings = _tmp_17 != 0;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsAdmin);
        _result.isAdmin = _tmp_18 != 0;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfHasSubcategory);
        _result.hasSubcategory = _tmp_19 != 0;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfHasGallery);
        _result.hasGallery = _tmp_20 != 0;
        _result.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
        _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _result.showToWhom = _cursor.getInt(_cursorIndexOfShowToWhom);
        _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
      } else {
        // A missing id returns null rather than throwing, so a later delete or update of the same
        // object would also match nothing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCategories() {
    // COUNT(*) always produces exactly one row, so an empty table is counted as 0 through that row
    // itself.
    final String _sql = "SELECT COUNT(*) from Category";
    // Pooled query sized for zero arguments, since the count takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result and holds the count.
        _result = _cursor.getInt(0);
      } else {
        // A fallback for a cursor with no rows. With COUNT(*) the branch above normally supplies
        // the value.
        _result = 0;
      }
      return _result;
    } finally {
      // Closing and releasing run even if reading the count throws, so the pooled query always
      // returns to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
