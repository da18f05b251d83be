/*
 * Declares the Weather table's access methods, implemented by WeatherDao_Impl. Inserts replace
 * rows that clash on a key, delete and update match rows by primary key, and the reads cover the
 * whole table or one row by id.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Weather;

import java.util.List;

@Dao
public interface WeatherDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Weather... weather);

    @Delete
    void delete(Weather... weather);

    @Update
    void update(Weather... weather);

    @Query("DELETE FROM Weather")
    void deleteAll();

    @Query("SELECT * FROM Weather")
    List<Weather> getAllWeathers();

    @Query("SELECT * FROM Weather WHERE Weather.id = :id")
    Weather getById(long id);

}
