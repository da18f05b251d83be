/*
 * Declares Room access to Story rows: batch insert that replaces on conflict, update and delete by
 * primary key, reads and deletes filtered by categoryId, and reads filtered by storyType.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Story;

import java.util.List;

@Dao
public interface StoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Story... stories);

    @Update
    void update(Story... stories);

    @Delete
    void delete(Story... stories);

    @Query("SELECT * FROM Story WHERE categoryId = :categoryId")
    List<Story> getByCategory(long categoryId);

    @Query("DELETE  FROM Story WHERE categoryId = :categoryId")
    void deleteByCategory(long categoryId);

    @Query("SELECT * FROM Story WHERE Story.storyType = :storyType")
    List<Story> getAllStoryByType(int storyType);

    /**
     * Matches the serverId column, not the local key, even though the parameter is named itemId;
     * no matching row gives null.
     */
    @Query("SELECT * FROM Story WHERE serverId = :itemId")
    Story getStoryById(long itemId);


}
