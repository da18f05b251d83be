/*
 * Lets a fragment collect images from the gallery or the camera, keep each one as a Base64 JPEG
 * string in an in-memory list, and show a 300x300 preview of it in a LinearLayout.
 * showImageOptions checks the count limit and the camera permission, then opens a chooser dialog.
 * The camera choice stores the target file path in fileUri, which is saved across recreation so
 * onActivityResult can decode that file when capture finishes. Every decoded bitmap goes through
 * addImage, which appends the encoded string and adds a preview view tagged with that same string.
 * clearImages and the remove handler find views by that tag.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alroro.mckarnal.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment {

    /**
     * Absolute path of the file the camera writes into. It is set when the camera option is
     * picked, read when the CAMERA_CAPTURE result arrives, and set to null after a cancel or
     * failure.
     */
    private String fileUri;
    private LinearLayout ltAttachments;
    /**
     * Base64 JPEG strings in the order they were added. The list is created in onCreate, which is
     * why the public-facing helpers check it for null.
     */
    private List<String> images;
    public static final int GALLERY_REQUEST = 232;
    public boolean allowCancel = true;


    /**
     * Queries the content resolver for the file-path column of a content Uri and reads only the
     * first row. It returns "Not found" when there is no cursor, no row, or a null value in that
     * column.
     */
    public static String getPath(Context context, Uri contentURI) {
        String result = "Not found";
        String[] column = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentURI, column, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(column[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result == null ? "Not found" : result;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>();
        // Restores the camera target path, so a capture result that arrives after the fragment is
        // recreated can still decode the file.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getString("fileUri");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileUri", fileUri);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ltAttachments = view.findViewById(R.id.ltAttachments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageUtil.CAMERA_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes the captured file at full resolution.
                options.inSampleSize = 1;
                addImage(BitmapFactory.decodeFile(fileUri, options));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                fileUri = null;
                Toast.makeText(
                        getActivity(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                fileUri = null;
                Toast.makeText(getActivity(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == GALLERY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A single pick arrives through getData, while a multi-select arrives as ClipData.
                // When ClipData is present it takes precedence over getData below.
                Uri uri = data.getData();

                try {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    ClipData clipData = data.getClipData();

                    if (clipData == null)
                    {
                        if(uri == null)
                        {
                            Toast.makeText(getActivity(),"No Image To Select", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                            addImage(bitmap);
                        }
                    }

                    else
                    {
                        // Decodes each selected Uri in order. An IOException on one item stops the
                        // loop, but images added before it stay in the list and the layout.
                        for (int j = 0; j < clipData.getItemCount(); j++) {
                            uri = clipData.getItemAt(j).getUri();
                            Bitmap bitmap = null;
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                            addImage(bitmap);
                        }
                    }
                }
                catch (IOException e)
                {
                    Log.i("TAG", "Some exception " + e);
                    Toast.makeText(getActivity(),"Something went wrong while picking image", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(),
                        "Sorry! Failed to pick image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Removes every preview view whose tag equals a stored string, then empties the list. Strings
     * whose view is no longer in the layout are skipped.
     */
    protected void clearImages() {
        if (images != null) {
            for (String imagepath : images) {
                View view = ltAttachments.findViewWithTag(imagepath);
                if (view != null) {
                    ltAttachments.removeView(view);
                }
            }
            images.clear();
        }
    }

    protected boolean hasImages() {
        // True only when exactly seven images are held. For example, 3 gives false, 7 gives true
        // and 8 gives false.
        return images != null && images.size() > 0 && images.size() == 7;
    }

    /**
     * Returns the stored Base64 string at index, or an empty string when the index is at or past
     * the list size.
     */
    protected String getImageString(int index) {
        if (images != null && images.size() > index) {
            return images.get(index);
        }
        return "";
    }


    protected void showImageOptions(int imagesAllowed) {
        // Enforces the limit before any dialog. For example, with imagesAllowed 3 and 3 images
        // stored, it shows "Upto 3 images allowed." and returns.
        if (images != null && images.size() >= imagesAllowed) {
            if(imagesAllowed==1)  DialogUtil.showToast("Only one image allowed.",getActivity(),true);
            else  DialogUtil.showToast("Upto "+imagesAllowed+" images allowed.",getActivity(),true);
        } else {

            // On API 23+, if the camera permission is missing, checkSpecificPermissions shows its
            // own request dialog and this method returns without the chooser. The caller must call
            // it again after the permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                boolean permission = new PermissionUtil(getActivity()).
                        checkSpecificPermissions(Manifest.permission.CAMERA, "Capture Image");

                if(!permission)
                {
                    DialogUtil.showToast("Capture Image Permission Required",getActivity(),false);
                    return;
                }
            }

            final CharSequence[] items = {"Pick From Gallery","Click New Image"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Tapping outside does not dismiss the chooser; only the Cancel button or picking an
            // item closes it.
            builder.setCancelable(false);

            builder.setTitle("Select Image Option:");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which)
                    {
                        case 0:
                            // setAction later replaces ACTION_PICK with ACTION_GET_CONTENT while
                            // keeping the image type and the allow-multiple extra. The request is
                            // started from the host activity with GALLERY_REQUEST.
                            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            getActivity().startActivityForResult(intent, GALLERY_REQUEST);
                            break;
                        case 1:
                            // takePhoto starts the camera and returns the created file's path, or
                            // an empty string if the file could not be created.
                            fileUri = ImageUtil.takePhoto(getActivity());
                            break;
                        default:
                            fileUri = ImageUtil.takePhoto(getActivity());
                            break;
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * Compresses at JPEG quality 80 and encodes with Base64.DEFAULT, which inserts line breaks. It
     * then appends the string and scales the bitmap to 300x300 for the preview, ignoring the
     * aspect ratio.
     */
    private void addImage(Bitmap thumbnail) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        images.add(encodedImage);
        thumbnail = Bitmap.createScaledBitmap(thumbnail, 300,
                300, true);
        addImgUI(encodedImage, thumbnail);
    }

    /**
     * Inflates one attachment row with no parent and tags it with the encoded string. The same
     * string is the list entry, so the tag links the view to its entry.
     */
    private void addImgUI(final String filepath, Bitmap thumbnail) {
        final View addView = LayoutInflater.from(getActivity()).inflate(
                R.layout.attachment, null);
        // The cross button is hidden here, so the remove listener below only runs if the cross is
        // made visible elsewhere.
        addView.findViewById(R.id.imgCross).setVisibility(View.GONE);
        addView.setTag(filepath);
        ((ImageView) addView.findViewById(R.id.imgAttachment))
                .setImageBitmap(thumbnail);

        addView.findViewById(R.id.imgCross).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ltAttachments.removeView(addView);
                        // List.remove drops only the first equal string, so with duplicate images
                        // one entry is removed per click.
                        images.remove((String) addView.getTag());
                    }
                });

        ltAttachments.addView(addView);
    }
}
