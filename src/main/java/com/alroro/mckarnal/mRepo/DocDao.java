/*
 * Declares the Room DAO for Document rows, and Room builds the SQL-backed implementation. Inserts
 * replace a clashing row, and the single-row lookups by local id or serverId return null when
 * nothing matches.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Document;

import java.util.List;

@Dao
public interface DocDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Document... documents);

    @Delete
    void delete(Document... documents);

    @Update
    void update(Document... documents);

    @Query("SELECT * FROM Document WHERE Document.id = :id")
    Document getById(long id);

    @Query("SELECT * FROM Document WHERE Document.serverId = :serverId")
    Document getByServerId(long serverId);

    @Query("SELECT * FROM Document")
    List<Document> getAllDocuments();

    @Query("SELECT COUNT(*) from Document")
    int countDocuments();

    /**
     * Takes no filter and removes every Document row, unlike DepartmentDao.deleteAll, which
     * deletes by flag.
     */
    @Query("DELETE FROM Document")
    void deleteAll();
}
