/*
 * Declares Room access for the Category table. Inserts replace conflicting rows, deletes and
 * updates work per entity, and queries fetch rows by local id, by serverId, by parentID, all rows,
 * or the count. parentID links a category to its parent, so children can be fetched or removed as
 * a group.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    void insert(Category... Category);

    @Delete
    void delete(Category... Category);

    @Update
    void update(Category... Category);

    /**
     * Removes only the rows whose parentID equals the argument. The parent row itself stays unless
     * its own parentID matches.
     */
    @Query("DELETE FROM Category WHERE parentID = :parentId")
    void deleteByParentId(long parentId);

    @Query("SELECT * FROM Category")
    List<Category> getAllCategories();

    /**
     * Returns a single Category. If several rows share a serverId, Room yields the first one
     * found, and it yields null when none match.
     */
    @Query("SELECT * FROM Category WHERE Category.serverId = :serverId")
    Category getByServerId(long serverId);

    @Query("SELECT * FROM Category WHERE Category.id = :id")
    Category getById(long id);

    @Query("SELECT COUNT(*) from Category")
    int countCategories();

    @Query("SELECT * FROM Category WHERE parentID = :parentId")
    List<Category> getByParentId(long parentId);

}
