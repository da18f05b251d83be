/*
 * Lists the child categories of one parent category and passes taps back to the host activity. The
 * parent's showCatListView flag picks either recycler_view1 with a vertical linear layout or
 * recycler_view with a grid divider, and the other view is hidden. On each start the fragment
 * hands itself to the host through enableSearchListener, and queryText then narrows the adapter to
 * categories whose names contain the query.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.CategoryAdapter;
import com.alroro.mckarnal.mCommonUtil.GridDividerDecoration;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mHelper.SearchListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends Fragment implements CategoryAdapter.CategoryAdapterListeners, SearchListener {
    /**
     * Both argument keys hold Serializable values written by newInstance and read back in
     * onCreate.
     */
    private static final String ARG_CATEGORIES = "param1";
    private static final String ARG_PARENT_CATEGORY = "param2";
    private RecyclerView recyclerView;
    private String mParam1;
    private String mParam2;
    List<Category> categories;
    private FragActListener mListener;
    Category parentCategory;
    private CategoryAdapter customAdapter;
    private ProgressBar progressBar;

    public static CommonFragment newInstance(List<Category> categories, Category parentCategory) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable type
        // and List itself is not one.
        args.putSerializable(ARG_CATEGORIES, new ArrayList<>(categories));
        args.putSerializable(ARG_PARENT_CATEGORY, parentCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering on every start hands this fragment to the host again each time it starts, so
        // search text reaches queryText.
        if (mListener != null) mListener.enableSearchListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the instance across configuration changes, so the categories and parent read
        // below stay in the fields when the activity is recreated.
        setRetainInstance(true);
        if (getArguments() != null) {
            categories = (List<Category>) getArguments().getSerializable(ARG_CATEGORIES);
            parentCategory = (Category) getArguments().getSerializable(ARG_PARENT_CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        if (parentCategory != null && parentCategory.showCatListView()) {
            recyclerView = view.findViewById(R.id.recycler_view1);
            recyclerView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.recycler_view).setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.recycler_view1).setVisibility(View.GONE);
            RecyclerView.ItemDecoration dividerItemDecoration = new GridDividerDecoration(getActivity());
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        setAdapter();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragActListener; any other context fails attachment with a
        // RuntimeException.
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no parent category the toolbar title is empty.
        String titleStr = "";
        if(parentCategory != null) {
            titleStr = parentCategory.categoryName;
        }
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, titleStr, true);
        }
    }

    private void setAdapter() {
        // Without a parent category no adapter is created and the list stays empty.
        if (parentCategory != null) {
            customAdapter = new CategoryAdapter(getActivity(), categories, parentCategory, this);
            recyclerView.setAdapter(customAdapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(Category category) {
        if (mListener != null) {
            // The parent is attached to the tapped category before it goes to the host, so the
            // host receives the category together with the parent it was listed under.
            category.parentCategory = parentCategory;
            mListener.onCategoryItemClick(category, true);
        }
    }

    @Override
    public void onItemCountClick(Category category) {
        if (mListener != null) {
            category.parentCategory = parentCategory;
            mListener.onCategoryCountClick(category, true);
        }
    }

    @Override
    public void queryText(String query) {
        List<Category> categoryList = new ArrayList<>();
        // An empty query restores the full list read in onCreate. Otherwise matching is a
        // case-insensitive substring test, so "wat" matches "Water Supply", and categories with no
        // name are skipped.
        if (StringUtil.isEmpty(query)) {
            customAdapter.refreshDataset(categories);
        } else {
            for (Category category : categories) {
                if (category.categoryName != null && category.categoryName.toLowerCase().contains(query.toLowerCase())) {
                    categoryList.add(category);
                }
            }
            customAdapter.refreshDataset(categoryList);
        }
    }
}
