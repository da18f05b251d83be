/*
 * Maps rows of the District table to District objects and back through Room. Three statement
 * adapters, built once in the constructor over the shared database, turn insert, delete and update
 * calls into bound SQL that each method runs inside its own transaction. Each read method acquires
 * a pooled query, binds its arguments by position, looks up cursor columns by name and copies
 * every column into new District objects, then closes the cursor and releases the query in a
 * finally block. Single-row readers keep only the first row and return null when nothing matches;
 * list readers return an empty list instead.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.District;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below use raw types, so calling them with District arrays would raise
 * unchecked warnings; those are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class DistrictDao_Impl implements DistrictDao {
  // Shared by all three adapters and every read method; each write method opens and ends one
  // transaction on it per call.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE statement once for each District handed to insert.
  private final EntityInsertionAdapter __insertionAdapterOfDistrict;

  // Runs the DELETE statement keyed only by id; an entity whose id has no row changes nothing and
  // raises no error.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDistrict;

  // Runs the UPDATE OR ABORT statement; its bind must fill 14 slots, the last being the WHERE key.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDistrict;

  public DistrictDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs a fixed SQL string with a bind method; the adapter calls bind once per
    // entity before executing, so slot numbers in bind must match the placeholders in createQuery.
    this.__insertionAdapterOfDistrict = new EntityInsertionAdapter<District>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that conflicts on a key or unique constraint and writes the
        // new one, so inserting a District with an existing id overwrites that row. nullif(?, 0)
        // sends NULL instead of 0 for the id, so an object still holding id 0 does not store 0 as
        // its key. The column list order fixes the slot numbers used in bind.
        return "INSERT OR REPLACE INTO `District`(`id`,`districtId`,`stateId`,`countryId`,`districtName`,`stateName`,`countryName`,`subDtId`,`subDtName`,`censusCode`,`censusName`,`step`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.districtId);
        stmt.bindLong(3, value.stateId);
        stmt.bindLong(4, value.countryId);
        // bindString does not accept a null value, so every String field is checked and bound as
        // SQL NULL when null.
        if (value.districtName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.districtName);
        }
        if (value.stateName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.stateName);
        }
        if (value.countryName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.countryName);
        }
        // subDtId sits at slot 8, between the name strings, because that is its place in the
        // column list.
        stmt.bindLong(8, value.subDtId);
        if (value.subDtName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.subDtName);
        }
        if (value.censusCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.censusCode);
        }
        if (value.censusName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.censusName);
        }
        // step and status close the list at slots 12 and 13; a new column would need both the SQL
        // and a slot 14 here.
        stmt.bindLong(12, value.step);
        stmt.bindLong(13, value.status);
      }
    };
    this.__deletionAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so the other fields of the passed object play no part in which row
        // is removed.
        return "DELETE FROM `District` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        // Only the id is bound; a District whose id was never set to a stored row's id deletes
        // nothing.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception, which then
        // skips setTransactionSuccessful in update so the whole batch rolls back. SET `id` = ?
        // rewrites the key too, but with the same value bound at slot 14.
        return "UPDATE OR ABORT `District` SET `id` = ?,`districtId` = ?,`stateId` = ?,`countryId` = ?,`districtName` = ?,`stateName` = ?,`countryName` = ?,`subDtId` = ?,`subDtName` = ?,`censusCode` = ?,`censusName` = ?,`step` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
        // Slots 1 to 13 repeat the insert binding order exactly; only slot 14 is new.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.districtId);
        stmt.bindLong(3, value.stateId);
        stmt.bindLong(4, value.countryId);
        if (value.districtName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.districtName);
        }
        if (value.stateName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.stateName);
        }
        if (value.countryName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.countryName);
        }
        stmt.bindLong(8, value.subDtId);
        if (value.subDtName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.subDtName);
        }
        if (value.censusCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.censusCode);
        }
        if (value.censusName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.censusName);
        }
        stmt.bindLong(12, value.step);
        stmt.bindLong(13, value.status);
        // The WHERE key is bound from the same id as slot 1, so the key is left unchanged.
        // Example: a District with id 7 rewrites all columns of the row whose id is 7, and nothing
        // if no such row exists.
        stmt.bindLong(14, value.id);
      }
    };
  }

  @Override
  public void insert(District... district) {
    __db.beginTransaction();
    try {
      // Elements are executed in array order, so with OR REPLACE two elements sharing id 5 leave
      // the later one stored.
      __insertionAdapterOfDistrict.insert(district);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(District... district) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDistrict.handleMultiple(district);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each element by id inside one transaction; an id with no row is skipped silently,
  // while an aborted statement rolls back the whole batch.
  @Override
  public void update(District... district) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDistrict.handleMultiple(district);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<District> getAllDistricts() {
    final String _sql = "SELECT * FROM District";
    // acquire takes a pooled query object sized for zero arguments; it must be released exactly
    // once and not touched afterwards, which the finally block ensures.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading rows; a missing column throws
      // here, before any object is built, and the finally block still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Capacity is preset to the row count so the list does not grow while filling.
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once; an empty table
      // gives an empty list.
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        // getString yields null for a SQL NULL, mirroring the bindNull calls used when writing.
        _item.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.stateName = _cursor.getString(_cursorIndexOfStateName);
        _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _item.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _item.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _item.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when reading throws, so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public District getById(long id) {
    final String _sql = "SELECT * FROM District WHERE District.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is slot 1, matching the argument count of 1 given to acquire.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final District _result;
      // Only the first row is read; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new District();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.stateName = _cursor.getString(_cursorIndexOfStateName);
        _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _result.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _result.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _result.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        // A missing id yields null rather than an exception, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDistricts() {
    final String _sql = "SELECT COUNT(*) from District";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, where it holds 0; the else branch is
      // only a fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 holds the count, so no name lookup is needed.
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

  @Override
  public List<District> getCountries() {
    // GROUP BY countryId returns one row per distinct countryId; the other columns come from one
    // row of that group, picked by SQLite. Example: rows for country 1 in states 5 and 6 plus one
    // row for country 2 give two Districts.
    final String _sql = "SELECT * FROM District  group by countryId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      // Each item carries a country's id and name, but its state and district fields belong to
      // whichever row SQLite picked for that group.
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.stateName = _cursor.getString(_cursorIndexOfStateName);
        _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _item.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _item.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _item.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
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
  public List<District> getStates(long countryID) {
    // Rows with districtId 0 are skipped. Since the WHERE fixes countryId, grouping by countryId
    // and stateId gives one row per stateId. Example: country 1 with districts 10 and 11 in state
    // 5 and district 12 in state 6 yields two Districts.
    final String _sql = "SELECT * FROM District WHERE District.countryId = ? and districtId != 0 GROUP by countryId,stateId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // countryID fills the only placeholder, slot 1.
    _statement.bindLong(_argIndex, countryID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.stateName = _cursor.getString(_cursorIndexOfStateName);
        _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _item.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _item.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _item.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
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
  public List<District> getDistricts(long stateID, long countryID) {
    // Grouping by districtId collapses several rows sharing a districtId into one, whose other
    // columns come from a row SQLite picks.
    final String _sql = "SELECT  * FROM District WHERE District.stateId = ? AND District.countryId = ? and districtId != 0 GROUP BY countryId,stateId,districtId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 is stateId and slot 2 is countryId, following the SQL; this is the reverse of
    // getDistrict, whose first argument is the country.
    _statement.bindLong(_argIndex, stateID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, countryID);
    // An empty result, such as an unknown state, gives an empty list rather than null.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _item.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _item.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _item.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _item.stateName = _cursor.getString(_cursorIndexOfStateName);
        _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _item.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _item.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _item.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _item.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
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
  public District getDistrict(long countryID, long stateID, long districtID) {
    final String _sql = "SELECT * FROM District WHERE District.countryId = ? and District.stateId = ? and District.districtId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments bind in the SQL's order: country at slot 1, state at 2, district at 3.
    _statement.bindLong(_argIndex, countryID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, stateID);
    _argIndex = 3;
    _statement.bindLong(_argIndex, districtID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final District _result;
      // If the three ids match several rows, only the first is returned.
      if(_cursor.moveToFirst()) {
        _result = new District();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.stateName = _cursor.getString(_cursorIndexOfStateName);
        _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _result.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _result.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _result.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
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
  public District getByCountryID(long countryID) {
    // Many rows can share a countryId; with no ORDER BY, which one comes first is up to SQLite,
    // and only that one is kept.
    final String _sql = "SELECT * FROM District WHERE District.countryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, countryID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final District _result;
      if(_cursor.moveToFirst()) {
        _result = new District();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.stateName = _cursor.getString(_cursorIndexOfStateName);
        _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _result.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _result.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _result.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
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
  public District getByStateID(long stateID) {
    // The filter uses stateId alone, so equal stateIds stored under different countries all match
    // and only the first row is kept.
    final String _sql = "SELECT * FROM District WHERE District.stateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stateID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final District _result;
      if(_cursor.moveToFirst()) {
        _result = new District();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.stateName = _cursor.getString(_cursorIndexOfStateName);
        _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _result.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _result.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _result.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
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
  public District getByDistrictID(long districtID) {
    // Unlike getStates and getDistricts, rows with districtId 0 are not excluded, and state and
    // country are not filtered, so a districtId used under two states returns whichever row comes
    // first.
    final String _sql = "SELECT * FROM District WHERE District.districtId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, districtID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfStateId = _cursor.getColumnIndexOrThrow("stateId");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfDistrictName = _cursor.getColumnIndexOrThrow("districtName");
      final int _cursorIndexOfStateName = _cursor.getColumnIndexOrThrow("stateName");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final int _cursorIndexOfSubDtId = _cursor.getColumnIndexOrThrow("subDtId");
      final int _cursorIndexOfSubDtName = _cursor.getColumnIndexOrThrow("subDtName");
      final int _cursorIndexOfCensusCode = _cursor.getColumnIndexOrThrow("censusCode");
      final int _cursorIndexOfCensusName = _cursor.getColumnIndexOrThrow("censusName");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final District _result;
      // As in the other single-row readers, moveToFirst false means no match and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new District();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.districtId = _cursor.getLong(_cursorIndexOfDistrictId);
        _result.stateId = _cursor.getLong(_cursorIndexOfStateId);
        _result.countryId = _cursor.getLong(_cursorIndexOfCountryId);
        _result.districtName = _cursor.getString(_cursorIndexOfDistrictName);
        _result.stateName = _cursor.getString(_cursorIndexOfStateName);
        _result.countryName = _cursor.getString(_cursorIndexOfCountryName);
        _result.subDtId = _cursor.getLong(_cursorIndexOfSubDtId);
        _result.subDtName = _cursor.getString(_cursorIndexOfSubDtName);
        _result.censusCode = _cursor.getString(_cursorIndexOfCensusCode);
        _result.censusName = _cursor.getString(_cursorIndexOfCensusName);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the throwing
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
