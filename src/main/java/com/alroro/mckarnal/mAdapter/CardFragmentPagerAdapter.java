/*
 * Pager adapter that creates three card fragments when it is constructed and returns them by
 * position, along with each card's view and a shared base elevation. Each fragment gets this
 * adapter as its ItemListener, and the adapter passes card clicks on to the listener given to its
 * constructor.
 */
package com.alroro.mckarnal.mAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.alroro.mckarnal.mFragments.CardFragment;
import com.alroro.mckarnal.mHelper.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter, ItemListener {

    private float baseElevation;
    private List<CardFragment> fragments;
    private ItemListener itemListener;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, ItemListener listener) {
        super(fm);
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        // Each fragment is given this adapter rather than the outer listener, so the fragments are
        // built before itemListener is assigned.
        for (int i = 0; i < 3; i++) {
            addCardFragment((CardFragment) CardFragment.getInstance(i, this));
        }
        itemListener = listener;
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public View getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addCardFragment(CardFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public void onItemClick(int pos) {
        // With a null listener, clicks are ignored.
        if(itemListener != null){
            itemListener.onItemClick(pos);
        }
    }
}
