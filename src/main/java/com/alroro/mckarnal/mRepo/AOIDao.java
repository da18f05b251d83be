/*
 * Declares the Room contract for the AOI table. Inserts replace any row with the same key, deletes
 * and updates go by entity, and reads return every row, one row by id, or the row count.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.AOI;

import java.util.List;

@Dao
public interface AOIDao {
    /**
     * With REPLACE, inserting an AOI whose id is already stored overwrites that row instead of
     * failing.
     */
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    void insert(AOI... AOI);

    @Delete
    void delete(AOI... AOI);

    @Update
    void update(AOI... AOI);

    @Query("DELETE FROM AOI")
    void deleteAll();

    @Query("SELECT * FROM AOI")
    List<AOI> getAllAOIs();

    @Query("SELECT * FROM AOI WHERE AOI.id = :id")
    AOI getById(long id);

    @Query("SELECT COUNT(*) from AOI")
    int countAOIs();

}
