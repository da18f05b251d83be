/*
 * Builds the home screen: a pager of cards on top and a list of feature categories below. The list
 * is filled from the local database in a background task. The host must implement
 * HomeFragmentListener, which onAttach checks. It may also implement ItemListener, which is handed
 * to the card pager. setAdapter must run after onCreateView, because its result goes into the list
 * created there. When nothing is stored, setAdapter can hand the fetch back to the host. Taps on a
 * list row reach the host through onHomeItemClick.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.CardFragmentPagerAdapter;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.ItemListener;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.FeatureCategory;
import com.alroro.mckarnal.mRepo.AppDB;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeFragment extends Fragment {

    private HomeFragmentListener mListener;
    /**
     * Stays null when the host does not implement ItemListener, and the card pager then receives
     * null. onAttach runs before onCreateView, so the value is set by the time the pager is built.
     */
    private ItemListener itemListener;
    private RecyclerView recyclerView;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Two dp converted to pixels for the cards; at density 3.0 this is 6 px.
        float baseElevation = 2 * getResources().getDisplayMetrics().density;
        viewPager.setAdapter(new CardFragmentPagerAdapter(getChildFragmentManager(), baseElevation, itemListener));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    // Shows the stored features; with none stored and callServer set, asks the host to fetch them (method 5)
    public void setAdapter(final boolean callServer) {
        new AsyncTask<Void, Void, List<FeatureCategory>>() {
            @Override
            protected List<FeatureCategory> doInBackground(Void... voids) {
                try {
                    // Staff users get every feature category. Everyone else, including when no
                    // user is signed in, gets only the public ones.
                    if (Constants.CurrentUser != null && Constants.CurrentUser.isStaff()) {
                        return AppDB.getInstance(getActivity()).getFeatureDao().getAllFeatureCategories();
                    }
                    return AppDB.getInstance(getActivity()).getFeatureDao().getPublicFeatureCategories();
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching features", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<FeatureCategory> features) {
                // Only a non-empty result replaces the adapter. An empty result with callServer
                // false leaves the list unchanged and asks for nothing.
                if (features != null && features.size() > 0) {
                    recyclerView.setAdapter(new HomeAdapter(features));
                } else if (callServer) {
                    // Skipped if the fragment was detached while the query ran.
                    if (mListener != null) mListener.fetchFeatures();
                }
            }
        }.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            mListener = (HomeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement HomeFragmentListener");
        }
        if (context instanceof ItemListener) {
            itemListener = (ItemListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        itemListener = null;
    }

    private class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
        private List<FeatureCategory> items;

        HomeAdapter(List<FeatureCategory> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_home_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FeatureCategory item = items.get(position);
            Category category = item.getFirstCategory();
            holder.txtName.setText(item.feature.featureName);
            // Only an http(s) icon of the first category is loaded. Otherwise the image is
            // cleared, so a recycled row does not keep an earlier row's icon.
            if (category != null && !StringUtil.isEmpty(category.icon) && StringUtil.isUrl(category.icon)) {
                Picasso.get().load(category.icon).into(holder.imgIcon);
            } else {
                holder.imgIcon.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            ImageView imgIcon;

            ViewHolder(View view) {
                super(view);
                txtName = view.findViewById(R.id.txtName);
                imgIcon = view.findViewById(R.id.imgIcon);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, so it matches the row's
                        // current place. After detach the tap is ignored.
                        if (mListener != null) mListener.onHomeItemClick(items.get(getAdapterPosition()));
                    }
                });
            }
        }
    }

    /**
     * fetchFeatures is called by setAdapter when the database has nothing to show and callServer
     * is true.
     */
    public interface HomeFragmentListener {
        void loadCategory(String catCode);

        void onHomeItemClick(FeatureCategory featureCategory);

        void fetchFeatures();
    }
}
