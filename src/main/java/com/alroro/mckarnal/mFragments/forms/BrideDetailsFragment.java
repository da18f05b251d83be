/*
 * Collects and checks the bride's details for a marriage registration form, reading from and
 * writing back to a shared WeddingParams object passed in through the fragment arguments. When the
 * view is built, populateUI copies stored values into text fields, spinners and radio buttons. It
 * also starts background database lookups that fill the country, state and district fields when
 * they finish. Spinner choices are written to the WeddingParams at once, while text fields are
 * copied only when onValidate runs. Country, state and district are chosen in that order through a
 * SearchGenList screen, and each choice arrives in onItemSelectionDone, which clears the levels
 * below it.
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
import java.util.Iterator;
import java.util.List;

/**
 * Serves as one step of the registration flow through IMarriageRegistration. It is also its own
 * touch listener and SearchGenList selection listener for the three read-only location fields.
 */
public class BrideDetailsFragment extends Fragment implements IMarriageRegistration , View.OnTouchListener, SearchGenList.SelectedItemsListener {
    /**
     * Spinner option lists. populateUI matches stored values against them ignoring case, and array
     * index i maps to spinner position i+1 because the code treats position 0 as no choice.
     */
    private String[] martialStatusList = new String[]{"Not Married", "Currently Married", "Widow/Widower", "Divorced/Separated"};
    private String[] religionList = new String[]{"Budh", "Christian", "Hindu", "Jain", "Muslim", "Sikh", "Not Known", "Others"};
    private String[] nationalites = new String[]{"Foreign National", "Indian", "NRI"};

    private RadioButton radioUrban;
    private RadioButton radioRural;
    private EditText edtName;
    private EditText edtDob;
    private EditText edtAadharId;
    private EditText edtFatherName;
    private EditText edtMotherName;
    private EditText edtOccupation;
    private EditText edtPermanentAddress;
    private EditText edtCorrespAddress;
    private EditText edtResidingCurrentDwelling;

    private MaterialSpinner spMartialStatus;
    private MaterialSpinner spReligion;
    private MaterialSpinner spNationality;

    private EditText txtCountry;
    private EditText txtState;
    private EditText txtDistrict;
    private EditText txtTehsil;
    private EditText txtTownVillage;

    /**
     * Location rows picked or looked up for the bride. Each is null until set, and onValidate
     * requires all three before copying their ids into weddingObject.
     */
    private District brideCountry;
    private District brideState;
    private District brideDistrict;

    /**
     * Pattern for the default date-of-birth text. The date picker builds the same MM/dd/yyyy shape
     * by hand, so both paths give one format.
     */
    private SimpleDateFormat mmddyyyyFormat=new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Reused for all three spinners, so after onCreateView it only holds the nationality adapter.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Shared form state, taken from the arguments in onCreate and changed in place by the spinner
     * listeners and by onValidate.
     */
    private WeddingParams weddingObject;
    public BrideDetailsFragment(){

    }

    /**
     * Stores the WeddingParams as a Serializable argument under the same key that onCreate reads
     * back. This lets the framework rebuild the fragment with its data.
     */
    public static BrideDetailsFragment newInstance(WeddingParams weddingObject){
        BrideDetailsFragment fragment=new BrideDetailsFragment();
        Bundle args=new Bundle();
        args.putSerializable("weddingObject",weddingObject);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the picked location rows and
        // weddingObject stay in memory rather than being read again from the arguments.
        setRetainInstance(true);
        weddingObject=(WeddingParams)getArguments().getSerializable("weddingObject");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_bride_details,container,false);

        edtName=(EditText)view.findViewById(R.id.edtName);
        edtDob=(EditText)view.findViewById(R.id.edtDob);
        edtAadharId=(EditText)view.findViewById(R.id.edtAadharId);

        edtFatherName=(EditText)view.findViewById(R.id.edtFatherName);
        edtMotherName=(EditText)view.findViewById(R.id.edtMotherName);

        edtOccupation=(EditText)view.findViewById(R.id.edtOccupation);

        edtPermanentAddress=(EditText)view.findViewById(R.id.edtPermanentAddress);
        edtCorrespAddress=(EditText)view.findViewById(R.id.edtCorrespAddress);
        edtResidingCurrentDwelling=(EditText)view.findViewById(R.id.edtResidingCurrentDwelling);

