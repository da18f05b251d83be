/*
 * Shows the signed-in user's profile as a form, lets the user change it, saves it locally and
 * posts it to the server. onAttach reads the stored User on a background thread and fills the
 * form, and it also caches the AOI and ward lists for the pickers; onCreateView binds the views
 * and, if the local place table is empty, downloads places. The read-only fields open the
 * SearchGenList picker on touch, and its onItemSelectionDone callback writes the chosen country,
 * state, district, ward or AOIs into fields that validate and the submit handler read. Submit
 * copies the checked values into user, saves it and posts it. On a good reply it stores the
 * server's copy and passes it to the host activity's listener.
 */
package com.alroro.mckarnal.mFragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.KeyboardUtil;
import com.alroro.mckarnal.mCommonUtil.PermissionUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.DBHelper;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.District;
import com.alroro.mckarnal.mModel.SearchListItem;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mRepo.AppDB;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that touching a read-only field opens its picker. Implements
 * SearchGenList.SelectedItemsListener so the picker can return the chosen items and ask for its
 * title, both by key.
 */
public class ProfileFragment extends Fragment implements View.OnTouchListener, SearchGenList.SelectedItemsListener {
    /**
     * Picker keys such as this one mark which list a selection belongs to; onItemSelectionDone and
     * getTitle compare them without regard to case.
     */
    public static final String WARD_KEY = "WARD_KEY";
    private static final String AOI_KEY = "AOI_KEY";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the edit flag, written by newInstance and read back in onCreate.
     */
    private static final String ARG_EDIT = "isEdit";
    /**
     * Request code that onActivityResult uses to tell a gallery result from an
     * ImageUtil.CAMERA_CAPTURE result.
     */
    public static final int GALLERY_REQUEST = 232;

    public static final String CAT_CODE = "PROFILE";

    private String mParam1;
    private String mParam2;
    /**
     * True when the profile is edited from inside the app. It hides the title, makes the photo
     * tappable, updates the toolbar and makes fetchAOIs re-apply the current user's AOIs.
     */
    private boolean isEdit;
    private OnFragmentInteractionListener mListener;
    private EditText txtName;
    private EditText txtAddress;
    private Button btnSubmit;
    private ProgressBar progressBar;
    private EditText txtPassword;
    private EditText txtCnfPassword;
    private EditText txtCountry;
    private EditText txtDistrict;
    private EditText txtState;
    private EditText txtPrimaryEmergency, txtSecondaryEmergency;

    /**
     * Choices from the place pickers. All three can point to the same District row. validate
     * requires all three when the user is not a citizen, and handleCitizenRadio sets them to null.
     */
    private District district;
    private District state;
    private District country;

    /**
     * Filled by validate from the trimmed form text (the password is not trimmed) and copied into
     * user by the submit handler, so validate must run first.
     */
    private String name, address, password, pNo, sNo;
    /**
     * Null until the background read started in onAttach finishes; addImage and the submit handler
     * write into it.
     */
    private User user;
    private View ltNotCitizen;
    private EditText txtWard;
    private RadioButton rdoYes, rdoNo;
    /**
     * Ward chosen in the picker or restored by setWard; validate requires it when the No radio is
     * not checked.
     */
    private Ward selectedWard;
    private EditText tvAOI;
    private ImageView imgLogo;
    /**
     * Path of the camera file from ImageUtil.takePhoto, decoded when the camera result arrives; it
     * is set to null when capture is cancelled or fails.
     */
    String fileUri;
    /**
     * Selected AOIs as picker items; the submit handler joins their server ids into
     * user.areasOfInterest.
     */
    private List<SearchListItem> aois;
    /**
     * Cached ward list from the database; when it is null or empty, a touch on the ward field
     * loads it first.
     */
    private List<SearchListItem> wards;
    /**
     * Full AOI list from the database. setAoi marks items in it as checked, and this list is what
     * the multi-select picker receives.
     */
    private List<SearchListItem> aoiItems;

    public ProfileFragment() { }

