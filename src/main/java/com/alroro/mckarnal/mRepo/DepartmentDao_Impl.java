/*
 * Implements DepartmentDao over a Room database by pairing each DAO method with a fixed SQL
 * statement and binding Department fields or arguments to its placeholders. The constructor builds
 * four reusable statement helpers, and the write methods run them inside a database transaction.
 * The read methods build a one-off query, bind the isInternal flag or an id, and copy each cursor
 * row into a new Department. Booleans are stored and read as the integers 1 and 0, so the
 * isInternal written by insert and update matches what deleteAll and getAllDepartments filter on.
 * Each cursor and query object is released in a finally block.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Department;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DepartmentDao_Impl implements DepartmentDao {
  /**
   * Database shared by every helper and query; its transaction methods wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Helper used by insert; its SQL and bind order are fixed once in the constructor and reused for
   * each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDepartment;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDepartment;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDepartment;

  /**
   * Pooled statement for deleteAll, acquired and released around each call rather than compiled
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DepartmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartment = new EntityInsertionAdapter<Department>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a Department whose id was never set is
        // not stored with the key 0. OR REPLACE means a row that clashes on a unique key is
        // deleted and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `Department`(`id`,`serverId`,`deptName`,`deptDescription`,`orderNo`,`parentId`,`image`,`isInternal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Department value) {
        // Bind positions 1 to 8 must follow the column order in the INSERT list; reordering either
        // side writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // Each nullable string column gets an explicit NULL when its field is null, so deptName,
        // deptDescription and image read back as null.
        if (value.deptName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deptName);
        }
        if (value.deptDescription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deptDescription);
        }
        stmt.bindLong(5, value.orderNo);
        stmt.bindLong(6, value.parentId);
        if (value.image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.image);
        }
        // The boolean becomes 1 or 0, the same encoding that deleteAll and getAllDepartments bind
        // for their filter.
        final int _tmp;
        _tmp = value.isInternal ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // Deletes match on id alone; the other fields of the passed Department are ignored.
    this.__deletionAdapterOfDepartment = new EntityDeletionOrUpdateAdapter<Department>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Department` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Department value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDepartment = new EntityDeletionOrUpdateAdapter<Department>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The update method then never reaches
        // setTransactionSuccessful, so the whole batch is rolled back.
        return "UPDATE OR ABORT `Department` SET `id` = ?,`serverId` = ?,`deptName` = ?,`deptDescription` = ?,`orderNo` = ?,`parentId` = ?,`image` = ?,`isInternal` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Department value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.deptName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deptName);
        }
        if (value.deptDescription == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deptDescription);
        }
        stmt.bindLong(5, value.orderNo);
        stmt.bindLong(6, value.parentId);
        if (value.image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.image);
        }
        final int _tmp;
        _tmp = value.isInternal ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The ninth placeholder is the WHERE key. Binding the same id at positions 1 and 9 keeps
        // the row's key unchanged, and a Department whose id matches no row updates nothing.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, only rows whose isInternal equals the bound flag are deleted;
        // rows with the other value are kept.
        final String _query = "DELETE FROM Department where Department.isInternal = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Department... departments) {
    // Running all inserts in one transaction makes the batch all-or-nothing: an exception skips
    // setTransactionSuccessful, and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartment.insert(departments);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction, committing only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Department... departments) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each Department in the array; an empty array
      // leaves the table untouched.
      __deletionAdapterOfDepartment.handleMultiple(departments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Department... departments) {
    __db.beginTransaction();
    try {
      // Each Department is updated by its own id, using the same all-or-nothing transaction
      // pattern as insert.
      __updateAdapterOfDepartment.handleMultiple(departments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(boolean isInternal) {
    // The pooled statement is released in finally after endTransaction, so it is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // true binds 1 and false binds 0, matching how insert stores isInternal; for example,
      // deleteAll(false) removes only rows stored with 0.
      _tmp = isInternal ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Department> getAllDepartments(boolean isInternal) {
    final String _sql = "SELECT * FROM Department where Department.isInternal = ?";
    // The second argument is the number of placeholders in the SQL, one here; the pooled query is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isInternal ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfDeptDescription = _cursor.getColumnIndexOrThrow("deptDescription");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      // The list is presized to the row count; when no rows match, an empty list is returned
      // rather than null.
      final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Department _item;
        _item = new Department();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _item.deptDescription = _cursor.getString(_cursorIndexOfDeptDescription);
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInternal);
        // Any non-zero stored value reads back as true, so the 1 written by insert becomes true.
        _item.isInternal = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Department getById(long id) {
    final String _sql = "SELECT * FROM Department WHERE Department.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfDeptDescription = _cursor.getColumnIndexOrThrow("deptDescription");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final Department _result;
      // Only the first row is mapped; with no match the method returns null, so callers have to
      // check for it.
      if(_cursor.moveToFirst()) {
        _result = new Department();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _result.deptDescription = _cursor.getString(_cursorIndexOfDeptDescription);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInternal);
        _result.isInternal = _tmp != 0;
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
  public Department getByServerId(long serverId) {
    final String _sql = "SELECT * FROM Department WHERE Department.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfDeptDescription = _cursor.getColumnIndexOrThrow("deptDescription");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final Department _result;
      // If several rows share the serverId, only the first row returned is mapped, and without
      // ORDER BY the SQL does not fix which row that is.
      if(_cursor.moveToFirst()) {
        _result = new Department();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _result.deptDescription = _cursor.getString(_cursorIndexOfDeptDescription);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.parentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInternal);
        _result.isInternal = _tmp != 0;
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
  public int countDepartments() {
    final String _sql = "SELECT COUNT(*) from Department";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // COUNT(*) yields one non-null row, so the null branches only guard the mapping, and 0 is
      // the fallback whenever no value is read.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result == null ? 0 : _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
