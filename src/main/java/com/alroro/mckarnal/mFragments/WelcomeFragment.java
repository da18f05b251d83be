/*
 * Shows the welcome screen with register and login buttons, and forwards each tap to the host
 * through OnFragmentInteractionListener. onAttach throws unless the host activity implements that
 * interface. onDetach clears it, so taps after detach are ignored.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alroro.mckarnal.R;

public class WelcomeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public WelcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        view.findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps arriving after onDetach has cleared the listener.
                if (mListener != null) mListener.onRegister();
            }
        });
        view.findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onLogin();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host decides what each choice opens; this fragment only reports which button was tapped.
     */
    public interface OnFragmentInteractionListener {
        void onRegister();

        void onLogin();
    }
}
