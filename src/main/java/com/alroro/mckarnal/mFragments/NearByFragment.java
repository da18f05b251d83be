/*
 * Shows a map and a spinner of place kinds. Once the map is ready, and again whenever the spinner
 * picks a different kind, it builds a nearby-search URL around SubActivity's current location.
 * GetNearbyBanksData then draws the results on the map. The chosen kind lives in a static field,
 * so every instance shares it and it is kept for the next time the screen opens.
 */
package com.alroro.mckarnal.mFragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mHelper.GetNearbyBanksData;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Category;

import java.util.Arrays;

/**
 * Places of the chosen type around the current location (Google Places nearby search), as markers on a map.
 */
public class NearByFragment extends Fragment implements OnMapReadyCallback, AdapterView.OnItemSelectedListener {
    // The Google Places type searched for; GetNearbyBanksData picks the marker icon from it.
    public static String placeType = "bank";
    /**
     * Search radius in metres, sent as the radius parameter, so results reach about 5 km from the
     * user.
     */
    private static final int PROXIMITY_RADIUS = 5000;
    private Category category;
    private GoogleMap mMap;
    /**
     * Place type values in the same order as the near_by_place_names entries shown in the spinner:
     * spinner position i means placeTypes[i].
     */
    private String[] placeTypes;

    public NearByFragment() {
        // Required empty public constructor
    }

    public static NearByFragment newInstance(Category category) {
        NearByFragment fragment = new NearByFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, category.categoryName, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than in onCreate; onActivityCreated runs after this and needs it for
        // the title.
        category = (Category) getArguments().getSerializable("category");
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        placeTypes = getResources().getStringArray(R.array.near_by_place_types);
        Spinner spPlaceType = (Spinner) view.findViewById(R.id.spPlaceType);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.near_by_place_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPlaceType.setAdapter(adapter);
        // Starts the spinner on the kind used last time, found by its position in placeTypes.
        spPlaceType.setSelection(Arrays.asList(placeTypes).indexOf(placeType));
        spPlaceType.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; onMapReady receives it later and runs the first search.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        searchNearBy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner also reports its initial selection. Because that equals placeType, this
        // check stops a second search on top of the one onMapReady starts, and picking the same
        // kind again does nothing.
        if (!placeTypes[position].equals(placeType)) {
            placeType = placeTypes[position];
            searchNearBy();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void searchNearBy() {
        // A spinner change made before the map is ready is only stored; onMapReady searches with
        // it later.
        if (mMap == null) {
            return;
        }
        Location location = SubActivity.getCurrentLocation(null);
        if (location == null) {
            DialogUtil.showToast("Current location is not available yet.", getActivity(), false);
            return;
        }
        // Removes the previous kind's markers before the new results are drawn.
        mMap.clear();
        String url = getUrl(location.getLatitude(), location.getLongitude(), placeType);
        new GetNearbyBanksData(mMap, getActivity(), url).execute(mMap, url);
    }

    private String getUrl(double latitude, double longitude, String nearbyPlace) {
        StringBuilder url = new StringBuilder(Constants.PLACES_URL);
        // Joins with "&" when PLACES_URL already carries a query, and otherwise starts one with
        // "?".
        url.append(Constants.PLACES_URL.contains("?") ? "&" : "?");
        url.append("location=").append(latitude).append(",").append(longitude);
        url.append("&radius=").append(PROXIMITY_RADIUS);
        // For example, at 29.68,76.99 with "bank" this appends
        // location=29.68,76.99&radius=5000&type=bank.
        url.append("&type=").append(nearbyPlace);
        return url.toString();
    }
}
