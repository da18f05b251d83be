/*
 * Provides the venue page of a multi-step marriage registration form, editing the venue fields of
 * the WeddingParams object passed in through the fragment arguments. Country, state and district
 * cannot be typed: tapping one of them loads choices from the AppDB district DAO on an AsyncTask
 * and opens the SearchGenList picker, which reports back through onItemSelectionDone. The picked
 * District rows are kept in the country, state and district fields, and choosing a higher level
 * clears the levels below it. onValidate copies the on-screen values into weddingObject and stops
 * at the first missing value.
 */
package com.alroro.mckarnal.mFragments.forms;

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
import android.widget.EditText;
import android.widget.RadioButton;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mModel.District;
import com.alroro.mckarnal.mModel.SearchListItem;
import com.alroro.mckarnal.mModel.WeddingParams;
import com.alroro.mckarnal.mRepo.AppDB;

import java.util.ArrayList;
import java.util.List;

public class MarriageVenueFragment extends Fragment implements IMarriageRegistration, View.OnTouchListener, SearchGenList.SelectedItemsListener {
    private WeddingParams weddingObject;
    private EditText txtCountry, txtDistrict, txtTehsil,txtState,txtTownVillage;
    private RadioButton radioUrban,radioRural;
    private EditText edtMarriageVenue;
    /**
     * Hold the picked District rows, or null until a row is picked or loaded by populateUI;
     * onValidate takes the stored ids from these rows, not from the text fields.
     */
    private District country;
    private District district;
    private District state;

    /**
     * The object travels as a Serializable under the key "weddingObject", and onCreate reads it
     * back under the same key, so the two keys must stay equal.
     */
    public static MarriageVenueFragment newInstance(WeddingParams weddingObject) {
        MarriageVenueFragment fragment = new MarriageVenueFragment();
        Bundle args = new Bundle();
        args.putSerializable("weddingObject", weddingObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so weddingObject and the picked
        // District rows are not lost when the view is rebuilt.
        setRetainInstance(true);
        weddingObject = (WeddingParams) getArguments().getSerializable("weddingObject");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marriage_venue, container, false);
        txtCountry = (EditText) view.findViewById(R.id.txtCountry);
        // A null key listener blocks typing, so the only way to change country, state or district
        // is the onTouch picker flow; tehsil and town stay free-text fields.
        txtCountry.setKeyListener(null);
        txtCountry.setOnTouchListener(this);
        txtState = (EditText) view.findViewById(R.id.txtState);
        txtState.setKeyListener(null);
        txtState.setOnTouchListener(this);
        txtDistrict = (EditText) view.findViewById(R.id.txtDistrict);
        txtDistrict.setKeyListener(null);
        txtDistrict.setOnTouchListener(this);
        txtTehsil = (EditText) view.findViewById(R.id.txtTehsil);
        txtTownVillage = (EditText) view.findViewById(R.id.txtTownVillage);
        radioUrban = (RadioButton)view.findViewById(R.id.radioUrban);
        radioRural = (RadioButton)view.findViewById(R.id.radioRural);
        edtMarriageVenue = (EditText) view.findViewById(R.id.edtMarriageVenue);
        // Must run after every view above is bound, because populateUI writes into all of them.
        populateUI();
        return view;
    }

    public void populateUI() {
        // Compared case-insensitively; any other value, including null, leaves both radios
        // unchecked, and onValidate then rejects the page until one is chosen.
        if("URBAN".equalsIgnoreCase(weddingObject.venueRuralUrban)){
            radioUrban.setChecked(true);
        }else if("RURAL".equalsIgnoreCase(weddingObject.venueRuralUrban)){
            radioRural.setChecked(true);
        }
        edtMarriageVenue.setText(weddingObject.venueAddress);
        txtTehsil.setText(weddingObject.venueTehsil);
        txtTownVillage.setText(weddingObject.venueVillageTown);
        // An id of 0 or less counts as not set; each positive id starts its own background lookup,
        // and the three results may arrive in any order since each writes only its own field.
        if (weddingObject.venueCountry > 0) {
            populateCountry(weddingObject.venueCountry);
        }
        if (weddingObject.venueState > 0) {
            populateState(weddingObject.venueState);
        }
        if (weddingObject.venueDistrict > 0) {
            populateDistrict(weddingObject.venueDistrict);
        }
    }


    /**
     * Looks up the District row for a stored country id off the main thread, then stores it in
     * country and shows its countryName. A null result leaves country null, so onValidate still
     * asks the user to select a country.
     */
    private void populateCountry(long countryId) {
        new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(final Void... param) {
                try {
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByCountryID(countryId);
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error getting district object", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(District dist) {
                if (dist != null) {
                    country = dist;
                    txtCountry.setText(dist.countryName);
                }
            }
        }.execute();
    }

    /**
     * Same pattern as populateCountry, keyed by state id; the row fills state and shows stateName.
     */
    private void populateState(long stateId) {
        new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(final Void... param) {
                try {
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByStateID(stateId);
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error getting district object", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(District dist) {
                if (dist != null) {
                    state = dist;
                    txtState.setText(dist.stateName);
                }
            }
        }.execute();
    }

    /**
     * Same pattern as populateCountry, keyed by district id; the row fills district and shows
     * districtName.
     */
    private void populateDistrict(long distId) {
        new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(final Void... param) {
                try {
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByDistrictID(distId);
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error getting district object", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(District dist) {
                if (dist != null) {
                    district = dist;
                    txtDistrict.setText(dist.districtName);
                }
            }
        }.execute();
    }

