/*
 * Declares the app's Room database file with fourteen entity tables at schema version 2, plus one
 * abstract DAO getter per table that Room implements. getInstance lazily builds a single shared
 * instance under the class lock. create names the file and registers the migrations, so an
 * existing version-1 file is upgraded by MIGRATION_1_2 and not rejected for lacking a path.
 */
package com.alroro.mckarnal.mRepo;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Complaint;
import com.alroro.mckarnal.mModel.ComplaintNature;
import com.alroro.mckarnal.mModel.Department;
import com.alroro.mckarnal.mModel.District;
import com.alroro.mckarnal.mModel.Document;
import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.Gallery;
import com.alroro.mckarnal.mModel.Review;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mModel.Weather;

@Database(entities = {User.class, Story.class, AOI.class, District.class, Feature.class, Ward.class, Category.class, Complaint.class, ComplaintNature.class, Department.class, Review.class, Document.class, Gallery.class, Weather.class},  version = 2)
public abstract class AppDB extends RoomDatabase {

    static final Migration MIGRATION_1_1 = new Migration(1, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

        }
    };

    // The NOT NULL column gets default 0, so Gallery rows that already exist receive itemCount 0
    // and the constraint holds without rewriting them.
    static final Migration MIGRATION_1_2 = new Migration(1, 2){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Gallery  ADD COLUMN itemCount INTEGER not null default 0");
        }
    };

    private static final String DB_NAME = "mckarnal.db";
    // volatile, together with the synchronized getter, makes every thread see the fully built
    // instance once it is assigned.
    private static volatile AppDB instance;


    // Only the first caller's context builds the database. Contexts passed on later calls are
    // ignored.
    public static synchronized AppDB getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static AppDB create(final Context context) {
        return Room.databaseBuilder(
                context,
                AppDB.class,
                DB_NAME).addMigrations(MIGRATION_1_1,MIGRATION_1_2).build();
    }

    public abstract UserDao getUserDao();

    public abstract StoryDao getStoryDao();

    public abstract AOIDao getAOIDao();

    public abstract DistrictDao getDistrictDao();

    public abstract FeatureDao getFeatureDao();

    public abstract WardDao getWardDao();

    public abstract CategoryDao getCategoryDao();

    public abstract ComplaintDao getComplaintDao();

    public abstract ComplaintNatureDao getCNDao();

    public abstract DepartmentDao getDepartmentDao();

    public abstract ReviewDao getReviewDao();

    public abstract DocDao getDocDao();

    public abstract GalleryDao getGalleryDao();

    public abstract WeatherDao getWeatherDao();

}
