/*
 * Stores and loads User records in a SQLite table named User through a Room database, mapping each
 * of 38 User fields to a column of the same name. The constructor builds three entity adapters
 * (insert-or-replace, delete by id, update by id) and three reusable delete statements, all tied
 * to the one RoomDatabase passed in. Every write method opens a transaction, runs its statement,
 * marks success and ends the transaction, so a failure part way through rolls the whole call back.
 * Read methods bind their arguments into a pooled query, walk the returned cursor to build User
 * objects, and close the cursor and release the query in a finally block.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the UserDao contract. Every field is final and set once in the constructor, so one
 * instance reuses the same adapters and prepared statements across all later calls.
 */
public class UserDao_Impl implements UserDao {
  /**
   * The database that owns every statement below. Transactions begin and end on it, and every
   * query cursor comes from it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole User rows with INSERT OR REPLACE, so inserting a User whose key already exists
   * overwrites that row instead of failing with a conflict.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Deletes the rows whose id matches the id of each User passed in. No other field of the User is
   * looked at.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Rewrites every column of the row whose id matches the User's id. On a constraint conflict it
   * aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Reusable statement without parameters that removes the same rows getAllEmployees returns:
   * userType 1 or 3 with isInternal set to 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEmployees;

  /**
   * Reusable statement with one parameter, the deptId whose rows are removed.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDepartment;

  /**
   * Reusable statement with one parameter, the userId whose rows are removed. The id column is not
   * consulted.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  /**
   * Only builds the adapters and statements; no SQL runs in the constructor. Each createQuery
   * supplies its text when its statement is later compiled.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in the same order as the bind calls
        // below, because placeholder n receives bind index n. The first placeholder is wrapped in
        // nullif(?, 0), so an id of 0 is stored as NULL. For an integer primary key, that NULL
        // lets SQLite choose the next rowid. Any nonzero id is written as given and, with OR
        // REPLACE, replaces an existing row that has that key.
        return "INSERT OR REPLACE INTO `User`(`id`,`firstName`,`lastName`,`address`,`mobileNo`,`email`,`sosNo1`,`sosNo2`,`userType`,`mPin`,`password`,`deviceId`,`googleToken`,`profilePhoto`,`picUrl`,`userId`,`wardId`,`loginTime`,`dob`,`dom`,`karnalCitizen`,`countryId`,`distId`,`stateId`,`country`,`state`,`district`,`ward`,`areasOfInterest`,`postId`,`groupId`,`deptId`,`officeId`,`deptName`,`postName`,`officeName`,`isInternal`,`serverStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Index 1 is the id, passed through the nullif above. For example, id 0 becomes NULL and
        // gets a new key, while id 17 inserts or replaces row 17.
        stmt.bindLong(1, value.id);
        // bindString rejects null, so each nullable String field is checked first and bound as SQL
        // NULL instead. The same pattern repeats for every text column down to officeName, and a
        // new text column needs the same check.
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.mobileNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mobileNo);
        }
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        if (value.sosNo1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sosNo1);
        }
        if (value.sosNo2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sosNo2);
        }
        // Numeric fields are bound directly with bindLong and no null check. userType is the value
        // the employee queries compare against 1 and 3.
        stmt.bindLong(9, value.userType);
        if (value.mPin == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mPin);
        }
        if (value.password == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.password);
        }
        if (value.deviceId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.deviceId);
        }
        if (value.googleToken == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.googleToken);
        }
        if (value.profilePhoto == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.profilePhoto);
        }
        if (value.picUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.picUrl);
        }
        // Indexes 16 to 20 are plain numeric columns. loginTime, dob and dom are stored as
        // whatever long the User holds, with no conversion here.
        stmt.bindLong(16, value.userId);
        stmt.bindLong(17, value.wardId);
        stmt.bindLong(18, value.loginTime);
        stmt.bindLong(19, value.dob);
        stmt.bindLong(20, value.dom);
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // read methods turn any nonzero value back into true.
        _tmp = value.karnalCitizen ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindLong(22, value.countryId);
        stmt.bindLong(23, value.distId);
        stmt.bindLong(24, value.stateId);
        if (value.country == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.country);
        }
        if (value.state == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.state);
        }
        if (value.district == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.district);
        }
        if (value.ward == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.ward);
        }
        if (value.areasOfInterest == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.areasOfInterest);
        }
        stmt.bindLong(30, value.postId);
        stmt.bindLong(31, value.groupId);
        stmt.bindLong(32, value.deptId);
        stmt.bindLong(33, value.officeId);
        if (value.deptName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.deptName);
        }
        if (value.postName == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.postName);
        }
        if (value.officeName == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.officeName);
        }
        final int _tmp_1;
        // isInternal uses the same 1/0 encoding. The queries that filter on User.isInternal = 1
        // rely on true being stored as exactly 1.
        _tmp_1 = value.isInternal ? 1 : 0;
        stmt.bindLong(37, _tmp_1);
        // serverStatus fills the 38th and last placeholder. A new column must be added to the
        // column list, the placeholders and this bind sequence together, or every later index
        // shifts.
        stmt.bindLong(38, value.serverStatus);
      }
    };
    // Delete adapter keyed on the id column alone.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to delete, so a User that carries just the right id is
        // enough.
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is bound as it is, without nullif, so a User with id 0 deletes only a stored row
        // whose id is 0, if there is one.
        stmt.bindLong(1, value.id);
      }
    };
    // Update adapter: its bind writes all 38 columns and then the id again for the WHERE clause.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Thirty-nine placeholders: 1 to 38 set every column in the same order as the insert, and
        // the 39th feeds the WHERE on id. OR ABORT cancels this statement on a constraint
        // conflict. A User whose id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `User` SET `id` = ?,`firstName` = ?,`lastName` = ?,`address` = ?,`mobileNo` = ?,`email` = ?,`sosNo1` = ?,`sosNo2` = ?,`userType` = ?,`mPin` = ?,`password` = ?,`deviceId` = ?,`googleToken` = ?,`profilePhoto` = ?,`picUrl` = ?,`userId` = ?,`wardId` = ?,`loginTime` = ?,`dob` = ?,`dom` = ?,`karnalCitizen` = ?,`countryId` = ?,`distId` = ?,`stateId` = ?,`country` = ?,`state` = ?,`district` = ?,`ward` = ?,`areasOfInterest` = ?,`postId` = ?,`groupId` = ?,`deptId` = ?,`officeId` = ?,`deptName` = ?,`postName` = ?,`officeName` = ?,`isInternal` = ?,`serverStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is also written back into the id column. Because the same value goes to the WHERE
        // clause at index 39, the row keeps its key.
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        if (value.mobileNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mobileNo);
        }
        if (value.email == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.email);
        }
        if (value.sosNo1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sosNo1);
        }
        if (value.sosNo2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sosNo2);
        }
        stmt.bindLong(9, value.userType);
        if (value.mPin == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mPin);
        }
        if (value.password == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.password);
        }
        if (value.deviceId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.deviceId);
        }
        if (value.googleToken == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.googleToken);
        }
        if (value.profilePhoto == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.profilePhoto);
        }
        if (value.picUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.picUrl);
        }
        stmt.bindLong(16, value.userId);
        stmt.bindLong(17, value.wardId);
        stmt.bindLong(18, value.loginTime);
        stmt.bindLong(19, value.dob);
        stmt.bindLong(20, value.dom);
        final int _tmp;
        _tmp = value.karnalCitizen ? 1 : 0;
        stmt.bindLong(21, _tmp);
        stmt.bindLong(22, value.countryId);
        stmt.bindLong(23, value.distId);
        stmt.bindLong(24, value.stateId);
        if (value.country == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.country);
        }
        if (value.state == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.state);
        }
        if (value.district == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.district);
        }
        if (value.ward == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.ward);
        }
        if (value.areasOfInterest == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.areasOfInterest);
        }
        stmt.bindLong(30, value.postId);
        stmt.bindLong(31, value.groupId);
        stmt.bindLong(32, value.deptId);
        stmt.bindLong(33, value.officeId);
        if (value.deptName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.deptName);
        }
        if (value.postName == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.postName);
        }
        if (value.officeName == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.officeName);
        }
        final int _tmp_1;
        _tmp_1 = value.isInternal ? 1 : 0;
        stmt.bindLong(37, _tmp_1);
        stmt.bindLong(38, value.serverStatus);
        // Index 39 is the WHERE id. For a User with id 42, both index 1 and index 39 get 42, so
        // the statement sets id = 42 on the row where id = 42.
        stmt.bindLong(39, value.id);
      }
    };
    // Shared statements like this one are compiled once and lent out through acquire and release
    // in the delete methods below.
    this.__preparedStmtOfDeleteAllEmployees = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with userType 1 or 3 and isInternal 1 are removed. For example, a row with userType
        // 2, or one with isInternal 0, survives.
        String _query = "DELETE FROM User where User.userType IN (1,3) and User.isInternal = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDepartment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder receives the department id on each call.
        String _query = "DELETE FROM User where User.deptId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying the given userId, however many there are, because the
        // comparison is not on the key column.
        String _query = "DELETE FROM User where User.userId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces all the given users in one transaction. An empty array commits without
   * writing anything, and an exception on any element rolls back every row of the call.
   */
  @Override
  public void insert(User... users) {
    __db.beginTransaction();
    try {
      // Binds and runs the insert once for each array element, all inside the transaction opened
      // above.
      __insertionAdapterOfUser.insert(users);
      // Marks the transaction to commit. It must come after the insert and before endTransaction,
      // because ending without this mark rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws, so the transaction is always closed. The exception then
      // propagates to the caller after the rollback.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given User by its id in one transaction. handleMultiple returns how many rows
   * were removed, but that count is not passed back to the caller.
   */
  @Override
  public void delete(User... users) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given User by id in one transaction, all or none. A User whose id has no row is
   * skipped without error, because an UPDATE that matches nothing is not a failure.
   */
  @Override
  public void update(User... users) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all employee rows in one transaction, using the shared statement built in the
   * constructor.
   */
  @Override
  public void deleteAllEmployees() {
    // acquire hands out the shared compiled statement. It is taken before the transaction starts
    // and returned in finally, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEmployees.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release runs after endTransaction and inside finally, so the statement goes back even when
      // the delete throws.
      __preparedStmtOfDeleteAllEmployees.release(_stmt);
    }
  }

  /**
   * Removes every row whose deptId equals id, whatever its isInternal or userType.
   */
  @Override
  public void deleteByDepartment(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDepartment.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The only placeholder is index 1, and it is bound on every call before executing.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDepartment.release(_stmt);
    }
  }

