/*
 * Room data-access interface over the ComplaintNature table, which holds a category tree: rows
 * with a null or zero parentID are roots, and other rows name their parent through parentID.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.ComplaintNature;

import java.util.List;

@Dao
public interface ComplaintNatureDao {
    /**
     * With REPLACE, a row that clashes on a key is replaced instead of failing the insert, so
     * inserting the same rows again overwrites them.
     */
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    void insert(ComplaintNature... natures);

    @Delete
    void delete(ComplaintNature... natures);

    @Update
    void update(ComplaintNature... natures);

    @Query("DELETE FROM ComplaintNature")
    void deleteAll();

    @Query("SELECT * FROM ComplaintNature WHERE ComplaintNature.parentID is null OR ComplaintNature.parentID = 0")
    List<ComplaintNature> getCategories();

    @Query("SELECT * FROM ComplaintNature")
    List<ComplaintNature> getAllComplaintNatures();

    @Query("SELECT * FROM ComplaintNature WHERE ComplaintNature.id = :id")
    ComplaintNature getById(long id);

    @Query("SELECT * FROM ComplaintNature WHERE ComplaintNature.serverId= :serverId")
    ComplaintNature getByServerId(long serverId);

    @Query("SELECT COUNT(*) from ComplaintNature")
    int countComplaintNatures();

    /**
     * SQL equality never matches null, so passing 0 returns only roots stored with 0, not those
     * with a null parentID.
     */
    @Query("SELECT * FROM ComplaintNature WHERE ComplaintNature.parentID == :parentId")
     List<ComplaintNature> getSubCategories(long parentId);

}
