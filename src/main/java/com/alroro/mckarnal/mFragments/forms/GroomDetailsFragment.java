/*
 * Collects the groom's personal, religious and address details for a marriage registration form
 * and writes them into a shared WeddingParams object. The object arrives through the fragment
 * arguments and is first shown by populateUI. Spinner choices are written to it as soon as they
 * are picked. The typed fields and the country/state/district picks are copied across in
 * onValidate, which also checks them in a fixed order. Country, state and district are picked in
 * that order through the SearchGenList screen, whose picks come back through onItemSelectionDone.
 */
package com.alroro.mckarnal.mFragments.forms;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as a registration form step (IMarriageRegistration), as the touch handler for the three
 * read-only location fields, and as the listener that SearchGenList calls with the picked country,
 * state or district.
 */
public class GroomDetailsFragment extends Fragment  implements IMarriageRegistration, View.OnTouchListener, SearchGenList.SelectedItemsListener{

    /**
     * Free-text inputs. txtTehsil and txtTownVillage are typed by the user, unlike the
     * country/state/district fields below.
     */
    private EditText edtAadharId,edtName,edtDob,edtFatherName,edtMotherName,edtOccupation,edtPermanentAddress,
            edtCorrespAddress,edtResidingCurrentDwelling,txtTehsil,txtTownVillage;
    private RadioButton radioUrban,radioRural;
    /**
     * Each spinner treats position 0 as "nothing chosen", so list index i is shown at spinner
     * position i+1.
     */
    private MaterialSpinner spMartialStatus,spReligion,spNationality;
    /**
     * Read-only fields: they show the picked name and open the picker on touch.
     */
    private EditText txtCountry, txtState, txtDistrict;
    /**
     * Shared form model, read from the arguments in onCreate; every other method assumes it is
     * non-null.
     */
    private WeddingParams weddingObject;
    /**
     * The current picks, kept apart from weddingObject until onValidate copies their ids across.
     * onValidate fails while any of them is null.
     */
    private District groomCountry=null,groomState=null,groomDistrict=null;


    /**
     * Backing arrays for the three spinners. populateUI matches saved strings against these
     * case-insensitively to restore a selection.
     */
    private String[] martialStatusList = { "Not Married" , "Currently Married" , "Widow/Widower" , "Divorced/Separated" };
    private String[] religionList = { "Budh" , "Christian" , "Hindu" , "Jain" , "Muslim" , "Sikh", "Not Known" , "Others" };
    private String[] nationalites = { "Foreign National" , "Indian" , "NRI" };

