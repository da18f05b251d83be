/*
 * Declares the fourteen tables of a Room database in SQLite terms and hands out fourteen lazily
 * created DAO objects that all share this database instance. createOpenHelper wraps a
 * RoomOpenHelper around a delegate whose createAllTables, dropAllTables and validateMigration
 * methods describe the same tables, then lets the configured factory build the real open helper.
 * onOpen stores the open database and starts the invalidation tracker, whose table list comes from
 * createInvalidationTracker. The table names appear in the same order in the create, drop,
 * validate, tracker and clearAllTables code, so adding, renaming or removing a table means editing
 * every one of those lists together, along with the schema hash.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class: it supplies the schema callbacks and the DAO getters that the abstract
 * AppDB declares, and it serves as the lock object for every lazy DAO getter below.
 */
public class AppDB_Impl extends AppDB {
  /**
   * Each DAO field starts null and is filled once by its getter. volatile lets a thread that reads
   * a non-null value outside the lock also see the fully constructed object, which the
   * unsynchronized first check in each getter depends on.
   */
  private volatile UserDao _userDao;

  /**
   * Filled by getDistrictDao on first call; it stays null until then.
   */
  private volatile DistrictDao _districtDao;

  /**
   * Filled by getStoryDao on first call.
   */
  private volatile StoryDao _storyDao;

  /**
   * Filled by getAOIDao; the field name keeps the lower-cased first letter followed by OI as it
   * stands.
   */
  private volatile AOIDao _aOIDao;

  private volatile FeatureDao _featureDao;

  private volatile WardDao _wardDao;

  private volatile CategoryDao _categoryDao;

  /**
   * Filled by getComplaintDao, separately from the complaint-nature DAO below.
   */
  private volatile ComplaintDao _complaintDao;

  /**
   * Filled by getCNDao, the getter whose name does not match this field's type.
   */
  private volatile ComplaintNatureDao _complaintNatureDao;

  private volatile DepartmentDao _departmentDao;

  private volatile GalleryDao _galleryDao;

  private volatile ReviewDao _reviewDao;

  /**
   * Filled by getDocDao, the last getter in the class.
   */
  private volatile DocDao _docDao;

  private volatile WeatherDao _weatherDao;

