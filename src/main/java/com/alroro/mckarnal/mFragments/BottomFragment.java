/*
 * Shows a fixed bottom layout and forwards a Uri to its host through
 * OnFragmentInteractionListener. onAttach throws if the host activity does not implement that
 * listener. onDetach clears the reference, so later calls to onButtonPressed do nothing.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alroro.mckarnal.R;

public class BottomFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public BottomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom, container, false);
    }

    /**
     * Passes the Uri to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails fast at attach time, so a missing listener is found at once rather than on the
            // first button press.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
