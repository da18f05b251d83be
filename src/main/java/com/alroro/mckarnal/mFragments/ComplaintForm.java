/*
 * Builds a complaint form where the user enters a name and mobile number, picks a category,
 * subcategory and ward from lists read from the local AppDB database, types an address and
 * description, and attaches one photo from the gallery or camera. Complaint categories are
 * downloaded from the API when the view is built, and each row is saved to the local database in
 * its own background task; wards are only read locally. Picker fields open SearchGenList, which
 * answers through onItemSelectionDone with a key naming the picker. Submitting validates all
 * required fields, then posts them with the device location and the first Base64 image.
 */
package com.alroro.mckarnal.mFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.GPService;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Complaint;
import com.alroro.mckarnal.mModel.ComplaintNature;
import com.alroro.mckarnal.mModel.SearchListItem;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class ComplaintForm extends Fragment implements View.OnTouchListener, View.OnClickListener, SearchGenList.SelectedItemsListener {
    public static final String TITLE = "SUBMIT COMPLAINT";
    /**
     * Keys handed to SearchGenList and compared case-insensitively in onItemSelectionDone and
     * getTitle to tell which picker is answering; the ward picker uses the literal "WARD_KEY"
     * instead of a constant.
     */
    private static final String CAT_KEY = "CAT_KEY";
    private static final String SUB_CAT_KEY = "SUB_CAT_KEY";
    private EditText name, mobile_no, description, txtAddress, txtCategory, txtSubCategory, txtWard;
    private ProgressBar progressBar;
    private ImageView imgCamera;
    private View view;
    /**
     * Set only by the ward picker; validate refuses to submit while it is null, so uploadComplaint
     * can read its serverId without a check.
     */
    private Ward selectedWard;
    final int CAMERA_CAPTURE = 1;
    public Bitmap bitmap;
    public static final int GALLERY_REQUEST = 100;
    private URI filePath;
    /**
     * File path returned by ImageUtil.takePhoto, kept so the camera branch of onActivityResult can
     * decode the captured photo; reset to null when capture is cancelled or fails.
     */
    private String imagepath;
    private TextView text;
    /**
     * Base64 JPEG strings of the attached images, in the order added; the camera button refuses
     * new images once it holds one, and uploadComplaint sends only the element at index 0.
     */
    private List<String> images;
    private LinearLayout ltAttachments;
    private GPService gps;
    /**
     * Stay 0.0 unless submitForm finds a current location, and keep the values of an earlier
     * submit if a later one finds none.
     */
    private double latitude;
    private double longitude;
    /**
     * The category choice gates the subcategory picker, whose query filters on category.serverId;
     * both must be non-null before validate passes.
     */
    private ComplaintNature category, subCategory;
    private ArrayList<Bitmap> selected_items;
    private Complaint complaint;
    /**
     * Cached ward list; null until fetchWards has read the database, which makes the ward field
     * trigger a fresh read instead of opening the picker.
     */
    private List<SearchListItem> wards;
    private int GALLERY = 2;

    /**
     * RGB_565 stores 2 bytes per pixel rather than 4 for ARGB_8888, so a 1000x1000 image decoded
     * with these options needs about 2 MB instead of 4 MB; inJustDecodeBounds false means pixels
     * are really decoded.
     */
    static private BitmapFactory.Options provideCompressionBitmapFactoryOptions() {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        return bmOptions;
    }

    public ComplaintForm() {
    }


    /**
     * Preloads the ward cache without opening the picker, so the first tap on the ward field can
     * usually show the list at once.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.complaint_form, true);
        }
        fetchWards(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in the view field because init looks every widget up from it.
        view = inflater.inflate(R.layout.complaint_form, container, false);
        // init must run after view is set, since every findViewById call and the progress bar used
        // by fetchComplaintNature depend on it.
        init();
        // The fragment instance survives configuration changes, but onCreateView still runs again
        // and init replaces images and selected_items with empty lists.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        return view;
    }


    /**
     * Binds widgets, turns the three picker fields into tap-only inputs, wires the camera button,
     * starts the category download and prefills name and mobile from the signed-in user.
     */
    private void init() {
        ltAttachments = (LinearLayout) view.findViewById(R.id.ltAttachments);
        images = new ArrayList<>();
        selected_items = new ArrayList<>();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        text = (TextView) view.findViewById(R.id.text);
        name = (EditText) view.findViewById(R.id.name);
        mobile_no = (EditText) view.findViewById(R.id.mobile);
        description = (EditText) view.findViewById(R.id.description);
        txtAddress = (EditText) view.findViewById(R.id.txtAddress);
        txtCategory = (EditText) view.findViewById(R.id.txtCategory);
        txtWard = (EditText) view.findViewById(R.id.txtWard);
        // Removing the key listener stops typing into the picker fields, so their text only ever
        // comes from onItemSelectionDone; taps still reach onTouch.
        txtWard.setKeyListener(null);
        txtWard.setOnTouchListener(this);
        txtCategory.setKeyListener(null);
        txtCategory.setOnTouchListener(this);
        txtSubCategory = (EditText) view.findViewById(R.id.txtSubCategory);
        txtSubCategory.setKeyListener(null);
        txtSubCategory.setOnTouchListener(this);

        imgCamera = (ImageView) view.findViewById(R.id.imgCamera);
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limits attachments to one: with an image already in images, a toast is shown and
                // the chooser dialog is never opened.
                if (images.size() >= 1) {
                    DialogUtil.showToast("Only one image allowed to upload.", getActivity(), false);
                } else {
                    showImageOptions();
                }
            }
        });
        // Runs after progressBar is bound, because fetchComplaintNature shows it immediately.
        fetchComplaintNature(getActivity());
        // Prefill happens only when a user is signed in; otherwise both fields stay empty and
        // validate will ask for them.
        if (Constants.CurrentUser != null) {
            name.setText(Constants.CurrentUser.firstName);
            mobile_no.setText(Constants.CurrentUser.mobileNo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The add-complaint action from the shared menu is hidden here, leaving submit as the
        // action this screen handles.
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.action_add_complaint).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The submit action runs validation and upload and consumes the event; other items go to
        // the default handling.
        if (item.getItemId() == R.id.action_submit) {
            submitForm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Acts only on ACTION_UP so a single tap opens one picker, and matches the touched view by id
     * to decide which list to load.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                if (txtCategory.getId() == view.getId()) {
                    // Categories are read from Room off the main thread; database exceptions are
                    // printed and yield a null list, handled in onPostExecute.
                    new AsyncTask<Void, Void, List<ComplaintNature>>() {
                        @Override
                        protected List<ComplaintNature> doInBackground(Void... voids) {
                            List<ComplaintNature> list = null;
                            try {
                                list = AppDB.getInstance(getActivity()).getCNDao().getCategories();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return list;
                        }

                        @Override
                        protected void onPostExecute(List<ComplaintNature> items) {
                            // With no stored categories the download is restarted and no picker
                            // opens, so the user must tap again once rows have been saved.
                            if (items == null || items.size() <= 0) {
                                fetchComplaintNature(getActivity());
                            } else {
                                List<SearchListItem> listItems = new ArrayList<SearchListItem>();
                                for (ComplaintNature item : items) {
                                    listItems.add(item);
                                }

                                Intent i = new Intent(getActivity(), SearchGenList.class);
                                // The items, this fragment as listener and CAT_KEY are handed over
                                // before the activity starts, and the key comes back with the
                                // selection.
                                SearchGenList.setItems(listItems, ComplaintForm.this, CAT_KEY, false);
                                startActivityForResult(i, 11);
                            }
                        }
                    }.execute();
                } else if (txtSubCategory.getId() == view.getId()) {
                    // Subcategories depend on the chosen category, so without one a dialog is
                    // shown and the database is not queried.
                    if (category == null) {
                        DialogUtil.showDialogOK("Info", "Please Select Category !", getActivity());
                        return false;
                    }
                    new AsyncTask<Void, Void, List<ComplaintNature>>() {
                        @Override
                        protected List<ComplaintNature> doInBackground(Void... voids) {
                            List<ComplaintNature> list = null;
                            try {
                                list = AppDB.getInstance(getActivity()).getCNDao().getSubCategories(category.serverId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return list;
                        }

                        @Override
                        protected void onPostExecute(List<ComplaintNature> items) {
                            // An empty or failed subcategory query opens nothing and shows no
                            // message, so the tap appears to do nothing.
                            if (items != null && items.size() > 0) {
                                List<SearchListItem> listItems = new ArrayList<SearchListItem>();
                                for (ComplaintNature item : items) {
                                    listItems.add(item);
                                }
                                Intent i = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(listItems, ComplaintForm.this, SUB_CAT_KEY, false);
                                startActivityForResult(i, 11);
                                return;
                            }
                        }
                    }.execute();
                } else if (txtWard.getId() == view.getId()) {
                    // An empty or missing cache makes fetchWards read the database and open the
                    // picker itself when it finishes; otherwise the cached list opens straight
                    // away.
                    if (wards == null || wards.size() == 0) {
                        fetchWards(true);
                    } else {
                        Intent i = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(wards, this, "WARD_KEY", false);
                        startActivityForResult(i, 11);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown while starting a picker are logged and shown as a toast rather
                // than crashing the screen.
                Log.e("mckarnal", "Error while showing dialog", e);
                DialogUtil.showToast("Some issue while loading data.", getActivity(), false);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch in
        // its usual way.
        return false;
    }

    /**
     * Reads all wards off the main thread, replaces the cache with them, and opens the ward picker
     * only when showFilter is true.
     */
    private void fetchWards(boolean showFilter) {
        new AsyncTask<Void, Void, List<Ward>>() {
            @Override
            protected List<Ward> doInBackground(Void... voids) {
                List<Ward> items = null;
                try {
                    items = AppDB.getInstance(getActivity()).getWardDao().getAllWards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<Ward> items) {
                // A null result from a failed query leaves the old cache untouched; an empty
                // result still replaces the cache with an empty list.
                if (items != null) {
                    wards = new ArrayList<>();
                    for (Ward ward : items) {
                        wards.add(ward);
                    }
                    if (showFilter) {
                        Intent i = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(wards, ComplaintForm.this, "WARD_KEY", false);
                        startActivityForResult(i, 11);
                    }
                }
            }
        }.execute();
    }

    /**
     * Requests the complaint-nature list from the API for the stored user id; each returned entry
     * is passed to parseAndSaveNature, so the local database is filled asynchronously and the
     * picker reads it later.
     */
    public void fetchComplaintNature(Context context) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.COMPLAINT_NATURE_METHOD);
        params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());

        String url = Constants.API_URL;
        Log.d("URL:", url);

        Constants.getClient().get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonResponse;
                    String resp = new String(response, "UTF-8");
                    jsonResponse = new JSONObject(resp);
                    // A response without an OK status or without a Data array is ignored silently
                    // and nothing is saved.
                    if (!JsonUtil.okStatus(jsonResponse) || !jsonResponse.has("Data")) {
                        return;
                    }

                    JSONArray list = jsonResponse.getJSONArray("Data");
                    if (list.length() <= 0) {
                        return;
                    }
                    // Each entry is parsed inside its own try, so one malformed object only skips
                    // that entry and the rest are still saved.
                    for (int i = 0; i < list.length(); i++) {
                        try {
                            JSONObject natureObj = list.getJSONObject(i);
                            parseAndSaveNature(natureObj, getActivity(), list.length(), i);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    Log.e("mckarnal", "Error While parsing response", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                progressBar.setVisibility(View.GONE);
                // The progress bar is hidden first, and the error dialog is skipped when the
                // fragment has no activity, since it needs one to show.
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }

            @Override
            public void onRetry(int retryNo) {
                //called when request is retried
            }
        });
    }

    /**
     * synchronized only guards queuing the task; the database work runs later in doInBackground,
     * and with the serial AsyncTask executor the queued saves run one after another.
     */
    public synchronized void parseAndSaveNature(final JSONObject catObj, final Context context, final int count, final int i) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    long catId = JsonUtil.parseLong(catObj, "ComplaintNatureID");
                    // Looks up an existing row by server id and reuses it, so a repeated download
                    // updates that row's object instead of building a new one.
                    ComplaintNature cn = AppDB.getInstance(context).getCNDao().getByServerId(catId);
                    if (cn == null) {
                        cn = new ComplaintNature();
                    }
                    cn.serverId = catId;
                    cn.complaintNature = JsonUtil.parseString(catObj, "ComplaintNature");
                    // ParentID links a subcategory to its category's serverId, which is what
                    // getSubCategories filters on.
                    cn.parentID = JsonUtil.parseLong(catObj, "ParentID");
                    cn.guidelines = JsonUtil.parseString(catObj, "Guidelines");
                    AppDB.getInstance(context).getCNDao().insert(cn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.execute();
    }

    /**
     * Gallery choice starts a content picker with GALLERY_REQUEST; camera choice stores the path
     * from ImageUtil.takePhoto for the camera result. Any other index also takes a photo.
     */
    private void showImageOptions() {
        final CharSequence[] items = {"Pick From Gallery", "Click New Image"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable by tapping outside, so the dialog closes only through an item or the
        // Cancel button.
        builder.setCancelable(false);
        builder.setTitle("Select Image Option:");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Log.e("sending", "here");
                        Intent galleryIntent = new Intent();
                        galleryIntent.setType("image/*");
                        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(galleryIntent, GALLERY_REQUEST);
                        break;
                    case 1:
                        Log.e("sending", "here111");
                        imagepath = ImageUtil.takePhoto(getActivity());
                        break;
                    default:
                        imagepath = ImageUtil.takePhoto(getActivity());
                        break;
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }


    /**
     * Compresses the bitmap to JPEG at quality 80, Base64-encodes it into images, and adds a
     * 300x300 preview whose cross button removes both the preview and the matching string.
     */
    private void addImage(Bitmap bitmap) {
        Log.e("addimage", bitmap + "");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and this exact string is both stored
        // in images and set as the view tag, so removal can find it again.
        final String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        images.add(encodedImage);

        // Scaling to a fixed 300x300 ignores aspect ratio, so a 4000x3000 photo shows stretched in
        // the preview, while the uploaded data keeps the full size.
        Bitmap sBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
        final View attachment = LayoutInflater.from(getActivity()).inflate(R.layout.attachment, null);
        attachment.setTag(encodedImage);
        ((ImageView) attachment.findViewById(R.id.imgAttachment)).setImageBitmap(sBitmap);
        attachment.findViewById(R.id.imgCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ltAttachments.removeView(attachment);
                // List.remove(Object) deletes the first string equal to the tag, so the attachment
                // disappears from the upload as well as from the screen.
                images.remove(attachment.getTag());
            }
        });
        ltAttachments.addView(attachment);
    }

    /**
     * Validates first; the location is read only when SubActivity reports one, so latitude and
     * longitude keep their previous values otherwise.
     */
    private void submitForm() {
        if (validate()) {
            if (SubActivity.getCurrentLocation(null) != null) {
                latitude = SubActivity.getCurrentLocation(null).getLatitude();
                longitude = SubActivity.getCurrentLocation(null).getLongitude();
            }
            uploadComplaint();
        }
    }

    /**
     * Checks fields in screen order and stops at the first problem, setting an error and focus on
     * text fields or showing a toast for pickers and the image.
     */
    private boolean validate() {
        if (name.getText().toString().equalsIgnoreCase("")) {
            name.setError("Please Enter  Name");
            name.requestFocus();
            return false;
        }

        if (mobile_no.getText().toString().equalsIgnoreCase("")) {
            mobile_no.setError("Please Enter Mobile Number");
            mobile_no.requestFocus();
            return false;
        }

        // Exactly ten characters are required, so "98765" or "+919876543210" both fail; the check
        // counts characters and does not trim spaces.
        if (mobile_no.getText().toString().length() != 10) {
            mobile_no.setError("Please Enter Valid Mobile Number");
            mobile_no.requestFocus();
            return false;
        }

        if (category == null) {
            DialogUtil.showToast("Please Select Category", getActivity(), true);
            return false;
        }

        if (subCategory == null) {
            DialogUtil.showToast("Please Select Subcategory", getActivity(), true);
            return false;
        }

        if (selectedWard == null) {
            DialogUtil.showToast("Please Select Ward", getActivity(), true);
            return false;
        }

        if (StringUtil.isEmpty(txtAddress.getText().toString())) {
            txtAddress.setError("Please Enter Address");
            txtAddress.requestFocus();
            return false;
        }

        if (description.getText().toString().equalsIgnoreCase("")) {
            description.setError("Please Enter Description");
            description.requestFocus();
            return false;
        }

        // An attachment is required, which together with the one-image limit means exactly one
        // image is normally sent.
        if (images.size() == 0) {
            DialogUtil.showToast("Please select an attachment.", getActivity(), true);
            return false;
        }

        return true;
    }

    /**
     * Posts the form to the API; ward and complaint type are sent as server ids, and the
     * subcategory id is used as ComplaintType, not the category's.
     */
    private void uploadComplaint() {

        RequestParams params = new RequestParams();

        params.put("method", Constants.UPDATE_COMPLAINT_METHOD);
        params.put("Contactid", PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put("Name", name.getText().toString().trim());
        params.put("Wardid", selectedWard.serverId);
        params.put("Address", txtAddress.getText().toString().trim());
        params.put("ComplaintType", subCategory.serverId);
        params.put("Description", description.getText().toString().trim());
        params.put("MobileNo", mobile_no.getText().toString().trim());
        params.put("Lat", latitude);
        params.put("Lng", longitude);
        // Only the first image is sent; the empty-string fallback covers a call that comes without
        // going through validate.
        params.put("Attachment", (images != null && images.size() > 0) ? images.get(0) : "");

        progressBar.setVisibility(View.VISIBLE);
        Constants.getClient().post(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                try {
                    String resp = new String(response, "UTF-8");
                    JSONObject jsonResponse = new JSONObject(resp);
                    // Status "1" means the complaint was accepted: the server's message is shown
                    // and the form is popped off the back stack; any other status only shows the
                    // message and keeps the form filled.
                    if (jsonResponse.getString("Status").equalsIgnoreCase("1")) {
                        DialogUtil.showDialogOK("Alert!", jsonResponse.getString("Response"), getActivity());
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        DialogUtil.showDialogOK("Alert!", jsonResponse.getString("Response"), getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Handles the camera and gallery results by decoding a bitmap and passing it to addImage;
     * picker results using request code 11 reach only the final logging branch, since selections
     * arrive through onItemSelectionDone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == ImageUtil.CAMERA_CAPTURE) {

            Log.e("sending", "cameracapture");
            // user is returning from capturing an image using the camera
            if (resultCode == Activity.RESULT_OK) {
                // successfully captured the image, show it as an attachment
                filePath = null;
                BitmapFactory.Options options = new BitmapFactory.Options();

                // The decoder uses a power of two for subsampling, so 15 acts as 8: a 4000x3000
                // photo decodes to about 500x375, keeping memory and upload size small.
                options.inSampleSize = 15;

                addImage(BitmapFactory.decodeFile(imagepath,
                        options));

            } else if (resultCode == Activity.RESULT_CANCELED) {

                // user cancelled Image capture
                imagepath = null;
                Toast.makeText(getActivity(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {

                // failed to capture image
                imagepath = null;
                Toast.makeText(getActivity(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (requestCode == GALLERY_REQUEST) {
            Log.e("sending", "gallery");

            try {
                // ClipData is present when the picker returns several items; each is loaded and
                // added. Otherwise the single URI from getData is used.
                if (intent.getClipData() != null) {
                    int count = intent.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {

                        Uri imageUri = intent.getClipData().getItemAt(i).getUri();

                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                        addImage(bitmap);
                    }
                    Log.e("GALLERY_REQUEST", bitmap + "");
                } else {
                    Uri imageUri = intent.getData();//single picked image
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    Log.e("GALLERY_REQUEST", bitmap + "");
                    addImage(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("sending", "allelse");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callback from SearchGenList; the key says which field the selection belongs to, and only the
     * first selected item is used, since every picker here is opened single-select.
     */
    @Override
    public void onItemSelectionDone(List<SearchListItem> items, String key) {
        if (key != null) {
            if (CAT_KEY.equalsIgnoreCase(key)) {
                category = (ComplaintNature) items.get(0);
                txtCategory.setText(category.complaintNature);
                // A new category invalidates the old subcategory, which belonged to the previous
                // parent, so it is cleared and must be picked again.
                subCategory = null;
                txtSubCategory.setText("");
            } else if (SUB_CAT_KEY.equalsIgnoreCase(key)) {
                subCategory = (ComplaintNature) items.get(0);
                txtSubCategory.setText(subCategory.complaintNature);
            } else if ("WARD_KEY".equalsIgnoreCase(key)) {
                selectedWard = (Ward) items.get(0);
                // The field shows the ward number while the ward's serverId is what
                // uploadComplaint sends.
                txtWard.setText(selectedWard.wardNo);
            }
        }
    }

    /**
     * Gives SearchGenList a title for each key used here, and null for any other key.
     */
    @Override
    public String getTitle(String key) {
        if (key != null) {
            if (CAT_KEY.equalsIgnoreCase(key)) {
                return "Select Category";
            } else if (SUB_CAT_KEY.equalsIgnoreCase(key)) {
                return "Select Sub Category";
            } else if ("WARD_KEY".equalsIgnoreCase(key)) {
                return "Select Ward";
            }
        }
        return null;
    }
}
