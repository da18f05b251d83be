/*
 * Runs a foreground service that uploads the video chosen in Foreground_Video while showing a
 * progress notification. The start action posts the foreground notification, schedules a delayed
 * connected step, and sends a POST built from the static selectedVideoPath. The stop action, or a
 * null or unknown intent, leaves the foreground and stops the service. A background thread ticks
 * the progress bar on a shared notificationBuilder. That thread, the HTTP callbacks and
 * uploadFailed all lock the service instance, and each finishing path interrupts the thread before
 * writing its final text.
 */
package com.alroro.mckarnal.foregroundvideo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class MyService extends Service {

    private static final String TAG = MyService.class.getSimpleName();

    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    /**
     * Set to 0 in onCreate and onDestroy, and to 10 by the delayed task in connect.
     */
    private static int stateService;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager mNotificationManager;
    private Handler handler;
    /**
     * Thread that animates the progress bar. Each prepareNotification call replaces it, so only
     * the newest one keeps running.
     */
    private Thread progress;
    private int count = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new Handler();
        // At this point it is not connected, so the state variable should have the right value
        stateService = 0;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Drops any pending connect task and stops the progress thread, so neither touches the
        // notification after the service is gone.
        if (progress != null) progress.interrupt();
        stateService = 0;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Check the action
        if (intent == null) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        switch (action) {
            case "test.action.start":
                Log.d(TAG, "Received user starts foreground intent");
                // prepareNotification also starts a fresh progress thread, so the bar restarts
                // from 0.
                Notification foregroundNotification = prepareNotification();
                startForeground(8466503, foregroundNotification);
                connect();
                // The upload starts right away and does not wait for the delayed connect step.
                uploadVideo();
                break;
            case "test.action.stop":
                stopForeground(true);
                stopSelf();
                break;
            default:
                // Bad intent received
                stopForeground(true);
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    private void connect() {
        // Runs 10000 ms later on the Handler made in onCreate. It shows a toast, sets stateService
        // to 10, and calls prepareNotification again, which rebuilds the notification and restarts
        // the bar from 0.
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        Log.d(TAG, "Bluetooth Low Energy device is connected!!");
                        Toast.makeText(getApplicationContext(),"Connected!",Toast.LENGTH_SHORT).show();
                        // connected state
                        stateService = 10;

                        Notification foregroundNotification = prepareNotification();
                        startForeground(8466503, foregroundNotification);
                    }
                },10000);
    }

    private void uploadVideo(){
        // Every form field is a fixed value except fileName, which attaches the file at the static
        // path. RequestParams throws FileNotFoundException when that file does not exist, and the
        // upload is then abandoned through uploadFailed.
        RequestParams _params = new RequestParams();
        _params.put("method", Constants.SHARE_DOC_METHOD);
        _params.put("Title", "vzhg");
        _params.put("Contactid", "23315");
        _params.put("Remarks", "gdkahh");
        _params.put("Lat", "0.0");
        _params.put("Lng", "0.0");
        _params.put("Type", 2);
        _params.put("Attachment", "");
        try {
            _params.put("fileName", new File(Foreground_Video.selectedVideoPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadFailed("Please select a video.");
            return;
        }
        _params.put("RecipientID", "12222");

        Constants.getClient().post(getApplicationContext(), Constants.API_URL, _params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String result = "";

                try {
                    // The body is decoded as UTF-8 JSON, and JsonUtil.okStatus decides success. A
                    // decode or parse error goes to the catch, which shows a dialog with the raw
                    // body instead of calling uploadFailed.
                    result = new String(response, "UTF-8");
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.okStatus(json)) { //success
                        Log.e("status", JsonUtil.response(json));

                        // Takes the same lock as the progress loop, so a last tick cannot
                        // overwrite this final text. The interrupt makes the thread return at its
                        // next check.
                        synchronized (MyService.this) {
                            progress.interrupt();
                            notificationBuilder.setContentText("Download completed")
                                    // Removes the progress bar
                                    .setProgress(0,0,false);
                            mNotificationManager.notify(1, notificationBuilder.build());
                        }

                        // Stops through onStartCommand's stop action, which also removes the
                        // foreground notification.
                        Intent stopIntent = new Intent(MyService.this, MyService.class);
                        stopIntent.setAction("test.action.stop");
                        startService(stopIntent);

                    } else {
                        uploadFailed(JsonUtil.response(json));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(e)+"\n"+result, getApplicationContext());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.e("fail", Constants.FailErr(e));
                uploadFailed(Constants.FailErr(e));
            }
        });
    }

    // Shows why the upload failed in place of its progress, and stops the service.
    private synchronized void uploadFailed(String reason) {
        progress.interrupt();
        notificationBuilder.setContentText(reason).setProgress(0, 0, false);
        mNotificationManager.notify(1, notificationBuilder.build());
        stopForeground(true);
        stopSelf();
    }

    private synchronized Notification prepareNotification() {
        // Create notification default intent.
        Intent intent = new Intent(this, Foreground_Video.class);
        intent.setAction("test.action.main");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and above a channel must exist before posting. It is created once and
            // reused on later calls.
            if (mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(
                        FOREGROUND_CHANNEL_ID,
                        "Notification Name", //name of the channel
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
            }

            notificationBuilder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID );
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        final int PROGRESS_MAX = 100;
        // Interrupting the previous thread keeps a single updater writing to the shared builder.
        if (progress != null) progress.interrupt();
        progress = new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps of PROGRESS_MAX / 10 = 10 give 0, 10, …, 100. That is eleven ticks a
                // second apart, so the bar takes about 11 seconds to fill, however the upload
                // itself goes.
                for (int i = 0; i <= PROGRESS_MAX; i += PROGRESS_MAX / 10) {
                    synchronized (MyService.this) {
                        // Checked inside the lock, so an interrupt from a finishing path stops the
                        // loop before it posts another tick.
                        if (Thread.currentThread().isInterrupted()) return;
                        // Sets the progress indicator to a max value, the
                        // current completion percentage, and "determinate"
                        // state
                        notificationBuilder.setProgress(PROGRESS_MAX, i, false);
                        // Issues the notification
                        mNotificationManager.notify(1, notificationBuilder.build());
                    }
                    try {
                        // Sleep for 1 second
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep also ends the thread.
                        Log.d("TAG", "sleep failure");
                        return;
                    }
                }
            }
        });
        progress.start();

        // prepareNotification holds the service lock, so the new thread's first tick waits until
        // these settings are applied.
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Check for the android L or API 21+ to show on the lock screen and on heads-up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Related to visibility on the lock screen.
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        return notificationBuilder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
