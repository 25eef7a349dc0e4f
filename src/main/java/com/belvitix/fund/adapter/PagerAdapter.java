/*
 * Fragment pager over a caller-supplied fragment list with optional tab titles. instantiateItem
 * records each returned fragment in a SparseArray keyed by position, and destroyItem drops that
 * entry, so registeredFragments holds the pages currently instantiated.
 */
package com.belvitix.fund.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**公用的FragmentPagerAdapter*/
public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private ArrayList<String> titles;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> children, ArrayList<String> titles) {
        super(fm);
        this.fragments = children;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds by tag instead of
        // getItem's instance, so the returned object is the one recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list or an out-of-range position yields null, so there can be fewer titles
        // than pages.
        if (titles != null && position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }
}
