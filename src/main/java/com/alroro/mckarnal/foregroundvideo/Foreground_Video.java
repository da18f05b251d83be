/*
 * Lets the user pick a video through the system chooser and resolves it to a file path. It then
 * shows that path and the file size in KB, and on submit starts MyService with the start action.
 * The chosen path lives in a public static field so the service can read it without extras. Submit
 * is refused with a toast until a path has been resolved.
 */
package com.alroro.mckarnal.foregroundvideo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alroro.mckarnal.R;

import java.io.File;

public class Foreground_Video extends AppCompatActivity {

    private Button btnBrowse, btnSubmit;
    private TextView txtPath;
    private String filemanagerstring;
    /**
     * Written by onActivityResult and read by MyService.uploadVideo. It is set back to null when a
     * later pick cannot be resolved to a path.
     */
    public static String selectedVideoPath;
    public static long length = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreground__video);

        btnBrowse = findViewById(R.id.btnBrowse);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtPath = findViewById(R.id.txtPath);

        btnBrowse.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // onActivityResult matches request code 1201 to recognise the result of this pick.
                startActivityForResult(Intent.createChooser(intent,"Select Video"),1201);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoPath == null) {
                    Toast.makeText(Foreground_Video.this, "Please select a video.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent startIntent = new Intent(Foreground_Video.this, MyService.class);
                startIntent.setAction("test.action.start");
                startService(startIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1201) {

                Uri selectedVideoUri = data.getData();

                filemanagerstring = selectedVideoUri.getPath();

                selectedVideoPath = getPath(selectedVideoUri);

                if (selectedVideoPath != null) {

                    txtPath.setText(selectedVideoPath);
                    File file = new File(selectedVideoPath);
                    length = file.length();
                    // Integer division truncates here. A 5,000,000-byte file gives 4882 KB, and
                    // anything under 1024 bytes shows 0.
                    length = length / 1024;
                    Toast.makeText(this, "Video size:" + length + "KB", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    //To show the path of file
    public String getPath(Uri uri) {
        // Queries the content provider for the MediaStore DATA column. It returns null when the
        // query gives no cursor, the column is absent, or there is no row, and it closes the
        // cursor before returning.
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        } else
            return null;
    }

}
