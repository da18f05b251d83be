package com.alroro.mckarnal.mFragments;

import com.alroro.mckarnal.mModel.Category;

import java.util.List;

/**
 * Disaster help (category code "DR"): its procedures and helplines, shown and tapped as CommonFragment does.
 */
public class DisasterFragment extends CommonFragment {

    public static DisasterFragment newInstance(List<Category> categories, Category parentCategory) {
        DisasterFragment fragment = new DisasterFragment();
        // Reuses the argument bundle CommonFragment builds, so this subclass reads the same
        // categories and parent category.
        fragment.setArguments(CommonFragment.newInstance(categories, parentCategory).getArguments());
        return fragment;
    }
}
