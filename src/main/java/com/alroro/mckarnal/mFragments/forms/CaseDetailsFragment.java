/*
 * Shows and validates the case-details step of a marriage registration form, backed by a shared
 * WeddingParams object passed in through the fragment arguments. onCreateView binds the views and
 * fills them from that object; onValidate copies the fields back and stops at the first invalid
 * one. The district field cannot be typed into: touching it loads districts from the local
 * database and opens SearchGenList, which reports the choice through onItemSelectionDone. When the
 * fragment is created and the local district table is empty, it fetches districts from the server
 * with step -1, saves each row in its own background task, and after the last row of that batch
 * requests one more step.
 */
package com.alroro.mckarnal.mFragments.forms;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mCommonUtil.Validate;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mModel.District;
import com.alroro.mckarnal.mModel.SearchListItem;
import com.alroro.mckarnal.mModel.WeddingParams;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as a form step, as the touch handler for the district field and as the listener that
 * receives picker selections.
 */
public class CaseDetailsFragment extends Fragment implements IMarriageRegistration, View.OnTouchListener, SearchGenList.SelectedItemsListener {

    private EditText edtDate;
    private RadioButton radioUrban;
    private RadioButton radioRural;
    private EditText edtApplicantName;
    private EditText edtApplicantAddress;
    private EditText edtMobileNo;
    private EditText edtEmailId;
    /**
     * Form model shared with the other steps; populateUI reads it and onValidate writes user input
     * back into it.
     */
    private WeddingParams weddingObject;
    private EditText txtZone;
    private EditText txtDistrict;
    private EditText txtRegistrationPlace;
    private ProgressBar progressBar;
    /**
     * Formats the default date with a zero-padded month first, the same layout the date picker
     * callback builds by hand.
     */
    private SimpleDateFormat mmddyyyyFormat = new SimpleDateFormat("MM/dd/yyyy");
    private boolean isUrban = false;
    private boolean isRural = false;
    private District country;
    private District state;
    /**
     * Currently chosen district, set either by populateDistrict or by the picker; while it is
     * null, onValidate fails at the district check.
     */
    private District district;

