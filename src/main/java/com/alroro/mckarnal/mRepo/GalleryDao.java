/*
 * Declares the Room data access methods for the Gallery table: upsert, update and delete of entity
 * batches, clearing the table, reading all rows, reading one row by local id or by server id, and
 * counting rows.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Gallery;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface GalleryDao {
    @Insert(onConflict = REPLACE)
    void insert(Gallery... galleries);

    @Update
    void update(Gallery... galleries);

    @Delete
    void delete(Gallery... galleries);

    @Query("DELETE FROM Gallery")
    void deleteAll();

    @Query("SELECT * FROM Gallery")
    List<Gallery> getAllGalleries();

    @Query("SELECT * FROM Gallery WHERE Gallery.id = :id")
    Gallery getById(long id);

    /**
     * Returns null when no row has this serverId.
     */
    @Query("SELECT * FROM Gallery WHERE Gallery.serverId = :serverId")
    Gallery getByServerId(long serverId);

    @Query("SELECT COUNT(*) from Gallery")
    int countGalleries();
}
