/*
 * Stores Weather objects in the Weather table through a RoomDatabase and reads them back as new
 * Weather instances. The constructor builds insert, delete and update adapters plus one shared
 * DELETE. Each adapter binds Weather fields to 1-based placeholders in the same order as its SQL
 * column list. Every write method wraps its adapter call in one transaction, so a batch of Weather
 * objects is applied fully or rolled back. The two reads borrow a pooled query and map cursor rows
 * field by field. They then close the cursor and release the query whether or not mapping
 * succeeded.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Weather;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WeatherDao_Impl implements WeatherDao {
  /**
   * Database handle shared by all adapters and methods here; every transaction and query runs on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWeather;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWeather;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWeather;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeather = new EntityInsertionAdapter<Weather>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, which for an integer primary key lets SQLite
        // assign the key. A row clashing on a key or unique column is deleted and replaced by this
        // Weather.
        return "INSERT OR REPLACE INTO `Weather`(`id`,`serverId`,`place`,`fahrenheit`,`observeTime`,`celsius`,`weathers`,`wind`,`humidity`,`iconUrl`,`stampDate`,`serverStatus`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weather value) {
        // Thirteen placeholders in column-list order: 1 id, 2 serverId, 3 to 10 the eight nullable
        // strings from place to iconUrl, 11 stampDate, 12 serverStatus, 13 status. Shifting any
        // one position would store a value in the wrong column.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // Each string field gets bindNull when null, so it is stored as SQL NULL rather than as
        // text.
        if (value.place == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.place);
        }
        if (value.fahrenheit == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fahrenheit);
        }
        if (value.observeTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.observeTime);
        }
        if (value.celsius == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.celsius);
        }
        if (value.weathers == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.weathers);
        }
        if (value.wind == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.wind);
        }
        if (value.humidity == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.humidity);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.iconUrl);
        }
        stmt.bindLong(11, value.stampDate);
        stmt.bindLong(12, value.serverStatus);
        stmt.bindLong(13, value.status);
      }
    };
    this.__deletionAdapterOfWeather = new EntityDeletionOrUpdateAdapter<Weather>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone; the other Weather fields play no part.
        return "DELETE FROM `Weather` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weather value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfWeather = new EntityDeletionOrUpdateAdapter<Weather>(__db) {
      @Override
      public String createQuery() {
        // Thirteen SET values come first and the WHERE id is placeholder 14. OR ABORT turns a
        // constraint violation into an exception for this statement.
        return "UPDATE OR ABORT `Weather` SET `id` = ?,`serverId` = ?,`place` = ?,`fahrenheit` = ?,`observeTime` = ?,`celsius` = ?,`weathers` = ?,`wind` = ?,`humidity` = ?,`iconUrl` = ?,`stampDate` = ?,`serverStatus` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weather value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.place == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.place);
        }
        if (value.fahrenheit == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fahrenheit);
        }
        if (value.observeTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.observeTime);
        }
        if (value.celsius == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.celsius);
        }
        if (value.weathers == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.weathers);
        }
        if (value.wind == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.wind);
        }
        if (value.humidity == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.humidity);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.iconUrl);
        }
        stmt.bindLong(11, value.stampDate);
        stmt.bindLong(12, value.serverStatus);
        stmt.bindLong(13, value.status);
        // Binding the id again for WHERE locates the row by its current id. Since SET writes that
        // same id, update cannot move a row to a new key.
        stmt.bindLong(14, value.id);
      }
    };
    // Shared, argument-free statement reused by every deleteAll call to empty the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Weather";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Weather... weather) {
    // An exception from any Weather leaves the transaction unmarked, so endTransaction undoes the
    // whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeather.insert(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Weather... weather) {
    __db.beginTransaction();
    try {
      // One DELETE per Weather. Rows already gone are skipped without error, and the affected-row
      // count is not passed to callers.
      __deletionAdapterOfWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Weather... weather) {
    __db.beginTransaction();
    try {
      // One UPDATE per Weather. A Weather with no matching id changes nothing and throws nothing.
      __updateAdapterOfWeather.handleMultiple(weather);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released only after endTransaction in
    // finally, so it is returned even if the delete fails.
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
  public List<Weather> getAllWeathers() {
    final String _sql = "SELECT * FROM Weather";
    // Borrows a pooled query for zero arguments; the finally block releases it after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All thirteen column positions are found by name once, before any row is read; a missing
      // column throws rather than mapping wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfPlace = _cursor.getColumnIndexOrThrow("place");
      final int _cursorIndexOfFahrenheit = _cursor.getColumnIndexOrThrow("fahrenheit");
      final int _cursorIndexOfObserveTime = _cursor.getColumnIndexOrThrow("observeTime");
      final int _cursorIndexOfCelsius = _cursor.getColumnIndexOrThrow("celsius");
      final int _cursorIndexOfWeathers = _cursor.getColumnIndexOrThrow("weathers");
      final int _cursorIndexOfWind = _cursor.getColumnIndexOrThrow("wind");
      final int _cursorIndexOfHumidity = _cursor.getColumnIndexOrThrow("humidity");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Sized from the row count. An empty table returns an empty list, never null.
      final List<Weather> _result = new ArrayList<Weather>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Weather _item;
        _item = new Weather();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.place = _cursor.getString(_cursorIndexOfPlace);
        _item.fahrenheit = _cursor.getString(_cursorIndexOfFahrenheit);
        _item.observeTime = _cursor.getString(_cursorIndexOfObserveTime);
        _item.celsius = _cursor.getString(_cursorIndexOfCelsius);
        _item.weathers = _cursor.getString(_cursorIndexOfWeathers);
        _item.wind = _cursor.getString(_cursorIndexOfWind);
        _item.humidity = _cursor.getString(_cursorIndexOfHumidity);
        _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        // The getter types mirror the binds: stampDate is read as long, and serverStatus and
        // status as int.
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

  @Override
  public Weather getById(final long id) {
    final String _sql = "SELECT * FROM Weather WHERE Weather.id = ?";
    // Pooled query sized for one argument, which is the id bound at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfPlace = _cursor.getColumnIndexOrThrow("place");
      final int _cursorIndexOfFahrenheit = _cursor.getColumnIndexOrThrow("fahrenheit");
      final int _cursorIndexOfObserveTime = _cursor.getColumnIndexOrThrow("observeTime");
      final int _cursorIndexOfCelsius = _cursor.getColumnIndexOrThrow("celsius");
      final int _cursorIndexOfWeathers = _cursor.getColumnIndexOrThrow("weathers");
      final int _cursorIndexOfWind = _cursor.getColumnIndexOrThrow("wind");
      final int _cursorIndexOfHumidity = _cursor.getColumnIndexOrThrow("humidity");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
      final int _cursorIndexOfServerStatus = _cursor.getColumnIndexOrThrow("serverStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final Weather _result;
      // No row with this id makes moveToFirst false, and the method returns null. Only the first
      // row is ever mapped.
      if(_cursor.moveToFirst()) {
        _result = new Weather();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.place = _cursor.getString(_cursorIndexOfPlace);
        _result.fahrenheit = _cursor.getString(_cursorIndexOfFahrenheit);
        _result.observeTime = _cursor.getString(_cursorIndexOfObserveTime);
        _result.celsius = _cursor.getString(_cursorIndexOfCelsius);
        _result.weathers = _cursor.getString(_cursorIndexOfWeathers);
        _result.wind = _cursor.getString(_cursorIndexOfWind);
        _result.humidity = _cursor.getString(_cursorIndexOfHumidity);
        _result.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
        _result.serverStatus = _cursor.getInt(_cursorIndexOfServerStatus);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws partway.
      _cursor.close();
      _statement.release();
    }
  }
}