  /**
   * Removes every row whose userId column equals the argument. Despite the parameter name, the key
   * column id is not the one compared.
   */
  @Override
  public void deleteByUserId(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binds the userId to placeholder 1 before the delete runs.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  /**
   * Loads every row of the table. An empty table gives an empty list, never null.
   */
  @Override
  public List<User> getAllUsers() {
    final String _sql = "SELECT * FROM User";
    // acquire takes a pooled query holder sized for zero arguments. release in finally returns it
    // to the pool, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs outside any transaction. The cursor must be closed, and the finally block
    // below does that whether mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if the result lacks any of these 38 columns, so a renamed or
      // missing column fails here instead of filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfSosNo1 = _cursor.getColumnIndexOrThrow("sosNo1");
      final int _cursorIndexOfSosNo2 = _cursor.getColumnIndexOrThrow("sosNo2");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMPin = _cursor.getColumnIndexOrThrow("mPin");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfGoogleToken = _cursor.getColumnIndexOrThrow("googleToken");
      final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profilePhoto");
      final int _cursorIndexOfPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfDom = _cursor.getColumnIndexOrThrow("dom");
      final int _cursorIndexOfKarnalCitizen = _cursor.getColumnIndexOrThrow("karnalCitizen");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistId = _cursor.getColumnIndexOrThrow("distId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfAreasOfInterest = _cursor.getColumnIndexOrThrow("areasOfInterest");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
      final int _cursorIndexOfOfficeId = _cursor.getColumnIndexOrThrow("officeId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfPostName = _cursor.getColumnIndexOrThrow("postName");
      final int _cursorIndexOfOfficeName = _cursor.getColumnIndexOrThrow("officeName");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      // getCount sizes the list up front so adding each row does not regrow it. The final list
      // length equals the number of rows.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends after the last row. With zero rows the body never runs.
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        // Each field is read from the column of the same name, using the getter that matches its
        // bind type: getString for text, getLong for ids and times, and getInt for userType and
        // serverStatus.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.sosNo1 = _cursor.getString(_cursorIndexOfSosNo1);
        _item.sosNo2 = _cursor.getString(_cursorIndexOfSosNo2);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.mPin = _cursor.getString(_cursorIndexOfMPin);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.googleToken = _cursor.getString(_cursorIndexOfGoogleToken);
        _item.profilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
        _item.picUrl = _cursor.getString(_cursorIndexOfPicUrl);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.wardId = _cursor.getLong(_cursorIndexOfWardId);
        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _item.dob = _cursor.getLong(_cursorIndexOfDob);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        final int _tmp;
        // Boolean columns are read as int, and any nonzero value becomes true: 1 gives true and 0
        // gives false. This matches the 1/0 the adapters write.
        _tmp = _cursor.getInt(_cursorIndexOfKarnalCitizen);
        _item.karnalCitizen = _tmp != 0;
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.distId = _cursor.getLong(_cursorIndexOfDistId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.ward = _cursor.getString(_cursorIndexOfWard);
        _item.areasOfInterest = _cursor.getString(_cursorIndexOfAreasOfInterest);
        _item.postId = _cursor.getLong(_cursorIndexOfPostId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.deptId = _cursor.getLong(_cursorIndexOfDeptId);
        _item.officeId = _cursor.getLong(_cursorIndexOfOfficeId);
        _item.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _item.postName = _cursor.getString(_cursorIndexOfPostName);
        _item.officeName = _cursor.getString(_cursorIndexOfOfficeName);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInternal);
        _item.isInternal = _tmp_1 != 0;
        _item.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _result.add(_item);
      }
      // The list is returned before finally runs, so the cursor is closed and the query released
      // only after every row has been copied into User objects.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by its key id and returns null when no row has that id.
   */
  @Override
  public User getById(long id) {
    final String _sql = "SELECT * FROM User WHERE User.id = ?";
    // One argument slot, filled at index 1 with the id before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfSosNo1 = _cursor.getColumnIndexOrThrow("sosNo1");
      final int _cursorIndexOfSosNo2 = _cursor.getColumnIndexOrThrow("sosNo2");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMPin = _cursor.getColumnIndexOrThrow("mPin");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfGoogleToken = _cursor.getColumnIndexOrThrow("googleToken");
      final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profilePhoto");
      final int _cursorIndexOfPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfDom = _cursor.getColumnIndexOrThrow("dom");
      final int _cursorIndexOfKarnalCitizen = _cursor.getColumnIndexOrThrow("karnalCitizen");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistId = _cursor.getColumnIndexOrThrow("distId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfAreasOfInterest = _cursor.getColumnIndexOrThrow("areasOfInterest");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
      final int _cursorIndexOfOfficeId = _cursor.getColumnIndexOrThrow("officeId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfPostName = _cursor.getColumnIndexOrThrow("postName");
      final int _cursorIndexOfOfficeName = _cursor.getColumnIndexOrThrow("officeName");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final User _result;
      // moveToFirst is false for an empty result, which sends control to the null branch. Only the
      // first row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.email = _cursor.getString(_cursorIndexOfEmail);
        _result.sosNo1 = _cursor.getString(_cursorIndexOfSosNo1);
        _result.sosNo2 = _cursor.getString(_cursorIndexOfSosNo2);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.mPin = _cursor.getString(_cursorIndexOfMPin);
        _result.password = _cursor.getString(_cursorIndexOfPassword);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.googleToken = _cursor.getString(_cursorIndexOfGoogleToken);
        _result.profilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
        _result.picUrl = _cursor.getString(_cursorIndexOfPicUrl);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.wardId = _cursor.getLong(_cursorIndexOfWardId);
        _result.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _result.dob = _cursor.getLong(_cursorIndexOfDob);
        _result.dom = _cursor.getLong(_cursorIndexOfDom);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKarnalCitizen);
        _result.karnalCitizen = _tmp != 0;
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.distId = _cursor.getLong(_cursorIndexOfDistId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.state = _cursor.getString(_cursorIndexOfState);
        _result.district = _cursor.getString(_cursorIndexOfDistrict);
        _result.ward = _cursor.getString(_cursorIndexOfWard);
        _result.areasOfInterest = _cursor.getString(_cursorIndexOfAreasOfInterest);
        _result.postId = _cursor.getLong(_cursorIndexOfPostId);
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.deptId = _cursor.getLong(_cursorIndexOfDeptId);
        _result.officeId = _cursor.getLong(_cursorIndexOfOfficeId);
        _result.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _result.postName = _cursor.getString(_cursorIndexOfPostName);
        _result.officeName = _cursor.getString(_cursorIndexOfOfficeName);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInternal);
        _result.isInternal = _tmp_1 != 0;
        _result.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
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
   * Looks up by the userId column, not by the key, and returns null when nothing matches. If
   * several rows share the userId, only the first row the cursor returns is mapped, and with no
   * ORDER BY, SQLite decides which row comes first.
   */
  @Override
  public User getByUserId(long userId) {
    final String _sql = "SELECT * FROM User WHERE User.userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // userId is the single bound argument, at index 1.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfSosNo1 = _cursor.getColumnIndexOrThrow("sosNo1");
      final int _cursorIndexOfSosNo2 = _cursor.getColumnIndexOrThrow("sosNo2");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMPin = _cursor.getColumnIndexOrThrow("mPin");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfGoogleToken = _cursor.getColumnIndexOrThrow("googleToken");
      final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profilePhoto");
      final int _cursorIndexOfPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfDom = _cursor.getColumnIndexOrThrow("dom");
      final int _cursorIndexOfKarnalCitizen = _cursor.getColumnIndexOrThrow("karnalCitizen");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistId = _cursor.getColumnIndexOrThrow("distId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfAreasOfInterest = _cursor.getColumnIndexOrThrow("areasOfInterest");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
      final int _cursorIndexOfOfficeId = _cursor.getColumnIndexOrThrow("officeId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfPostName = _cursor.getColumnIndexOrThrow("postName");
      final int _cursorIndexOfOfficeName = _cursor.getColumnIndexOrThrow("officeName");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        _result.address = _cursor.getString(_cursorIndexOfAddress);
        _result.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.email = _cursor.getString(_cursorIndexOfEmail);
        _result.sosNo1 = _cursor.getString(_cursorIndexOfSosNo1);
        _result.sosNo2 = _cursor.getString(_cursorIndexOfSosNo2);
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.mPin = _cursor.getString(_cursorIndexOfMPin);
        _result.password = _cursor.getString(_cursorIndexOfPassword);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.googleToken = _cursor.getString(_cursorIndexOfGoogleToken);
        _result.profilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
        _result.picUrl = _cursor.getString(_cursorIndexOfPicUrl);
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.wardId = _cursor.getLong(_cursorIndexOfWardId);
        _result.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _result.dob = _cursor.getLong(_cursorIndexOfDob);
        _result.dom = _cursor.getLong(_cursorIndexOfDom);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKarnalCitizen);
        _result.karnalCitizen = _tmp != 0;
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.distId = _cursor.getLong(_cursorIndexOfDistId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.state = _cursor.getString(_cursorIndexOfState);
        _result.district = _cursor.getString(_cursorIndexOfDistrict);
        _result.ward = _cursor.getString(_cursorIndexOfWard);
        _result.areasOfInterest = _cursor.getString(_cursorIndexOfAreasOfInterest);
        _result.postId = _cursor.getLong(_cursorIndexOfPostId);
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.deptId = _cursor.getLong(_cursorIndexOfDeptId);
        _result.officeId = _cursor.getLong(_cursorIndexOfOfficeId);
        _result.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _result.postName = _cursor.getString(_cursorIndexOfPostName);
        _result.officeName = _cursor.getString(_cursorIndexOfOfficeName);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInternal);
        _result.isInternal = _tmp_1 != 0;
        _result.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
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
   * Reads the same set of rows that deleteAllEmployees removes. The filter values are written into
   * the SQL, so no arguments are bound.
   */
  @Override
  public List<User> getAllEmployees() {
    // Example: rows with (userType 1, isInternal 1), (3, 1), (3, 0) and (2, 1) give a list holding
    // only the first two.
    final String _sql = "SELECT * FROM User where User.userType IN (1,3) and User.isInternal = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfSosNo1 = _cursor.getColumnIndexOrThrow("sosNo1");
      final int _cursorIndexOfSosNo2 = _cursor.getColumnIndexOrThrow("sosNo2");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMPin = _cursor.getColumnIndexOrThrow("mPin");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfGoogleToken = _cursor.getColumnIndexOrThrow("googleToken");
      final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profilePhoto");
      final int _cursorIndexOfPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfDom = _cursor.getColumnIndexOrThrow("dom");
      final int _cursorIndexOfKarnalCitizen = _cursor.getColumnIndexOrThrow("karnalCitizen");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistId = _cursor.getColumnIndexOrThrow("distId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfAreasOfInterest = _cursor.getColumnIndexOrThrow("areasOfInterest");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
      final int _cursorIndexOfOfficeId = _cursor.getColumnIndexOrThrow("officeId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfPostName = _cursor.getColumnIndexOrThrow("postName");
      final int _cursorIndexOfOfficeName = _cursor.getColumnIndexOrThrow("officeName");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      // When nothing matches, the list is empty, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.sosNo1 = _cursor.getString(_cursorIndexOfSosNo1);
        _item.sosNo2 = _cursor.getString(_cursorIndexOfSosNo2);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.mPin = _cursor.getString(_cursorIndexOfMPin);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.googleToken = _cursor.getString(_cursorIndexOfGoogleToken);
        _item.profilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
        _item.picUrl = _cursor.getString(_cursorIndexOfPicUrl);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.wardId = _cursor.getLong(_cursorIndexOfWardId);
        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _item.dob = _cursor.getLong(_cursorIndexOfDob);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfKarnalCitizen);
        _item.karnalCitizen = _tmp != 0;
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.distId = _cursor.getLong(_cursorIndexOfDistId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.ward = _cursor.getString(_cursorIndexOfWard);
        _item.areasOfInterest = _cursor.getString(_cursorIndexOfAreasOfInterest);
        _item.postId = _cursor.getLong(_cursorIndexOfPostId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.deptId = _cursor.getLong(_cursorIndexOfDeptId);
        _item.officeId = _cursor.getLong(_cursorIndexOfOfficeId);
        _item.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _item.postName = _cursor.getString(_cursorIndexOfPostName);
        _item.officeName = _cursor.getString(_cursorIndexOfOfficeName);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInternal);
        _item.isInternal = _tmp_1 != 0;
        _item.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one department that have the given internal flag. For id 5 and isInternal
   * false, it returns rows with deptId 5 and isInternal 0.
   */
  @Override
  public List<User> getAllByDept(final long id, final boolean isInternal) {
    final String _sql = "SELECT * FROM User where User.deptId = ? and User.isInternal = ?";
    // Two argument slots, filled in order: index 1 gets the deptId and index 2 gets the flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    final int _tmp;
    // The flag is bound as 1 or 0 so it compares equal to the stored 1/0 values. true must bind as
    // exactly 1 to match internal rows.
    _tmp = isInternal ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobileNo");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfSosNo1 = _cursor.getColumnIndexOrThrow("sosNo1");
      final int _cursorIndexOfSosNo2 = _cursor.getColumnIndexOrThrow("sosNo2");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfMPin = _cursor.getColumnIndexOrThrow("mPin");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfGoogleToken = _cursor.getColumnIndexOrThrow("googleToken");
      final int _cursorIndexOfProfilePhoto = _cursor.getColumnIndexOrThrow("profilePhoto");
      final int _cursorIndexOfPicUrl = _cursor.getColumnIndexOrThrow("picUrl");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfWardId = _cursor.getColumnIndexOrThrow("wardId");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfDom = _cursor.getColumnIndexOrThrow("dom");
      final int _cursorIndexOfKarnalCitizen = _cursor.getColumnIndexOrThrow("karnalCitizen");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistId = _cursor.getColumnIndexOrThrow("distId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfWard = _cursor.getColumnIndexOrThrow("ward");
      final int _cursorIndexOfAreasOfInterest = _cursor.getColumnIndexOrThrow("areasOfInterest");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfDeptId = _cursor.getColumnIndexOrThrow("deptId");
      final int _cursorIndexOfOfficeId = _cursor.getColumnIndexOrThrow("officeId");
      final int _cursorIndexOfDeptName = _cursor.getColumnIndexOrThrow("deptName");
      final int _cursorIndexOfPostName = _cursor.getColumnIndexOrThrow("postName");
      final int _cursorIndexOfOfficeName = _cursor.getColumnIndexOrThrow("officeName");
      final int _cursorIndexOfIsInternal = _cursor.getColumnIndexOrThrow("isInternal");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        _item.address = _cursor.getString(_cursorIndexOfAddress);
        _item.mobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.sosNo1 = _cursor.getString(_cursorIndexOfSosNo1);
        _item.sosNo2 = _cursor.getString(_cursorIndexOfSosNo2);
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.mPin = _cursor.getString(_cursorIndexOfMPin);
        _item.password = _cursor.getString(_cursorIndexOfPassword);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.googleToken = _cursor.getString(_cursorIndexOfGoogleToken);
        _item.profilePhoto = _cursor.getString(_cursorIndexOfProfilePhoto);
        _item.picUrl = _cursor.getString(_cursorIndexOfPicUrl);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.wardId = _cursor.getLong(_cursorIndexOfWardId);
        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
        _item.dob = _cursor.getLong(_cursorIndexOfDob);
        _item.dom = _cursor.getLong(_cursorIndexOfDom);
        // The local names shift to _tmp_1 and _tmp_2 here because _tmp already holds the bound
        // flag above. The decoding is the same rule: nonzero means true.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfKarnalCitizen);
        _item.karnalCitizen = _tmp_1 != 0;
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.distId = _cursor.getLong(_cursorIndexOfDistId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.ward = _cursor.getString(_cursorIndexOfWard);
        _item.areasOfInterest = _cursor.getString(_cursorIndexOfAreasOfInterest);
        _item.postId = _cursor.getLong(_cursorIndexOfPostId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.deptId = _cursor.getLong(_cursorIndexOfDeptId);
        _item.officeId = _cursor.getLong(_cursorIndexOfOfficeId);
        _item.deptName = _cursor.getString(_cursorIndexOfDeptName);
        _item.postName = _cursor.getString(_cursorIndexOfPostName);
        _item.officeName = _cursor.getString(_cursorIndexOfOfficeName);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInternal);
        _item.isInternal = _tmp_2 != 0;
        _item.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _result.add(_item);
      }
      // Returned before the finally block closes the cursor and releases the query, so the list
      // holds User objects built from copied values that no longer depend on the cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
