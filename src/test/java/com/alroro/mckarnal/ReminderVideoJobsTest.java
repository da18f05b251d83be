/*
 * Robolectric tests of the work the app does outside its screens: the daily reminder and the
 * background video upload. deliver hands a broadcast to each receiver the manifest declares for
 * it, then idles the main looper; boot should schedule a daily alarm, and delivering that alarm's
 * saved intent should post notification 100. chooseAndUpload opens the video screen through its
 * launcher entry, picks a video file of a given size and starts MyService by hand from the intent
 * the screen started. It returns once notification 1 shows progress, and the tests then wait for
 * the upload's end.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.alroro.mckarnal.foregroundvideo.Foreground_Video;
import com.alroro.mckarnal.foregroundvideo.MyService;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mHelper.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

// Jobs 8 and 9 of issue 12: the daily reminder set again after a reboot, and a video uploaded in the background.
public class ReminderVideoJobsTest extends AppTestSupport {

    @Test
    public void afterBootTheDailyReminderShowsANotificationThatOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast goes to the receivers declared for it, which must leave one alarm
        // scheduled.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Delivering the saved intent of the alarm's PendingIntent stands for the alarm firing.
        deliver(shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getNotification(100);
        assertNotNull(reminder);
        // The notification's content intent is read back to check it opens MainActivity.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // a reminder that carries its words shows the title as the title
        deliver(new Intent(app, AlarmReceiver.class).putExtra("text1", "Yoga Day").putExtra("text", "Tomorrow at 6 am"));
        // The same id 100 is read again, since the new notification replaces the earlier one.
        reminder = shadowOf(notifications).getNotification(100);
        assertEquals("Yoga Day", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Tomorrow at 6 am", shadowOf(reminder).getContentText().toString());
    }

    @Test
    public void chosenVideoIsUploadedInTheBackgroundWithItsProgressNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 20 KB video is uploaded.
        MyService service = chooseAndUpload(20);
        final Intent[] stop = new Intent[1];
        // The assignment inside the lambda goes into a one-slot array, as a lambda can only
        // capture effectively final locals.
        waitFor("the uploaded video", () -> (stop[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("test.action.stop", stop[0].getAction());
        // The stop intent is passed back to the service with startId 2, after the 1 used to start
        // it.
        service.onStartCommand(stop[0], 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anEmptyVideoTheServerRefusesEndsTheUploadWithItsAnswer() throws Exception {
        // A 0 KB video, which the server refuses.
        MyService service = chooseAndUpload(0);
        waitFor("the refusal", () -> shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The refusal's text shows in the progress notification, id 1.
        assertEquals("Please select an attachment.", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
    }

    // Opens "Upload Video" from the launcher, picks a video of the given size, taps Upload and starts the service as
    // Android would; returns it once its progress bar has taken its first step.
    private static MyService chooseAndUpload(int kb) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A user id and the logged-in flag are stored before the screen opens.
        PreferenceUtil.getInstance(app).setUserId(102);
        PreferenceUtil.getInstance(app).setLoggedIn(true);
        // the launcher's entry "Upload Video", as a launcher finds and starts it
        Intent open = null;
        // Searches the app's own launcher activities for the video screen's class, checks its
        // label, and builds the intent a launcher would send to it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(Foreground_Video.class.getName())) {
                assertEquals("Upload Video", entry.loadLabel(app.getPackageManager()).toString());
                open = new Intent(launcher).setClassName(app, entry.activityInfo.name);
            }
        }
        assertNotNull(open);
        // setup runs the screen through create, start and resume.
        Foreground_Video screen = Robolectric.buildActivity(Foreground_Video.class, open).setup().get();
        screen.findViewById(R.id.btnBrowse).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // the gallery first answers with a video it no longer has: nothing is chosen, and Upload asks for one
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "parade.mp4");
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Inserting a row and then deleting it leaves a URI whose video no longer exists.
        Uri gone = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        app.getContentResolver().delete(gone, null, null);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(gone));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a video.", ShadowToast.getTextOfLatestToast());
        // Upload with no video chosen starts no service.
        assertNull(shadowOf(screen).getNextStartedService());

        // then with a video of the media store
        Uri picked = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // The media store's DATA column gives the file path behind the picked URI.
        Cursor media = app.getContentResolver().query(picked, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        media.moveToFirst();
        String path = media.getString(0);
        media.close();
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // kb times 1024 zero bytes are written, so the screen can read a real size; 20 gives
            // 20480 bytes, shown as 20KB.
            out.write(new byte[kb * 1024]);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(path, ((TextView) screen.findViewById(R.id.txtPath)).getText().toString());
        assertEquals("Video size:" + kb + "KB", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnSubmit).performClick();
        Intent start = shadowOf(screen).getNextStartedService();
        // resolveService checks that the manifest declares a service for the started intent.
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        // The service is built from that intent, then created and started with flags 0 and startId
        // 1.
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        assertEquals(8466503, shadowOf(service).getLastForegroundNotificationId());
        // a second on, the bar shows a tenth of its 100 (the main looper is not run, so the upload's answer waits)
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls every 20 ms for up to 5 seconds until the progress notification shows a non-zero
        // step.
        long end = System.currentTimeMillis() + 5000;
        while (progress(notifications, Notification.EXTRA_PROGRESS) == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(100, progress(notifications, Notification.EXTRA_PROGRESS_MAX));
        // The first step must be 10 of the 100 maximum.
        assertEquals(10, progress(notifications, Notification.EXTRA_PROGRESS));
        return service;
    }

    private static int progress(NotificationManager notifications, String extra) {
        Notification shown = shadowOf(notifications).getNotification(1);
        // 0 stands for no notification yet, so the polling loop keeps waiting.
        return shown == null ? 0 : shown.extras.getInt(extra);
    }

    // Hands a broadcast to the receivers the manifest declares for it, as the system does.
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        // The looper is idled so work the receivers posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
