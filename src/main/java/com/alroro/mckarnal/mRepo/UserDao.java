/*
 * Declares Room access to User rows: batch insert that replaces on conflict, update and delete by
 * primary key, single lookups by id or userId, and list reads and bulk deletes by department or by
 * the userType and isInternal filters.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.User;

import java.util.List;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User... users);

    @Update
    void update(User... users);

    @Delete
    void delete(User... users);

    @Query("SELECT * FROM User WHERE User.id = :id")
    User getById(long id);

    @Query("SELECT * FROM User")
    List<User> getAllUsers();

    /**
     * Selects users whose userType is 1 or 3 and whose isInternal is 1.
     */
    @Query("SELECT * FROM User where User.userType IN (1,3) and User.isInternal = 1")
    List<User> getAllEmployees();

    /**
     * Room binds the boolean isInternal as 1 or 0 to compare with the stored column.
     */
    @Query("SELECT * FROM User where User.deptId = :deptId and User.isInternal = :isInternal")
    List<User> getAllByDept(long deptId, boolean isInternal);

    @Query("SELECT * FROM User WHERE User.userId = :userId")
    User getByUserId(long userId);

    /**
     * Uses the same WHERE clause as getAllEmployees, so it removes exactly the rows that query
     * returns.
     */
    @Query("DELETE FROM User where User.userType IN (1,3) and User.isInternal = 1")
    void deleteAllEmployees();

    @Query("DELETE FROM User where User.deptId = :deptId")
    void deleteByDepartment(long deptId);

    @Query("DELETE FROM User where User.userId = :userId")
    void deleteByUserId(long userId);


}
