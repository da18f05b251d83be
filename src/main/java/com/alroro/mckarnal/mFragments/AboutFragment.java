package com.alroro.mckarnal.mFragments;

import android.support.v4.app.Fragment;

import com.alroro.mckarnal.mModel.Item;
import com.alroro.mckarnal.mModel.Story;

/**
 * The old "About" home item (AppHelper.getHomeItems). The "AT" category now opens the about page in a
 * WebFragment; SubActivity still implements this fragment's listener.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
        // Required empty public constructor
    }

    public interface AboutFragmentListener {
        void onPlaceStoryClick(Story story);

        void onViewHistoryClick(Item history);
    }
}
