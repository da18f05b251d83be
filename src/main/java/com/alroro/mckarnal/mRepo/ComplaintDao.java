/*
 * Declares Room access for the Complaint table. Inserts replace conflicting rows, deletes and
 * updates work per entity, and reads fetch complaints by local id, by serverId, by status text,
 * all rows, or the count. deleteAll clears the whole table in one statement.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Complaint;

import java.util.List;

@Dao
public interface ComplaintDao {
    @Insert( onConflict = OnConflictStrategy.REPLACE)
    void insert(Complaint... Complaint);

    @Delete
    void delete(Complaint... Complaint);

    @Update
    void update(Complaint... Complaint);

    @Query("DELETE FROM Complaint")
    void deleteAll();

    /**
     * The status argument is used as a LIKE pattern, so % and _ act as wildcards. SQLite's default
     * LIKE ignores ASCII case, so "pending" also matches "Pending".
     */
    @Query("SELECT * FROM Complaint WHERE Complaint.complaintStatusDisplay  LIKE :status")
    List<Complaint> getAllByStatus(String status);

    @Query("SELECT * FROM Complaint")
    List<Complaint> getAllComplaints();

    @Query("SELECT * FROM Complaint WHERE Complaint.id = :id")
    Complaint getById(long id);

    /**
     * Looks a complaint up by serverId rather than the local id. It returns null when no row has
     * that value.
     */
    @Query("SELECT * FROM Complaint WHERE Complaint.serverId = :serverId")
    Complaint getByServerId(long serverId);

    @Query("SELECT COUNT(*) from Complaint")
    int countComplaints();

}
