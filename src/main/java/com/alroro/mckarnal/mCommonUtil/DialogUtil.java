/*
 * Shows a titled alert whose OK button only closes it, or a toast whose length a boolean picks.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class DialogUtil {

    public static void showDialogOK(String title, String message, Context context) {
        // With a null listener the OK button just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create().show();
    }

    public static void showToast(String message, Context context, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