    public CaseDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the model in the arguments bundle so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static CaseDetailsFragment newInstance(WeddingParams weddingObject) {
        CaseDetailsFragment fragment = new CaseDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("weddingObject", weddingObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so weddingObject and the selected
        // district survive a rotation.
        setRetainInstance(true);
        // Requires the arguments set by newInstance; with the empty constructor alone there is no
        // bundle to read.
        weddingObject = (WeddingParams) getArguments().getSerializable("weddingObject");
        // Starts the one-time district sync check as soon as the fragment exists, before any view
        // is created.
        checkAndSyncCountries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_case_details, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        edtDate = (EditText) view.findViewById(R.id.edtDate);
        edtApplicantName = (EditText) view.findViewById(R.id.edtApplicantName);
        edtApplicantAddress = (EditText) view.findViewById(R.id.edtApplicantAddress);
        edtMobileNo = (EditText) view.findViewById(R.id.edtMobileNo);
        edtEmailId = (EditText) view.findViewById(R.id.edtEmailId);
        txtRegistrationPlace = (EditText) view.findViewById(R.id.txtRegistrationPlace);
        radioUrban = (RadioButton) view.findViewById(R.id.radioUrban);
        radioRural = (RadioButton) view.findViewById(R.id.radioRural);
        txtZone = (EditText) view.findViewById(R.id.txtZone);
        txtDistrict = (EditText) view.findViewById(R.id.txtDistrict);
        // Removing the key listener blocks typing, so the only way to set a district is the picker
        // opened from onTouch.
        txtDistrict.setKeyListener(null);
        txtDistrict.setOnTouchListener(this);
        // Defaults to today; populateUI runs later and replaces this when the model already holds
        // a marriage date.
        edtDate.setText(mmddyyyyFormat.format(Calendar.getInstance().getTime()));

        // Kept outside the click listener so the dialog reopens at the last picked date, starting
        // from today.
        final Calendar myCalendar = Calendar.getInstance();
        final DecimalFormat mDecimalFormat = new DecimalFormat("00");
        edtDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // DatePicker months are zero-based, so one is added and both parts are
                        // padded to two digits; month index 0 and day 7 give "01/07/" followed by
                        // the year.
                        String date = mDecimalFormat.format(myCalendar.get(Calendar.MONTH) + 1) + "/" + mDecimalFormat.format(myCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + myCalendar.get(Calendar.YEAR);
                        edtDate.setText(date);
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Must run after every view above is bound, because it writes into them.
        populateUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void populateUI() {
        // Comparing from the constant side means a null urbanRural leaves both radio buttons
        // unchecked instead of throwing.
        if ("URBAN".equalsIgnoreCase(weddingObject.urbanRural)) {
            radioUrban.setChecked(true);
        } else if ("RURAL".equalsIgnoreCase(weddingObject.urbanRural)) {
            radioRural.setChecked(true);
        }
        if (weddingObject.dateOfMarriage != null) {
            edtDate.setText(weddingObject.dateOfMarriage);
        }
        edtApplicantName.setText(weddingObject.applicantName);
        edtApplicantAddress.setText(weddingObject.applicantAddress);
        edtMobileNo.setText(weddingObject.mobileNo);
        edtEmailId.setText(weddingObject.emailId);
        txtZone.setText(weddingObject.caseZoneDisplay);
        txtRegistrationPlace.setText(weddingObject.placeOfRegistration);
        // A district id of zero or less is treated as none chosen, so nothing is looked up and the
        // field stays empty.
        if(weddingObject.caseDistrict > 0) {
            populateDistrict(weddingObject.caseDistrict);
        }
    }

    /**
     * Looks the district up on a background thread, then on the main thread stores it in district
     * and shows its name, so a saved case passes onValidate without picking again.
     */
    private void populateDistrict(final long distId) {
        new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByDistrictID(distId);
                } catch (NumberFormatException ex) {
                    Log.e("mckarnal", "Error while fetching user", ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(District dist) {
                if (dist != null) {
                    district = dist;
                    txtDistrict.setText(district.districtName);
                }
            }
        }.execute();
    }

    /**
     * Copies every field into the model before checking any of them, so input is kept even when
     * false is returned. Checks run in a fixed order (urban/rural, date, district, name, address,
     * mobile, email), and the first failure shows its message, focuses that field and returns
     * false.
     */
    @Override
    public boolean onValidate() {
        if (radioUrban.isChecked()) {
            weddingObject.urbanRural = "URBAN";
        } else if (radioRural.isChecked()) {
            weddingObject.urbanRural = "RURAL";
        }else{
            DialogUtil.showToast("Please select Urban/Rural",getContext(),false);
            return false;
        }
        weddingObject.dateOfMarriage = edtDate.getText().toString();
        weddingObject.applicantName = edtApplicantName.getText().toString();
        weddingObject.applicantAddress = edtApplicantAddress.getText().toString();
        weddingObject.mobileNo = edtMobileNo.getText().toString();
        weddingObject.emailId = edtEmailId.getText().toString();
        weddingObject.caseZoneDisplay = txtZone.getText().toString();
        weddingObject.placeOfRegistration = txtRegistrationPlace.getText().toString();
        // Clears errors left from an earlier failed attempt so only the current failure is shown.
        edtEmailId.setError(null);
        edtMobileNo.setError(null);
        edtApplicantName.setError(null);
        edtApplicantAddress.setError(null);
        if (StringUtil.isEmpty(weddingObject.dateOfMarriage)) {
            DialogUtil.showDialogOK("Alert", "Please Enter Marriage Date", getActivity());
            return false;
        }
        if (district == null) {
            txtDistrict.setError("Please select district."); //setting error message
            txtDistrict.requestFocus();
            return false;
        }else{
            // caseDistrict is only updated here, after a district object is known to exist.
            weddingObject.caseDistrict = district.districtId;
        }
        if (StringUtil.isEmpty(weddingObject.applicantName)) {
            edtApplicantName.setError("Please Enter Applicant Name");
            edtApplicantName.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(weddingObject.applicantAddress)) {
            edtApplicantAddress.setError("Please Enter Applicant Address");
            edtApplicantAddress.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(weddingObject.mobileNo)) {
            edtMobileNo.setError("Please Enter Mobile No");
            edtMobileNo.requestFocus();
            return false;
        } else if (weddingObject.mobileNo.length() != 10) {
            edtMobileNo.setError("Please Enter 10 Digit Mobile No.");
            edtMobileNo.requestFocus();
            return false;
        } else if (StringUtil.isEmpty(weddingObject.emailId)) {
            edtEmailId.setError("Please Enter EmailId");
            edtEmailId.requestFocus();
            return false;
        } else if (!Validate.validateEmail(weddingObject.emailId)) {
            edtEmailId.setError("Please Enter valid EmailId");
            edtEmailId.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            // Acts only on finger-up, so one tap starts one load rather than one for the down
            // event and another for the up event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (txtDistrict.getId() == v.getId()) {
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... voids) {
                            try {
                                // Runs the query off the main thread; any failure yields null, and
                                // in that case no picker is opened.
                                return AppDB.getInstance(getActivity()).getDistrictDao().getDistricts(1,1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> districts) {
                            if (districts != null) {
                                final ArrayList<SearchListItem> items = new ArrayList<>();
                                for (District dist : districts) {
                                    items.add(dist);
                                }
                                final Intent intent = new Intent(getActivity(), SearchGenList.class);
                                // Hands the items and this fragment to SearchGenList before the
                                // activity starts, so the selection comes back through
                                // onItemSelectionDone under the key "KEY_DISTRICT".
                                SearchGenList.setItems(items, CaseDetailsFragment.this, "KEY_DISTRICT", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }.execute();
                }
            }
        } catch (Exception e) {
            Log.e("mckarnal", "Error while showing dialog", e);
            DialogUtil.showToast("Some issue while loading data.", getActivity(), false);
        }
        // Returning false leaves the touch event for the EditText's own handling.
        return false;
    }

    @Override
    public void onItemSelectionDone(List<SearchListItem> items, String key) {
        if (key != null) {
            if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                // Uses only the first selected item; an empty list would throw here.
                district = (District) items.get(0);
                txtDistrict.setText(district.districtName);
            }
        }
    }

    /**
     * Maps picker keys to titles; a null or unknown key returns null.
     */
    @Override
    public String getTitle(String key) {
        if (key != null) {
            if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
                return "Select Country";
            } else if ("KEY_STATE".equalsIgnoreCase(key)) {
                return "Select State";
            } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                return "Select District";
            }
        }
        return null;
    }

    /**
     * Counts stored districts in the background; a count of zero, including the zero returned
     * after a caught error, starts a full sync with step -1.
     */
    private void checkAndSyncCountries() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getActivity()).getDistrictDao().countDistricts();
                } catch (NumberFormatException ex) {
                    Log.e("mckarnal", "Error while fetching user", ex);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer count) {
                // The fragment may have been detached while the count ran, and getDistricts needs
                // an activity.
                if (getActivity() == null) return;
                if (count <= 0) {
                    getDistricts(getActivity(), -1);

                }
            }
        }.execute();
    }

    /**
     * Requests one step of district data from the API and saves each returned row; without a
     * connection it only shows an alert. The progress bar is shown while the request is running
     * and hidden on success or failure.
     */
    public void getDistricts(Context mContext, final long step) {
        if (CheckInternetUtil.isConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.SYNC_DISTRICS_METHOD);
            params.put("step", step);
            Log.d("URL:", "http://api.example/mobilelistener.aspx?");
            Constants.getClient().get(mContext, Constants.API_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        String responseStr = new String(response, "UTF-8");
                        JSONObject result = new JSONObject(responseStr);
                        // Rows are read only when JsonUtil.okStatus accepts the response and a
                        // non-empty "Data" array is present; otherwise the response is ignored.
                        if (JsonUtil.okStatus(result)) {
                            if (result.has("Data")) {
                                JSONArray jArray = result.getJSONArray("Data");
                                if (jArray.length() > 0) {
                                    for (int i = 0; i < jArray.length(); i++) {
                                        // Each row is caught on its own, so one bad row does not
                                        // stop the rest from being saved.
                                        try {
                                            JSONObject jsonObject = jArray.getJSONObject(i);
                                            // Passing the row count and index lets the save task
                                            // tell when the last row of this batch has been
                                            // handled.
                                            parseAndSaveDisrict(jsonObject, step, jArray.length(), i);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("mckarnal", "Error While parsing response", ex);
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressBar.setVisibility(View.GONE);
                    // Checked after hiding the progress bar because the error dialog needs an
                    // attached activity.
                    if (getActivity() == null) return;
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), getActivity());
                }

            });
        } else {
            DialogUtil.showDialogOK("Alert!", "No Internet Connection", getActivity());
        }
    }

    /**
     * Parses one district row and inserts it from a background task. With step -1 it looks for an
     * existing row by country id alone, with zeros for state and district; for any other step it
     * matches all three ids. A found row is overwritten with the parsed values, otherwise a new
     * District is filled, and either way insert is called.
     */
    private synchronized void parseAndSaveDisrict(final JSONObject dataObj, final long step, final int listCount, final int i) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    long distId = JsonUtil.parseLong(dataObj, "DistrictID");
                    long stateId = JsonUtil.parseLong(dataObj, "StateID");
                    long countryId = JsonUtil.parseLong(dataObj, "CountryID");
                    District dbObj = null;
                    if(step == -1) {
                        dbObj = AppDB.getInstance(getActivity()).getDistrictDao().getDistrict(countryId, 0, 0);
                    }else{
                        dbObj = AppDB.getInstance(getActivity()).getDistrictDao().getDistrict(countryId, stateId, distId);
                    }
                    if (dbObj == null) {
                        dbObj = new District();

                    }
                    dbObj.districtId = distId;
                    dbObj.stateId = stateId;
                    dbObj.countryId = countryId;
                    dbObj.districtName = JsonUtil.parseString(dataObj, "DistrictName");
                    dbObj.stateName = JsonUtil.parseString(dataObj, "StateName");
                    dbObj.countryName = JsonUtil.parseString(dataObj, "CountryName");
                    AppDB.getInstance(getActivity()).getDistrictDao().insert(dbObj);
                } catch (Exception pe) {
                    pe.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                // The save may finish after the fragment is detached, and the next request needs
                // an activity.
                if (getActivity() == null) return;
                // After the first (step -1) batch is fully saved, fetch the next step
                if(listCount == i + 1 && step == -1) {
                    // The check runs once per row but passes only for the last one; with 5 rows,
                    // only the task for index 4 asks for the next step. That step is not -1, so
                    // the rows it returns never start another request.
                    getDistricts(getActivity(), Constants.DistrictSteps.INDIA);
                }
            }
        }.execute();
    }
}
