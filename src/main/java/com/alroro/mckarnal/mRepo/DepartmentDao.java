/*
 * Declares the Department queries and writes that Room implements: a count, batch insert, update
 * and delete, and reads filtered by the isInternal flag, id or serverId.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Department;

import java.util.List;

@Dao
public interface DepartmentDao {


    @Query("SELECT COUNT(*) from Department")
    int countDepartments();

    /**
     * REPLACE overwrites an existing row that conflicts, instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Department... departments);

    @Update
    void update(Department... departments);

    @Delete
    void delete(Department... departments);

    /**
     * Deletes only rows whose isInternal equals the argument, so deleteAll(true) leaves rows with
     * isInternal false in place.
     */
    @Query("DELETE FROM Department where Department.isInternal = :internal")
    void deleteAll(boolean internal);

    @Query("SELECT * FROM Department where Department.isInternal = :internal")
    List<Department> getAllDepartments(boolean internal);

    @Query("SELECT * FROM Department WHERE Department.id = :id")
    Department getById(long id);

    @Query("SELECT * FROM Department WHERE Department.serverId = :serverId")
    Department getByServerId(long serverId);

}
