/*
 * Each test writes rows through AppDB's DAOs and reads them back. After each test, closeDb closes
 * the database and clears AppDB's static instance, so the next open starts afresh. All database
 * work goes through onDisk, which runs a Callable on one single-thread executor and blocks for its
 * result, so calls run in the order they were submitted. The migration test rewrites the database
 * file with plain SQLite into version 1, then lets AppDB open it again.
 */
package com.alroro.mckarnal.mRepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Complaint;
import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.FeatureCategory;
import com.alroro.mckarnal.mModel.Gallery;
import com.alroro.mckarnal.mModel.Review;
import com.alroro.mckarnal.mModel.Story;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The DAO queries the jobs rest on, through AppDB as the app builds it. Room refuses the main thread, so the
// calls run on a worker thread as the app's AsyncTasks do.
@RunWith(RobolectricTestRunner.class)
public class AppDBTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One thread, so a test's database calls never overlap and run in order.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    /**
     * Runs after every test, closing the database before the executor is stopped.
     */
    @After
    public void closeDb() throws Exception {
        resetInstance();
        disk.shutdownNow();
    }

    @Test
    public void homeScreenFeaturesCategoriesAndItems() throws Exception {
        FeatureCategory complaints = onDisk(() -> {
            AppDB db = AppDB.getInstance(context);
            // Categories 10 (CS) and 11 (DG) have parent 0. CS has showToWhom 0 and DG has 1.
            // Categories 20 and 21 sit under 10.
            db.getCategoryDao().insert(category(10, 0, "CS", 0), category(11, 0, "DG", 1),
                    category(20, 10, "LIST", 0), category(21, 10, "LIST", 0));
            db.getFeatureDao().insert(feature(10, 2), feature(11, 1));
            db.getStoryDao().insert(story(100, 20), story(101, 20), story(102, 21));
            // Looking up "cs" finds code CS, so the code match ignores case.
            return db.getFeatureDao().getFeatureCategoryByCode("cs");
        });
        assertEquals(10, complaints.getFirstCategory().serverId);
        assertEquals("CS", complaints.getFirstCategory().categoryCode);

        List<FeatureCategory> all = onDisk(() -> AppDB.getInstance(context).getFeatureDao().getAllFeatureCategories());
        assertEquals(2, all.size());
        // DG comes first because its feature has orderNo 1 against 2 for CS, so the list follows
        // orderNo.
        assertEquals("DG", all.get(0).getFirstCategory().categoryCode);
        List<FeatureCategory> pub = onDisk(() -> AppDB.getInstance(context).getFeatureDao().getPublicFeatureCategories());
        // Only CS is public, the category with showToWhom 0.
        assertEquals(1, pub.size());
        assertEquals("CS", pub.get(0).getFirstCategory().categoryCode);

        // Categories 20 and 21 both have parent 10.
        assertEquals(2, (int) onDisk(() -> AppDB.getInstance(context).getCategoryDao().getByParentId(10).size()));
        // Stories 100 and 101 are in category 20. Story 102, in 21, is left out.
        assertEquals(2, (int) onDisk(() -> AppDB.getInstance(context).getStoryDao().getByCategory(20).size()));
    }

    @Test
    public void joinedFeatureKeepsItsOwnIdAndServerId() throws Exception {
        FeatureCategory water = onDisk(() -> {
            AppDB db = AppDB.getInstance(context);
            db.getCategoryDao().insert(category(11, 0, "DG", 1), category(30, 0, "WS", 0));
            Feature feature = feature(30, 1);
            // With serverId 7, the feature's generated id, server id and category id (1, 7 and 30)
            // all differ. A join that let category columns overwrite the feature's would show up
            // here.
            feature.serverId = 7;
            db.getFeatureDao().insert(feature);
            return db.getFeatureDao().getFeatureCategoryByCode("ws");
        });
        // 1 is the generated key of the only feature row, not a category's id.
        assertEquals(1, water.feature.id);
        assertEquals(7, water.feature.serverId);
        // Only WS has a feature row, so it is the one public entry.
        FeatureCategory pub = onDisk(() -> AppDB.getInstance(context).getFeatureDao().getPublicFeatureCategories().get(0));
        assertEquals(1, pub.feature.id);
        assertEquals(7, pub.feature.serverId);
        assertEquals("WS", pub.getFirstCategory().categoryCode);
    }

    @Test
    public void complaintsReviewsAndGalleries() throws Exception {
        onDisk(() -> {
            AppDB db = AppDB.getInstance(context);
            // Two of the three complaints are Pending.
            db.getComplaintDao().insert(complaint(1, "Pending"), complaint(2, "Resolved"), complaint(3, "Pending"));
            db.getReviewDao().insert(review(1, 7, 55), review(2, 7, 56), review(3, 8, 57));
            Gallery gallery = new Gallery();
            gallery.serverId = 3;
            gallery.name = "Parks";
            gallery.itemCount = 12;
            db.getGalleryDao().insert(gallery);
            return null;
        });
        // "pending" matches status "Pending", so the status match ignores case.
        assertEquals(2, (int) onDisk(() -> AppDB.getInstance(context).getComplaintDao().getAllByStatus("pending").size()));

        assertEquals(2, (int) onDisk(() -> AppDB.getInstance(context).getReviewDao().getAllReviewsByItem(7).size()));
        // Contact 56 is on review 2.
        assertEquals(2, onDisk(() -> AppDB.getInstance(context).getReviewDao().getByContactId(56)).serverId);
        onDisk(() -> {
            // deleteAll(7) removes item 7's two reviews. That leaves review 3 of item 8, so the
            // count below is 1.
            AppDB.getInstance(context).getReviewDao().deleteAll(7);
            return null;
        });
        assertEquals(1, (int) onDisk(() -> AppDB.getInstance(context).getReviewDao().countReviews()));

        Gallery parks = onDisk(() -> AppDB.getInstance(context).getGalleryDao().getByServerId(3));
        assertEquals("Parks", parks.name);
        assertEquals(12, parks.itemCount);
        parks.itemCount = 13;
        onDisk(() -> {
            // The row read back keeps its id. Inserting it again with itemCount 13 still leaves
            // one gallery, now reading 13, so insert replaces the stored row rather than adding a
            // copy.
            AppDB.getInstance(context).getGalleryDao().insert(parks);
            return null;
        });
        List<Gallery> galleries = onDisk(() -> AppDB.getInstance(context).getGalleryDao().getAllGalleries());
        assertEquals(1, galleries.size());
        assertEquals(13, galleries.get(0).itemCount);
        onDisk(() -> {
            AppDB.getInstance(context).getGalleryDao().deleteAll();
            return null;
        });
        // After deleteAll, the old local id finds nothing.
        assertNull(onDisk(() -> AppDB.getInstance(context).getGalleryDao().getById(parks.id)));
    }

    @Test
    public void version1DatabaseMigratesToVersion2() throws Exception {
        // Version 1 is version 2 without Gallery.itemCount: build it from a version-2 file.
        onDisk(() -> AppDB.getInstance(context).getGalleryDao().countGalleries());
        resetInstance();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("mckarnal.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE Gallery");
        // Gallery again with the version-2 columns, less itemCount.
        old.execSQL("CREATE TABLE IF NOT EXISTS `Gallery` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT, `stamp` INTEGER NOT NULL, `orderNo` INTEGER NOT NULL, `description` TEXT, `imgUrl` TEXT)");
        // One row, to check that data survives the migration.
        old.execSQL("INSERT INTO Gallery (serverId, name, stamp, orderNo) VALUES (4, 'Old album', 0, 1)");
        // With user_version set to 1, the next AppDB open must run its migration to version 2
        // before the query.
        old.setVersion(1);
        old.close();

        Gallery migrated = onDisk(() -> AppDB.getInstance(context).getGalleryDao().getByServerId(4));
        assertEquals("Old album", migrated.name);
        // The test expects the added column to read 0 on a row that had none.
        assertEquals(0, migrated.itemCount);
    }

    private <T> T onDisk(Callable<T> work) throws Exception {
        // Blocks the test thread until the work is done. An exception thrown inside the work comes
        // out wrapped in an ExecutionException.
        return disk.submit(work).get();
    }

    // AppDB keeps its instance in a static field: close it and drop it so the next open starts afresh.
    private static void resetInstance() throws Exception {
        // Reflection on the field name "instance": renaming the field in AppDB makes this throw at
        // run time.
        Field field = AppDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDB db = (AppDB) field.get(null);
        // Null when nothing opened the database during the test.
        if (db != null) {
            db.close();
        }
        field.set(null, null);
    }

    /**
     * In these tests, showToWhom 0 is what getPublicFeatureCategories keeps and 1 is what it
     * leaves out.
     */
    private static Category category(long serverId, long parentId, String code, int showToWhom) {
        Category category = new Category();
        category.serverId = serverId;
        category.parentID = parentId;
        category.categoryCode = code;
        category.categoryName = code;
        category.showToWhom = showToWhom;
        return category;
    }

    /**
     * The server id defaults to the category id. The id test overrides it to tell the two apart.
     */
    private static Feature feature(long categoryId, int orderNo) {
        Feature feature = new Feature();
        feature.serverId = categoryId;
        feature.categoryId = categoryId;
        feature.orderNo = orderNo;
        return feature;
    }

    private static Story story(long serverId, long categoryId) {
        Story story = new Story();
        story.serverId = serverId;
        story.categoryId = categoryId;
        return story;
    }

    private static Complaint complaint(long serverId, String status) {
        Complaint complaint = new Complaint();
        complaint.serverId = serverId;
        complaint.complaintStatusDisplay = status;
        return complaint;
    }

    private static Review review(long serverId, long itemId, long contactId) {
        Review review = new Review();
        review.serverId = serverId;
        review.itemId = itemId;
        review.contactId = contactId;
        return review;
    }
}
