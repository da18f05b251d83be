/*
 * Launches a camera app to take a photo and tells the caller where the photo will be.
 * takePhotoFragment and takePhotoActivity create an empty JPEG in the public Pictures folder
 * through createImageFile and expose it through a FileProvider content URI. They then grant camera
 * apps access, start the capture and return the file path, differing only in request code.
 * takeImageActivitys instead inserts a new MediaStore image entry and returns its URI. All three
 * store the target URI in the shared static fileUri, so the latest call overwrites it.
 */
package com.alroro.mckarnal.mHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Image {

    /**
     * Request codes passed to startActivityForResult, which let the caller's onActivityResult tell
     * which launcher started the capture.
     */
    public static final int FRAGMENT_START_CAMERA_APP = 100;
    public static final int ACTIVITY_START_CAMERA_APP = 101;
    private static final String IMAGE_DIRECTORY_NAME = "Uhbvn App";
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static Uri fileUri;


    public static String takePhotoFragment(Activity context) {
        Intent i = new Intent();
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        // Returned as the empty string when the file cannot be created, in which case no camera is
        // started.
        String photoFile = "";
        try {
            photo = createImageFile();
            photoFile = photo.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return photoFile;
        }
        // The authority is the package name plus ".fileprovider", and it must match a FileProvider
        // that the app declares.
        fileUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".fileprovider", photo);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Each app that can handle the capture intent receives read and write access to the URI,
        // so whichever camera the user picks can write the photo.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivityForResult(i, FRAGMENT_START_CAMERA_APP);
        // The path is returned at once, and the file stays empty until the camera app writes it,
        // which the caller learns about in onActivityResult.
        return photoFile;
    }

    public static String takePhotoActivity(Activity context) {
        Intent i = new Intent();
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        String photoFile = "";
        try {
            photo = createImageFile();
            photoFile = photo.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return photoFile;
        }
        fileUri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".fileprovider", photo);
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivityForResult(i, ACTIVITY_START_CAMERA_APP);
        return photoFile;
    }

    static File createImageFile() throws IOException {
        // The name is IMAGE_ plus the time to the second plus an underscore. createTempFile adds a
        // generated part before ".jpg", so two calls within the same second still get different
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // mkdir's result is ignored. If the folder is missing and cannot be made, createTempFile
        // throws an IOException, which reaches the callers.
        try {
            storageDir.mkdir();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;

    }


    /**
     * Launches the camera app to capture an image into a new MediaStore entry
     */
    public static Uri takeImageActivitys(Activity activity, int requestCode) {
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // Proceeds only when some activity can handle the capture intent, and otherwise shows a
        // toast.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // create an entry to save the image
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            File storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            if (!storageDir.mkdirs()) {
                try {
                    storageDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fileUri = null;
            // The inserted row becomes the capture target, so the camera app writes the picture
            // straight into this MediaStore entry.
            fileUri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivityForResult(intent,
                    requestCode);
        } else {
            Toast.makeText(activity, "Camera not found", Toast.LENGTH_LONG).show();
        }
        return fileUri;
    }

}
