package com.alroro.mckarnal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mRepo.AppDB;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;

// The host's part for job tests: the stand-in server the app's settings point at, the content provider Android
// would create at start, a fresh database and preferences for each test, and a wait that runs the main looper
// while the app's requests and AsyncTasks finish.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, so every test in it reaches the same server.
        StandInServer.start(0);
    }

    @Before
    public void setUpHost() throws Exception {
        // Android creates this provider when the app starts; under Robolectric it has to be set up
        // by hand, or Picasso has no context when the app's screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both singletons are dropped so each test builds them against its own fresh application,
        // not the one left over from the last test.
        clearStatic(PreferenceUtil.class, "instance");
        clearStatic(AppDB.class, "instance");
    }

    @After
    public void closeDatabase() throws Exception {
        // The database is closed before its reference is cleared, so the next test's getInstance
        // opens a new one.
        Field field = AppDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDB db = (AppDB) field.get(null);
        if (db != null) db.close();
        field.set(null, null);
    }

    protected static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    // Runs the main looper until the condition holds, or fails after 30 s.
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The app's work finishes on real threads, so the deadline and the sleep are in real time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Results posted back to the main thread are run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // A null answer counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }
}
