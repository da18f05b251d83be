/*
 * Static helpers for camera capture and bitmap handling. Both capture methods create a temporary
 * JPEG in the app's external Pictures directory, expose it through a FileProvider, and grant
 * camera apps read/write access. They then launch ACTION_IMAGE_CAPTURE with CAMERA_CAPTURE and
 * return the path recorded in a static field by their matching create method. Other helpers decode
 * Base64 images, load bitmap drawables, rasterise vector drawables into map marker descriptors and
 * read a theme color. The last created path and a cached thumbnail are static state shared by
 * every caller.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.alroro.mckarnal.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageUtil
{

	/**
	 * Request code that ImageFragment compares against in onActivityResult to recognise camera
	 * results.
	 */
	public static final int CAMERA_CAPTURE = 10;
	/**
	 * Written by createImageFile and returned by takePhoto.
	 */
	private static String mImageFileLocation = "";
	/**
	 * Written by createImageFileWith and returned by takePhotoFromCamera. It keeps its previous
	 * value when no camera app resolves the intent.
	 */
	public static String path = "";
	private static Bitmap thumbnail;


	public static String takePhotoFromCamera(Activity activity) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture is launched only when some activity handles it. Otherwise nothing is started
		// and the current value of path is returned.
		if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
			File photoFile = null;

			try {
				photoFile = createImageFileWith(activity);
			} catch (IOException ioe) {
				ioe.printStackTrace();
				return "";
			}

			// The authority comes from a string resource here, while takePhoto builds packageName
			// + ".fileprovider". Each must match a provider declared for the app.
			Uri photoUri = FileProvider.getUriForFile(activity,
					activity.getString(R.string.file_provider_authority),
					photoFile);

			// On API 23 and below, each matching camera package gets an explicit URI grant in
			// addition to the grant flags on the intent.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

				List<ResolveInfo> resInfoList=activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;

					activity.grantUriPermission(packageName, photoUri,
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
									Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}

				cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			}

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			activity.startActivityForResult(cameraIntent, CAMERA_CAPTURE);
		}
		return path;
	}

	public static File createImageFileWith(Context context) throws IOException {
		// createTempFile appends random digits after this prefix and before ".jpg", so two calls
		// in the same millisecond still get distinct files.
		String imageFileName = "JPEG_" + System.currentTimeMillis();
		File storageDir = context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, ".jpg", storageDir);
		path = image.getAbsolutePath();
		return image;
	}


	/**
	 * Unlike takePhotoFromCamera, there is no resolveActivity check and the grants are applied on
	 * every API level.
	 */
	public static String takePhoto(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

		File photo = null;
		try {
			photo = createImageFile(activity);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		Uri photoURI = FileProvider.getUriForFile(
				activity,
				activity.getPackageName() + ".fileprovider",
				photo);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		List<ResolveInfo> resInfoList = activity.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;

			activity.grantUriPermission(packageName, photoURI,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		activity.startActivityForResult(intent, CAMERA_CAPTURE);

		return mImageFileLocation;
	}


	private static File createImageFile(Context context)
			throws IOException {
		// The timestamp uses the default locale and second precision; uniqueness comes from
		// createTempFile's added digits.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMAGE_" + timeStamp + "_";
		File storageDir = context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
		mImageFileLocation = imageFile.getAbsolutePath();

		return imageFile;
	}

	/**
	 * Returns null for null input, for text that is not valid Base64 (Base64.decode throws), or
	 * for bytes BitmapFactory cannot decode.
	 */
	public static Bitmap decodeImage(String encoded) {
		if (encoded == null) {
			return null;
		}
		try {
			byte[] img = Base64.decode(encoded, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(img, 0, img.length);
		} catch (Exception e) {

		}
		return null;
	}


	/**
	 * Loaded once into a static field with the first caller's context; later calls return that
	 * same Bitmap instance.
	 */
	public static Bitmap getThumbnail(Context context) {
		if (thumbnail == null) {
			thumbnail = getBitmap(context, R.mipmap.pic_thumb);
		}
		return thumbnail;
	}


	public static Bitmap getBitmap(Context context, @DrawableRes int drawableRes) {
		Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
		// The cast requires a bitmap resource; a vector or other drawable type throws
		// ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		return bitmap;
	}

	public static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorDrawableResourceId) {
		Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
		// Bounds equal to the intrinsic size make the drawing fill a bitmap of exactly that size,
		// e.g. a 48x48 vector yields a 48x48 ARGB bitmap.
		vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.draw(canvas);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	@ColorInt
	public static int getThemeAttrColor(Context context, @AttrRes int attr) {
		// Resolves the attribute against the context's theme. It returns 0 when the attribute has
		// no color value and recycles the TypedArray in finally, even on a successful return.
		TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
		try {
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}

}
