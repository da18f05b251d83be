/*
 * Declares Room access to Ward rows: batch insert that replaces on conflict, update and delete by
 * primary key, and reads of all wards, lookups by id or serverId, a count, and a delete of every
 * row.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Ward;

import java.util.List;

@Dao
public interface WardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Ward... wards);

    @Update
    void update(Ward... wards);

    @Delete
    void delete(Ward... wards);

    @Query("SELECT * FROM Ward")
    List<Ward> getAllWards();

    @Query("SELECT * FROM Ward WHERE Ward.id = :id")
    Ward getById(long id);

    /**
     * Looks up by the serverId column, not the local id; the parameter name is bound as written.
     */
    @Query("SELECT * FROM Ward WHERE Ward.serverId = :severId")
    Ward getByServerId(long severId);

    @Query("SELECT COUNT(*) from Ward")
    int countWards();

    @Query("DELETE FROM Ward")
    void deleteAll();
}
