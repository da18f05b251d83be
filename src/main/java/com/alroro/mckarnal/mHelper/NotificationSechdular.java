/*
 * Schedules a repeating daily alarm that broadcasts to a given receiver class, cancels it, and
 * posts a notification that opens a given activity. setReminder calls cancelReminder first, so at
 * most one alarm under this request code and receiver is left pending. The alarm and the
 * notification share one constant as request code, and it is also the notification id.
 */
package com.alroro.mckarnal.mHelper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.alroro.mckarnal.R;

import java.util.Calendar;

public class NotificationSechdular {

    public static final String TAG = "NotificationScheduler";
    /**
     * One value is shared by the alarm PendingIntent, the notification PendingIntent and the
     * notification id, so each new notification replaces the previous one.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;


    /**
     * month is zero-based, as Calendar.MONTH expects, so 0 means January. Seconds are forced to 0.
     * The alarm first fires at the given moment and then about once a day.
     */
    public static void setReminder(Context context, Class<?> cls, int day, int month, int year, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.DATE, day);
        setcalendar.set(Calendar.MONTH, month);
        setcalendar.set(Calendar.YEAR, year);
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, minute);
        setcalendar.set(Calendar.SECOND, 00);

        // cancel already scheduled reminders
        cancelReminder(context, cls);

        // A time already in the past moves forward one day. For example, asking at 18:00 for 09:00
        // today schedules 09:00 tomorrow.
        if (setcalendar.before(calendar))
            setcalendar.add(Calendar.DATE, 1);


        // Enable a receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // The receiver is turned back on here because cancelReminder above just disabled it.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        Intent intent1 = new Intent(context, cls);
        // Same class and request code as in cancelReminder, so the two PendingIntents match and
        // that method can cancel this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device. Inexact repeating lets the system
        // shift each daily delivery to batch it with other alarms.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);


    }

    public static void cancelReminder(Context context, Class<?> cls) {
        // Disable a receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // Disabling the receiver stops it getting the alarm broadcast even if the alarm were still
        // set.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent activities declared for cls in the manifest are placed under it, so Back from
        // the opened screen goes to its parent instead of leaving the app.
        stackBuilder.addParentStack(cls);

        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(DAILY_REMINDER_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent);
        Notification myNotification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(DAILY_REMINDER_REQUEST_CODE, myNotification);
    }

}
