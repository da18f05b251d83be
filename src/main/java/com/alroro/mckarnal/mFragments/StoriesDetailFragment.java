/*
 * Shows the stories of one category as a vertical list, narrows that list by title when search
 * text arrives, and passes item actions to the host activity through FragActListener. newInstance
 * packs the stories and category into the arguments, onCreate reads them back, and onCreateView
 * builds the adapter from them. onAttach requires the host to implement FragActListener, and
 * onStart registers this fragment as the host's search target so queryText receives search input.
 * The options menu is switched on only for one category code.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.StoryAdapter;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mHelper.SearchListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Story;

import java.util.ArrayList;
import java.util.List;

public class StoriesDetailFragment extends Fragment implements StoryAdapter.ItemListener, SearchListener {
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "avoidtoolbar";
    private List<Story> stories;
    private Category storyCategory;
    private RecyclerView listStories;
    private FragActListener mListener;
    private StoryAdapter adapter;

    public StoriesDetailFragment() {
        // Required empty public constructor
    }

    public static StoriesDetailFragment newInstance(List<Story> stories, Category category) {
        StoriesDetailFragment fragment = new StoriesDetailFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable type
        // and the List interface is not one; later changes to the caller's list do not alter the
        // argument.
        args.putSerializable("stories", new ArrayList<>(stories));
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mListener is null between onDetach and the next onAttach, so every call through it is
        // guarded.
        if (mListener != null) {
            mListener.enableSearchListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so the parsed stories
        // and category are not lost when the activity is recreated.
        this.setRetainInstance(true);
        // getArguments() is null unless the fragment was built by newInstance, so creating it any
        // other way fails here.
        stories = (List<Story>) getArguments().getSerializable("stories");
        storyCategory = (Category) getArguments().getSerializable("category");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category name is read without a null check, so a category must have been supplied.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, storyCategory.categoryName, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        adapter = new StoryAdapter(getContext(), stories, storyCategory, this);
        View view = inflater.inflate(R.layout.fragment_stories_detail, container, false);
        listStories = (RecyclerView) view.findViewById(R.id.listStories);
        listStories.setNestedScrollingEnabled(false);
        listStories.setLayoutManager(new LinearLayoutManager(getActivity()));
        listStories.setItemAnimator(new DefaultItemAnimator());
        listStories.setAdapter(adapter);
        // Only categories whose code equals "DG" (case-insensitive) turn on the options menu, so
        // the two menu callbacks below run only for them.
        if (storyCategory != null && "DG".equalsIgnoreCase(storyCategory.categoryCode)) {
            setHasOptionsMenu(true);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared menu resource is inflated, then the add-complaint item is shown and the
        // submit item hidden for this screen.
        inflater.inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.action_add_complaint);
        item.setVisible(true);
        menu.findItem(R.id.action_submit).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_complaint) {
            if (mListener != null) {
                mListener.shareNewDocument(storyCategory);
            }
            // The event is consumed even when no listener is attached, so it never reaches the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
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
    public void onItemClick(Story item) {
        if (mListener != null) {
            // The category is attached to the story before it is handed on, so the receiver gets
            // both together.
            item.parentCategory = storyCategory;
            mListener.onStoryDetail(item);
        }
    }

    @Override
    public void viewOnMap(Story item) {
        if (mListener != null) {
            mListener.viewOnMap(item);
        }
    }

    @Override
    public void viewGallery(Story item) {

    }

    @Override
    public void downloadFile(Story item) {
        if (mListener != null) {
            mListener.downloadFile(item);
        }
    }

    @Override
    public void queryText(String text) {
        // Matching is a case-insensitive substring test on the title, and stories with a null
        // title never match. For example, "park" keeps "City Park" and drops "Museum". Empty text
        // restores the full list.
        List<Story> items = new ArrayList<>();
        if (StringUtil.isEmpty(text)) {
            adapter.refreshDataset(stories);
        } else {
            for (Story item : stories) {
                if (item.title != null && item.title.toLowerCase().contains(text.toLowerCase())) {
                    items.add(item);
                }
            }
            adapter.refreshDataset(items);
        }
    }
}
