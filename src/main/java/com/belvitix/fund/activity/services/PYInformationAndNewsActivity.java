/*
 * Hosts two news tabs in a ViewPager: financing top news at index 0 and brand news, without its
 * title bar, at index 1. The left and right buttons and the pager are kept in sync both ways:
 * button taps set the page and page changes set the buttons' selected state. The intent extra
 * "show_type" equal to 1 opens on the right tab.
 */
package com.belvitix.fund.activity.services;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PYInformationAndNewsActivity extends BaseActivity {

    @BindView(R.id.btn_tab_left)
    Button mBtnTabLeft;
    @BindView(R.id.btn_tab_right)
    Button mBtnTabRight;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_news;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // do nothing
    }

    @Override
    protected void onInitView(View view) {
        // The left tab is selected by default and switched below when show_type asks for the right
        // one.
        mBtnTabLeft.setSelected(true);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PYFinanceTopNewsFragment.newInstance());
        fragments.add(PYBrandNewsFragment.newInstance(false));
        mVpContainer.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), fragments));

        // show_type 1 opens on the right tab
        int type = getIntent().getIntExtra("show_type", 0);
        // The page change listener is registered only afterwards, so this first switch has to set
        // the button states by hand.
        if (type == 1) {
            mBtnTabRight.setSelected(true);
            mBtnTabLeft.setSelected(false);
            mVpContainer.setCurrentItem(1);
        }
        mVpContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab buttons matching the page after a swipe as well as after a tap.
                mBtnTabLeft.setSelected(position == 0);
                mBtnTabRight.setSelected(position == 1);
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_tab_left, R.id.btn_tab_right})
    public void onViewClicked(View view) {
        // Selection is set from the clicked id before dispatch, so a tap on btn_back leaves both
        // tabs unselected as the activity finishes.
        mBtnTabLeft.setSelected(view.getId() == R.id.btn_tab_left);
        mBtnTabRight.setSelected(view.getId() == R.id.btn_tab_right);
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tab_left:
                mVpContainer.setCurrentItem(0);
                break;
            case R.id.btn_tab_right:
                mVpContainer.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Serves a fixed fragment list built once in onInitView; index 0 and 1 match the tab buttons.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }
}
