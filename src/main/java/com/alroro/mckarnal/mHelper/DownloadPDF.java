/*
 * Downloads the resource at a URL into a file named fileName plus ext in the "MCK" folder of
 * external storage, as an AsyncTask. onPreExecute shows the progress bar and builds the target
 * File on the UI thread. doInBackground streams the response into that file. onPostExecute hides
 * the bar and shows a failure dialog if an IOException was recorded, or a success dialog if not.
 */
package com.alroro.mckarnal.mHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPDF extends AsyncTask<Void, Void, Void> {

    private String Url;
    private File downloadFile = null;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String fileName;
    private String ext;
    /**
     * This field is static, so every instance shares one bar, and each constructor call replaces
     * the bar set by the previous instance.
     */
    public static ProgressBar progressBar;
    private static final int MEGABYTE = 1048576;
    /**
     * Set on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    private IOException error;

    public DownloadPDF(ProgressBar progressBar, String url, Context context, String fileName, String ext) {
        DownloadPDF.progressBar = progressBar;
        this.Url = url;
        this.context = context;
        this.fileName = fileName;
        this.ext = ext;
    }


    @Override
    protected void onPreExecute() {
        if (DownloadPDF.progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        try {
            downloadFile = createDownloadFile(context, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            URL url = new URL(Url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            // Both streams are closed at the end of this block, before the finally disconnects the
            // connection. FileOutputStream replaces any earlier file with the same name.
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(downloadFile)) {
                urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength;
                // read returns -1 at end of stream, which ends the loop. Each chunk holds at most
                // MEGABYTE (1024 × 1024) bytes.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (DownloadPDF.progressBar != null)
            progressBar.setVisibility(View.GONE);
        super.onPostExecute(aVoid);

        if (error != null) {
            DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), context);
            return;
        }
        DialogUtil.showDialogOK("Success", "File Download Successfully!\n\nLocation : Internal Storage/MCK", context);
    }

    private File createDownloadFile(Context context, String fileName) throws IOException {


        File storageDir = new File(Environment.getExternalStorageDirectory().toString(), "/MCK");
        try {
            storageDir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ext is appended as given, so fileName "report" with ext ".pdf" gives MCK/report.pdf.
        return new File(storageDir, fileName + ext);
    }
}
