/*
 * Room access to the Review table: entity-based insert, update and delete, a bulk delete of one
 * item's reviews, and lookups by row id, item, contact id or server id, plus a row count.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Review;

import java.util.List;

@Dao
public interface ReviewDao {
    /**
     * REPLACE means that inserting a Review whose primary key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Review... review);

    @Delete
    void delete(Review... review);

    @Update
    void update(Review... review);

    /**
     * Removes only the reviews whose itemId matches, not the whole table.
     */
    @Query("DELETE FROM Review where Review.itemId = :itemId")
    void deleteAll(long itemId);

    @Query("SELECT * FROM Review")
    List<Review> getAllReviews();

    @Query("SELECT * FROM Review WHERE Review.itemId = :itemId")
    List<Review> getAllReviewsByItem(long itemId);

    @Query("SELECT * FROM Review WHERE Review.id = :id")
    Review getById(long id);

    /**
     * When no row matches, Room returns null for this single-object result.
     */
    @Query("SELECT * FROM Review WHERE Review.contactId = :contactId")
    Review getByContactId(long contactId);

    @Query("SELECT * FROM Review WHERE Review.serverId = :serverId")
    Review getByServerId(long serverId);

    @Query("SELECT COUNT(*) from Review")
    int countReviews();
}
