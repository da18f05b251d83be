/*
 * Declares the Room DAO for District rows, and Room supplies the SQL-backed implementation.
 * Besides id-based writes, it looks rows up by countryId, stateId and districtId, and inserts
 * replace any row that clashes on a key. The grouped queries return one row per country, state or
 * district combination instead of every stored row.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.District;

import java.util.List;

@Dao
public interface DistrictDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(District... districts);

    @Delete
    void delete(District... districts);

    @Update
    void update(District... districts);

    @Query("SELECT * FROM District WHERE District.id = :id")
    District getById(long id);

    @Query("SELECT * FROM District")
    List<District> getAllDistricts();

    @Query("SELECT COUNT(*) from District")
    int countDistricts();

    /**
     * Methods returning a single District get the first matching row, or null when none match,
     * even if several rows share the value.
     */
    @Query("SELECT * FROM District WHERE District.countryId = :countryId")
    District getByCountryID(long countryId);

    @Query("SELECT * FROM District WHERE District.stateId = :stateId")
    District getByStateID(long stateId);

    @Query("SELECT * FROM District WHERE District.districtId = :districtId")
    District getByDistrictID(long districtId);

    /**
     * With SELECT * and GROUP BY, SQLite returns one row per countryId, taking the other columns
     * from an arbitrary row in each group.
     */
    @Query("SELECT * FROM District  group by countryId")
    List<District> getCountries();

    @Query("SELECT * FROM District WHERE District.countryId = :countryId and District.stateId = :stateId and District.districtId = :districtId")
    District getDistrict(long countryId,long stateId,long districtId);

    /**
     * Rows with districtId 0 are left out, and grouping yields one row per distinct districtId in
     * the given state and country; note that stateId comes first in the parameter list.
     */
    @Query("SELECT  * FROM District WHERE District.stateId = :stateId AND District.countryId = :countryId and districtId != 0 GROUP BY countryId,stateId,districtId")
    List<District> getDistricts(long stateId, long countryId);

    /**
     * Returns one row per stateId in the country, drawn only from rows whose districtId is not 0.
     */
    @Query("SELECT * FROM District WHERE District.countryId = :countryId and districtId != 0 GROUP by countryId,stateId")
    List<District> getStates(long countryId);
}