    /**
     * Only the edit flag goes into the arguments bundle. The framework keeps the bundle when it
     * re-creates the fragment, so the mode survives.
     */
    public static ProfileFragment newInstance(boolean isEdit) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, as when the empty constructor is used on its own, isEdit stays false
        // and the form opens in new-profile mode.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isEdit = getArguments().getBoolean(ARG_EDIT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        imgLogo = view.findViewById(R.id.imgLogo);
        txtName = view.findViewById(R.id.txtName);
        txtAddress = view.findViewById(R.id.txtAddress);
        progressBar = view.findViewById(R.id.progressBar);
        txtPassword = view.findViewById(R.id.txtPassword);
        txtCnfPassword = view.findViewById(R.id.txtCnfPassword);
        txtWard = view.findViewById(R.id.txtWard);
        // Removing the key listener stops typing but still lets touches reach onTouch, so the
        // picker is the only way to fill this field. The same is done for country, state, district
        // and AOI.
        txtWard.setKeyListener(null);
        txtWard.setOnTouchListener(this);
        txtCountry = view.findViewById(R.id.txtCountry);
        txtCountry.setKeyListener(null);
        txtCountry.setOnTouchListener(this);
        txtState = view.findViewById(R.id.txtState);
        txtState.setKeyListener(null);
        txtState.setOnTouchListener(this);
        txtDistrict = view.findViewById(R.id.txtDistrict);
        txtDistrict.setKeyListener(null);
        txtDistrict.setOnTouchListener(this);
        txtPrimaryEmergency = view.findViewById(R.id.txtPrimaryEmergency);
        txtSecondaryEmergency = view.findViewById(R.id.txtSecondaryEmergency);
        tvAOI = view.findViewById(R.id.tvAOI);
        tvAOI.setKeyListener(null);
        tvAOI.setOnTouchListener(this);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        ltNotCitizen = view.findViewById(R.id.ltNotCitizen);
        rdoYes = view.findViewById(R.id.rdoYes);
        rdoNo = view.findViewById(R.id.rdoNo);
        // In edit mode the title is hidden and tapping the photo opens the image source dialog.
        if (isEdit) {
            view.findViewById(R.id.lblTitle).setVisibility(View.GONE);
            imgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageOptions();
                }
            });
        } else {
            // A new profile shows the app logo and has no tap action on the image.
            imgLogo.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.logo2));
        }
        // init wires the submit and radio listeners. checkAndSyncCountries then starts a place
        // download if the local table is empty.
        init();
        checkAndSyncCountries();
        return view;
    }

    /**
     * The permission check runs only on API 23 and up, where runtime permissions exist. The dialog
     * is shown right after the check.
     */
    private void showImageOptions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil permissionUtil = new PermissionUtil(getActivity());
            permissionUtil.checkPermissions();
        }

        // Index 0 picks from the gallery and index 1 takes a photo; any other index also takes a
        // photo.
        final CharSequence[] items = new CharSequence[]{"Pick From Gallery", "Click New Image"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setCancelable(false);
        dialog.setTitle("Select Image Option:");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // setAction below replaces ACTION_PICK, so the intent is sent as
                        // ACTION_GET_CONTENT for images. EXTRA_ALLOW_MULTIPLE lets the chooser
                        // return several items in ClipData, which onActivityResult handles.
                        Intent intent_upload = new Intent(Intent.ACTION_PICK);
                        intent_upload.setType("image/*");
                        intent_upload.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        intent_upload.setAction(Intent.ACTION_GET_CONTENT);
                        // Starting from the fragment rather than the activity sends the result to
                        // this fragment's onActivityResult.
                        startActivityForResult(intent_upload, GALLERY_REQUEST);
                        break;
                    case 1:
                        // The returned path is kept so that onActivityResult can decode the photo
                        // when a result with ImageUtil.CAMERA_CAPTURE arrives.
                        fileUri = ImageUtil.takePhoto(getActivity());
                        break;
                    default:
                        fileUri = ImageUtil.takePhoto(getActivity());
                        break;
                }
            }
        });
        // Because setCancelable(false) blocks back-press and outside taps, Cancel or one of the
        // items is the only way to close the dialog.
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialog.show();
    }

    /**
     * Encodes the bitmap as JPEG at quality 80 and then Base64, stores the text in
     * user.profilePhoto (submitProfile sends it as Photograph) and saves the user locally with no
     * completion handler. user must already be loaded.
     */
    private void addImage(Bitmap bm) {
        Log.e("image", "in add image");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compression runs before scaling, so the upload keeps the decoded size. Only the preview
        // is squeezed to 300 by 300, which ignores the aspect ratio: a 600 by 400 bitmap becomes a
        // square on screen.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] byte_arr = out.toByteArray();
        String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        user.profilePhoto = image_str;
        bm = Bitmap.createScaledBitmap(bm, 300, 300, true);
        imgLogo.setImageBitmap(bm);
        DBHelper.saveUser(getActivity(), user, null);
    }

    /**
     * Fills the form from a User and leaves it untouched when the User is null. If picUrl is a
     * non-empty URL, Picasso loads it asynchronously into the image, and a failed load leaves the
     * current image. Any other string goes to ImageUtil.decodeImage, and the result is shown only
     * if it is not null.
     */
    private void populateUI(User user) {
        if (user != null) {
            if (user.picUrl != null) {
                String url = user.picUrl;
                if (!StringUtil.isEmpty(url) && StringUtil.isUrl(url)) {
                    Picasso.get().load(url).into(imgLogo, new Callback() {
                        @Override
                        public void onSuccess() { }

                        @Override
                        public void onError(Exception ex) { }
                    });
                } else {
                    Bitmap bitmap = ImageUtil.decodeImage(url);
                    if (bitmap != null) {
                        imgLogo.setImageBitmap(bitmap);
                    }
                }
            }
            txtName.setText(StringUtil.Trim(user.firstName));
            // The stored password fills both fields, so an unchanged form passes validate's match
            // check.
            txtPassword.setText(user.password);
            txtCnfPassword.setText(user.password);
            txtAddress.setText(StringUtil.Trim(user.address));
            // handleCitizenRadio clears every place field and choice. It must run before the ward
            // or place values below are restored, or it would wipe them.
            handleCitizenRadio(user.karnalCitizen);

            if (user.karnalCitizen) {
                rdoYes.setChecked(true);
                // The ward is looked up asynchronously; until it is found, selectedWard stays null
                // and validate would reject the form.
                setWard(user.wardId);
            } else {
                rdoNo.setChecked(true);
                txtCountry.setText(StringUtil.Trim(user.country));
                txtState.setText(StringUtil.Trim(user.state));
                txtDistrict.setText(StringUtil.Trim(user.district));
                // The submit handler stores 0 as the district id for citizens. A stored 0
                // therefore leaves the pickers empty, and the user must choose again.
                if (user.distId > 0) {
                    // the saved place as the pickers would give it: one row holds country, state and district
                    district = new District();
                    district.countryId = user.countryId;
                    district.countryName = user.country;
                    district.stateId = user.stateId;
                    district.stateName = user.state;
                    district.districtId = user.distId;
                    district.districtName = user.district;
                    // Sharing one row works because each later step reads only its own level: the
                    // state list uses country.countryId and the district list uses state.stateId.
                    country = state = district;
                }
            }

            txtPrimaryEmergency.setText(StringUtil.Trim(user.sosNo1));
            txtSecondaryEmergency.setText(StringUtil.Trim(user.sosNo2));
            // setAoi does nothing until aoiItems is loaded. If fetchAOIs finishes later, it
            // re-applies AOIs only in edit mode, and from Constants.CurrentUser.
            setAoi(user.areasOfInterest);
        }
    }

    /**
     * Reads the ward by server id on a background thread. selectedWard is replaced by the result
     * even when it is null, but the field text changes only when a ward is found.
     */
    private void setWard(final long wardId) {
        new AsyncTask<Void, Void, Ward>() {
            @Override
            protected Ward doInBackground(Void... params) {
                Ward ward = null;
                try {
                    ward = AppDB.getInstance(getActivity()).getWardDao().getByServerId(wardId);
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                }
                return ward;
            }

            @Override
            protected void onPostExecute(Ward ward) {
                selectedWard = ward;
                if (selectedWard != null) {
                    txtWard.setText(selectedWard.wardNo);
                }
            }
        }.execute();
    }

    /**
     * Marks and collects the AOIs whose server ids appear in the stored string. Example: "3|7"
     * with items whose ids are 3, 5 and 7 and whose names are North, Mid and South gives aois
     * [North, South] and the text "North,South". The order follows aoiItems, not the string. A
     * token that does not parse counts as id 0.
     */
    private void setAoi(String aois) {
        if (aois != null && aoiItems != null) {
            // ids are stored pipe-separated; split takes a regex, so the pipe is escaped
            String ids[] = aois.split("\\|");
            String names = "";
            this.aois = new ArrayList<>();
            for (SearchListItem item : aoiItems) {
                AOI aoi = (AOI) item;
                for (String aoiId : ids) {
                    long serverId = 0;
                    try {
                        serverId = Long.parseLong(aoiId);
                    } catch (Exception e) { e.printStackTrace(); }

                    // The break ends the inner loop at the first matching id, so each item is
                    // added at most once even if its id repeats in the string.
                    if (aoi.serverId == serverId) {
                        // isChecked makes the multi-select picker open with these AOIs already
                        // ticked.
                        aoi.isChecked = true;
                        this.aois.add(aoi);
                        if (names == "") {
                            names = aoi.areaName;
                            break;
                        } else {
                            names = names + "," + aoi.areaName;
                            break;
                        }
                    }
                }
            }
            tvAOI.setText(names);
        }
    }

    /**
     * Public handler for both radios. It acts only when the clicked button ends up checked, so
     * that handleCitizenRadio runs for the side now selected.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rdoYes:
                if (checked) {
                    handleCitizenRadio(true);
                }
                break;
            case R.id.rdoNo:
                if (checked) {
                    handleCitizenRadio(false);
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is changed only in edit mode and only when the host is an IMCActivity.
        if (isEdit && getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.profile_title, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result, the photo is read back from the file path saved in fileUri, not
        // from the intent.
        if (requestCode == ImageUtil.CAMERA_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size above 1 makes the decoder skip pixels, so the photo is decoded at
                // a fraction of its size in each dimension and uses much less memory.
                options.inSampleSize = 15;
                Bitmap bitmap = BitmapFactory.decodeFile(fileUri, options);
                if (bitmap != null) {
                    addImage(bitmap);
                } else {
                    Toast.makeText(getActivity(),
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // User cancelled the image capture
                fileUri = null;
                Toast.makeText(getActivity(),
                        "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // Image capture failed, advise user
                fileUri = null;
                Toast.makeText(getActivity(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GALLERY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("image", "ok");
                // getData holds a single pick. getClipData holds the items of a multiple pick and
                // is checked first.
                Uri selectedImage = data.getData();

                try {
                    ClipData clipData = data.getClipData();
                    if (clipData == null) {
                        if (selectedImage == null) {
                            Toast.makeText(getActivity(), "No Image To Select",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                            addImage(bm);
                        }
                    } else {
                        // Each picked image goes through addImage in turn. Only the last one stays
                        // in user.profilePhoto and on screen, and each one triggers its own local
                        // save.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri fileUri = clipData.getItemAt(i).getUri();
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), fileUri);
                            addImage(bm);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Some exception", e.toString());
                    Toast.makeText(getActivity(), "Something went wrong while picking image", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any result other than OK, including a cancelled pick, shows the failure toast.
                Log.e("image", "not ok");
                Toast.makeText(getActivity(), "Sorry! Failed to pick image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wires the submit button and both radios. Submit hides the keyboard and runs validate, which
     * fills the shared text fields and returns true only when every field passes. It then acts
     * only while a listener is attached (set in onAttach, cleared in onDetach). It copies the form
     * into user and marks serverStatus 1 before saving.
     */
    private void init() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getActivity());
                if (validate()) {
                    if (mListener != null) {
                        user.firstName = name;
                        user.address = address;
                        user.password = password;
                        user.sosNo1 = pNo;
                        user.sosNo2 = sNo;
                        user.serverStatus = 1;

                        // validate has already made sure that country, state and district are set,
                        // so their ids and names are read without null checks.
                        if (rdoNo.isChecked()) {
                            user.karnalCitizen = false;
                            user.countryId = country.countryId;
                            user.country = country.countryName;
                            user.stateId = state.stateId;
                            user.state = state.stateName;
                            user.distId = district.districtId;
                            user.district = district.districtName;
                        } else {
                            // Citizens keep only a ward. The place ids are set to 0 and the names
                            // to empty strings, which is why populateUI tests distId above 0
                            // before restoring a place.
                            user.wardId = selectedWard.serverId;
                            user.karnalCitizen = true;
                            user.countryId = 0;
                            user.country = "";
                            user.stateId = 0;
                            user.state = "";
                            user.distId = 0;
                            user.district = "";
                        }

                        // Joins the selected AOI server ids with pipes, the format setAoi splits.
                        // Example: ids 4 and 9 give "4|9", and no selection gives "".
                        String ids = "";
                        if (aois != null) {
                            for (SearchListItem item : aois) {
                                AOI aoi = (AOI) item;
                                if (ids == "") {
                                    ids = String.valueOf(aoi.serverId);
                                } else {
                                    ids = ids + "|"+String.valueOf(aoi.serverId);
                                }
                            }
                        }
                        user.areasOfInterest = ids;

                        // The user is saved locally first. submitProfile runs only in the
                        // completion callback, so the post starts after the local write has
                        // finished.
                        DBHelper.saveUser(getActivity(), user, new DBHelper.CompletionHandler() {
                            @Override
                            public void onCompletion(Object savedUser) {
                                submitProfile(user);
                            }
                        });
                    }
                }
            }
        });

        // Click listeners set in code send both radios to onRadioButtonClicked.
        rdoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRadioButtonClicked(view);
            }
        });

        rdoNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRadioButtonClicked(view);
            }
        });
    }

    /**
     * Sets the citizen flag on user when user is loaded, clears the ward, country, state and
     * district text and choices, and shows either the ward field or the place panel. Any switch
     * drops earlier choices, so validate will ask for them again.
     */
    private void handleCitizenRadio(boolean isKarnalCitizen) {
        if (user != null) {
            user.karnalCitizen = isKarnalCitizen;
        }
        txtWard.setText("");
        txtCountry.setText("");
        txtState.setText("");
        txtDistrict.setText("");
        selectedWard = null;
        country = null;
        district = null;
        state = null;
        if (isKarnalCitizen) {
            ltNotCitizen.setVisibility(View.GONE);
            txtWard.setVisibility(View.VISIBLE);
        } else {
            ltNotCitizen.setVisibility(View.VISIBLE);
            txtWard.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift opens a picker. Returning false lets the EditText handle the touch
        // as usual, including focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                if (txtCountry.getId() == view.getId()) {
                    // Loads countries on a background thread. If there are none, it starts the
                    // first download with step -1 and opens no picker, so the user must touch the
                    // field again after the download.
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... params) {
                            try {
                                return AppDB.getInstance(getActivity()).getDistrictDao().getCountries();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> districts) {
                            if (districts != null && districts.size() > 0) {
                                List<SearchListItem> items = new ArrayList<>();
                                for (District district : districts) {
                                    items.add(district);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                // Every picker uses request code 11. The choices come back through
                                // the listener passed to SearchGenList.setItems, which is why
                                // onActivityResult has no branch for 11.
                                SearchGenList.setItems(items, ProfileFragment.this, "KEY_COUNTRY", false);
                                startActivityForResult(intent, 11);
                            } else {
                                getDistricts(getActivity(), -1);
                            }
                        }
                    }.execute();
                } else if (txtState.getId() == view.getId()) {
                    // States depend on the chosen country. Without one, an info dialog is shown
                    // and no list is loaded.
                    if (country == null) {
                        DialogUtil.showDialogOK("Info", "Please Select Country !", getActivity());
                        return false;
                    }
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... params) {
                            try {
                                return AppDB.getInstance(getActivity()).getDistrictDao().getStates(country.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> districts) {
                            if (districts != null && districts.size() > 0) {
                                List<SearchListItem> items = new ArrayList<>();
                                for (District district : districts) {
                                    items.add(district);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, ProfileFragment.this, "KEY_STATE", false);
                                startActivityForResult(intent, 11);
                            } else {
                                // If the country has no states stored, the country id is sent as
                                // the step, and parseAndSaveDistrict stores the returned rows by
                                // their full id triple.
                                getDistricts(getActivity(), country.countryId);
                            }
                        }
                    }.execute();
                } else if (txtDistrict.getId() == view.getId()) {
                    // Districts need a chosen state. The query also reads country.countryId, which
                    // is set whenever state is set by the pickers or by populateUI.
                    if (state == null) {
                        DialogUtil.showDialogOK("Info", "Please Select State !", getActivity());
                        return false;
                    }
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... params) {
                            try {
                                return AppDB.getInstance(getActivity()).getDistrictDao().getDistricts(state.stateId, country.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> districts) {
                            // Only a null result is skipped here. An empty list still opens the
                            // picker with no rows, and no download starts.
                            if (districts != null) {
                                List<SearchListItem> items = new ArrayList<>();
                                for (District district : districts) {
                                    items.add(district);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, ProfileFragment.this, "KEY_DISTRICT", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }.execute();
                } else if (tvAOI.getId() == view.getId()) {
                    // AOIs open in multi-select mode. If the cache is empty, fetchAOIs(true) loads
                    // it and then opens the picker.
                    if (aoiItems == null || aoiItems.size() == 0) {
                        fetchAOIs(true);
                    } else {
                        Intent intent = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(aoiItems, ProfileFragment.this, AOI_KEY, true);
                        startActivityForResult(intent, 11);
                    }
                } else if (txtWard.getId() == view.getId()) {
                    // Wards open in single-select mode and are loaded first when the cache is
                    // empty.
                    if (wards == null || wards.size() == 0) {
                        fetchWards(true);
                    } else {
                        Intent intent = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(wards, ProfileFragment.this, WARD_KEY, false);
                        startActivityForResult(intent, 11);
                    }
                }
            } catch (Exception e) {
                Log.e("mckarnal", "Error while showing dialog", e);
                DialogUtil.showToast("Some issue while loading data.", getActivity(), false);
            }
        }
        return false;
    }

    /**
     * Counts the stored place rows in the background. A count of 0 or less starts the first
     * download. The getActivity check skips the download if the fragment was detached meanwhile.
     */
    private void checkAndSyncCountries() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int count = 0;
                try {
                    count = AppDB.getInstance(getActivity()).getDistrictDao().countDistricts();
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                }
                return count;
            }

            @Override
            protected void onPostExecute(Integer count) {
                if (getActivity() == null) return;
                if (count <= 0) {
                    getDistricts(getActivity(), -1);
                }
            }
        }.execute();
    }

    /**
     * Requests place rows for a step while the device is online. The reply's Data array is read
     * row by row, and each row is stored through parseAndSaveDistrict with its index and the
     * total, so the last row can start the next step.
     */
    public void getDistricts(Context context, final long step) {
        if (CheckInternetUtil.isConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            RequestParams requestParams = new RequestParams();
            requestParams.put("method", Constants.SYNC_DISTRICS_METHOD);
            requestParams.put("step", step);

            String URL = Constants.API_URL;
            Log.d("URL:", URL);

            AsyncHttpClient client = Constants.getClient();
            client.get(context, URL, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The progress bar is hidden as soon as the reply arrives, before the rows are
                    // stored on background threads.
                    progressBar.setVisibility(View.GONE);
                    try {
                        String response = new String(responseBody, "UTF-8");
                        JSONObject object = new JSONObject(response);
                        if (JsonUtil.okStatus(object) && object.has("Data")) {
                            JSONArray array = object.getJSONArray("Data");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject dataObj = array.getJSONObject(i);
                                        // Each row has its own try, so one bad row does not stop
                                        // the rest from being stored.
                                        parseAndSaveDistrict(dataObj, step, array.length(), i);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("mckarnal", "Error While parsing response", e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) return;
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), getActivity());
                }

                @Override
                public void onRetry(int retryNo) {

                }
            });
        } else {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", getActivity());
        }
    }

    /**
     * Stores one place row on a background thread. With step -1, it looks up a country-level row
     * (state and district 0); otherwise it looks up the full triple. A found row is refilled and
     * passed to insert; otherwise a new District is. synchronized covers only the scheduling call,
     * not the background work.
     */
    private synchronized void parseAndSaveDistrict(final JSONObject dataObj, final long step, final int totalCount, final int index) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    long districtId = JsonUtil.parseLong(dataObj, "DistrictID");
                    long stateId = JsonUtil.parseLong(dataObj, "StateID");
                    long countryId = JsonUtil.parseLong(dataObj, "CountryID");
                    District district = null;
                    if (step == -1) {
                        district = AppDB.getInstance(getActivity()).getDistrictDao().getDistrict(countryId, 0, 0);
                    } else {
                        district = AppDB.getInstance(getActivity()).getDistrictDao().getDistrict(countryId, stateId, districtId);
                    }
                    if (district == null) {
                        district = new District();
                    }
                    district.districtId = districtId;
                    district.stateId = stateId;
                    district.countryId = countryId;

                    district.districtName = JsonUtil.parseString(dataObj, "DistrictName");
                    district.stateName = JsonUtil.parseString(dataObj, "StateName");
                    district.countryName = JsonUtil.parseString(dataObj, "CountryName");
                    AppDB.getInstance(getActivity()).getDistrictDao().insert(district);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (getActivity() == null) return;
                // AsyncTask.execute runs tasks one after another on its default executor, so when
                // the last index finishes, the earlier rows are stored. Example: three countries
                // at indexes 0, 1 and 2 with step -1 lead to one follow-up request with
                // Constants.DistrictSteps.INDIA, which does not chain again because its step is
                // not -1.
                if (totalCount == (index + 1) && step == -1) {
                    getDistricts(getActivity(), Constants.DistrictSteps.INDIA);
                }
            }
        }.execute();
    }

    /**
     * Checks the form in a fixed order: connectivity, name, password, confirmation, match,
     * address, then place or ward, then the emergency numbers. The first failure sets the field
     * error, focuses the field and returns false. The shared text fields are filled before any
     * check, even when validation fails.
     */
    private boolean validate() {
        name = txtName.getText().toString().trim();
        address = txtAddress.getText().toString().trim();
        password = txtPassword.getText().toString();
        String cnfPass = txtCnfPassword.getText().toString();
        pNo = txtPrimaryEmergency.getText().toString().trim();
        sNo = txtSecondaryEmergency.getText().toString().trim();

        if (!CheckInternetUtil.isConnected(getActivity())) {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", getActivity());
            return false;
        } else if (name.isEmpty()) {
            txtName.setError("Please enter name.");
            txtName.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(password)) {
            txtPassword.setError("Please enter password.");
            txtPassword.requestFocus();
            return false;
        } else if (txtPassword.getText().length() < 4) {
            txtPassword.setError("Please enter password length greater than 4.");
            txtPassword.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(cnfPass)) {
            txtCnfPassword.setError("Please enter confirm password.");
            txtCnfPassword.requestFocus();
            return false;
        } else if (txtCnfPassword.getText().length() < 4) {
            txtCnfPassword.setError("Please enter confirm password length than 4.");
            txtCnfPassword.requestFocus();
            return false;
        } else if (!cnfPass.equals(password)) {
            txtCnfPassword.setError("Password not matched.");
            txtCnfPassword.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(password)) {
            txtPassword.setError("Please enter password.");
            txtPassword.requestFocus();
            return false;
        } else if (address.isEmpty()) {
            txtAddress.setError("Please enter address.");
            txtAddress.requestFocus();
            return false;
        } else if (rdoNo.isChecked()) {
            if (country == null) {
                txtCountry.setError("Please select country.");
                txtCountry.requestFocus();
                return false;
            } else if (state == null) {
                txtState.setError("Please select state.");
                txtState.requestFocus();
                return false;
            } else if (district == null) {
                txtDistrict.setError("Please select district.");
                txtDistrict.requestFocus();
                return false;
            }
        } else if (selectedWard == null) {
            txtWard.setError("Please select ward.");
            txtWard.requestFocus();
            return false;
        }
        if (pNo.isEmpty()) {
            txtPrimaryEmergency.setError("Please enter primary emergency number.");
            txtPrimaryEmergency.requestFocus();
            return false;
        } else if (pNo.length() < 10) {
            txtPrimaryEmergency.setError("Please enter valid primary emergency number.");
            txtPrimaryEmergency.requestFocus();
            return false;
        } else if (sNo.isEmpty()) {
            txtSecondaryEmergency.setError("Please enter secondary emergency number.");
            txtSecondaryEmergency.requestFocus();
            return false;
        } else if (sNo.length() < 10) {
            txtSecondaryEmergency.setError("Please enter valid secondary emergency number.");
            txtSecondaryEmergency.requestFocus();
            return false;
        } else if (txtPrimaryEmergency.getText().toString().equalsIgnoreCase(txtSecondaryEmergency.getText().toString())) {
            DialogUtil.showToast("Primary and secondary emergency number cannot be same.", getActivity(), true);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            PreferenceUtil.getInstance(getActivity()).setCurrentUI(2);
            new AsyncTask<Void, Void, User>() {
                @Override
                protected User doInBackground(Void... params) {
                    User user = null;
                    try {
                        user = AppDB.getInstance(getActivity()).getUserDao().getByUserId(PreferenceUtil.getInstance(getActivity()).getUserId());
                    } catch (NumberFormatException e) {
                        Log.e("mckarnal", "Error while fetching user", e);
                    }
                    return user;
                }
                @Override
                protected void onPostExecute(User lUser) {
                    // If no row exists, a new User with the saved id is used, so the submit
                    // handler always has an object to fill.
                    if (lUser == null) {
                        lUser = new User();
                        lUser.userId = PreferenceUtil.getInstance(getActivity()).getUserId();
                    }
                    ProfileFragment.this.user = lUser;
                    // profilePhoto is cleared, so submitProfile sends a photo only if one is
                    // picked during this visit; submitProfile turns null into an empty string.
                    ProfileFragment.this.user.profilePhoto = null;
                    populateUI(user);
                }
            }.execute();

            fetchAOIs(false);
            fetchWards(false);
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Loads every AOI in the background and replaces aoiItems. A null result leaves the old cache.
     * With show set, it opens the multi-select picker. In edit mode it re-applies
     * Constants.CurrentUser's AOIs, which covers the case where populateUI ran before the list
     * existed.
     */
    private void fetchAOIs(final boolean show) {
        new AsyncTask<Void, Void, List<AOI>>() {
            @Override
            protected List<AOI> doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getActivity()).getAOIDao().getAllAOIs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<AOI> aois) {
                if (aois != null) {
                    aoiItems = new ArrayList<>();
                    for (AOI aoi : aois) {
                        aoiItems.add(aoi);
                    }
                    if (show) {
                        Intent intent = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(aoiItems, ProfileFragment.this, AOI_KEY, true);
                        startActivityForResult(intent, 11);
                    }

                    if (isEdit) {
                        if (Constants.CurrentUser != null) {
                            setAoi(Constants.CurrentUser.areasOfInterest);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads every ward in the background and replaces the cache, opening the single-select picker
     * when show is set. No re-apply is needed, because setWard reads the ward straight from the
     * database.
     */
    private void fetchWards(final boolean show) {
        new AsyncTask<Void, Void, List<Ward>>() {
            @Override
            protected List<Ward> doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getActivity()).getWardDao().getAllWards();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<Ward> items) {
                if (items != null) {
                    wards = new ArrayList<>();
                    for (Ward ward : items) {
                        wards.add(ward);
                    }
                    if (show) {
                        Intent intent = new Intent(getActivity(), SearchGenList.class);
                        SearchGenList.setItems(wards, ProfileFragment.this, WARD_KEY, false);
                        startActivityForResult(intent, 11);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, the submit handler does nothing, and a late post reply skips
        // onProfileSubmit.
        mListener = null;
    }

    @Override
    public void onItemSelectionDone(List<SearchListItem> items, String key) {
        if (key != null) {
            if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
                country = (District) items.get(0);
                txtCountry.setText(country.countryName);
                state = null;
                txtState.setText("");
                district = null;
                txtDistrict.setText("");
            } else if ("KEY_STATE".equalsIgnoreCase(key)) {
                state = (District) items.get(0);
                txtState.setText(state.stateName);
                district = null;
                txtDistrict.setText("");
            } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                district = (District) items.get(0);
                txtDistrict.setText(district.districtName);
            } else if (WARD_KEY.equalsIgnoreCase(key)) {
                selectedWard = (Ward) items.get(0);
                txtWard.setText(selectedWard.wardNo);
            } else if (AOI_KEY.equalsIgnoreCase(key)) {
                // The AOI selection is rebuilt from the returned items, replacing the earlier one.
                // Names are joined with commas and no spaces, as in setAoi.
                aois = new ArrayList<>();
                String names = "";
                for (SearchListItem item : items) {
                    AOI aoi = (AOI) item;
                    aois.add(aoi);
                    if (names == "") {
                        names = aoi.areaName;
                    } else {
                        names = names + "," + aoi.areaName;
                    }
                }
                tvAOI.setText(names);
            }
        }
    }

    @Override
    public String getTitle(String key) {
        if (key != null) {
            if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
                return "Select Country";
            } else if ("KEY_STATE".equalsIgnoreCase(key)) {
                return "Select State";
            } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                return "Select District";
            } else if (WARD_KEY.equalsIgnoreCase(key)) {
                return "Select Ward";
            } else if (AOI_KEY.equalsIgnoreCase(key)) {
                return "Select Area Of Interest";
            }
        }
        return null;
    }

    private void registerUser(final User user) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", Constants.REGISTER_METHOD);
        requestParams.put("MobileNo", user.mobileNo);
        AsyncHttpClient client = Constants.getClient();
        client.get(Constants.API_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject object = new JSONObject(response);
                    PreferenceUtil instance = PreferenceUtil.getInstance(getActivity());
                    if (JsonUtil.okStatus(object)) {
                        long id = JsonUtil.parseLong(object, "ContactID");
                        user.userId = id;
                        DBHelper.saveUser(getActivity(), user, new DBHelper.CompletionHandler() {
                            @Override
                            public void onCompletion(Object savedUser) {
                                PreferenceUtil.getInstance(getActivity()).setUserId(user.userId);
                                PreferenceUtil.getInstance(getActivity()).setLoggedIn(true);
                                submitProfile(user);
                            }
                        });
                    } else {
                        DialogUtil.showDialogOK("Alert!", object.getString("Response"), getActivity());
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), getActivity());
            }
        });
    }

    /**
     * Posts the profile and the device id as form parameters. On an OK status it merges the reply
     * into the stored row for the returned id, or into a new User, on a background thread. It then
     * sets the login flags, saves the row, publishes it as Constants.CurrentUser and passes it to
     * the listener.
     */
    private void submitProfile(final User user) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", Constants.PROFILE_METHOD);
        requestParams.put("ContactID", user.userId);
        requestParams.put("Password", user.password);
        requestParams.put("ContactName", user.firstName);
        requestParams.put("WardID", user.wardId);
        requestParams.put("Address", user.address);
        // A null photo becomes an empty string, so the Photograph parameter is always sent.
        if (user.profilePhoto == null) {
            user.profilePhoto = "";
        }
        requestParams.put("Photograph", user.profilePhoto);
        requestParams.put("SOSContact1", user.sosNo1);
        requestParams.put("SOSContact2", user.sosNo2);
        requestParams.put("CountryID", user.countryId);
        requestParams.put("StateID", user.stateId);
        requestParams.put("DistrictID", user.distId);
        requestParams.put("AreaOfInterest", user.areasOfInterest);
        requestParams.put("DeviceID", PreferenceUtil.getInstance(getActivity()).getDeviceId());
        AsyncHttpClient client = Constants.getClient();
        client.post(getActivity(), Constants.API_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject object = new JSONObject(response);
                    if (JsonUtil.okStatus(object)) {
                        final long userId = JsonUtil.parseLong(object, "ContactID");

                        // getInt throws when ContactType is missing or not a number. That throw
                        // ends in the catch below with the parse error dialog, and nothing is
                        // stored.
                        final int userType = object.getInt("ContactType");
                        final String userName = JsonUtil.parseString(object, "ContactName");
                        final String photo = JsonUtil.parseString(object, "PhotoPath");
                        final String address = JsonUtil.parseString(object, "Address");
                        final long wardid = JsonUtil.parseLong(object, "WardID");
                        final long distId = JsonUtil.parseLong(object, "DistrictID");
                        final long stateId = JsonUtil.parseLong(object, "StateID");
                        final long countryId = JsonUtil.parseLong(object, "CountryID");
                        final String sos1 = JsonUtil.parseString(object, "SOSContact1");
                        final String sos2 = JsonUtil.parseString(object, "SOSContact2");
                        final String country = JsonUtil.parseString(object, "CountryName");
                        final String state = JsonUtil.parseString(object, "StateName");
                        final String district = JsonUtil.parseString(object, "DistrictName");
                        final String ward = JsonUtil.parseString(object, "WardNo");
                        final long postID = JsonUtil.parseLong(object, "PostID");
                        new AsyncTask<Void, Void, User>() {
                            @Override
                            protected User doInBackground(Void... params) {
                                return AppDB.getInstance(getActivity()).getUserDao().getByUserId(userId);
                            }

                            @Override
                            protected void onPostExecute(User lUser) {
                                // Fields the reply does not carry, such as the password and AOIs,
                                // keep the values of the stored row, or stay at their defaults
                                // when the row is new.
                                if (lUser == null) lUser = new User();

                                // Status 2 replaces the 1 set before posting, marking the copy
                                // built from the server's reply.
                                lUser.serverStatus = 2;
                                lUser.userType = userType;
                                lUser.userId = userId;
                                lUser.firstName = userName;
                                lUser.picUrl = photo;
                                lUser.address = address;
                                lUser.wardId = wardid;
                                lUser.distId = distId;
                                lUser.stateId = stateId;
                                lUser.countryId = countryId;
                                lUser.sosNo1 = sos1;
                                lUser.sosNo2 = sos2;
                                lUser.country = country;
                                lUser.district = district;
                                lUser.state = state;
                                lUser.ward = ward;
                                lUser.postId = postID;
                                // The preferences are updated before the save finishes; setProfile
                                // is set again in the completion callback.
                                PreferenceUtil.getInstance(getActivity()).setUserId(lUser.userId);
                                PreferenceUtil.getInstance(getActivity()).setLoggedIn(true);
                                PreferenceUtil.getInstance(getActivity()).setProfile(true);
                                DBHelper.saveUser(getActivity(), lUser, new DBHelper.CompletionHandler() {
                                    @Override
                                    public void onCompletion(Object savedUser) {
                                        PreferenceUtil.getInstance(getActivity()).setProfile(true);
                                        User u = (User) savedUser;
                                        // The saved object becomes Constants.CurrentUser, which
                                        // fetchAOIs reads in edit mode.
                                        Constants.CurrentUser = u;
                                        if (mListener != null) {
                                            mListener.onProfileSubmit(u);
                                        }
                                    }
                                });
                            }
                        }.execute();

                    } else {
                        // The getActivity check stops an alert from being shown after the fragment
                        // has been detached.
                        if (getActivity() == null) return;
                        DialogUtil.showDialogOK("Alert!", object.getString("Response"), getActivity());
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), getActivity());
            }
        });
    }

    /**
     * The host activity gets the saved User after a successful submit.
     */
    public interface OnFragmentInteractionListener {
        void onProfileSubmit(User user);
    }
}
