/*
 * Room data-access interface for the Feature table, covering writes, lookups by local or server
 * id, a row count and ordered reads that return FeatureCategory results, some filtered through a
 * join on Category.serverId.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.FeatureCategory;

import java.util.List;

@Dao
public interface FeatureDao {
    /**
     * REPLACE means a conflicting row is deleted and rewritten rather than raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Feature... features);

    @Update
    void update(Feature... features);

    @Delete
    void delete(Feature... features);

    @Query("DELETE FROM Feature")
    void deleteAll();

    @Query("SELECT * FROM Feature")
    List<Feature> getAllFeatures();

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM Feature WHERE Feature.id = :id")
    Feature getById(long id);

    @Query("SELECT * FROM Feature WHERE Feature.serverId = :serverId")
    Feature getByServerId(long serverId);

    @Query("SELECT COUNT(*) from Feature")
    int countFeatures();

    /**
     * LIKE treats % and _ in code as wildcards and matches ASCII case-insensitively; with several
     * matches the first row is returned.
     */
    @Query("SELECT Feature.* FROM Feature INNER JOIN Category on " +
            "Feature.categoryId = Category.serverId Where Category.categoryCode LIKE :code")
    FeatureCategory getFeatureCategoryByCode(String code);

    /**
     * No join here, so features are listed whatever their category.
     */
    @Query("SELECT * FROM Feature order by Feature.orderNo asc")
    List<FeatureCategory> getAllFeatureCategories();

    /**
     * The inner join drops features whose categoryId matches no Category row.
     */
    @Query("SELECT Feature.* FROM Feature INNER JOIN Category on Feature.categoryId = Category.serverId " +
            "Where Category.showToWhom = 0 order by Feature.orderNo asc")
    List<FeatureCategory> getPublicFeatureCategories();
}
