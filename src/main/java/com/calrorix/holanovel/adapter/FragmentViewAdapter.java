/*
 * Feeds a list of BaseFragment pages to a FragmentPagerAdapter. The page count is the list size,
 * each position returns the fragment at that index, and page titles come from each fragment's tab
 * title.
 */
package com.calrorix.holanovel.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrorix.holanovel.base.BaseFragment;

import java.util.List;

/**
 * fragment适配器
 */

public class FragmentViewAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, so it needs a fragment at every index below getCount.
     */
    private List<BaseFragment> fragments;

    public FragmentViewAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {


        return fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // A null tab title falls back to the default PagerAdapter title, which is null.
        if (fragments.get(position).getTabTitle() != null)
            return fragments.get(position).getTabTitle();
        else
            return super.getPageTitle(position);
    }
}