    /**
     * Text fields and the urban/rural choice are written into weddingObject before the later
     * checks run, so a page that fails still updates the object. For example, with a country
     * picked but an empty venue address, venueCountry is already updated when the address error is
     * shown.
     */
    @Override
    public boolean onValidate() {
        if(radioUrban.isChecked()){
            weddingObject.venueRuralUrban ="URBAN";
        }else if(radioRural.isChecked()){
            weddingObject.venueRuralUrban ="RURAL";
        }else {
            DialogUtil.showToast("Please select Urban/Rural",getContext(),false);
            return false;
        }
        weddingObject.venueAddress = edtMarriageVenue.getText().toString();
        weddingObject.venueTehsil = txtTehsil.getText().toString();
        weddingObject.venueVillageTown = txtTownVillage.getText().toString();
        // Clears any earlier error mark before re-checking; the other missing values are reported
        // through dialogs rather than field errors.
        edtMarriageVenue.setError(null);
        if(country==null){
            DialogUtil.showDialogOK("Alert","Please Select Country",getActivity());
            return false;
        }
        weddingObject.venueCountry = country.countryId;
        if(StringUtil.isEmpty(weddingObject.venueAddress)){
            edtMarriageVenue.setError("Please Enter Marriage Venue");
            edtMarriageVenue.requestFocus();
            return false;
        }
        if(state==null){
            DialogUtil.showDialogOK("Alert","Please Select State",getActivity());
            return false;
        }
        // The state and district ids are copied only once their null checks pass, so a failed
        // check leaves the earlier value in weddingObject.
        weddingObject.venueState = state.stateId;
        if(district==null){
            DialogUtil.showDialogOK("Alert","Please Select District",getActivity());
            return false;
        }
        weddingObject.venueDistrict = district.districtId;

        if(StringUtil.isEmpty(weddingObject.venueTehsil)){
            DialogUtil.showDialogOK("Alert","Please Select Tehsil",getActivity());
            return false;
        }
       if(StringUtil.isEmpty(weddingObject.venueVillageTown)){
           DialogUtil.showDialogOK("Alert","Please Select Town",getActivity());
           return false;
       }
        return true;
    }



    /**
     * Handles only ACTION_UP, so one tap starts one lookup rather than also firing on down and
     * move events. Every path returns false, which lets the EditText go on handling the touch
     * itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                // The touched field is identified by comparing view ids.
                if (txtCountry.getId() == v.getId()) {
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(final Void... param) {
                            try {
                                return AppDB.getInstance(getActivity()).getDistrictDao().getCountries();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> countries) {
                            // A null or empty country list opens nothing and shows no message.
                            if (countries != null && countries.size() > 0) {
                                ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                for (District dist : countries) {
                                    items.add(dist);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                // The item list, this fragment as listener, and a key are handed
                                // to SearchGenList before it starts; the same key later comes back
                                // to onItemSelectionDone and getTitle. All three pickers use
                                // request code 11.
                                SearchGenList.setItems(items, MarriageVenueFragment.this, "KEY_COUNTRY", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }.execute();
                } else if (txtState.getId() == v.getId()) {
                    // States are queried by the picked country's id, so a country must be chosen
                    // first; the district branch likewise requires a state.
                    if(country==null){
                        DialogUtil.showDialogOK("Info","Please Select Country !",getActivity());
                        return false;
                    }
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(final Void... param) {
                            try {
                                return AppDB.getInstance(getActivity()).getDistrictDao().getStates(country.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> states) {
                            if (states != null && states.size() > 0) {
                                ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                for (District dist : states) {
                                    items.add(dist);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, MarriageVenueFragment.this, "KEY_STATE", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }.execute();
                } else if (txtDistrict.getId() == v.getId()) {
                    if(state==null){
                        DialogUtil.showDialogOK("Info","Please Select State !",getActivity());
                        return false;
                    }
                    new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(final Void... param) {
                            try {
                                // Districts are filtered by both the picked state id and the
                                // picked country id.
                                return AppDB.getInstance(getActivity()).getDistrictDao().getDistricts(state.stateId,country.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<District> districts) {
                            // Unlike the country and state branches, only null is checked here, so
                            // an empty district list still opens the picker.
                            if (districts != null) {
                                ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                for (District dist : districts) {
                                    items.add(dist);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, MarriageVenueFragment.this, "KEY_DISTRICT", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }.execute();
                }
            } catch (Exception e) {
                Log.e("mckarnal", "Error while showing dialog", e);
                DialogUtil.showToast("Some issue while loading data.", getActivity(), false);
            }
        }
        return false;
    }

    @Override
    public void onItemSelectionDone(List<SearchListItem> items, String key) {
        if (key != null) {
            if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
                country = (District) items.get(0);
                txtCountry.setText(country.countryName);
                state=null;
                txtState.setText("");
                district=null;
                txtDistrict.setText("");
            } else if ("KEY_STATE".equalsIgnoreCase(key)) {
                state = (District) items.get(0);
                txtState.setText(state.stateName);
                district=null;
                txtDistrict.setText("");
            } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                district = (District) items.get(0);
                txtDistrict.setText(district.districtName);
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
            }
        }
        return null;
    }
}
