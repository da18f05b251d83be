/*
 * Implements the Feature data access methods over a Room database. Writes go through statements
 * built once in the constructor and run inside a transaction, and reads map cursor columns by name
 * onto new Feature objects. The three FeatureCategory queries work in two passes. The first pass
 * walks the Feature rows and gives each result the list shared by every row with the same
 * categoryId. The second pass, fetchRelationshipCategory, loads the matching Category rows with
 * one IN query per batch and appends them into those lists. Each public query closes its cursor
 * and releases its RoomSQLiteQuery in a finally block, even when mapping throws.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.FeatureCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared without type arguments, so passing Feature arrays to them is
 * unchecked; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class FeatureDao_Impl implements FeatureDao {
  /**
   * Every transaction, statement and query in this class runs against this one database handle.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert; its SQL and bind order are fixed in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeature;

  /**
   * Used only by delete; it matches rows by local id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeature;

  /**
   * Used only by update; it rewrites every column of the row matched by local id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeature;

  /**
   * A parameterless statement that deleteAll acquires before use and releases afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the four statement holders; no SQL runs here, so the database must be ready before
   * any DAO method is called rather than at construction.
   */
  public FeatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeature = new EntityInsertionAdapter<Feature>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved Feature with id 0 is written without an
        // explicit id. With OR REPLACE, a row that conflicts on a unique key is replaced instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `Feature`(`id`,`serverId`,`featureName`,`orderNo`,`categoryId`,`imgUrl`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Feature value) {
        // Parameters are bound in the same order as the column list above. If a field is added to
        // Feature, both the SQL and this method must change together.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        // Null strings go through bindNull, because bindString is never handed a null value.
        if (value.featureName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.featureName);
        }
        stmt.bindLong(4, value.orderNo);
        stmt.bindLong(5, value.categoryId);
        if (value.imgUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgUrl);
        }
      }
    };
    this.__deletionAdapterOfFeature = new EntityDeletionOrUpdateAdapter<Feature>(__db) {
      @Override
      public String createQuery() {
        // Only the local id decides which row goes. A Feature whose id is 0 or unknown deletes
        // nothing and raises no error.
        return "DELETE FROM `Feature` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Feature value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFeature = new EntityDeletionOrUpdateAdapter<Feature>(__db) {
      @Override
      public String createQuery() {
        // id is both set and matched, and both parameters come from value.id, so an update never
        // moves a row to a new id. OR ABORT makes a constraint violation throw instead of being
        // skipped.
        return "UPDATE OR ABORT `Feature` SET `id` = ?,`serverId` = ?,`featureName` = ?,`orderNo` = ?,`categoryId` = ?,`imgUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Feature value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.serverId);
        if (value.featureName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.featureName);
        }
        stmt.bindLong(4, value.orderNo);
        stmt.bindLong(5, value.categoryId);
        if (value.imgUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imgUrl);
        }
        // The seventh parameter feeds the WHERE clause. It must be the same id as parameter 1, or
        // the update would target one row and renumber it.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no parameters and no WHERE clause, this empties the Feature table on every run,
        // which lets one compiled statement be reused.
        final String _query = "DELETE FROM Feature";
        return _query;
      }
    };
  }

  @Override
  public void insert(Feature... feature) {
    // The whole varargs batch commits or rolls back together. If an insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the call. An
    // empty array commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeature.insert(feature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Feature... feature) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per Feature, and the count of affected rows it returns
      // is dropped.
      __deletionAdapterOfFeature.handleMultiple(feature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Feature... feature) {
    __db.beginTransaction();
    try {
      // If one update aborts on a constraint, the exception skips setTransactionSuccessful, so the
      // updates already made in this call are rolled back too.
      __updateAdapterOfFeature.handleMultiple(feature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction begins. It is released in the finally block
    // after endTransaction, so it goes back to the shared holder even when the delete throws.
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
  public List<Feature> getAllFeatures() {
    // There is no ORDER BY, so callers must not rely on the order of the returned list.
    final String _sql = "SELECT * FROM Feature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      // The list is presized from the cursor's row count; it is empty, not null, when the table
      // has no rows.
      final List<Feature> _result = new ArrayList<Feature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Feature _item;
        _item = new Feature();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _item.featureName = _cursor.getString(_cursorIndexOfFeatureName);
        // orderNo is read as an int, while the id and categoryId columns are read as longs.
        _item.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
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
  public List<FeatureCategory> getAllFeatureCategories() {
    // Rows come back in ascending orderNo. Features that share an orderNo have no defined order
    // among themselves.
    final String _sql = "SELECT * FROM Feature order by Feature.orderNo asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Keyed by categoryId, this map collects one list per distinct category.
      // fetchRelationshipCategory later fills those lists.
      final ArrayMap<Long, ArrayList<Category>> _collectionCategories = new ArrayMap<Long, ArrayList<Category>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final List<FeatureCategory> _result = new ArrayList<FeatureCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeatureCategory _item;
        final Feature _tmpFeature;
        // A null feature results only when all six columns are NULL at once. A row with some NULL
        // columns still yields a Feature, with 0 or null in those fields.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfFeatureName) && _cursor.isNull(_cursorIndexOfOrderNo) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfImgUrl))) {
          _tmpFeature = new Feature();
          _tmpFeature.id = _cursor.getLong(_cursorIndexOfId);
          _tmpFeature.serverId = _cursor.getLong(_cursorIndexOfServerId);
          _tmpFeature.featureName = _cursor.getString(_cursorIndexOfFeatureName);
          _tmpFeature.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
          _tmpFeature.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          _tmpFeature.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }  else  {
          _tmpFeature = null;
        }
        _item = new FeatureCategory();
        // When categoryId is NULL, categories is left at whatever FeatureCategory initializes it
        // to, and no lookup key is recorded for that row.
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
          // Rows with equal categoryId share one list instance. For example, rows with categoryId
          // 7, 7 and 9 produce a map {7: A, 9: B}. The first two items both point at list A, and
          // the later fetch issues one query with two parameters.
          ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_tmpKey);
          if (_tmpCategoriesCollection == null) {
            _tmpCategoriesCollection = new ArrayList<Category>();
            _collectionCategories.put(_tmpKey, _tmpCategoriesCollection);
          }
          _item.categories = _tmpCategoriesCollection;
        }
        _item.feature = _tmpFeature;
        _result.add(_item);
      }
      // This must run after the loop, because it fills the lists that the items in _result already
      // reference. It matches map keys against Category.serverId.
      fetchRelationshipCategory(_collectionCategories);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeatureCategory> getPublicFeatureCategories() {
    // Only features whose categoryId equals the serverId of some Category with showToWhom 0 are
    // returned. A feature with no matching category is dropped. If several such Category rows
    // share a serverId, the feature appears once for each of them.
    final String _sql = "SELECT Feature.* FROM Feature INNER JOIN Category on Feature.categoryId = Category.serverId Where Category.showToWhom = 0 order by Feature.orderNo asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<Category>> _collectionCategories = new ArrayMap<Long, ArrayList<Category>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final List<FeatureCategory> _result = new ArrayList<FeatureCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FeatureCategory _item;
        final Feature _tmpFeature;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfFeatureName) && _cursor.isNull(_cursorIndexOfOrderNo) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfImgUrl))) {
          _tmpFeature = new Feature();
          _tmpFeature.id = _cursor.getLong(_cursorIndexOfId);
          _tmpFeature.serverId = _cursor.getLong(_cursorIndexOfServerId);
          _tmpFeature.featureName = _cursor.getString(_cursorIndexOfFeatureName);
          _tmpFeature.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
          _tmpFeature.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          _tmpFeature.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }  else  {
          _tmpFeature = null;
        }
        _item = new FeatureCategory();
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
          ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_tmpKey);
          if (_tmpCategoriesCollection == null) {
            _tmpCategoriesCollection = new ArrayList<Category>();
            _collectionCategories.put(_tmpKey, _tmpCategoriesCollection);
          }
          _item.categories = _tmpCategoriesCollection;
        }
        _item.feature = _tmpFeature;
        _result.add(_item);
      }
      fetchRelationshipCategory(_collectionCategories);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FeatureCategory getFeatureCategoryByCode(String code) {
    // The argument is used as a LIKE pattern, so % and _ in code act as wildcards. SQLite's
    // default LIKE ignores ASCII case. A null code compares against NULL, matches no row, and the
    // method returns null.
    final String _sql = "SELECT Feature.* FROM Feature INNER JOIN Category on Feature.categoryId = Category.serverId Where Category.categoryCode LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<Category>> _collectionCategories = new ArrayMap<Long, ArrayList<Category>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final FeatureCategory _result;
      // Only the first row is turned into a result, and the query has no ORDER BY, so when several
      // categories match, which one is returned is not defined.
      if(_cursor.moveToFirst()) {
        final FeatureCategory _item;
        final Feature _tmpFeature;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfFeatureName) && _cursor.isNull(_cursorIndexOfOrderNo) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfImgUrl))) {
          _tmpFeature = new Feature();
          _tmpFeature.id = _cursor.getLong(_cursorIndexOfId);
          _tmpFeature.serverId = _cursor.getLong(_cursorIndexOfServerId);
          _tmpFeature.featureName = _cursor.getString(_cursorIndexOfFeatureName);
          _tmpFeature.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
          _tmpFeature.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          _tmpFeature.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }  else  {
          _tmpFeature = null;
        }
        _item = new FeatureCategory();
        if (!_cursor.isNull(_cursorIndexOfCategoryId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
          ArrayList<Category> _tmpCategoriesCollection = _collectionCategories.get(_tmpKey);
          if (_tmpCategoriesCollection == null) {
            _tmpCategoriesCollection = new ArrayList<Category>();
            _collectionCategories.put(_tmpKey, _tmpCategoriesCollection);
          }
          _item.categories = _tmpCategoriesCollection;
        }
        _item.feature = _tmpFeature;
        _result = _item;
      } else {
        _result = null;
      }
      // This still runs when no row matched. The map is then empty, and the helper returns without
      // querying.
      fetchRelationshipCategory(_collectionCategories);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Feature getById(long id) {
    // This looks up the local id, not the serverId.
    final String _sql = "SELECT * FROM Feature WHERE Feature.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final Feature _result;
      // The result is null when no row has this id, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new Feature();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.featureName = _cursor.getString(_cursorIndexOfFeatureName);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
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
  public Feature getByServerId(long serverId) {
    // serverId is matched with no ORDER BY. If several rows share a serverId, the first row the
    // cursor yields is returned, and which one that is is not defined.
    final String _sql = "SELECT * FROM Feature WHERE Feature.serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfFeatureName = _cursor.getColumnIndexOrThrow("featureName");
      final int _cursorIndexOfOrderNo = _cursor.getColumnIndexOrThrow("orderNo");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
      final Feature _result;
      if(_cursor.moveToFirst()) {
        _result = new Feature();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
        _result.featureName = _cursor.getString(_cursorIndexOfFeatureName);
        _result.orderNo = _cursor.getInt(_cursorIndexOfOrderNo);
        _result.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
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
  public int countFeatures() {
    final String _sql = "SELECT COUNT(*) from Feature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch only guards against an empty
      // cursor.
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

  /**
   * Fills each list in _map, in place, with the Category rows whose serverId equals that list's
   * key; it returns nothing. Key sets above the bind-parameter limit are split into chunks, and
   * the method calls itself on each chunk, so every SQL statement stays within the limit.
   */
  private void fetchRelationshipCategory(ArrayMap<Long, ArrayList<Category>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty key set happens when no rows matched or every categoryId was NULL. Returning here
    // avoids building the invalid clause IN ().
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // For example, with a limit of 999 and 2000 keys, the loop sends chunks of 999 and 999 from
      // inside the loop, and the final check sends the last 1. Each chunk map shares its list
      // objects with _map, so appends land in the caller's lists.
      ArrayMap<Long, ArrayList<Category>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Category>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is flushed immediately, and a fresh map is started for the following keys.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchRelationshipCategory(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<Category>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This flushes the remainder; when the size is an exact multiple of the limit, the remainder
      // is 0 and nothing more runs.
      if (_tmpIndex > 0) {
        fetchRelationshipCategory(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly, so the index lookups below depend on this exact list
    // rather than on the table's current shape.
    _stringBuilder.append("SELECT `id`,`serverId`,`categoryName`,`parentID`,`description`,`icon`,`layoutType`,`isExternalLink`,`isAddress`,`isContactNo`,`isOtherContactNo`,`isWebSite`,`isEmailId`,`isLat`,`isLng`,`isStartOn`,`isEndsOn`,`isOpensAt`,`isClosesat`,`isTimings`,`isBusStandDistance`,`isAirportDistance`,`isStationDistance`,`isCharges`,`isRatings`,`isAdmin`,`hasSubcategory`,`hasGallery`,`categoryCode`,`sortOrder`,`showToWhom`,`stampDate` FROM `Category` WHERE `serverId` IN (");
    final int _inputSize = __mapKeySet.size();
    // One ? placeholder is added per key, so the bound argument count always equals the key set
    // size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are bound in key set iteration order. Order does not matter, because IN only
    // tests membership.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("serverId");
      // Without a serverId column there is no way to route rows back to their lists, so every list
      // is left as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        // A row with a NULL serverId cannot match any key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key lookup on the boxed Long uses equals, so a fresh Long from the cursor finds the
        // list stored under the same value.
        final ArrayList<Category> _tmpCollection = _map.get(_tmpKey);
        if (_tmpCollection != null) {
          final Category _item_1;
          _item_1 = new Category();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.serverId = _cursor.getLong(_cursorIndexOfServerId);
          _item_1.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
          _item_1.parentID = _cursor.getLong(_cursorIndexOfParentID);
          _item_1.description = _cursor.getString(_cursorIndexOfDescription);
          _item_1.icon = _cursor.getString(_cursorIndexOfIcon);
          _item_1.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
          final int _tmp;
          // Boolean columns are stored as integers; any nonzero value reads as true and 0 as
          // false. The same rule applies to each flag below.
          _tmp = _cursor.getInt(_cursorIndexOfIsExternalLink);
          _item_1.isExternalLink = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddress);
          _item_1.isAddress = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsContactNo);
          _item_1.isContactNo = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsOtherContactNo);
          _item_1.isOtherContactNo = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsWebSite);
          _item_1.isWebSite = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsEmailId);
          _item_1.isEmailId = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsLat);
          _item_1.isLat = _tmp_6 != 0;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsLng);
          _item_1.isLng = _tmp_7 != 0;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsStartOn);
          _item_1.isStartOn = _tmp_8 != 0;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsEndsOn);
          _item_1.isEndsOn = _tmp_9 != 0;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsOpensAt);
          _item_1.isOpensAt = _tmp_10 != 0;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfIsClosesat);
          _item_1.isClosesat = _tmp_11 != 0;
          final int _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsTimings);
          _item_1.isTimings = _tmp_12 != 0;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfIsBusStandDistance);
          _item_1.isBusStandDistance = _tmp_13 != 0;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsAirportDistance);
          _item_1.isAirportDistance = _tmp_14 != 0;
          final int _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsStationDistance);
          _item_1.isStationDistance = _tmp_15 != 0;
          final int _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfIsCharges);
          _item_1.isCharges = _tmp_16 != 0;
          final int _tmp_17;
          _tmp_17 = _cursor.getInt(_cursorIndexOfIsRatings);
          _item_1.isRatings = _tmp_17 != 0;
          final int _tmp_18;
          _tmp_18 = _cursor.getInt(_cursorIndexOfIsAdmin);
          _item_1.isAdmin = _tmp_18 != 0;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfHasSubcategory);
          _item_1.hasSubcategory = _tmp_19 != 0;
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfHasGallery);
          _item_1.hasGallery = _tmp_20 != 0;
          _item_1.categoryCode = _cursor.getString(_cursorIndexOfCategoryCode);
          _item_1.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          _item_1.showToWhom = _cursor.getInt(_cursorIndexOfShowToWhom);
          _item_1.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
          // Categories are appended in cursor order. Because lists are shared, every
          // FeatureCategory with this categoryId sees the new entry.
          _tmpCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
