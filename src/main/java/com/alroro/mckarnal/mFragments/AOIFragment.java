/*
 * Lets the user pick areas of interest in a three-column grid and stores the choice on the current
 * user. onAttach loads that user and every AOI on a background thread. It marks the AOIs whose
 * server id appears in the user's pipe-separated areasOfInterest and refills the list the adapter
 * shares. Submit joins the selected ids back into that string, saves the user through DBHelper and
 * then notifies the host, which must implement OnFragmentInteractionListener.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.AOICardAdapter;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.DBHelper;
import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mRepo.AppDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AOIFragment extends Fragment implements AOICardAdapter.AOIAdapterListeners {

    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<AOI> aois = new ArrayList<>();
    private User user;

    public AOIFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aoi, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new AOICardAdapter(getActivity(), aois, this));
        view.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: selected AOIs with server ids 3 and 7 give "3|7"; with nothing selected
                // the string stays empty.
                String ids = "";
                for (AOI aoi : aois) {
                    if (aoi.selected) {
                        if (ids.isEmpty()) {
                            ids = String.valueOf(aoi.serverId);
                        } else {
                            ids = ids + "|" + String.valueOf(aoi.serverId);
                        }
                    }
                }
                if (user != null) user.areasOfInterest = ids;
                // The host is told only after the save completes, and it receives the same user
                // object that was just updated.
                DBHelper.saveUser(getActivity(), user, new DBHelper.CompletionHandler() {
                    @Override
                    public void onCompletion(Object savedUser) {
                        if (mListener != null) mListener.onAOISubmit(user);
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked before loading starts; a host without the listener fails here with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            new AsyncTask<Void, Void, List<AOI>>() {
                @Override
                protected List<AOI> doInBackground(Void... params) {
                    try {
                        user = AppDB.getInstance(getActivity()).getUserDao().getByUserId(PreferenceUtil.getInstance(getActivity()).getUserId());
                        return AppDB.getInstance(getActivity()).getAOIDao().getAllAOIs();
                    } catch (Exception e) {
                        Log.e("mckarnal", "Error while fetching area of interest", e);
                    }
                    // null marks a failed load; onPostExecute then leaves the current list
                    // untouched.
                    return null;
                }

                @Override
                protected void onPostExecute(List<AOI> list) {
                    if (list != null) {
                        List<String> selectedIds = new ArrayList<>();
                        if (user != null && !StringUtil.isEmpty(user.areasOfInterest)) {
                            // The bar is escaped because split takes a regex; "3|7" yields
                            // ["3","7"], compared with each AOI's server id as text.
                            selectedIds = Arrays.asList(user.areasOfInterest.split("\\|"));
                        }
                        aois.clear();
                        for (AOI aoi : list) {
                            aoi.selected = selectedIds.contains(String.valueOf(aoi.serverId));
                            aois.add(aoi);
                        }
                        // The load can finish before onCreateView, leaving recyclerView null; the
                        // adapter created later then receives the already filled list.
                        if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }.execute();
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AOI item) {
        // AOICardAdapter toggles item.selected itself; the choice is read on submit
    }

    public interface OnFragmentInteractionListener {
        void onAOISubmit(User user);
    }
}
