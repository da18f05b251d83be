/*
 * Checks runtime permissions for the activity given to the constructor. When any are missing, it
 * shows an OK/Cancel dialog naming them, and OK calls ActivityCompat.requestPermissions with
 * REQUEST_CODE_ASK_PERMISSIONS. Both check methods return true only when nothing was missing at
 * call time. False means the dialog is showing and the outcome arrives later through the
 * activity's permission result callback. addPermission fills the list of permissions to request,
 * while each caller pairs every missing permission with a readable label for the message.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

 public class PermissionUtil
 {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 61;
    /**
     * Stored as a Context but cast back to Activity when requesting, which is why the constructor
     * only accepts an Activity.
     */
    private Context con;

    public PermissionUtil(Activity con) {
        this.con = con;
    }

   /**
    * Checks five fixed permissions. For example, with CAMERA and GET_ACCOUNTS missing, the message
    * is "You need to grant access to To Capture Images, Get Google Accounts".
    */
   public boolean checkPermissions() {
        List<String> permissionNameList = new ArrayList<String>();

        List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
            permissionNameList.add("To Capture Images");
        }
       if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
           permissionNameList.add("Write To External Storage");
       }
       if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
           permissionNameList.add("Read From External Storage");
       }
       if (!addPermission(permissionsList, Manifest.permission.ACCESS_NETWORK_STATE)) {
            permissionNameList.add("Detect Network States");
        }
        if (!addPermission(permissionsList, Manifest.permission.GET_ACCOUNTS)) {
            permissionNameList.add("Get Google Accounts");
        }

        // Both lists grow together for each missing permission, so this condition is true exactly
        // when at least one permission is missing.
        if (permissionsList.size() > 0 && permissionNameList.size() > 0) {
            String message = "You need to grant access to "
                    + permissionNameList.get(0);
            for (int i = 1; i < permissionNameList.size(); i++)
                message = message + ", " + permissionNameList.get(i);

            showMessageOKCancel(message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                                // Only the permissions still missing at check time are requested,
                                // in the order they were checked.
                                ActivityCompat.requestPermissions(
                                        (Activity) con,
                                        permissionsList
                                                .toArray(new String[permissionsList
                                                        .size()]),
                                        REQUEST_CODE_ASK_PERMISSIONS);

                        }
                    });
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList,
                                         String permission) {
        if (ContextCompat.checkSelfPermission(con, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        } else {
                    if (ContextCompat.checkSelfPermission(con,
                            permission) == PackageManager.PERMISSION_DENIED) {
                        permissionsList.add(permission);

                    }



        }
        return true;
    }

    private void showMessageOKCancel(String message,
                                            DialogInterface.OnClickListener okListener) {

        // The Cancel button has no listener, so it just dismisses the dialog; the caller has
        // already received false.
        new AlertDialog.Builder(con)
                .setMessage(message)
                .setPositiveButton("OK", okListener).setNegativeButton("Cancel", null)
                .create().show();
    }

     /**
      * Single-permission form of checkPermissions, where permissionName is the label in the
      * message. For example, CAMERA with "Capture Image" gives "You need to grant access to
      * Capture Image".
      */
     public boolean checkSpecificPermissions(String permission, String permissionName) {
         List<String> permissionNameList = new ArrayList<String>();

         List<String> permissionsList = new ArrayList<String>();
         if (!addPermission(permissionsList, permission)) {
             permissionNameList.add(permissionName);
         }
         if (permissionsList.size() > 0 && permissionNameList.size() > 0) {
             String message = "You need to grant access to "
                     + permissionNameList.get(0);
             for (int i = 1; i < permissionNameList.size(); i++)
                 message = message + ", " + permissionNameList.get(i);

             showMessageOKCancel(message,
                     new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog,
                                             int which) {
                                 ActivityCompat.requestPermissions(
                                         (Activity) con,
                                         permissionsList
                                                 .toArray(new String[permissionsList
                                                         .size()]),
                                         REQUEST_CODE_ASK_PERMISSIONS);

                         }
                     });
             return false;
         }
         return true;
     }
 }
