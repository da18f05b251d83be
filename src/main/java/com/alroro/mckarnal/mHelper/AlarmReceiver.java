/*
 * Handles alarm and boot broadcasts. After a device boot it schedules the reminder again from the
 * date and time stored in LocalData. Any other broadcast shows a notification that opens
 * MainActivity, with the "text1" extra as title and "text" as message.
 */
package com.alroro.mckarnal.mHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.alroro.mckarnal.MainActivity;
import com.alroro.mckarnal.mFragments.LocalData;

public class AlarmReceiver extends BroadcastReceiver {

    public Vibrator vibrator;
    Ringtone ringTone;
    //vibrate
    long[] pattern = {0, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200};
    Uri ringT;
    int notifyId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both extras are read before the action is checked, and the boot branch never uses them;
        // getStringExtra gives null for a missing extra.
        String message = intent.getStringExtra("text");
        String title = intent.getStringExtra("text1");

        // When the action or the context is null, the boot branch is skipped and control falls
        // through to showing the notification.
        if (intent.getAction() != null) {
            if (context != null) {
                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
                    Log.d("NotificationScheduler", "onReceive: BOOT_COMPLETED");
                    // set alarm here

                    Class receiver = AlarmReceiver.class;
                    LocalData data = new LocalData(context);
                    NotificationSechdular.setReminder(context, receiver, data.get_day(), data.get_month(), data.get_year(), data.get_hour(), data
                            .get_min());
                    // Returning here keeps a boot broadcast from also posting a notification.
                    return;
                }
            }
        }
        Log.d("NotificationScheduler", "onReceive: ");
        Class<MainActivity> homeActivity = MainActivity.class;
        NotificationSechdular.showNotification(context, homeActivity, title, message);

    }
}