    /**
     * Reused for all three spinners; each spinner keeps the adapter it was given, so overwriting
     * this field does not affect earlier ones.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Same MM/dd/yyyy shape that the date picker callback builds by hand, so the default and
     * picked dates look alike.
     */
    private SimpleDateFormat mmddyyyyFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Factory that stores the model as a Serializable argument under "weddingObject", the key
     * onCreate reads back.
     */
    public static GroomDetailsFragment newInstance(WeddingParams weddingObject){
        GroomDetailsFragment fragment = new GroomDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("weddingObject", weddingObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and with it the picked District objects, across
        // configuration changes instead of rebuilding it.
        setRetainInstance(true);
        // Throws if the fragment was built without the "weddingObject" argument, so it has to be
        // created through newInstance.
        weddingObject = (WeddingParams) getArguments().getSerializable("weddingObject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_groom_details, container, false);

        edtName = (EditText) rootView.findViewById(R.id.edtName);
        edtDob = (EditText) rootView.findViewById(R.id.edtDob);
        edtAadharId = (EditText) rootView.findViewById(R.id.edtAadharId);
        edtFatherName = (EditText) rootView.findViewById(R.id.edtFatherName);
        edtMotherName = (EditText) rootView.findViewById(R.id.edtMotherName);
        edtOccupation = (EditText) rootView.findViewById(R.id.edtOccupation);
        edtPermanentAddress = (EditText) rootView.findViewById(R.id.edtPermanentAddress);
        edtCorrespAddress = (EditText) rootView.findViewById(R.id.edtCorrespAddress);
        edtResidingCurrentDwelling = (EditText) rootView.findViewById(R.id.edtResidingCurrentDwelling);

        radioUrban = (RadioButton) rootView.findViewById(R.id.radioUrban);
        radioRural = (RadioButton) rootView.findViewById(R.id.radioRural);

        spMartialStatus = (MaterialSpinner) rootView.findViewById(R.id.spMartialStatus);
        spReligion = (MaterialSpinner) rootView.findViewById(R.id.spReligion);
        spNationality = (MaterialSpinner) rootView.findViewById(R.id.spNationality);

        txtCountry = (EditText) rootView.findViewById(R.id.txtCountry);
        // Removing the key listener stops typing into the field; a value can only be set through
        // the touch-driven picker.
        txtCountry.setKeyListener(null);
        txtCountry.setOnTouchListener(this);

        txtState = (EditText) rootView.findViewById(R.id.txtState);
        txtState.setKeyListener(null);
        txtState.setOnTouchListener(this);

        txtDistrict = (EditText) rootView.findViewById(R.id.txtDistrict);
        txtDistrict.setKeyListener(null);
        txtDistrict.setOnTouchListener(this);

        txtTehsil = (EditText) rootView.findViewById(R.id.txtTehsil);
        txtTownVillage = (EditText) rootView.findViewById(R.id.txtTownVillage);

        //spinner for martial status
        adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, martialStatusList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMartialStatus.setAdapter(adapter);


        //spinner for  groom's religion
        adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, religionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spReligion.setAdapter(adapter);

        //spinner for nationality
        adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, nationalites);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNationality.setAdapter(adapter);


        spMartialStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no choice, so it leaves the model untouched. Going back to 0
                // does not clear an earlier value, which is why onValidate also checks the spinner
                // position.
                if(spMartialStatus.getSelectedItemPosition()!=0)
                    weddingObject.groomMartialStatus = spMartialStatus.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(spReligion.getSelectedItemPosition()!=0)
                    weddingObject.groomRelegion = spReligion.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(spNationality.getSelectedItemPosition()!=0)
                    weddingObject.groomNationality = spNationality.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Defaults the date of birth to today; populateUI replaces it when the model already holds
        // a DOB.
        Date now = Calendar.getInstance().getTime();
        String strDate = mmddyyyyFormat.format(now);
        edtDob.setText(strDate);
        // Starts at the current date and only changes when a date is picked, so the dialog opens
        // on today or on the last date picked, not on a DOB restored from the model.
        final Calendar myCalendar = Calendar.getInstance();
        final DecimalFormat mDecimalFormat = new DecimalFormat("00");
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Calendar.MONTH is zero-based, hence the +1. For example, year 1990, monthOfYear
                // 0, day 5 gives "01/05/1990", with "00" padding month and day to two digits.
                String strDate = mDecimalFormat.format(myCalendar.get(Calendar.MONTH)+1)+"/"+mDecimalFormat.format(myCalendar.get(Calendar.DAY_OF_MONTH))+"/"+myCalendar.get(Calendar.YEAR);
                edtDob.setText(strDate);
            }

        };

        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog on each click, seeded from myCalendar's year, zero-based
                // month and day.
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Runs after every view and listener is in place, so restored spinner selections also fire
        // the listeners above.
        populateUI();
        return rootView;
    }

    /**
     * Copies saved values from the model into the widgets. Empty strings and ids of 0 or less
     * count as "not set" and leave the defaults showing.
     */
    public void populateUI(){
        // Matches case-insensitively; any other value, including null, leaves both radio buttons
        // unchecked.
        if("URBAN".equalsIgnoreCase(weddingObject.groomRuralUrban)){
            radioUrban.setChecked(true);
        }else if("RURAL".equalsIgnoreCase(weddingObject.groomRuralUrban)){
            radioRural.setChecked(true);
        }
        edtAadharId.setText(weddingObject.groomAadharNo);
        edtName.setText(weddingObject.groomName);
        // Only an empty DOB is skipped, so today's default date stays unless a saved DOB exists.
        if(!StringUtil.isEmpty(weddingObject.groomDOB)){
            edtDob.setText(weddingObject.groomDOB);
        }
        edtFatherName.setText(weddingObject.groomFatherName);
        edtMotherName.setText(weddingObject.groomMotherName);
        edtOccupation.setText(weddingObject.groomOccupation);
        edtPermanentAddress.setText(weddingObject.groomPermanantAddress);
        edtCorrespAddress.setText(weddingObject.groomCorresspondenceAddress);
        edtResidingCurrentDwelling.setText(weddingObject.groomDwellingAddress);
        txtTehsil.setText(weddingObject.groomTehsil);
        txtTownVillage.setText(weddingObject.groomVillageTown);
        if(!StringUtil.isEmpty(weddingObject.groomMartialStatus)){
            // Finds the saved string in the array and selects i+1 to skip the "nothing chosen"
            // slot. A value not in the list leaves the spinner unselected.
            for(int i=0; i<martialStatusList.length; i++){
                if(martialStatusList[i].equalsIgnoreCase(weddingObject.groomMartialStatus)){
                    spMartialStatus.setSelection(i+1);
                    break;
                }
            }
        }
        if(!StringUtil.isEmpty(weddingObject.groomRelegion)){
            for(int i=0; i<religionList.length; i++){
                if(religionList[i].equalsIgnoreCase(weddingObject.groomRelegion)){
                    spReligion.setSelection(i+1);
                    break;
                }
            }
        }
        if(!StringUtil.isEmpty(weddingObject.groomNationality)){
            for(int i=0; i<nationalites.length; i++){
                if(nationalites[i].equalsIgnoreCase(weddingObject.groomNationality)){
                    spNationality.setSelection(i+1);
                    break;
                }
            }
        }
        // Each id is resolved separately on a background thread. The three lookups are
        // independent, so they may finish in any order.
        if(weddingObject.groomCountry > 0){
            populateCountry(weddingObject.groomCountry);
        }
        if(weddingObject.groomState > 0){
            populateState(weddingObject.groomState);
        }
        if(weddingObject.groomDistrict > 0){
            populateDistrict(weddingObject.groomDistrict);
        }
    }

    /**
     * Turns a saved country id into a District row off the main thread, then stores it as
     * groomCountry and shows its country name. If nothing is found, groomCountry stays null and
     * onValidate will ask for a country.
     */
    private void populateCountry(final long countryId) {
        new AsyncTask<Void, Void, District>() {

            @Override
            protected District doInBackground(Void... params) {
                try{
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByCountryID(countryId);
                }catch (NumberFormatException e){
                    // Only NumberFormatException is caught here; the fragment keeps its previous
                    // country pick when this returns null.
                    Log.e("mckarnal", "Error getting district object", e);
                    return null;
                }
            }

            // Runs on the main thread, so it is the place where the field and the text view are
            // updated.
            protected void onPostExecute(District district) {
                if(district != null){
                    groomCountry = district;
                    txtCountry.setText(district.countryName);
                }
            }

        }.execute();
    }

    /**
     * Same pattern as populateCountry, using the state id and filling groomState and the state
     * name.
     */
    private void populateState(final long stateId) {
        new AsyncTask<Void, Void, District>() {

            @Override
            protected District doInBackground(Void... params) {
                try{
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByStateID(stateId);
                }catch (NumberFormatException e){
                    Log.e("mckarnal", "Error getting district object", e);
                    return null;
                }
            }

            protected void onPostExecute(District district) {
                if(district != null){
                    groomState = district;
                    txtState.setText(district.stateName);
                }
            }

        }.execute();
    }

    /**
     * Same pattern again for the district id, filling groomDistrict and the district name.
     */
    private void populateDistrict(final long distId) {
        new AsyncTask<Void, Void, District>() {

            @Override
            protected District doInBackground(Void... params) {
                try{
                    return AppDB.getInstance(getActivity()).getDistrictDao().getByDistrictID(distId);
                }catch (NumberFormatException e){
                    Log.e("mckarnal", "Error getting district object", e);
                    return null;
                }
            }

            protected void onPostExecute(District district) {
                if(district != null){
                    groomDistrict = district;
                    txtDistrict.setText(district.districtName);
                }
            }

        }.execute();
    }

    /**
     * Copies every typed value into the model before any check, so the model is updated even when
     * validation fails. It then stops at the first failing rule and returns false after showing an
     * error, a toast or a dialog. It returns true only when every rule passes.
     */
    @Override
    public boolean onValidate() {

        // The urban/rural choice is required; with neither button checked, nothing else is copied
        // or checked.
        if(radioUrban.isChecked()){
            weddingObject.groomRuralUrban = "URBAN";
        }else if(radioRural.isChecked()){
            weddingObject.groomRuralUrban = "RURAL";
        }else{
            DialogUtil.showToast("Please select Urban/Rural", getContext(), false);
            return false;
        }

        weddingObject.groomAadharNo = edtAadharId.getText().toString();
        weddingObject.groomName = edtName.getText().toString();
        weddingObject.groomDOB = edtDob.getText().toString();
        weddingObject.groomFatherName = edtFatherName.getText().toString();
        weddingObject.groomMotherName = edtMotherName.getText().toString();
        weddingObject.groomOccupation = edtOccupation.getText().toString();
        weddingObject.groomPermanantAddress = edtPermanentAddress.getText().toString();
        weddingObject.groomCorresspondenceAddress = edtCorrespAddress.getText().toString();
        weddingObject.groomDwellingAddress = edtResidingCurrentDwelling.getText().toString();
        weddingObject.groomTehsil = txtTehsil.getText().toString();
        weddingObject.groomVillageTown = txtTownVillage.getText().toString();

        // Clears errors from an earlier attempt so that only the rule failing now is marked.
        edtAadharId.setError(null);
        edtName.setError(null);
        edtFatherName.setError(null);
        edtMotherName.setError(null);
        edtPermanentAddress.setError(null);
        edtCorrespAddress.setError(null);

        // Aadhaar is optional but must be exactly 12 characters when given. An empty field passes,
        // an 11-digit entry fails, and a 12-digit entry passes.
        if(edtAadharId.getText().length()!=0 && edtAadharId.getText().length()!=12){
            edtAadharId.setError("Please Enter Correct Aadhaar Id");
            edtAadharId.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomName)){
            edtName.setError("Please Enter Groom Name");
            edtName.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomDOB)){
            DialogUtil.showDialogOK("Alert", "Please Enter Groom Dob", getActivity());
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomFatherName)){
            edtFatherName.setError("Please Enter Groom's Father Name");
            edtFatherName.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomMotherName)){
            edtMotherName.setError("Please Enter Groom's Mother Name");
            edtMotherName.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomMartialStatus) || spMartialStatus.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Martial Status", getActivity());
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomRelegion) || spReligion.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Religion", getActivity());
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomNationality) || spNationality.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Nationality", getActivity());
            return false;
        }else if(groomCountry == null){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Country", getActivity());
            return false;
        }else{
            // Country id is written to the model only after all the checks above pass.
            weddingObject.groomCountry = groomCountry.countryId;
        }

        // State id is written only after both address checks pass and a state is picked.
        if(StringUtil.isEmpty(weddingObject.groomPermanantAddress)){
            edtPermanentAddress.setError("Please Enter Groom's Permanent Address");
            edtPermanentAddress.requestFocus();
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomCorresspondenceAddress)){
            edtCorrespAddress.setError("Please Enter Groom's Correspondence Address");
            edtCorrespAddress.requestFocus();
            return false;
        }else if(groomState == null){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's State", getActivity());
            return false;
        }else{
            weddingObject.groomState = groomState.stateId;
        }

        // District id is written last, only when all earlier checks have passed.
        if(groomDistrict == null){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's District", getActivity());
            return false;
        }else {
            weddingObject.groomDistrict = groomDistrict.districtId;
        }

        // Tehsil and town are required text; both are checked only after a district is picked.
        if(StringUtil.isEmpty(weddingObject.groomTehsil)){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Tehsil", getActivity());
            return false;
        }else if(StringUtil.isEmpty(weddingObject.groomVillageTown)){
            DialogUtil.showDialogOK("Alert", "Please Select Groom's Town", getActivity());
            return false;
        }
        return true;
    }

    /**
     * Opens the matching location picker when a touch on one of the three read-only fields ends.
     * It always returns false, so the touch is never consumed and normal view handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
               // Acting only on ACTION_UP opens one picker per tap, not one on the down event and
               // another on the up event.
               if (event.getAction() == MotionEvent.ACTION_UP) {
                   try {
                       // Tells the three fields apart by view id.
                       if(txtCountry.getId()==v.getId()){
                           new AsyncTask<Void, Void, List<District>>() {

                               @Override
                               protected List<District> doInBackground(Void... params) {
                                   try {
                                       return AppDB.getInstance(getActivity()).getDistrictDao().getCountries();
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       return null;
                                   }
                               }
                               protected void onPostExecute(List<District> countries) {
                                   if (countries != null && countries.size()>0) {
                                       ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                       for(District dist : countries){
                                           items.add(dist);
                                       }
                                       Intent in = new Intent(getActivity(), SearchGenList.class);
                                       // The item list, this fragment as listener and the key are
                                       // handed to SearchGenList statically before the activity
                                       // starts. The key comes back in onItemSelectionDone and
                                       // getTitle to tell the three pickers apart.
                                       SearchGenList.setItems(items, GroomDetailsFragment.this, "KEY_COUNTRY",false);
                                       startActivityForResult(in, 11);
                                   }
                               }
                           }.execute();
                       }
                       else if(txtState.getId()==v.getId()){
                           // A state list depends on the country, so it is refused until a country
                           // is picked.
                           if (groomCountry == null) {
                               DialogUtil.showDialogOK("Info", "Please Select Country !", getActivity());
                               return false;
                           }
                           new AsyncTask<Void, Void, List<District>>() {

                               @Override
                               protected List<District> doInBackground(Void... params) {
                                   try {
                                       return AppDB.getInstance(getActivity()).getDistrictDao().getStates(groomCountry.countryId);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       return null;
                                   }
                               }
                               protected void onPostExecute(List<District> states) {
                                   if (states != null && states.size()>0) {
                                       ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                       for(District dist : states){
                                           items.add(dist);
                                       }
                                       Intent in = new Intent(getActivity(), SearchGenList.class);
                                       SearchGenList.setItems(items, GroomDetailsFragment.this, "KEY_STATE", false);
                                       startActivityForResult(in, 11);
                                   }
                               }
                           }.execute();
                       }
                       else if(txtDistrict.getId()==v.getId()){
                           // A district list needs the picked state; the query below also reads
                           // groomCountry.
                           if (groomState == null) {
                               DialogUtil.showDialogOK("Info", "Please Select State !", getActivity());
                               return false;
                           }
                           new AsyncTask<Void, Void, List<District>>() {

                               @Override
                               protected List<District> doInBackground(Void... params) {
                                   try {
                                       return AppDB.getInstance(getActivity()).getDistrictDao().getDistricts(groomState.stateId,groomCountry.countryId);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       return null;
                                   }
                               }
                               protected void onPostExecute(List<District> districts) {
                                   // Unlike the country and state pickers, this one opens for an
                                   // empty but non-null list.
                                   if (districts != null) {
                                       ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();
                                       for(District dist : districts){
                                           items.add(dist);
                                       }
                                       Intent in = new Intent(getActivity(), SearchGenList.class);
                                       SearchGenList.setItems(items, GroomDetailsFragment.this, "KEY_DISTRICT",false);
                                       startActivityForResult(in, 11);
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

    /**
     * Receives the pick from SearchGenList. Only the first item is used, and it is cast to
     * District, so at least one item is expected. A null or unknown key is ignored.
     */
    @Override
    public void onItemSelectionDone(List<SearchListItem> items, String key) {
        if (key!=null ){
            if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
                groomCountry = (District) items.get(0);
                txtCountry.setText(groomCountry.countryName);
                // A new country clears state and district, and a new state clears district, so a
                // lower-level pick never belongs to a different parent.
                groomState = null;
                txtState.setText("");
                groomDistrict = null;
                txtDistrict.setText("");
            }
            else if ("KEY_STATE".equalsIgnoreCase(key)) {
                groomState = (District) items.get(0);
                txtState.setText(groomState.stateName);
                groomDistrict = null;
                txtDistrict.setText("");
            }
            else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                groomDistrict = (District) items.get(0);
                txtDistrict.setText(groomDistrict.districtName);
            }
        }
    }

    /**
     * Gives the picker title for each key; an unknown key gets null.
     */
    @Override
    public String getTitle(String key) {
        if ("KEY_COUNTRY".equalsIgnoreCase(key)) {
            return "Select Country";
        } else if ("KEY_STATE".equalsIgnoreCase(key)) {
            return "Select State";
        } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
            return "Select District";
        }
        return null;
    }
}