  /**
   * Called by the Room base class while the database is being built; it returns the helper through
   * which every later read and write reaches SQLite, wired to the schema callbacks defined inline
   * here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate argument is the schema version, 2, which RoomOpenHelper compares with the
    // version stored in the database file to decide between creating, migrating or leaving the
    // schema. The two strings after the delegate are the identity hashes RoomOpenHelper checks
    // against room_master_table when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only on a database that has no schema yet, or after dropAllTables during a
      // destructive rebuild. Every statement uses IF NOT EXISTS, so an existing table of the same
      // name is left as it is, even if its columns differ.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // 38 columns. Every INTEGER column here is NOT NULL and every TEXT column may be null, so
        // an insert that leaves an INTEGER column without a value fails rather than storing null.
        // validateMigration expects exactly this column set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT, `lastName` TEXT, `address` TEXT, `mobileNo` TEXT, `email` TEXT, `sosNo1` TEXT, `sosNo2` TEXT, `userType` INTEGER NOT NULL, `mPin` TEXT, `password` TEXT, `deviceId` TEXT, `googleToken` TEXT, `profilePhoto` TEXT, `picUrl` TEXT, `userId` INTEGER NOT NULL, `wardId` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `dob` INTEGER NOT NULL, `dom` INTEGER NOT NULL, `karnalCitizen` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `distId` INTEGER NOT NULL, `stateId` INTEGER NOT NULL, `country` TEXT, `state` TEXT, `district` TEXT, `ward` TEXT, `areasOfInterest` TEXT, `postId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `deptId` INTEGER NOT NULL, `officeId` INTEGER NOT NULL, `deptName` TEXT, `postName` TEXT, `officeName` TEXT, `isInternal` INTEGER NOT NULL, `serverStatus` INTEGER NOT NULL)");
        // 39 columns, the widest table. The coordinates, the three distances and the rating are
        // REAL NOT NULL, while the opening and closing times are TEXT and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Story` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `longDescription` TEXT, `imgUrl` TEXT, `smallPic` TEXT, `mediumPic` TEXT, `largePic` TEXT, `vdoUrl` TEXT, `categoryId` INTEGER NOT NULL, `layoutType` INTEGER NOT NULL, `storyType` INTEGER NOT NULL, `storySubType` INTEGER NOT NULL, `contactNo` TEXT, `otherContactNo` TEXT, `webSite` TEXT, `emailId` TEXT, `address` TEXT, `externalLink` TEXT, `itemLayout` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `startsOn` INTEGER NOT NULL, `endsOn` INTEGER NOT NULL, `opensAt` TEXT, `closesAt` TEXT, `timings` TEXT, `busStandDistance` REAL NOT NULL, `airportDistance` REAL NOT NULL, `stationDistance` REAL NOT NULL, `charges` TEXT, `sortOrder` INTEGER NOT NULL, `rating` REAL NOT NULL, `parentId` INTEGER NOT NULL, `stampDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `showViewMore` INTEGER NOT NULL, `checkDate` INTEGER NOT NULL)");
        // Smallest table with 5 columns. serverId is a separate column from the local
        // AUTOINCREMENT id, so local ids and server ids are never the same value by construction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AOI` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `areaName` TEXT, `imgUrl` TEXT, `status` INTEGER NOT NULL)");
        // Unlike the other tables, this one has no serverId column; districtId, stateId and
        // countryId are separate NOT NULL integers beside the local id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `District` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `districtId` INTEGER NOT NULL, `stateId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `districtName` TEXT, `stateName` TEXT, `countryName` TEXT, `subDtId` INTEGER NOT NULL, `subDtName` TEXT, `censusCode` TEXT, `censusName` TEXT, `step` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Feature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `featureName` TEXT, `orderNo` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `imgUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ward` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `wardNo` TEXT, `wardDescription` TEXT, `imgUrl` TEXT, `orderNo` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // 32 columns, most of them is-prefixed INTEGER NOT NULL values, so every inserted row must
        // give a number for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `categoryName` TEXT, `parentID` INTEGER NOT NULL, `description` TEXT, `icon` TEXT, `layoutType` INTEGER NOT NULL, `isExternalLink` INTEGER NOT NULL, `isAddress` INTEGER NOT NULL, `isContactNo` INTEGER NOT NULL, `isOtherContactNo` INTEGER NOT NULL, `isWebSite` INTEGER NOT NULL, `isEmailId` INTEGER NOT NULL, `isLat` INTEGER NOT NULL, `isLng` INTEGER NOT NULL, `isStartOn` INTEGER NOT NULL, `isEndsOn` INTEGER NOT NULL, `isOpensAt` INTEGER NOT NULL, `isClosesat` INTEGER NOT NULL, `isTimings` INTEGER NOT NULL, `isBusStandDistance` INTEGER NOT NULL, `isAirportDistance` INTEGER NOT NULL, `isStationDistance` INTEGER NOT NULL, `isCharges` INTEGER NOT NULL, `isRatings` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `hasSubcategory` INTEGER NOT NULL, `hasGallery` INTEGER NOT NULL, `categoryCode` TEXT, `sortOrder` INTEGER NOT NULL, `showToWhom` INTEGER NOT NULL, `stampDate` INTEGER NOT NULL)");
        // 21 columns. The complaint's status appears both as the integer complaintStatus and as
        // the nullable text complaintStatusDisplay, and the two are stored independently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Complaint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `description` TEXT, `name` TEXT, `address` TEXT, `wardId` INTEGER NOT NULL, `attachment` TEXT, `docPath` TEXT, `mobileNo` TEXT, `complaintBy` INTEGER NOT NULL, `complaintNatureID` INTEGER NOT NULL, `complaintLevel` INTEGER NOT NULL, `complaintStatus` INTEGER NOT NULL, `assignedTo` INTEGER NOT NULL, `category` TEXT, `subCategory` TEXT, `ward` TEXT, `complaintStatusDisplay` TEXT, `stampDate` INTEGER NOT NULL, `serverStatus` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ComplaintNature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `complaintNature` TEXT, `parentID` INTEGER NOT NULL, `imgUrl` TEXT, `guidelines` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Department` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `deptName` TEXT, `deptDescription` TEXT, `orderNo` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `image` TEXT, `isInternal` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `itemName` TEXT, `orderNo` INTEGER NOT NULL, `rating` REAL NOT NULL, `remarks` TEXT, `userName` TEXT, `contactId` INTEGER NOT NULL, `mobileNo` TEXT, `imgUrl` TEXT)");
        // The table is named Document while its DAO field and getter use the shorter Doc form. The
        // table name, not the DAO name, is what the drop, validate, tracker and clear lists must
        // match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `docname` TEXT, `doctype` TEXT, `sharedStamp` INTEGER NOT NULL, `expiredStamp` INTEGER NOT NULL, `orderNo` INTEGER NOT NULL, `remarks` TEXT, `docUrl` TEXT, `sharedBy` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Gallery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT, `stamp` INTEGER NOT NULL, `orderNo` INTEGER NOT NULL, `description` TEXT, `imgUrl` TEXT, `itemCount` INTEGER NOT NULL)");
        // Temperature, wind and humidity are all stored as nullable TEXT, not as numbers, so any
        // ordering or arithmetic on them happens outside SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `place` TEXT, `fahrenheit` TEXT, `observeTime` TEXT, `celsius` TEXT, `weathers` TEXT, `wind` TEXT, `humidity` TEXT, `iconUrl` TEXT, `stampDate` INTEGER NOT NULL, `serverStatus` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // Room's bookkeeping table. It is created here but never dropped in dropAllTables, so it
        // survives a destructive rebuild and is simply overwritten below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps at most one row in the table. The hash literal
        // must be identical to the first hash string passed to RoomOpenHelper when this delegate
        // is constructed; otherwise opening the database fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e310c3c57874bc36a3d4226b47e3ca2a\")");
      }

      // RoomOpenHelper calls this when it falls back to rebuilding the schema and then calls
      // createAllTables, so all rows in these fourteen tables are lost. The list must name the
      // same tables as createAllTables, or a left-over table would keep its old columns because of
      // IF NOT EXISTS.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Story`");
        _db.execSQL("DROP TABLE IF EXISTS `AOI`");
        _db.execSQL("DROP TABLE IF EXISTS `District`");
        _db.execSQL("DROP TABLE IF EXISTS `Feature`");
        _db.execSQL("DROP TABLE IF EXISTS `Ward`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Complaint`");
        _db.execSQL("DROP TABLE IF EXISTS `ComplaintNature`");
        _db.execSQL("DROP TABLE IF EXISTS `Department`");
        _db.execSQL("DROP TABLE IF EXISTS `Review`");
        _db.execSQL("DROP TABLE IF EXISTS `Document`");
        _db.execSQL("DROP TABLE IF EXISTS `Gallery`");
        _db.execSQL("DROP TABLE IF EXISTS `Weather`");
      }

      // Notifies each callback registered on the database builder, in list order, after a new
      // schema has been set up. When no callbacks were registered, mCallbacks is null and nothing
      // happens.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any create or migration step. The order matters:
      // mDatabase must be set and the tracker initialised before user callbacks run, so a callback
      // that queries or observes tables finds them ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking for the table names given in createInvalidationTracker. Writes
        // to tables not named there would not notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration: for each table it builds the expected description, reads the
      // actual one from the file, and throws on the first difference. The checks run in the fixed
      // order User, Story, AOI, District, Feature, Ward, Category, Complaint, ComplaintNature,
      // Department, Review, Document, Gallery, Weather, so a failure in an early table hides any
      // problem in later ones.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 38, matching the CREATE statement for
        // User. Column order in the map does not matter because TableInfo compares by column name.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(38);
        // The arguments are name, declared type, not-null flag and primary key position. Only id
        // has position 1; the 0 on every other column means it is not part of the primary key.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Nullable TEXT columns use false for not-null, matching the TEXT columns without NOT NULL
        // in the CREATE statement.
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUser.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsUser.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("sosNo1", new TableInfo.Column("sosNo1", "TEXT", false, 0));
        _columnsUser.put("sosNo2", new TableInfo.Column("sosNo2", "TEXT", false, 0));
        _columnsUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsUser.put("mPin", new TableInfo.Column("mPin", "TEXT", false, 0));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUser.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        _columnsUser.put("googleToken", new TableInfo.Column("googleToken", "TEXT", false, 0));
        _columnsUser.put("profilePhoto", new TableInfo.Column("profilePhoto", "TEXT", false, 0));
        _columnsUser.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0));
        _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsUser.put("wardId", new TableInfo.Column("wardId", "INTEGER", true, 0));
        _columnsUser.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0));
        _columnsUser.put("dob", new TableInfo.Column("dob", "INTEGER", true, 0));
        _columnsUser.put("dom", new TableInfo.Column("dom", "INTEGER", true, 0));
        _columnsUser.put("karnalCitizen", new TableInfo.Column("karnalCitizen", "INTEGER", true, 0));
        _columnsUser.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsUser.put("distId", new TableInfo.Column("distId", "INTEGER", true, 0));
        _columnsUser.put("stateId", new TableInfo.Column("stateId", "INTEGER", true, 0));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsUser.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsUser.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsUser.put("ward", new TableInfo.Column("ward", "TEXT", false, 0));
        _columnsUser.put("areasOfInterest", new TableInfo.Column("areasOfInterest", "TEXT", false, 0));
        _columnsUser.put("postId", new TableInfo.Column("postId", "INTEGER", true, 0));
        _columnsUser.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0));
        _columnsUser.put("deptId", new TableInfo.Column("deptId", "INTEGER", true, 0));
        _columnsUser.put("officeId", new TableInfo.Column("officeId", "INTEGER", true, 0));
        _columnsUser.put("deptName", new TableInfo.Column("deptName", "TEXT", false, 0));
        _columnsUser.put("postName", new TableInfo.Column("postName", "TEXT", false, 0));
        _columnsUser.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0));
        _columnsUser.put("isInternal", new TableInfo.Column("isInternal", "INTEGER", true, 0));
        _columnsUser.put("serverStatus", new TableInfo.Column("serverStatus", "INTEGER", true, 0));
        // Both sets are empty, so the expected description declares no foreign keys or indices for
        // User.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table as it exists in the migrated file. That description is then compared
        // with the expected one built above.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Example: if a migration left User without the serverStatus column, the read description
        // would have 37 columns against the expected 38, equals would return false, and opening
        // would stop here before Story is checked.
        if (! _infoUser.equals(_existingUser)) {
          // The message names the table and the model class path as plain text and prints both
          // descriptions, so the differing column can be found by comparing the Expected and Found
          // parts.
          throw new IllegalStateException("Migration didn't properly handle User(com.alroro.mckarnal.mModel.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Same check for Story with 39 columns. REAL columns such as lat and rating must be found
        // with type REAL and not-null set, or the comparison fails.
        final HashMap<String, TableInfo.Column> _columnsStory = new HashMap<String, TableInfo.Column>(39);
        _columnsStory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStory.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsStory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsStory.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0));
        _columnsStory.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsStory.put("smallPic", new TableInfo.Column("smallPic", "TEXT", false, 0));
        _columnsStory.put("mediumPic", new TableInfo.Column("mediumPic", "TEXT", false, 0));
        _columnsStory.put("largePic", new TableInfo.Column("largePic", "TEXT", false, 0));
        _columnsStory.put("vdoUrl", new TableInfo.Column("vdoUrl", "TEXT", false, 0));
        _columnsStory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsStory.put("layoutType", new TableInfo.Column("layoutType", "INTEGER", true, 0));
        _columnsStory.put("storyType", new TableInfo.Column("storyType", "INTEGER", true, 0));
        _columnsStory.put("storySubType", new TableInfo.Column("storySubType", "INTEGER", true, 0));
        _columnsStory.put("contactNo", new TableInfo.Column("contactNo", "TEXT", false, 0));
        _columnsStory.put("otherContactNo", new TableInfo.Column("otherContactNo", "TEXT", false, 0));
        _columnsStory.put("webSite", new TableInfo.Column("webSite", "TEXT", false, 0));
        _columnsStory.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0));
        _columnsStory.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsStory.put("externalLink", new TableInfo.Column("externalLink", "TEXT", false, 0));
        _columnsStory.put("itemLayout", new TableInfo.Column("itemLayout", "INTEGER", true, 0));
        _columnsStory.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsStory.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsStory.put("startsOn", new TableInfo.Column("startsOn", "INTEGER", true, 0));
        _columnsStory.put("endsOn", new TableInfo.Column("endsOn", "INTEGER", true, 0));
        _columnsStory.put("opensAt", new TableInfo.Column("opensAt", "TEXT", false, 0));
        _columnsStory.put("closesAt", new TableInfo.Column("closesAt", "TEXT", false, 0));
        _columnsStory.put("timings", new TableInfo.Column("timings", "TEXT", false, 0));
        _columnsStory.put("busStandDistance", new TableInfo.Column("busStandDistance", "REAL", true, 0));
        _columnsStory.put("airportDistance", new TableInfo.Column("airportDistance", "REAL", true, 0));
        _columnsStory.put("stationDistance", new TableInfo.Column("stationDistance", "REAL", true, 0));
        _columnsStory.put("charges", new TableInfo.Column("charges", "TEXT", false, 0));
        _columnsStory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0));
        _columnsStory.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
        _columnsStory.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsStory.put("stampDate", new TableInfo.Column("stampDate", "INTEGER", true, 0));
        _columnsStory.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsStory.put("showViewMore", new TableInfo.Column("showViewMore", "INTEGER", true, 0));
        _columnsStory.put("checkDate", new TableInfo.Column("checkDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStory = new TableInfo("Story", _columnsStory, _foreignKeysStory, _indicesStory);
        final TableInfo _existingStory = TableInfo.read(_db, "Story");
        if (! _infoStory.equals(_existingStory)) {
          throw new IllegalStateException("Migration didn't properly handle Story(com.alroro.mckarnal.mModel.Story).\n"
                  + " Expected:\n" + _infoStory + "\n"
                  + " Found:\n" + _existingStory);
        }
        // Same check for AOI with 5 columns; the expected map must stay in step with the AOI
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAOI = new HashMap<String, TableInfo.Column>(5);
        _columnsAOI.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAOI.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsAOI.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0));
        _columnsAOI.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsAOI.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAOI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAOI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAOI = new TableInfo("AOI", _columnsAOI, _foreignKeysAOI, _indicesAOI);
        final TableInfo _existingAOI = TableInfo.read(_db, "AOI");
        if (! _infoAOI.equals(_existingAOI)) {
          throw new IllegalStateException("Migration didn't properly handle AOI(com.alroro.mckarnal.mModel.AOI).\n"
                  + " Expected:\n" + _infoAOI + "\n"
                  + " Found:\n" + _existingAOI);
        }
        // Same check for District with 13 columns, including step and subDtId as non-null
        // integers.
        final HashMap<String, TableInfo.Column> _columnsDistrict = new HashMap<String, TableInfo.Column>(13);
        _columnsDistrict.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDistrict.put("districtId", new TableInfo.Column("districtId", "INTEGER", true, 0));
        _columnsDistrict.put("stateId", new TableInfo.Column("stateId", "INTEGER", true, 0));
        _columnsDistrict.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsDistrict.put("districtName", new TableInfo.Column("districtName", "TEXT", false, 0));
        _columnsDistrict.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0));
        _columnsDistrict.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0));
        _columnsDistrict.put("subDtId", new TableInfo.Column("subDtId", "INTEGER", true, 0));
        _columnsDistrict.put("subDtName", new TableInfo.Column("subDtName", "TEXT", false, 0));
        _columnsDistrict.put("censusCode", new TableInfo.Column("censusCode", "TEXT", false, 0));
        _columnsDistrict.put("censusName", new TableInfo.Column("censusName", "TEXT", false, 0));
        _columnsDistrict.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
        _columnsDistrict.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistrict = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistrict = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistrict = new TableInfo("District", _columnsDistrict, _foreignKeysDistrict, _indicesDistrict);
        final TableInfo _existingDistrict = TableInfo.read(_db, "District");
        if (! _infoDistrict.equals(_existingDistrict)) {
          throw new IllegalStateException("Migration didn't properly handle District(com.alroro.mckarnal.mModel.District).\n"
                  + " Expected:\n" + _infoDistrict + "\n"
                  + " Found:\n" + _existingDistrict);
        }
        // Same check for Feature with 6 columns.
        final HashMap<String, TableInfo.Column> _columnsFeature = new HashMap<String, TableInfo.Column>(6);
        _columnsFeature.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeature.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsFeature.put("featureName", new TableInfo.Column("featureName", "TEXT", false, 0));
        _columnsFeature.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsFeature.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsFeature.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeature = new TableInfo("Feature", _columnsFeature, _foreignKeysFeature, _indicesFeature);
        final TableInfo _existingFeature = TableInfo.read(_db, "Feature");
        if (! _infoFeature.equals(_existingFeature)) {
          throw new IllegalStateException("Migration didn't properly handle Feature(com.alroro.mckarnal.mModel.Feature).\n"
                  + " Expected:\n" + _infoFeature + "\n"
                  + " Found:\n" + _existingFeature);
        }
        // Same check for Ward with 7 columns. wardNo is TEXT here, so a migration that stored it
        // as INTEGER would fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsWard = new HashMap<String, TableInfo.Column>(7);
        _columnsWard.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWard.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsWard.put("wardNo", new TableInfo.Column("wardNo", "TEXT", false, 0));
        _columnsWard.put("wardDescription", new TableInfo.Column("wardDescription", "TEXT", false, 0));
        _columnsWard.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsWard.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsWard.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWard = new TableInfo("Ward", _columnsWard, _foreignKeysWard, _indicesWard);
        final TableInfo _existingWard = TableInfo.read(_db, "Ward");
        if (! _infoWard.equals(_existingWard)) {
          throw new IllegalStateException("Migration didn't properly handle Ward(com.alroro.mckarnal.mModel.Ward).\n"
                  + " Expected:\n" + _infoWard + "\n"
                  + " Found:\n" + _existingWard);
        }
        // Same check for Category with 32 columns. Note the mixed casing in parentID and
        // isClosesat: the names must match the CREATE statement letter for letter.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(32);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategory.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0));
        _columnsCategory.put("parentID", new TableInfo.Column("parentID", "INTEGER", true, 0));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCategory.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsCategory.put("layoutType", new TableInfo.Column("layoutType", "INTEGER", true, 0));
        _columnsCategory.put("isExternalLink", new TableInfo.Column("isExternalLink", "INTEGER", true, 0));
        _columnsCategory.put("isAddress", new TableInfo.Column("isAddress", "INTEGER", true, 0));
        _columnsCategory.put("isContactNo", new TableInfo.Column("isContactNo", "INTEGER", true, 0));
        _columnsCategory.put("isOtherContactNo", new TableInfo.Column("isOtherContactNo", "INTEGER", true, 0));
        _columnsCategory.put("isWebSite", new TableInfo.Column("isWebSite", "INTEGER", true, 0));
        _columnsCategory.put("isEmailId", new TableInfo.Column("isEmailId", "INTEGER", true, 0));
        _columnsCategory.put("isLat", new TableInfo.Column("isLat", "INTEGER", true, 0));
        _columnsCategory.put("isLng", new TableInfo.Column("isLng", "INTEGER", true, 0));
        _columnsCategory.put("isStartOn", new TableInfo.Column("isStartOn", "INTEGER", true, 0));
        _columnsCategory.put("isEndsOn", new TableInfo.Column("isEndsOn", "INTEGER", true, 0));
        _columnsCategory.put("isOpensAt", new TableInfo.Column("isOpensAt", "INTEGER", true, 0));
        _columnsCategory.put("isClosesat", new TableInfo.Column("isClosesat", "INTEGER", true, 0));
        _columnsCategory.put("isTimings", new TableInfo.Column("isTimings", "INTEGER", true, 0));
        _columnsCategory.put("isBusStandDistance", new TableInfo.Column("isBusStandDistance", "INTEGER", true, 0));
        _columnsCategory.put("isAirportDistance", new TableInfo.Column("isAirportDistance", "INTEGER", true, 0));
        _columnsCategory.put("isStationDistance", new TableInfo.Column("isStationDistance", "INTEGER", true, 0));
        _columnsCategory.put("isCharges", new TableInfo.Column("isCharges", "INTEGER", true, 0));
        _columnsCategory.put("isRatings", new TableInfo.Column("isRatings", "INTEGER", true, 0));
        _columnsCategory.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0));
        _columnsCategory.put("hasSubcategory", new TableInfo.Column("hasSubcategory", "INTEGER", true, 0));
        _columnsCategory.put("hasGallery", new TableInfo.Column("hasGallery", "INTEGER", true, 0));
        _columnsCategory.put("categoryCode", new TableInfo.Column("categoryCode", "TEXT", false, 0));
        _columnsCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0));
        _columnsCategory.put("showToWhom", new TableInfo.Column("showToWhom", "INTEGER", true, 0));
        _columnsCategory.put("stampDate", new TableInfo.Column("stampDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(com.alroro.mckarnal.mModel.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Same check for Complaint with 21 columns; complaintNatureID keeps its upper-case ID in
        // both places.
        final HashMap<String, TableInfo.Column> _columnsComplaint = new HashMap<String, TableInfo.Column>(21);
        _columnsComplaint.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsComplaint.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsComplaint.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsComplaint.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsComplaint.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsComplaint.put("wardId", new TableInfo.Column("wardId", "INTEGER", true, 0));
        _columnsComplaint.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0));
        _columnsComplaint.put("docPath", new TableInfo.Column("docPath", "TEXT", false, 0));
        _columnsComplaint.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", false, 0));
        _columnsComplaint.put("complaintBy", new TableInfo.Column("complaintBy", "INTEGER", true, 0));
        _columnsComplaint.put("complaintNatureID", new TableInfo.Column("complaintNatureID", "INTEGER", true, 0));
        _columnsComplaint.put("complaintLevel", new TableInfo.Column("complaintLevel", "INTEGER", true, 0));
        _columnsComplaint.put("complaintStatus", new TableInfo.Column("complaintStatus", "INTEGER", true, 0));
        _columnsComplaint.put("assignedTo", new TableInfo.Column("assignedTo", "INTEGER", true, 0));
        _columnsComplaint.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsComplaint.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0));
        _columnsComplaint.put("ward", new TableInfo.Column("ward", "TEXT", false, 0));
        _columnsComplaint.put("complaintStatusDisplay", new TableInfo.Column("complaintStatusDisplay", "TEXT", false, 0));
        _columnsComplaint.put("stampDate", new TableInfo.Column("stampDate", "INTEGER", true, 0));
        _columnsComplaint.put("serverStatus", new TableInfo.Column("serverStatus", "INTEGER", true, 0));
        _columnsComplaint.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComplaint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComplaint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplaint = new TableInfo("Complaint", _columnsComplaint, _foreignKeysComplaint, _indicesComplaint);
        final TableInfo _existingComplaint = TableInfo.read(_db, "Complaint");
        if (! _infoComplaint.equals(_existingComplaint)) {
          throw new IllegalStateException("Migration didn't properly handle Complaint(com.alroro.mckarnal.mModel.Complaint).\n"
                  + " Expected:\n" + _infoComplaint + "\n"
                  + " Found:\n" + _existingComplaint);
        }
        // Same check for ComplaintNature with 6 columns.
        final HashMap<String, TableInfo.Column> _columnsComplaintNature = new HashMap<String, TableInfo.Column>(6);
        _columnsComplaintNature.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsComplaintNature.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsComplaintNature.put("complaintNature", new TableInfo.Column("complaintNature", "TEXT", false, 0));
        _columnsComplaintNature.put("parentID", new TableInfo.Column("parentID", "INTEGER", true, 0));
        _columnsComplaintNature.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsComplaintNature.put("guidelines", new TableInfo.Column("guidelines", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComplaintNature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComplaintNature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplaintNature = new TableInfo("ComplaintNature", _columnsComplaintNature, _foreignKeysComplaintNature, _indicesComplaintNature);
        final TableInfo _existingComplaintNature = TableInfo.read(_db, "ComplaintNature");
        if (! _infoComplaintNature.equals(_existingComplaintNature)) {
          throw new IllegalStateException("Migration didn't properly handle ComplaintNature(com.alroro.mckarnal.mModel.ComplaintNature).\n"
                  + " Expected:\n" + _infoComplaintNature + "\n"
                  + " Found:\n" + _existingComplaintNature);
        }
        // Same check for Department with 8 columns.
        final HashMap<String, TableInfo.Column> _columnsDepartment = new HashMap<String, TableInfo.Column>(8);
        _columnsDepartment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDepartment.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsDepartment.put("deptName", new TableInfo.Column("deptName", "TEXT", false, 0));
        _columnsDepartment.put("deptDescription", new TableInfo.Column("deptDescription", "TEXT", false, 0));
        _columnsDepartment.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsDepartment.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsDepartment.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsDepartment.put("isInternal", new TableInfo.Column("isInternal", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepartment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDepartment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDepartment = new TableInfo("Department", _columnsDepartment, _foreignKeysDepartment, _indicesDepartment);
        final TableInfo _existingDepartment = TableInfo.read(_db, "Department");
        if (! _infoDepartment.equals(_existingDepartment)) {
          throw new IllegalStateException("Migration didn't properly handle Department(com.alroro.mckarnal.mModel.Department).\n"
                  + " Expected:\n" + _infoDepartment + "\n"
                  + " Found:\n" + _existingDepartment);
        }
        // Same check for Review with 11 columns; rating is REAL not-null, matching the Story
        // rating column.
        final HashMap<String, TableInfo.Column> _columnsReview = new HashMap<String, TableInfo.Column>(11);
        _columnsReview.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReview.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsReview.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsReview.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0));
        _columnsReview.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsReview.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
        _columnsReview.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsReview.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsReview.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0));
        _columnsReview.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", false, 0));
        _columnsReview.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReview = new TableInfo("Review", _columnsReview, _foreignKeysReview, _indicesReview);
        final TableInfo _existingReview = TableInfo.read(_db, "Review");
        if (! _infoReview.equals(_existingReview)) {
          throw new IllegalStateException("Migration didn't properly handle Review(com.alroro.mckarnal.mModel.Review).\n"
                  + " Expected:\n" + _infoReview + "\n"
                  + " Found:\n" + _existingReview);
        }
        // Checks the Document table, not a Doc table, with 10 columns, including the two non-null
        // stamp integers.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(10);
        _columnsDocument.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDocument.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsDocument.put("docname", new TableInfo.Column("docname", "TEXT", false, 0));
        _columnsDocument.put("doctype", new TableInfo.Column("doctype", "TEXT", false, 0));
        _columnsDocument.put("sharedStamp", new TableInfo.Column("sharedStamp", "INTEGER", true, 0));
        _columnsDocument.put("expiredStamp", new TableInfo.Column("expiredStamp", "INTEGER", true, 0));
        _columnsDocument.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsDocument.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsDocument.put("docUrl", new TableInfo.Column("docUrl", "TEXT", false, 0));
        _columnsDocument.put("sharedBy", new TableInfo.Column("sharedBy", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocument = new TableInfo("Document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final TableInfo _existingDocument = TableInfo.read(_db, "Document");
        if (! _infoDocument.equals(_existingDocument)) {
          throw new IllegalStateException("Migration didn't properly handle Document(com.alroro.mckarnal.mModel.Document).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        // Same check for Gallery with 8 columns.
        final HashMap<String, TableInfo.Column> _columnsGallery = new HashMap<String, TableInfo.Column>(8);
        _columnsGallery.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGallery.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsGallery.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGallery.put("stamp", new TableInfo.Column("stamp", "INTEGER", true, 0));
        _columnsGallery.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0));
        _columnsGallery.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsGallery.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
        _columnsGallery.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGallery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGallery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGallery = new TableInfo("Gallery", _columnsGallery, _foreignKeysGallery, _indicesGallery);
        final TableInfo _existingGallery = TableInfo.read(_db, "Gallery");
        if (! _infoGallery.equals(_existingGallery)) {
          throw new IllegalStateException("Migration didn't properly handle Gallery(com.alroro.mckarnal.mModel.Gallery).\n"
                  + " Expected:\n" + _infoGallery + "\n"
                  + " Found:\n" + _existingGallery);
        }
        // Last check, for Weather with 13 columns. If it passes, every table matched and
        // validateMigration returns without changing the database.
        final HashMap<String, TableInfo.Column> _columnsWeather = new HashMap<String, TableInfo.Column>(13);
        _columnsWeather.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWeather.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0));
        _columnsWeather.put("place", new TableInfo.Column("place", "TEXT", false, 0));
        _columnsWeather.put("fahrenheit", new TableInfo.Column("fahrenheit", "TEXT", false, 0));
        _columnsWeather.put("observeTime", new TableInfo.Column("observeTime", "TEXT", false, 0));
        _columnsWeather.put("celsius", new TableInfo.Column("celsius", "TEXT", false, 0));
        _columnsWeather.put("weathers", new TableInfo.Column("weathers", "TEXT", false, 0));
        _columnsWeather.put("wind", new TableInfo.Column("wind", "TEXT", false, 0));
        _columnsWeather.put("humidity", new TableInfo.Column("humidity", "TEXT", false, 0));
        _columnsWeather.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsWeather.put("stampDate", new TableInfo.Column("stampDate", "INTEGER", true, 0));
        _columnsWeather.put("serverStatus", new TableInfo.Column("serverStatus", "INTEGER", true, 0));
        _columnsWeather.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeather = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeather = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeather = new TableInfo("Weather", _columnsWeather, _foreignKeysWeather, _indicesWeather);
        final TableInfo _existingWeather = TableInfo.read(_db, "Weather");
        if (! _infoWeather.equals(_existingWeather)) {
          throw new IllegalStateException("Migration didn't properly handle Weather(com.alroro.mckarnal.mModel.Weather).\n"
                  + " Expected:\n" + _infoWeather + "\n"
                  + " Found:\n" + _existingWeather);
        }
      }
    }, "e310c3c57874bc36a3d4226b47e3ca2a", "a4ff453b20aac09db1fceddaddb3bd51");
    // The database file name comes straight from the builder configuration, and the callback is
    // the RoomOpenHelper above, so all create, open and migrate events for this file pass through
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory chosen on the builder decides how the SQLite connection is actually opened. This
    // method only supplies the configuration and returns whatever helper the factory creates.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes are reported to observers. Names must match the SQL table names
   * exactly, for example Document rather than Doc.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The fourteen names here are in the same order as the create and drop lists. A table left out
    // would still work for queries, but changes to it would raise no invalidation.
    return new InvalidationTracker(this, "User","Story","AOI","District","Feature","Ward","Category","Complaint","ComplaintNature","Department","Review","Document","Gallery","Weather");
  }

  /**
   * Empties every table while keeping the schema, the version and the room_master_table row.
   * DELETE does not reset AUTOINCREMENT counters, so new rows continue numbering after the highest
   * id used before clearing.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM block
    // until the file work is done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class rather than directly on _db, so the
      // invalidation tracker sees the deletes as one change when the transaction ends.
      super.beginTransaction();
      // The deletes run in the same table order as the other lists; with no foreign keys declared,
      // their order does not affect success.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Story`");
      _db.execSQL("DELETE FROM `AOI`");
      _db.execSQL("DELETE FROM `District`");
      _db.execSQL("DELETE FROM `Feature`");
      _db.execSQL("DELETE FROM `Ward`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Complaint`");
      _db.execSQL("DELETE FROM `ComplaintNature`");
      _db.execSQL("DELETE FROM `Department`");
      _db.execSQL("DELETE FROM `Review`");
      _db.execSQL("DELETE FROM `Document`");
      _db.execSQL("DELETE FROM `Gallery`");
      _db.execSQL("DELETE FROM `Weather`");
      // Only reached when all fourteen deletes succeed. If one throws, endTransaction in the
      // finally block rolls every delete back, so the tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, closing the transaction opened above before any file
      // maintenance starts.
      super.endTransaction();
      // A FULL checkpoint moves logged pages back into the main database file. The query's cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller had already
      // opened an outer transaction that is still active.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back. This also runs after
        // a failed delete, before the exception leaves the method.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first read needs no lock once the field is set, and the
   * second check inside the lock stops two threads from both building a UserDao_Impl. Every call
   * after the first returns the same instance.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on the database object itself, so all fourteen getters share one lock. Creating one
      // DAO briefly blocks creating another, but reads of already-set fields never wait.
      synchronized(this) {
        // Rechecked under the lock because another thread may have set the field between the
        // unlocked check and acquiring the lock.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy pattern as getUserDao, backed by _districtDao.
   */
  @Override
  public DistrictDao getDistrictDao() {
    if (_districtDao != null) {
      return _districtDao;
    } else {
      synchronized(this) {
        if(_districtDao == null) {
          _districtDao = new DistrictDao_Impl(this);
        }
        return _districtDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _storyDao.
   */
  @Override
  public StoryDao getStoryDao() {
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDao_Impl(this);
        }
        return _storyDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _aOIDao.
   */
  @Override
  public AOIDao getAOIDao() {
    if (_aOIDao != null) {
      return _aOIDao;
    } else {
      synchronized(this) {
        if(_aOIDao == null) {
          _aOIDao = new AOIDao_Impl(this);
        }
        return _aOIDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _featureDao.
   */
  @Override
  public FeatureDao getFeatureDao() {
    if (_featureDao != null) {
      return _featureDao;
    } else {
      synchronized(this) {
        if(_featureDao == null) {
          _featureDao = new FeatureDao_Impl(this);
        }
        return _featureDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _wardDao.
   */
  @Override
  public WardDao getWardDao() {
    if (_wardDao != null) {
      return _wardDao;
    } else {
      synchronized(this) {
        if(_wardDao == null) {
          _wardDao = new WardDao_Impl(this);
        }
        return _wardDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _categoryDao.
   */
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * Returns the complaint-nature DAO under the short name getCNDao; it is backed by
   * _complaintNatureDao and follows the same locking as the other getters.
   */
  @Override
  public ComplaintNatureDao getCNDao() {
    if (_complaintNatureDao != null) {
      return _complaintNatureDao;
    } else {
      synchronized(this) {
        if(_complaintNatureDao == null) {
          _complaintNatureDao = new ComplaintNatureDao_Impl(this);
        }
        return _complaintNatureDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _complaintDao, and independent of getCNDao's field.
   */
  @Override
  public ComplaintDao getComplaintDao() {
    if (_complaintDao != null) {
      return _complaintDao;
    } else {
      synchronized(this) {
        if(_complaintDao == null) {
          _complaintDao = new ComplaintDao_Impl(this);
        }
        return _complaintDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _departmentDao.
   */
  @Override
  public DepartmentDao getDepartmentDao() {
    if (_departmentDao != null) {
      return _departmentDao;
    } else {
      synchronized(this) {
        if(_departmentDao == null) {
          _departmentDao = new DepartmentDao_Impl(this);
        }
        return _departmentDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _galleryDao.
   */
  @Override
  public GalleryDao getGalleryDao() {
    if (_galleryDao != null) {
      return _galleryDao;
    } else {
      synchronized(this) {
        if(_galleryDao == null) {
          _galleryDao = new GalleryDao_Impl(this);
        }
        return _galleryDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _reviewDao.
   */
  @Override
  public ReviewDao getReviewDao() {
    if (_reviewDao != null) {
      return _reviewDao;
    } else {
      synchronized(this) {
        if(_reviewDao == null) {
          _reviewDao = new ReviewDao_Impl(this);
        }
        return _reviewDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _weatherDao.
   */
  @Override
  public WeatherDao getWeatherDao() {
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }

  /**
   * Same lazy pattern, backed by _docDao; its instance receives this database just as the other
   * DAOs do.
   */
  @Override
  public DocDao getDocDao() {
    if (_docDao != null) {
      return _docDao;
    } else {
      synchronized(this) {
        if(_docDao == null) {
          _docDao = new DocDao_Impl(this);
        }
        return _docDao;
      }
    }
  }
}
