/*
 * Provides the witness and payment page of the marriage registration form, editing the witness,
 * challan and payment fields of the WeddingParams object passed in through the fragment arguments.
 * The challan date field starts at today's date in MM/dd/yyyy form, and tapping it opens a date
 * picker that writes the chosen date in the same form. onValidate copies every field back into
 * weddingObject and then stops at the first required field that is empty.
 */
package com.alroro.mckarnal.mFragments.forms;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mModel.WeddingParams;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Witness_PaymentFragment extends Fragment implements IMarriageRegistration {
    private WeddingParams weddingObject;
    /**
     * The date picker handler builds the same MM/dd/yyyy layout by hand, so text from either
     * source has one format.
     */
    private SimpleDateFormat mmddyyyyFormat = new SimpleDateFormat("MM/dd/yyyy");
    private EditText edtWitness1;
    private EditText edtAddress1;
    private EditText edtWitness2;
    private EditText edtAddress2;
    private EditText edtChallanNo;
    private EditText edtChallanDate;
    private EditText txtModeOfPayment;

    /**
     * The object is passed under the key "weddingObject", which onCreate reads back, so the two
     * keys must match.
     */
    public static Witness_PaymentFragment newInstance(WeddingParams weddingObject) {
        Witness_PaymentFragment fragment = new Witness_PaymentFragment();
        Bundle args = new Bundle();
        args.putSerializable("weddingObject", weddingObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        weddingObject = (WeddingParams) getArguments().getSerializable("weddingObject");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_witness__payment, container, false);
        edtWitness1 = (EditText) view.findViewById(R.id.edtWitness1);
        edtAddress1 = (EditText)view.findViewById(R.id.edtAddress1);
        edtWitness2 = (EditText) view.findViewById(R.id.edtWitness2);
        edtAddress2 = (EditText) view.findViewById(R.id.edtAddress2);
        edtChallanNo = (EditText) view.findViewById(R.id.edtChallanNo);
        edtChallanDate = (EditText) view.findViewById(R.id.edtChallanDate);
        txtModeOfPayment = (EditText) view.findViewById(R.id.txtModeOfPayment);
        // Today's date is set before populateUI runs, so it stays only when no challan date is
        // stored.
        Date date = Calendar.getInstance().getTime();
        String dateString = mmddyyyyFormat.format(date);
        edtChallanDate.setText(dateString);
        // Starts at today and keeps each date picked, so reopening the dialog starts at the last
        // pick rather than at whatever text is in the field.
        final Calendar myCalendar = Calendar.getInstance();
        // Pads to two digits, so month 3 becomes "03".
        final DecimalFormat mDecimalFormat = new DecimalFormat("00");
        edtChallanDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Calendar.MONTH is zero-based, hence the +1; for example, monthOfYear 2
                        // and dayOfMonth 7 give "03/07/" followed by the year.
                        String dateString = mDecimalFormat.format(myCalendar.get(Calendar.MONTH)+1) + "/" + mDecimalFormat.format(myCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + myCalendar.get(Calendar.YEAR);
                        edtChallanDate.setText(dateString);
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        populateUI();
        return view;
    }
    public void populateUI() {
        edtWitness1.setText(weddingObject.witnesss1Name);
        edtAddress1.setText(weddingObject.witnesss1Address);
        edtWitness2.setText(weddingObject.witnesss2Name);
        edtAddress2.setText(weddingObject.witnesss2Address);
        edtChallanNo.setText(weddingObject.challanNo);
        // An empty stored date keeps the today default set in onCreateView.
        if(!StringUtil.isEmpty(weddingObject.challanDate)){
            edtChallanDate.setText(weddingObject.challanDate);
        }
        txtModeOfPayment.setText(weddingObject.modeOfPayment);
    }

    @Override
    public boolean onValidate() {
        weddingObject.witnesss1Name = edtWitness1.getText().toString();
        weddingObject.witnesss1Address = edtAddress1.getText().toString();
        weddingObject.witnesss2Name = edtWitness2.getText().toString();
        weddingObject.witnesss2Address = edtAddress2.getText().toString();
        weddingObject.challanNo = edtChallanNo.getText().toString();
        weddingObject.challanDate = edtChallanDate.getText().toString();
        weddingObject.modeOfPayment = txtModeOfPayment.getText().toString();
        // Clears earlier error marks so that only the field failing this pass shows one.
        edtWitness1.setError(null);
        edtAddress1.setError(null);
        edtWitness2.setError(null);
        edtAddress2.setError(null);
        edtChallanNo.setError(null);
        if(StringUtil.isEmpty(weddingObject.modeOfPayment)){
            txtModeOfPayment.setError("Please Enter mode of payment");
            txtModeOfPayment.requestFocus();
            return false;
        }
        if(StringUtil.isEmpty(weddingObject.witnesss1Name)){
            edtWitness1.setError("Please Enter first Witness Name");
            edtWitness1.requestFocus();
            return false;
        }
        if(StringUtil.isEmpty(weddingObject.witnesss1Address)){
            edtAddress1.setError("Please Enter first Witness Address");
            edtAddress1.requestFocus();
            return false;
        }
        if(StringUtil.isEmpty(weddingObject.witnesss2Name)){
            edtWitness2.setError("Please Enter Second Witness Name");
            edtWitness2.requestFocus();
            return false;
        }
        if(StringUtil.isEmpty(weddingObject.witnesss2Address)){
            edtAddress2.setError("Please Enter Second Witness Address");
            edtAddress2.requestFocus();
            return false;
        }
        if(StringUtil.isEmpty(weddingObject.challanNo)){
            edtChallanNo.setError("Please Enter Challan No");
            edtChallanNo.requestFocus();
            return false;
        }
        return true;
    }


}
