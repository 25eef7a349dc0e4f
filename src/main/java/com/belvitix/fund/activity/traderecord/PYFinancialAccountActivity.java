/*
 * Shows the wealth-account trade records as two swipeable tabs, the fund-group records and the
 * fund records, and opens on the tab the caller picked. start packs an Option into the intent, and
 * onHandleIntent reads it back before onInitView builds the pager and selects the tab by the
 * enum's ordinal. Back first goes to the fund-group tab's own back handling and closes the screen
 * only when that tab does not consume it; sign-out also closes it.
 */
package com.belvitix.fund.activity.traderecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.till.ParentViewPagerTouchInterceptorController;
import com.belvitix.fund.activity.fund.till.fragments.FundGroupTradeRecordFragment;
import com.belvitix.fund.activity.fund.till.fragments.FundTradeRecordFragment;
import com.belvitix.fund.adapter.BaseFragmentPagerAdapter;
import com.belvitix.fund.model.UserInfo;

/**
 * 理财账户交易记录：组合与基金两个标签页，Option 指定打开时的标签。
 */
public class PYFinancialAccountActivity extends BaseActivity implements ParentViewPagerTouchInterceptorController {
    private ViewPager mVpContent;
    private BaseFragmentPagerAdapter mPagerAdapter;
    private Option mOption;

    public static void start(Context context, Option option) {
        Intent intent = new Intent(context, PYFinancialAccountActivity.class);
        intent.putExtra("activityOption", option);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(Option.class);
        // A missing or unreadable option falls back to defaults, so onInitView can use mOption
        // without a null check and opens the fund-group tab.
        if (mOption == null) {
            mOption = new Option();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_till_trade_record;
    }

    @Override
    protected void onInitView(View rootView) {
        mVpContent = findViewById(R.id.vp_content);
        TabLayout tabLayout = findViewById(R.id.vp_tab);
        // Tab order is the Page order: 0 fund group, 1 fund.
        mPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager())
                .addFragment(FundGroupTradeRecordFragment.newInstance())
                .addFragment(FundTradeRecordFragment.newInstance(0));
        mVpContent.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mVpContent);
        // The enum's ordinal is the pager index, so PAGE_FUND gives 1; a target set to null opens
        // tab 0.
        mVpContent.setCurrentItem(mOption.targetPage == null ? 0 : mOption.targetPage.ordinal());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void disallowTouch(boolean disallow) {
        // Calls that come before onInitView has found the pager are ignored.
        if (mVpContent != null) {
            mVpContent.requestDisallowInterceptTouchEvent(!disallow);
        }
    }

    @Override
    public void onBackPressed() {
        // The H5 group tab steps back in its web history first.
        BaseFragment fragment = mPagerAdapter == null ? null : mPagerAdapter.getItem(mVpContent.getCurrentItem());
        if (fragment instanceof FundGroupTradeRecordFragment && ((FundGroupTradeRecordFragment) fragment).onBack()) {
            return;
        }
        // Closes directly instead of calling the base onBackPressed.
        finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
        finish();
    }

    public static class Option extends BaseActivityOption<Option> {
        /**
         * Defaults to the first tab, index 0.
         */
        private Page targetPage = Page.PAGE_FUND_GROUP;

        public Option setTargetPage(Page targetPage) {
            this.targetPage = targetPage;
            return this;
        }

        /** In tab order. */
        public enum Page {
            /**
             * Reordering these constants changes which tab every caller opens, because the ordinal
             * is used as the page index.
             */
            PAGE_FUND_GROUP,
            PAGE_FUND
        }
    }
}
