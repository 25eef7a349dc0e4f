/*
 * Feeds a state-saving fragment pager from an ordered list of BaseFragment pages added through the
 * chainable addFragment. The page count, the page at each position and its tab title all come from
 * that list.
 */
package com.belvitix.fund.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvitix.fund.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {


    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private List<BaseFragment> mBaseFragments = new ArrayList<>();


    public BaseFragmentPagerAdapter addFragment(BaseFragment fragment) {
        // A fragment already in the list, compared by equals, is skipped, so one instance never
        // fills two positions.
        if (!mBaseFragments.contains(fragment)) mBaseFragments.add(fragment);
        return this;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        return mBaseFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).getTitle();
    }

}
