/*
 * Pages fragments supplied up front; both lists are kept by reference, so later changes to them
 * show after notifyDataSetChanged.
 */
package com.belvitix.fund.activity.wealth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the wealth tabs: one fragment per tab with the title at the same index.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the shown page is resumed and the others stop at STARTED, so
        // onResume marks the visible tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages, so getItem is never called on it.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title, or one beyond the title list, gives null instead of an index error.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
