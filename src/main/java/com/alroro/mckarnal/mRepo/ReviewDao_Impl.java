/*
 * Implements ReviewDao against a RoomDatabase with hand-written SQL on the Review table. Writes go
 * through three adapters and one shared DELETE statement, all built once in the constructor. Reads
 * bind a RoomSQLiteQuery, walk the cursor and copy all eleven columns into new Review objects.
 * Every write method runs inside beginTransaction, setTransactionSuccessful and endTransaction, so
 * a batch either commits whole or rolls back when any part throws. Every read closes its cursor
 * and releases its statement in a finally block, even when a column lookup fails.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set in the constructor, so one instance holds the same adapters and
 * statement for all of its calls.
 */
public class ReviewDao_Impl implements ReviewDao {
  /**
   * Shared by every adapter built in the constructor and by every query and transaction in this
   * class.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Reviews with INSERT OR REPLACE, so inserting a row whose key already exists
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReview;

  /**
   * Deletes by id alone; no other field of the passed Review is read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReview;

  /**
   * Rewrites every column of the row matched by id; OR ABORT makes a constraint violation throw,
   * which leaves the surrounding transaction unsuccessful.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReview;

  /**
   * One reusable statement for deleteAll; each acquire must be paired with a release so the next
   * call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the four write helpers once; each pairs fixed SQL with a bind method that fills the
   * placeholders from a Review, in the column order the SQL lists.
   */
  public ReviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReview = new EntityInsertionAdapter<Review>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL; if id is the table's integer primary key, SQLite
        // then picks a fresh key, so a Review whose id was left at 0 becomes a new row instead of
        // replacing row 0.
        return "INSERT OR REPLACE INTO `Review`(`id`,`serverId`,`itemId`,`itemName`,`orderNo`,`rating`,`remarks`,`userName`,`contactId`,`mobileNo`,`imgUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Review value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        stmt.bindLong(3, value.itemId);
        // String fields are checked for null and written as SQL NULL instead of being passed to
        // bindString; the same pattern repeats for remarks, userName, mobileNo and imgUrl.
        if (value.itemName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemName);
        }
        stmt.bindLong(5, value.orderNo);
        // rating is a double, so it is bound as a floating-point value rather than through
        // bindLong like the other numeric fields.
        stmt.bindDouble(6, value.rating);
        if (value.remarks == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.remarks);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        stmt.bindLong(9, value.contactId);
        if (value.mobileNo == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mobileNo);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.imgUrl);
        }
      }
    };
    this.__deletionAdapterOfReview = new EntityDeletionOrUpdateAdapter<Review>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Review` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Review value) {
        // Binds only the WHERE key; a Review with no matching row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfReview = new EntityDeletionOrUpdateAdapter<Review>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: placeholder 1 sets it and placeholder 12 finds the row, and bind
        // passes the same value to both, so this update never moves a row to another key.
        return "UPDATE OR ABORT `Review` SET `id` = ?,`serverId` = ?,`itemId` = ?,`itemName` = ?,`orderNo` = ?,`rating` = ?,`remarks` = ?,`userName` = ?,`contactId` = ?,`mobileNo` = ?,`imgUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Review value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        stmt.bindLong(3, value.itemId);
        if (value.itemName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemName);
        }
        stmt.bindLong(5, value.orderNo);
        stmt.bindDouble(6, value.rating);
        if (value.remarks == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.remarks);
        }
        if (value.userName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userName);
        }
        stmt.bindLong(9, value.contactId);
        if (value.mobileNo == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mobileNo);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.imgUrl);
        }
        // For a Review with id 7 this yields SET id = 7 ... WHERE id = 7; if no row has id 7,
        // nothing changes.
        stmt.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the reviews of one itemId, not the whole table; the single placeholder is
        // bound in deleteAll.
        final String _query = "DELETE FROM Review where Review.itemId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Review... review) {
    // All passed Reviews are written in one transaction; if binding or inserting any of them
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back the ones already
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReview.insert(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Review... review) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the prepared DELETE once for each passed Review, all inside this one
      // transaction.
      __deletionAdapterOfReview.handleMultiple(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Review... review) {
    __db.beginTransaction();
    try {
      // Each Review is updated separately by its id; an ABORT on any one of them undoes the whole
      // batch.
      __updateAdapterOfReview.handleMultiple(review);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(long itemId) {
    // Acquired before the transaction begins and released only after it ends, in the finally
    // block, so the shared statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, itemId);
      // For itemId 42 this removes every review whose itemId is 42 and leaves the reviews of other
      // items in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Review> getAllReviews() {
    final String _sql = "SELECT * FROM Review";
    // Zero arguments, since this SQL has no placeholders; the statement is released in the finally
    // block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns; getColumnIndexOrThrow throws if a column is
      // missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<Review> _result = new ArrayList<Review>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Review _item;
        _item = new Review();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        // getString returns null for SQL NULL, which matches the bindNull writes above, so absent
        // strings come back as null.
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.rating = _cursor.getDouble(_cursorIndexOfRating);
        _item.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Review> getAllReviewsByItem(long itemId) {
    // Same row mapping as getAllReviews, limited to one itemId; an item with no reviews gives an
    // empty list.
    final String _sql = "SELECT * FROM Review WHERE Review.itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the only placeholder, which matches the argument count of 1 passed to acquire.
    _statement.bindLong(_argIndex, itemId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final List<Review> _result = new ArrayList<Review>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Review _item;
        _item = new Review();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.rating = _cursor.getDouble(_cursorIndexOfRating);
        _item.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Review getById(long id) {
    // Returns the row with this id, or null when moveToFirst finds no rows.
    final String _sql = "SELECT * FROM Review WHERE Review.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final Review _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Review();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.itemName = _cursor.getString(_cursorIndexOfItemName);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.rating = _cursor.getDouble(_cursorIndexOfRating);
        _result.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.userName = _cursor.getString(_cursorIndexOfUserName);
        _result.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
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
  public Review getByContactId(long contactId) {
    // Several rows may share a contactId; only the first is mapped, with no ORDER BY the query
    // does not fix which row comes first, and null is returned when none match.
    final String _sql = "SELECT * FROM Review WHERE Review.contactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final Review _result;
      if(_cursor.moveToFirst()) {
        _result = new Review();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.itemName = _cursor.getString(_cursorIndexOfItemName);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.rating = _cursor.getDouble(_cursorIndexOfRating);
        _result.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.userName = _cursor.getString(_cursorIndexOfUserName);
        _result.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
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
  public Review getByServerId(long serverId) {
    // Same single-row pattern keyed on serverId: the first matching row is returned, or null when
    // there is none.
    final String _sql = "SELECT * FROM Review WHERE Review.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfContactId = _cursor.getColumnIndexOrThrow("contactId");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final Review _result;
      if(_cursor.moveToFirst()) {
        _result = new Review();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.itemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.itemName = _cursor.getString(_cursorIndexOfItemName);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.rating = _cursor.getDouble(_cursorIndexOfRating);
        _result.remarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.userName = _cursor.getString(_cursorIndexOfUserName);
        _result.contactId = _cursor.getLong(_cursorIndexOfContactId);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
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
  public int countReviews() {
    // COUNT(*) yields one row even for an empty table, so the result normally comes from column 0;
    // the else branch returning 0 only covers a cursor with no rows.
    final String _sql = "SELECT COUNT(*) from Review";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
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
}
