/*
 * Shows the OTP entry screen for the mobile number passed as an argument. Verify sends that number
 * with the entered code to the host's AuthListener. Resend asks the host for a new code. The host
 * must implement AuthListener or onAttach throws. After onDetach both buttons do nothing.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mHelper.AuthListener;

public class OTPFragment extends Fragment {
    private static final String ARG_MOBILE = "mobileNo";

    private String mobileNo;
    private AuthListener mListener;
    private EditText txtOtp;

    public OTPFragment() {
        // Required empty public constructor
    }

    /**
     * The number goes into the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static OTPFragment newInstance(String mobileNo) {
        OTPFragment fragment = new OTPFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobileNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mobileNo = getArguments().getString(ARG_MOBILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        TextView lblInfo = view.findViewById(R.id.lblInfo);
        // The number is placed into the info string's format argument.
        lblInfo.setText(getString(R.string.login_otp_info, mobileNo));
        txtOtp = view.findViewById(R.id.txtOtp);
        view.findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, and only an empty code is rejected; its length and
                // characters are not checked.
                String otp = txtOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    txtOtp.setError("Please enter otp.");
                    txtOtp.requestFocus();
                    return;
                }
                // The number from the arguments is sent with the code, so the host verifies it
                // against the number that requested it.
                if (mListener != null) mListener.verifyOtp(mobileNo, otp);
            }
        });
        view.findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No input is needed, so resend always goes straight to the host while attached.
                if (mListener != null) mListener.resendOtp(mobileNo);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthListener) {
            mListener = (AuthListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AuthListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
