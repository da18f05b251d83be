/*
 * Maps Story objects to and from the Story table of a Room database. Inserts, updates and deletes
 * go through adapters built once in the constructor. Each write runs inside a transaction on the
 * shared database and commits only if every statement returned normally. The three queries run
 * without a transaction, rebuild Story objects field by field from a cursor, and always close the
 * cursor and release their pooled query. The column list, the bind order of the insert and update
 * adapters and the field reads of all three queries follow one fixed order of 39 columns, so
 * changing a Story field means changing all of them together.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.alroro.mckarnal.mModel.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is implementation of StoryDao Interface.
 */
public class StoryDao_Impl implements StoryDao {
    /**
     * Database that every adapter and query in this class runs against; the write methods also use
     * it to begin and end their transactions.
     */
    private final RoomDatabase database;
    /**
     * Writes whole Story rows with INSERT OR REPLACE; used only by insert.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes one row per Story, matched by its id; used only by delete.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Rewrites every column of the row whose id matches the Story; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable statement that deletes every row of one category; acquired and released in
     * deleteByCategory.
     */
    private final SharedSQLiteStatement deleteByCategoryStatement;

    /**
     * Builds all adapters up front against the given database; nothing is executed here, and the
     * statements run only when the write methods call them.
     */
    public StoryDao_Impl(RoomDatabase database) {
        this.database = database;
        // Insert adapter; insert uses its createQuery and bind together, with one bind per story.
        this.insertionAdapter = new EntityInsertionAdapter<Story>(database) {

            // Supplies the SQL that the adapter compiles and reuses for every inserted Story.
            @Override
            public String createQuery() {
                // The 39 placeholders line up one-to-one with the 39 listed columns, and bind
                // fills them in the same order. nullif(?, 0) turns an id of 0 into NULL before it
                // reaches the table. OR REPLACE makes a Story whose key already exists overwrite
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `Story`(`id`,`serverId`,`title`,`description`,`longDescription`,`imgUrl`,`smallPic`,`mediumPic`,`largePic`,`vdoUrl`,`categoryId`,`layoutType`,`storyType`,`storySubType`,`contactNo`,`otherContactNo`,`webSite`,`emailId`,`address`,`externalLink`,`itemLayout`,`lat`,`lng`,`startsOn`,`endsOn`,`opensAt`,`closesAt`,`timings`,`busStandDistance`,`airportDistance`,`stationDistance`,`charges`,`sortOrder`,`rating`,`parentId`,`stampDate`,`status`,`showViewMore`,`checkDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }


            // Copies one Story into the statement. Parameter indexes start at 1 and must match the
            // column positions in createQuery; for example, index 11 is categoryId because
            // categoryId is the eleventh column listed.
            @Override
            public void bind(SupportSQLiteStatement stmt, Story value) {
                // The raw id is bound here; the nullif in the SQL, not this line, decides that 0
                // becomes NULL.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.serverId);
                // Object fields are checked for null and bound with bindNull in that case, so
                // bindString only ever receives non-null text; primitive fields below are bound
                // directly because they cannot be null.
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                if (value.longDescription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.longDescription);
                }
                if (value.imgUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.imgUrl);
                }
                if (value.smallPic == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.smallPic);
                }
                if (value.mediumPic == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mediumPic);
                }
                if (value.largePic == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.largePic);
                }
                if (value.vdoUrl == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.vdoUrl);
                }
                // Integer-typed fields go in as 64-bit values through bindLong; int fields widen
                // to long without loss.
                stmt.bindLong(11, value.categoryId);
                stmt.bindLong(12, value.layoutType);
                stmt.bindLong(13, value.storyType);
                stmt.bindLong(14, value.storySubType);
                if (value.contactNo == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contactNo);
                }
                if (value.otherContactNo == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.otherContactNo);
                }
                if (value.webSite == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.webSite);
                }
                if (value.emailId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.emailId);
                }
                if (value.address == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.address);
                }
                if (value.externalLink == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.externalLink);
                }
                stmt.bindLong(21, value.itemLayout);
                // Coordinates and the other double fields are stored as floating-point values with
                // bindDouble.
                stmt.bindDouble(22, value.lat);
                stmt.bindDouble(23, value.lng);
                // startsOn and endsOn are long values bound as they are; this class does no
                // conversion of their units.
                stmt.bindLong(24, value.startsOn);
                stmt.bindLong(25, value.endsOn);
                if (value.opensAt == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.opensAt);
                }
                if (value.closesAt == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.closesAt);
                }
                if (value.timings == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.timings);
                }
                stmt.bindDouble(29, value.busStandDistance);
                stmt.bindDouble(30, value.airportDistance);
                stmt.bindDouble(31, value.stationDistance);
                if (value.charges == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.charges);
                }
                stmt.bindLong(33, value.sortOrder);
                stmt.bindDouble(34, value.rating);
                stmt.bindLong(35, value.parentId);
                stmt.bindLong(36, value.stampDate);
                stmt.bindLong(37, value.status);
                // showViewMore is stored as 1 for true and 0 for false; the queries read it back
                // by testing for nonzero.
                stmt.bindLong(38, value.showViewMore ? 1L : 0L);
                // checkDate is the last of the 39 parameters; any added column must extend the SQL
                // and this sequence together.
                stmt.bindLong(39, value.checkDate);
            }
        };
        // Builds the delete adapter; only the id is bound, so the other fields of the passed Story
        // do not affect which row is removed.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Story>(database) {
            @Override
            public String createQuery() {
                // Matches on id alone; a Story whose id matches no row deletes nothing and raises
                // no error.
                return "DELETE FROM `Story` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Story value) {
                // Index 1 is the only parameter in the delete SQL.
                stmt.bindLong(1, value.id);
            }
        };
        // Builds the update adapter, which overwrites every column of an existing row from the
        // Story's fields.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Story>(database) {
            @Override
            public String createQuery() {
                // Forty placeholders: the first 39 set the columns in insert order and the
                // fortieth selects the row by id. OR ABORT stops the statement with an exception
                // on a constraint violation, and the surrounding transaction in update then rolls
                // back. A Story whose id matches no row changes nothing.
                return "UPDATE OR ABORT `Story` SET `id` = ?,`serverId` = ?,`title` = ?,`description` = ?,`longDescription` = ?,`imgUrl` = ?,`smallPic` = ?,`mediumPic` = ?,`largePic` = ?,`vdoUrl` = ?,`categoryId` = ?,`layoutType` = ?,`storyType` = ?,`storySubType` = ?,`contactNo` = ?,`otherContactNo` = ?,`webSite` = ?,`emailId` = ?,`address` = ?,`externalLink` = ?,`itemLayout` = ?,`lat` = ?,`lng` = ?,`startsOn` = ?,`endsOn` = ?,`opensAt` = ?,`closesAt` = ?,`timings` = ?,`busStandDistance` = ?,`airportDistance` = ?,`stationDistance` = ?,`charges` = ?,`sortOrder` = ?,`rating` = ?,`parentId` = ?,`stampDate` = ?,`status` = ?,`showViewMore` = ?,`checkDate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Story value) {
                // Parameters 1 to 39 are bound exactly as in the insert adapter; unlike insert, an
                // id of 0 goes in as 0 here, since this SQL has no nullif.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.serverId);
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.description);
                }
                if (value.longDescription == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.longDescription);
                }
                if (value.imgUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.imgUrl);
                }
                if (value.smallPic == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.smallPic);
                }
                if (value.mediumPic == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mediumPic);
                }
                if (value.largePic == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.largePic);
                }
                if (value.vdoUrl == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.vdoUrl);
                }
                stmt.bindLong(11, value.categoryId);
                stmt.bindLong(12, value.layoutType);
                stmt.bindLong(13, value.storyType);
                stmt.bindLong(14, value.storySubType);
                if (value.contactNo == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.contactNo);
                }
                if (value.otherContactNo == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.otherContactNo);
                }
                if (value.webSite == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.webSite);
                }
                if (value.emailId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.emailId);
                }
                if (value.address == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.address);
                }
                if (value.externalLink == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.externalLink);
                }
                stmt.bindLong(21, value.itemLayout);
                stmt.bindDouble(22, value.lat);
                stmt.bindDouble(23, value.lng);
                stmt.bindLong(24, value.startsOn);
                stmt.bindLong(25, value.endsOn);
                if (value.opensAt == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.opensAt);
                }
                if (value.closesAt == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.closesAt);
                }
                if (value.timings == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.timings);
                }
                stmt.bindDouble(29, value.busStandDistance);
                stmt.bindDouble(30, value.airportDistance);
                stmt.bindDouble(31, value.stationDistance);
                if (value.charges == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.charges);
                }
                stmt.bindLong(33, value.sortOrder);
                stmt.bindDouble(34, value.rating);
                stmt.bindLong(35, value.parentId);
                stmt.bindLong(36, value.stampDate);
                stmt.bindLong(37, value.status);
                stmt.bindLong(38, value.showViewMore ? 1L : 0L);
                stmt.bindLong(39, value.checkDate);
                // The WHERE key gets the same id as parameter 1, so the row is found by its
                // current id and its id is set to that same value; a Story with id 7 runs SET id =
                // 7, ... WHERE id = 7.
                stmt.bindLong(40, value.id);
            }
        };
        // Reusable statement with a single parameter; each call to deleteByCategory binds it
        // again, overwriting the value left by the previous call.
        this.deleteByCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every story in the category; with no matching rows it simply deletes
                // nothing.
                return "DELETE  FROM Story WHERE categoryId = ?";
            }
        };
    }

    /**
     * Inserts every given story in one transaction: either all rows are written or, if any insert
     * throws, none are kept. An empty argument list opens and commits a transaction that writes
     * nothing.
     */
    @Override
    public void insert(Story... stories) {
        // Opens the transaction before any row is written, so the whole batch commits or rolls
        // back as one.
        this.database.beginTransaction();
        try {
            // The adapter binds and executes its compiled statement once per story, in array
            // order, so two stories with the same nonzero key leave the later one in the table
            // under OR REPLACE.
            this.insertionAdapter.insert(stories);
            // Reached only when every insert returned normally; without this call endTransaction
            // would roll the work back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even after an exception and closes the transaction. It commits only if
            // setTransactionSuccessful was reached and otherwise rolls back, and any exception
            // still propagates to the caller.
            this.database.endTransaction();
        }
    }

    /**
     * Deletes each given story by id inside one transaction, so a failure on any of them undoes
     * the whole batch.
     */
    @Override
    public void delete(Story... stories) {
        this.database.beginTransaction();
        try {
            // handleMultiple runs the delete once per story, with that story's id bound.
            this.deletionAdapter.handleMultiple(stories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates each given story in one transaction; a constraint violation in any of them aborts
     * and rolls back the whole batch.
     */
    @Override
    public void update(Story... stories) {
        this.database.beginTransaction();
        try {
            // Each story is matched by its id; a story with no matching row simply changes
            // nothing.
            this.updateAdapter.handleMultiple(stories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes all stories of one category with a single statement run inside a transaction.
     */
    @Override
    public void deleteByCategory(long categoryId) {
        // Takes the shared compiled statement before the transaction starts; it must be handed
        // back with release, which the finally block does on every path.
        SupportSQLiteStatement _stmt = this.deleteByCategoryStatement.acquire();
        this.database.beginTransaction();
        try {
            // Binds the category before running, replacing whatever category an earlier call left
            // on the same statement object.
            _stmt.bindLong(1, categoryId);
            // Returns the number of deleted rows, which this method discards.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released last, after endTransaction, so the statement is available to later calls
            // even if the delete threw.
            this.deleteByCategoryStatement.release(_stmt);
        }
    }

    /**
     * Returns all stories of one storyType as a new list, in the order the database yields them.
     * The SQL has no ORDER BY, so callers must not rely on the order. With no match, the list is
     * empty rather than null.
     */
    @Override
    public List<Story> getAllStoryByType(int storyType) {
        // Takes a pooled query object sized for one argument; it must be given back with release,
        // which the finally block does, and must not be used afterwards.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Story WHERE Story.storyType = ?", 1);
        _statement.bindLong(1, storyType);
        // Runs the query outside any transaction; the finally block closes the cursor whatever
        // happens while reading.
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up once by name, before the loop, and reused for every
            // row. getColumnIndexOrThrow throws if a column is missing from the result, so a table
            // lacking any of the 39 columns fails here before any Story is built.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
            int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            int _cursorIndexOfSmallPic = _cursor.getColumnIndexOrThrow("smallPic");
            int _cursorIndexOfMediumPic = _cursor.getColumnIndexOrThrow("mediumPic");
            int _cursorIndexOfLargePic = _cursor.getColumnIndexOrThrow("largePic");
            int _cursorIndexOfVdoUrl = _cursor.getColumnIndexOrThrow("vdoUrl");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
            int _cursorIndexOfStoryType = _cursor.getColumnIndexOrThrow("storyType");
            int _cursorIndexOfStorySubType = _cursor.getColumnIndexOrThrow("storySubType");
            int _cursorIndexOfContactNo = _cursor.getColumnIndexOrThrow("contactNo");
            int _cursorIndexOfOtherContactNo = _cursor.getColumnIndexOrThrow("otherContactNo");
            int _cursorIndexOfWebSite = _cursor.getColumnIndexOrThrow("webSite");
            int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("externalLink");
            int _cursorIndexOfItemLayout = _cursor.getColumnIndexOrThrow("itemLayout");
            int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            int _cursorIndexOfStartsOn = _cursor.getColumnIndexOrThrow("startsOn");
            int _cursorIndexOfEndsOn = _cursor.getColumnIndexOrThrow("endsOn");
            int _cursorIndexOfOpensAt = _cursor.getColumnIndexOrThrow("opensAt");
            int _cursorIndexOfClosesAt = _cursor.getColumnIndexOrThrow("closesAt");
            int _cursorIndexOfTimings = _cursor.getColumnIndexOrThrow("timings");
            int _cursorIndexOfBusStandDistance = _cursor.getColumnIndexOrThrow("busStandDistance");
            int _cursorIndexOfAirportDistance = _cursor.getColumnIndexOrThrow("airportDistance");
            int _cursorIndexOfStationDistance = _cursor.getColumnIndexOrThrow("stationDistance");
            int _cursorIndexOfCharges = _cursor.getColumnIndexOrThrow("charges");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
            int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfShowViewMore = _cursor.getColumnIndexOrThrow("showViewMore");
            int _cursorIndexOfCheckDate = _cursor.getColumnIndexOrThrow("checkDate");
            // Sized to the row count so the list does not need to grow while rows are added.
            List<Story> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the loop visits each row once and does
            // not run at all for an empty result.
            while (_cursor.moveToNext()) {
                // A fresh Story per row; its fields are assigned directly, in the same order as
                // the columns.
                Story _item = new Story();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
                // Text columns are read with getString into the matching String fields, including
                // those that bind stored as NULL.
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
                _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.smallPic = _cursor.getString(_cursorIndexOfSmallPic);
                _item.mediumPic = _cursor.getString(_cursorIndexOfMediumPic);
                _item.largePic = _cursor.getString(_cursorIndexOfLargePic);
                _item.vdoUrl = _cursor.getString(_cursorIndexOfVdoUrl);
                _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                // Integer columns are read with getInt for int fields and getLong for long fields,
                // matching each field's Java type.
                _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                _item.storyType = _cursor.getInt(_cursorIndexOfStoryType);
                _item.storySubType = _cursor.getInt(_cursorIndexOfStorySubType);
                _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                _item.otherContactNo = _cursor.getString(_cursorIndexOfOtherContactNo);
                _item.webSite = _cursor.getString(_cursorIndexOfWebSite);
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.externalLink = _cursor.getString(_cursorIndexOfExternalLink);
                _item.itemLayout = _cursor.getInt(_cursorIndexOfItemLayout);
                _item.lat = _cursor.getDouble(_cursorIndexOfLat);
                _item.lng = _cursor.getDouble(_cursorIndexOfLng);
                _item.startsOn = _cursor.getLong(_cursorIndexOfStartsOn);
                _item.endsOn = _cursor.getLong(_cursorIndexOfEndsOn);
                _item.opensAt = _cursor.getString(_cursorIndexOfOpensAt);
                _item.closesAt = _cursor.getString(_cursorIndexOfClosesAt);
                _item.timings = _cursor.getString(_cursorIndexOfTimings);
                _item.busStandDistance = _cursor.getDouble(_cursorIndexOfBusStandDistance);
                _item.airportDistance = _cursor.getDouble(_cursorIndexOfAirportDistance);
                _item.stationDistance = _cursor.getDouble(_cursorIndexOfStationDistance);
                _item.charges = _cursor.getString(_cursorIndexOfCharges);
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.rating = _cursor.getDouble(_cursorIndexOfRating);
                _item.parentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                // Reverses the 1/0 encoding used by bind: any nonzero stored value reads as true,
                // so a stored 2 also gives true.
                _item.showViewMore = _cursor.getInt(_cursorIndexOfShowViewMore) != 0;
                _item.checkDate = _cursor.getLong(_cursorIndexOfCheckDate);
                _result.add(_item);
            }
            // The list is complete before the finally block closes the cursor and releases the
            // statement.
            return _result;
        } finally {
            // Closes the cursor before releasing the statement that produced it.
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * The argument is matched against the serverId column, not the id column that delete and
     * update use. Returns null when no row matches, and only the first row the database yields
     * when several do.
     */
    @Override
    public Story getStoryById(long id) {
        // The value is bound into the placeholder that is compared with serverId.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Story WHERE serverId = ?", 1);
        _statement.bindLong(1, id);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
            int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            int _cursorIndexOfSmallPic = _cursor.getColumnIndexOrThrow("smallPic");
            int _cursorIndexOfMediumPic = _cursor.getColumnIndexOrThrow("mediumPic");
            int _cursorIndexOfLargePic = _cursor.getColumnIndexOrThrow("largePic");
            int _cursorIndexOfVdoUrl = _cursor.getColumnIndexOrThrow("vdoUrl");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
            int _cursorIndexOfStoryType = _cursor.getColumnIndexOrThrow("storyType");
            int _cursorIndexOfStorySubType = _cursor.getColumnIndexOrThrow("storySubType");
            int _cursorIndexOfContactNo = _cursor.getColumnIndexOrThrow("contactNo");
            int _cursorIndexOfOtherContactNo = _cursor.getColumnIndexOrThrow("otherContactNo");
            int _cursorIndexOfWebSite = _cursor.getColumnIndexOrThrow("webSite");
            int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("externalLink");
            int _cursorIndexOfItemLayout = _cursor.getColumnIndexOrThrow("itemLayout");
            int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            int _cursorIndexOfStartsOn = _cursor.getColumnIndexOrThrow("startsOn");
            int _cursorIndexOfEndsOn = _cursor.getColumnIndexOrThrow("endsOn");
            int _cursorIndexOfOpensAt = _cursor.getColumnIndexOrThrow("opensAt");
            int _cursorIndexOfClosesAt = _cursor.getColumnIndexOrThrow("closesAt");
            int _cursorIndexOfTimings = _cursor.getColumnIndexOrThrow("timings");
            int _cursorIndexOfBusStandDistance = _cursor.getColumnIndexOrThrow("busStandDistance");
            int _cursorIndexOfAirportDistance = _cursor.getColumnIndexOrThrow("airportDistance");
            int _cursorIndexOfStationDistance = _cursor.getColumnIndexOrThrow("stationDistance");
            int _cursorIndexOfCharges = _cursor.getColumnIndexOrThrow("charges");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
            int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfShowViewMore = _cursor.getColumnIndexOrThrow("showViewMore");
            int _cursorIndexOfCheckDate = _cursor.getColumnIndexOrThrow("checkDate");
            // Stays null unless a row is found, which is how callers learn that no story has this
            // serverId.
            Story _result = null;
            // Only the first row is read; any further rows with the same serverId are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Story();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.serverId = _cursor.getLong(_cursorIndexOfServerId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
                _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _result.smallPic = _cursor.getString(_cursorIndexOfSmallPic);
                _result.mediumPic = _cursor.getString(_cursorIndexOfMediumPic);
                _result.largePic = _cursor.getString(_cursorIndexOfLargePic);
                _result.vdoUrl = _cursor.getString(_cursorIndexOfVdoUrl);
                _result.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _result.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                _result.storyType = _cursor.getInt(_cursorIndexOfStoryType);
                _result.storySubType = _cursor.getInt(_cursorIndexOfStorySubType);
                _result.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                _result.otherContactNo = _cursor.getString(_cursorIndexOfOtherContactNo);
                _result.webSite = _cursor.getString(_cursorIndexOfWebSite);
                _result.emailId = _cursor.getString(_cursorIndexOfEmailId);
                _result.address = _cursor.getString(_cursorIndexOfAddress);
                _result.externalLink = _cursor.getString(_cursorIndexOfExternalLink);
                _result.itemLayout = _cursor.getInt(_cursorIndexOfItemLayout);
                _result.lat = _cursor.getDouble(_cursorIndexOfLat);
                _result.lng = _cursor.getDouble(_cursorIndexOfLng);
                _result.startsOn = _cursor.getLong(_cursorIndexOfStartsOn);
                _result.endsOn = _cursor.getLong(_cursorIndexOfEndsOn);
                _result.opensAt = _cursor.getString(_cursorIndexOfOpensAt);
                _result.closesAt = _cursor.getString(_cursorIndexOfClosesAt);
                _result.timings = _cursor.getString(_cursorIndexOfTimings);
                _result.busStandDistance = _cursor.getDouble(_cursorIndexOfBusStandDistance);
                _result.airportDistance = _cursor.getDouble(_cursorIndexOfAirportDistance);
                _result.stationDistance = _cursor.getDouble(_cursorIndexOfStationDistance);
                _result.charges = _cursor.getString(_cursorIndexOfCharges);
                _result.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _result.rating = _cursor.getDouble(_cursorIndexOfRating);
                _result.parentId = _cursor.getLong(_cursorIndexOfParentId);
                _result.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.showViewMore = _cursor.getInt(_cursorIndexOfShowViewMore) != 0;
                _result.checkDate = _cursor.getLong(_cursorIndexOfCheckDate);
            }
            // Either a fully populated Story or null.
            return _result;
        } finally {
            // Cleanup runs on every path, including when a missing column makes
            // getColumnIndexOrThrow throw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every story whose categoryId matches, the same rows deleteByCategory would remove,
     * or an empty list when the category has none.
     */
    @Override
    public List<Story> getByCategory(long categoryId) {
        // Same column mapping as getAllStoryByType; only the filter column and the bound value
        // differ.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Story WHERE categoryId = ?", 1);
        _statement.bindLong(1, categoryId);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
            int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("imgUrl");
            int _cursorIndexOfSmallPic = _cursor.getColumnIndexOrThrow("smallPic");
            int _cursorIndexOfMediumPic = _cursor.getColumnIndexOrThrow("mediumPic");
            int _cursorIndexOfLargePic = _cursor.getColumnIndexOrThrow("largePic");
            int _cursorIndexOfVdoUrl = _cursor.getColumnIndexOrThrow("vdoUrl");
            int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            int _cursorIndexOfLayoutType = _cursor.getColumnIndexOrThrow("layoutType");
            int _cursorIndexOfStoryType = _cursor.getColumnIndexOrThrow("storyType");
            int _cursorIndexOfStorySubType = _cursor.getColumnIndexOrThrow("storySubType");
            int _cursorIndexOfContactNo = _cursor.getColumnIndexOrThrow("contactNo");
            int _cursorIndexOfOtherContactNo = _cursor.getColumnIndexOrThrow("otherContactNo");
            int _cursorIndexOfWebSite = _cursor.getColumnIndexOrThrow("webSite");
            int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("emailId");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("externalLink");
            int _cursorIndexOfItemLayout = _cursor.getColumnIndexOrThrow("itemLayout");
            int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            int _cursorIndexOfStartsOn = _cursor.getColumnIndexOrThrow("startsOn");
            int _cursorIndexOfEndsOn = _cursor.getColumnIndexOrThrow("endsOn");
            int _cursorIndexOfOpensAt = _cursor.getColumnIndexOrThrow("opensAt");
            int _cursorIndexOfClosesAt = _cursor.getColumnIndexOrThrow("closesAt");
            int _cursorIndexOfTimings = _cursor.getColumnIndexOrThrow("timings");
            int _cursorIndexOfBusStandDistance = _cursor.getColumnIndexOrThrow("busStandDistance");
            int _cursorIndexOfAirportDistance = _cursor.getColumnIndexOrThrow("airportDistance");
            int _cursorIndexOfStationDistance = _cursor.getColumnIndexOrThrow("stationDistance");
            int _cursorIndexOfCharges = _cursor.getColumnIndexOrThrow("charges");
            int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
            int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
            int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            int _cursorIndexOfStampDate = _cursor.getColumnIndexOrThrow("stampDate");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfShowViewMore = _cursor.getColumnIndexOrThrow("showViewMore");
            int _cursorIndexOfCheckDate = _cursor.getColumnIndexOrThrow("checkDate");
            // Pre-sized from the cursor's row count.
            List<Story> _result = new ArrayList<>(_cursor.getCount());
            // Each matching row becomes one Story, in the database's order, with no sorting here.
            while (_cursor.moveToNext()) {
                Story _item = new Story();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.serverId = _cursor.getLong(_cursorIndexOfServerId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
                _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                _item.smallPic = _cursor.getString(_cursorIndexOfSmallPic);
                _item.mediumPic = _cursor.getString(_cursorIndexOfMediumPic);
                _item.largePic = _cursor.getString(_cursorIndexOfLargePic);
                _item.vdoUrl = _cursor.getString(_cursorIndexOfVdoUrl);
                _item.categoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item.layoutType = _cursor.getInt(_cursorIndexOfLayoutType);
                _item.storyType = _cursor.getInt(_cursorIndexOfStoryType);
                _item.storySubType = _cursor.getInt(_cursorIndexOfStorySubType);
                _item.contactNo = _cursor.getString(_cursorIndexOfContactNo);
                _item.otherContactNo = _cursor.getString(_cursorIndexOfOtherContactNo);
                _item.webSite = _cursor.getString(_cursorIndexOfWebSite);
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
                _item.address = _cursor.getString(_cursorIndexOfAddress);
                _item.externalLink = _cursor.getString(_cursorIndexOfExternalLink);
                _item.itemLayout = _cursor.getInt(_cursorIndexOfItemLayout);
                _item.lat = _cursor.getDouble(_cursorIndexOfLat);
                _item.lng = _cursor.getDouble(_cursorIndexOfLng);
                _item.startsOn = _cursor.getLong(_cursorIndexOfStartsOn);
                _item.endsOn = _cursor.getLong(_cursorIndexOfEndsOn);
                _item.opensAt = _cursor.getString(_cursorIndexOfOpensAt);
                _item.closesAt = _cursor.getString(_cursorIndexOfClosesAt);
                _item.timings = _cursor.getString(_cursorIndexOfTimings);
                _item.busStandDistance = _cursor.getDouble(_cursorIndexOfBusStandDistance);
                _item.airportDistance = _cursor.getDouble(_cursorIndexOfAirportDistance);
                _item.stationDistance = _cursor.getDouble(_cursorIndexOfStationDistance);
                _item.charges = _cursor.getString(_cursorIndexOfCharges);
                _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                _item.rating = _cursor.getDouble(_cursorIndexOfRating);
                _item.parentId = _cursor.getLong(_cursorIndexOfParentId);
                _item.stampDate = _cursor.getLong(_cursorIndexOfStampDate);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                // Any nonzero stored value reads as true, matching the 1/0 encoding in bind.
                _item.showViewMore = _cursor.getInt(_cursorIndexOfShowViewMore) != 0;
                _item.checkDate = _cursor.getLong(_cursorIndexOfCheckDate);
                _result.add(_item);
            }
            // The list is a new ArrayList built here; changing it does not touch the table.
            return _result;
        } finally {
            // Closing here frees the cursor even when building a Story throws.
            _cursor.close();
            _statement.release();
        }
    }

}