        radioUrban=(RadioButton)view.findViewById(R.id.radioUrban);
        radioRural=(RadioButton) view.findViewById(R.id.radioRural);

        spMartialStatus=(MaterialSpinner)view.findViewById(R.id.spMartialStatus);
        spReligion=(MaterialSpinner) view.findViewById(R.id.spReligion);
        spNationality=(MaterialSpinner)view.findViewById(R.id.spNationality);

        txtCountry=(EditText)view.findViewById(R.id.txtCountry);
        // With no key listener the field cannot be typed into. Touches go to onTouch, which opens
        // the country list; state and district below work the same way.
        txtCountry.setKeyListener(null);
        txtCountry.setOnTouchListener(this);

        txtState=(EditText)view.findViewById(R.id.txtState);
        txtState.setKeyListener(null);
        txtState.setOnTouchListener(this);

        txtDistrict=(EditText)view.findViewById(R.id.txtDistrict);
        txtDistrict.setKeyListener(null);
        txtDistrict.setOnTouchListener(this);

        txtTehsil=(EditText)view.findViewById(R.id.txtTehsil);
        txtTownVillage=(EditText)view.findViewById(R.id.txtTownVillage);

        // Each spinner gets its own adapter over one of the fixed arrays, using the platform's
        // simple item and dropdown layouts.
        adapter =new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, martialStatusList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMartialStatus.setAdapter(adapter);

        adapter =new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, religionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spReligion.setAdapter(adapter);

