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

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.CategoryAdapter;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mHelper.SearchListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Disaster help (category code "DR"): its procedures and helplines in a list.
 */
public class DisasterFragment extends Fragment implements CategoryAdapter.CategoryAdapterListeners, SearchListener {
    private RecyclerView recyclerView;
    private List<Category> categories;
    private FragActListener mListener;
    private Category parentCategory;
    private CategoryAdapter customAdapter;

    public DisasterFragment() {
        // Required empty public constructor
    }

    public static DisasterFragment newInstance(List<Category> categories, Category parentCategory) {
        DisasterFragment fragment = new DisasterFragment();
        fragment.parentCategory = parentCategory;
        fragment.categories = categories;
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) mListener.enableSearchListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view1);
        recyclerView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        customAdapter = new CategoryAdapter(getActivity(), categories, parentCategory, this);
        recyclerView.setAdapter(customAdapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragActListener");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String titleStr = "";
        if (parentCategory != null) {
            titleStr = parentCategory.categoryName;
        }
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, titleStr, true);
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