        adapter =new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, nationalites);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNationality.setAdapter(adapter);

        spMartialStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never written, so moving back to it leaves the earlier value in
                // weddingObject. onValidate also checks the position to catch that case. The
                // religion and nationality listeners follow the same rule.
                if(spMartialStatus.getSelectedItemPosition()!=0){
                    weddingObject.brideMartialStatus=spMartialStatus.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(spReligion.getSelectedItemPosition()!=0){
                    weddingObject.brideRelegion=spReligion.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(spNationality.getSelectedItemPosition()!=0){
                    weddingObject.brideNationality=spNationality.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Today's date is the default text. populateUI replaces it when a stored date of birth
        // exists, so this must run before populateUI.
        Date date=Calendar.getInstance().getTime();
        String dateString=mmddyyyyFormat.format(date);
        edtDob.setText(dateString);

        // Shared by every opening of the picker. It starts at today and keeps the last chosen
        // date, so the next dialog opens on that date rather than on a stored birth date.
        final Calendar myCalendar = Calendar.getInstance();
        final DecimalFormat mDecimalFormat=new DecimalFormat("00");
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DATE, dayOfMonth);
                        // The picker's month is zero-based, hence the +1. For example, picking 5
                        // March 2001 gives monthOfYear 2 and the text 03/05/2001.
                        String dateString =mDecimalFormat.format((myCalendar.get(Calendar.MONTH)+1))+"/"+mDecimalFormat.format(myCalendar.get(Calendar.DATE))+"/"+myCalendar.get(Calendar.YEAR);
                        edtDob.setText(dateString);

                    }

                }, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DATE)).show();
            }
        });

        // Runs only after every view lookup and adapter is set, since it writes into all of them.
        populateUI();
        return view;
    }



    /**
     * Copies weddingObject into the views. Urban/Rural matching ignores case, and if neither word
     * matches, both radio buttons keep their layout state. A spinner value that matches no option
     * leaves that spinner unchanged.
     */
    public void populateUI(){
        if("URBAN".equalsIgnoreCase(weddingObject.brideRuralUrban)){
            radioUrban.setChecked(true);
        }else if("RURAL".equalsIgnoreCase(weddingObject.brideRuralUrban)){
            radioRural.setChecked(true);
        }
        edtAadharId.setText(weddingObject.brideAadharNo);
        edtName.setText(weddingObject.brideName);

        // An empty stored date keeps today's date as the default text set earlier in onCreateView.
        if(!StringUtil.isEmpty(weddingObject.brideDOB)){
            edtDob.setText(weddingObject.brideDOB);
        }
        edtFatherName.setText(weddingObject.brideFatherName);
        edtMotherName.setText(weddingObject.brideMotherName);
        edtOccupation.setText(weddingObject.brideOccupation);

        edtPermanentAddress.setText(weddingObject.bridePermanantAddress);
        edtCorrespAddress.setText(weddingObject.brideCorresspondenceAddress);
        edtResidingCurrentDwelling.setText(weddingObject.brideDwellingAddress);

        txtTehsil.setText(weddingObject.brideTehsil);
        txtTownVillage.setText(weddingObject.brideVillageTown);

        if(!StringUtil.isEmpty(weddingObject.brideMartialStatus)){
            for(int i=0;i<martialStatusList.length;i++){
                if(martialStatusList[i].equalsIgnoreCase(weddingObject.brideMartialStatus)){
                    // For a stored value of Widow/Widower, i is 2 and the spinner is set to
                    // position 3.
                    this.spMartialStatus.setSelection(i+1);
                    break;
                }
            }

        }
        if(!StringUtil.isEmpty(weddingObject.brideRelegion)){
            for(int i=0;i<this.religionList.length;i++){
                if(religionList[i].equalsIgnoreCase(weddingObject.brideRelegion)){
                    this.spReligion.setSelection(i+1);
                    break;
                }
            }
        }
        if(!StringUtil.isEmpty(weddingObject.brideNationality)){
            for(int i=0;i<this.nationalites.length;i++){
                if(nationalites[i].equalsIgnoreCase(weddingObject.brideNationality)){
                    this.spNationality.setSelection(i+1);
                    break;
                }
            }
        }
        // Ids of 0 or less count as unset. Each lookup finishes later on the main thread, so the
        // location fields and rows stay empty until then, and onValidate run before that fails the
        // location checks.
        if(weddingObject.brideCountry>0L){
            populateCountry(weddingObject.brideCountry);
        }
        if(weddingObject.brideState>0L){
            populateState(weddingObject.brideState);
        }
        if(weddingObject.brideDistrict>0L){
            populateDistrict(weddingObject.brideDistrict);
        }
    }

    /**
     * Loads one row by country id on a background thread. If a row is found, it becomes
     * brideCountry and its country name is shown; a missing row leaves both untouched.
     */
    private void populateCountry(final long countryId){
        AsyncTask<Void,Void,District> task=new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(Void... voids) {
                District dist=null;
                try {
                    dist=AppDB.getInstance(getActivity()).getDistrictDao().getByCountryID(countryId);
                }catch(NumberFormatException e){
                    Log.e("mckarnal","Error getting district object",e);
                }
               return dist;
            }

            @Override
            protected void onPostExecute(final District dist) {

                if(dist!=null){

                    brideCountry=dist;
                    txtCountry.setText(dist.countryName);

                }
            }
        };
        task.execute();


    }
    /**
     * Same pattern as populateCountry, looking up by state id and showing the state name in
     * txtState.
     */
    private void populateState(final long stateId){
        AsyncTask<Void,Void,District> task=new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(Void... voids) {
                District dist=null;
                try {
                    dist=AppDB.getInstance(getActivity()).getDistrictDao().getByStateID(stateId);
                }catch(NumberFormatException e){
                    Log.e("mckarnal","Error getting district object",e);
                }
                return dist;
            }

            @Override
            protected void onPostExecute(final District dist) {

                if(dist!=null){

                    brideState=dist;
                    txtState.setText(dist.stateName);

                }
            }
        };
        task.execute();
    }
    /**
     * Same pattern again, looking up by district id and filling brideDistrict and txtDistrict.
     */
    private void populateDistrict(final long distId){
        AsyncTask<Void,Void,District> task=new AsyncTask<Void, Void, District>() {
            @Override
            protected District doInBackground(Void... voids) {
                District dist=null;
                try {
                    dist=AppDB.getInstance(getActivity()).getDistrictDao().getByDistrictID(distId);
                }catch(NumberFormatException e){
                    Log.e("mckarnal","Error getting district object",e);
                }
                return dist;
            }

            @Override
            protected void onPostExecute(final District dist) {

                if(dist!=null){

                    brideDistrict=dist;
                    txtDistrict.setText(dist.districtName);

                }
            }
        };
        task.execute();
    }
    /**
     * Copies every text field into weddingObject first, then checks fields in a fixed order. It
     * stops at the first failure, shows an inline error, toast or dialog, and returns false. Text
     * values are saved even when a later check fails, but each location id is written only once
     * the check for that level passes.
     */
    @Override
    public boolean onValidate() {
        // Urban/Rural is checked before anything is copied, so with neither button chosen no other
        // field is saved.
        if(this.radioUrban.isChecked()){
            this.weddingObject.brideRuralUrban="URBAN";
        }else if(this.radioRural.isChecked()){
            this.weddingObject.brideRuralUrban="RURAL";
        }else {
            DialogUtil.showToast("Please select Urban/Rural",getContext(),false);
            return false;
        }
        this.weddingObject.brideAadharNo=this.edtAadharId.getText().toString();
        this.weddingObject.brideName=this.edtName.getText().toString();
        // The date is saved exactly as shown, either today's default or the picked MM/dd/yyyy
        // text.
        this.weddingObject.brideDOB=this.edtDob.getText().toString();

        this.weddingObject.brideFatherName=this.edtFatherName.getText().toString();
        this.weddingObject.brideMotherName=this.edtMotherName.getText().toString();
        this.weddingObject.brideOccupation=this.edtOccupation.getText().toString();

        this.weddingObject.bridePermanantAddress=this.edtPermanentAddress.getText().toString();
        this.weddingObject.brideCorresspondenceAddress=this.edtCorrespAddress.getText().toString();
        this.weddingObject.brideDwellingAddress=this.edtResidingCurrentDwelling.getText().toString();
        this.weddingObject.brideTehsil=this.txtTehsil.getText().toString();
        this.weddingObject.brideVillageTown=this.txtTownVillage.getText().toString();


        // Clears errors left by an earlier call, so only the field failing now shows one.
        edtAadharId.setError(null);
        edtName.setError(null);
        edtFatherName.setError(null);
        edtMotherName.setError(null);
        edtPermanentAddress.setError(null);
        edtCorrespAddress.setError(null);

        // An empty Aadhaar id is allowed; otherwise its length must be exactly 12, so 11 or 13
        // characters fail. Only the length is checked, not the characters.
        if(edtAadharId.getText().length()!=0  && edtAadharId.getText().length()!=12){
            edtAadharId.setError("Please Enter Correct Aadhaar Id");
            edtAadharId.requestFocus();
            return  false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideName)){
            edtName.setError("Please Enter Bride Name");
            edtName.requestFocus();
            return  false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideDOB)){
            DialogUtil.showDialogOK("Alert","Please Enter Bride Dob",getActivity());
            return false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideFatherName)){
            edtFatherName.setError("Please Enter Bride's Father Name");
            edtFatherName.requestFocus();
            return  false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideMotherName)){
            edtMotherName.setError("Please Enter Bride's Mother Name");
            edtMotherName.requestFocus();
            return  false;
        }
        // Both the stored value and the current position are checked, since the listeners never
        // clear a value when position 0 is chosen.
        if(StringUtil.isEmpty(this.weddingObject.brideMartialStatus) || this.spMartialStatus.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert","Please Select Bride's Martial Status",getActivity());
            return false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideRelegion) || this.spReligion.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert","Please Select Bride's Religion",getActivity());
            return false;
        }
        if(StringUtil.isEmpty(this.weddingObject.brideNationality) || this.spNationality.getSelectedItemPosition()==0){
            DialogUtil.showDialogOK("Alert","Please Select Bride's Nationality",getActivity());
            return false;
        }
        if (this.brideCountry == null) {
            DialogUtil.showDialogOK("Alert", "Please Select Bride's Country", getActivity());
            return false;
        }
        // The country id is written right after its check, before the address checks, so it is
        // saved even if an address check fails.
        this.weddingObject.brideCountry = brideCountry.countryId;

        if(StringUtil.isEmpty(this.weddingObject.bridePermanantAddress)){
            edtPermanentAddress.setError("Please Enter Bride's Permanent Address");
            edtPermanentAddress.requestFocus();
            return  false;
        }

        if(StringUtil.isEmpty(this.weddingObject.brideCorresspondenceAddress)){
            edtCorrespAddress.setError("Please Enter Bride's Correspondence Address");
            edtCorrespAddress.requestFocus();
            return  false;
        }

        if(brideState==null){
            DialogUtil.showDialogOK("Alert", "Please Select Bride's State", getActivity());
            return false;
        }

        // State and district ids are taken from the picked rows, replacing any ids loaded earlier
        // into weddingObject.
        this.weddingObject.brideState=brideState.stateId;

        if(brideDistrict==null){
            DialogUtil.showDialogOK("Alert", "Please Select Bride's District", getActivity());
            return false;
        }
        this.weddingObject.brideDistrict=brideDistrict.districtId;

        // Tehsil and town are plain text fields here, checked only for being empty.
        if(StringUtil.isEmpty(this.weddingObject.brideTehsil)){
            DialogUtil.showDialogOK("Alert","Please Select Bride's Tehsil",getActivity());
            return false;
        }

        if(StringUtil.isEmpty(this.weddingObject.brideVillageTown)){
            DialogUtil.showDialogOK("Alert","Please Select Bride's Town",getActivity());
            return false;
        }
        return true;
    }
    /**
     * Acts only on ACTION_UP, so one tap opens one list. Each branch loads its options on a
     * background thread, hands them to SearchGenList with a key naming the level, and starts that
     * screen with request code 11. The choice comes back through onItemSelectionDone, not through
     * a result code. Returning false lets the view go on handling the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                if (this.txtCountry.getId() == v.getId()) {
                    AsyncTask<Void, Void, List<District>> task = new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... voids) {
                            try {
                                AppDB db = AppDB.getInstance(getActivity());
                                return db.getDistrictDao().getCountries();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(final List<District> countries) {
                            // An empty or failed country query opens nothing and shows no message.
                            if (countries != null && countries.size() > 0) {
                                ArrayList<SearchListItem> items = new ArrayList<>();
                                Iterator<District> iter = countries.iterator();
                                while (iter.hasNext()) {
                                    District d = iter.next();
                                    // District rows are added directly as SearchListItem entries,
                                    // so the list screen works with the same objects that
                                    // onItemSelectionDone later casts back.
                                    items.add(d);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, BrideDetailsFragment.this, "KEY_COUNTRY", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    };
                    task.execute();
                }else if(this.txtState.getId() == v.getId()){
                    // States are queried by the chosen country's id, so without a country a dialog
                    // is shown instead of a list.
                    if(this.brideCountry==null){
                        DialogUtil.showDialogOK("Info","Please Select Country !",getActivity());
                        return false;
                    }
                    AsyncTask<Void, Void, List<District>> task = new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... voids) {
                            try {
                                AppDB db = AppDB.getInstance(getActivity());
                                return db.getDistrictDao().getStates(brideCountry.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(final List<District> states) {
                            if (states != null && states.size() > 0) {
                                ArrayList<SearchListItem> items = new ArrayList<>();
                                Iterator<District> iter = states.iterator();
                                while (iter.hasNext()) {
                                    District d = iter.next();
                                    items.add(d);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, BrideDetailsFragment.this, "KEY_STATE", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    };
                    task.execute();
                }else if(this.txtDistrict.getId() == v.getId()){
                    // Districts are queried by both the state id and the country id, and a missing
                    // state stops here with a dialog.
                    if(this.brideState==null){
                        DialogUtil.showDialogOK("Info","Please Select State !",getActivity());
                        return false;
                    }
                    AsyncTask<Void, Void, List<District>> task = new AsyncTask<Void, Void, List<District>>() {
                        @Override
                        protected List<District> doInBackground(Void... voids) {
                            try {
                                AppDB db = AppDB.getInstance(getActivity());
                                return db.getDistrictDao().getDistricts(brideState.stateId, brideCountry.countryId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(final List<District> dists) {
                            // Unlike the country and state lists, a district list that is empty
                            // but not null still opens the list screen.
                            if (dists != null ) {
                                ArrayList<SearchListItem> items = new ArrayList<>();
                                Iterator<District> iter = dists.iterator();
                                while (iter.hasNext()) {
                                    District d = iter.next();
                                    items.add(d);
                                }
                                Intent intent = new Intent(getActivity(), SearchGenList.class);
                                SearchGenList.setItems(items, BrideDetailsFragment.this, "KEY_DISTRICT", false);
                                startActivityForResult(intent, 11);
                            }
                        }
                    };
                    task.execute();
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
                this.brideCountry = (District) items.get(0);
                this.txtCountry.setText(brideCountry.countryName);
                this.brideState=null;
                this.txtState.setText("");
                this.brideDistrict=null;
                this.txtDistrict.setText("");
            } else if ("KEY_STATE".equalsIgnoreCase(key)) {
                this.brideState = (District) items.get(0);
                this.txtState.setText(brideState.stateName);
                this.brideDistrict=null;
                this.txtDistrict.setText("");
            } else if ("KEY_DISTRICT".equalsIgnoreCase(key)) {
                this.brideDistrict = (District) items.get(0);
                this.txtDistrict.setText(this.brideDistrict.districtName);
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
