/*
 * Shows a tabbed pager of four trade-record fragments and picks which tab, and which inner tab in
 * each fragment, opens first. The launch Option is read in onHandleIntent and then used by
 * onInitView; when no Option is present, every index falls back to 0. The close button and the
 * system back key both go through back(), so the web-based fragment can step back through its own
 * page history before the screen closes. The Option's Page values double as pager positions, which
 * ties the enum to the order in which fragments are added.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.till.fragments.FundGroupTradeRecordFragment;
import com.belvitix.fund.activity.fund.till.fragments.FundTradeRecordFragment;
import com.belvitix.fund.activity.fund.till.fragments.TillPlusTradeRecordFragment;
import com.belvitix.fund.activity.fund.till.fragments.TillTradeRecordFragment;
import com.belvitix.fund.adapter.BaseFragmentPagerAdapter;
import com.belvitix.fund.model.UserInfo;

/**
 * 活期-新交易记录
 */
public class TradeRecordActivity extends BaseActivity implements ParentViewPagerTouchInterceptorController {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.vp_tab)
    TabLayout mVpTab;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * Built in onInitView, and read again by back() to find the fragment on screen.
     */
    private BaseFragmentPagerAdapter mPagerAdapter;
    /**
     * Stays null when the intent carries no Option, which makes every start index 0.
     */
    private Option mOption;

    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(Option.class);
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_till_trade_record;
    }

    @Override
    protected void onInitView(View rootView) {
        // A fragment gets the target's sub-page only when its Page matches targetPage. For
        // example, with targetPage PAGE_FUND only FundTradeRecordFragment receives
        // targetPage.getSubPage(), and the other fragments receive 0. The group fragment takes no
        // index.
        mPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager())
                .addFragment(TillPlusTradeRecordFragment.newInstance((mOption == null) ? 0 : mOption.getPageSubPage(Option.Page.PAGE_TILL_PLUS)))
                .addFragment(TillTradeRecordFragment.newInstance((mOption == null) ? 0 : mOption.getPageSubPage(Option.Page.PAGE_TILL)))
                .addFragment(FundGroupTradeRecordFragment.newInstance())
                .addFragment(FundTradeRecordFragment.newInstance((mOption == null) ? 0 : mOption.getPageSubPage(Option.Page.PAGE_FUND)));
        mVpContent.setAdapter(mPagerAdapter);
        mVpTab.setupWithViewPager(mVpContent);

        if (mOption == null) {
            return;
        }

        // titlePage is used directly as the pager position, which works because fragments are
        // added in titlePage order 0 to 3.
        mVpContent.setCurrentItem((mOption.targetPage == null) ? 0 : mOption.targetPage.titlePage);
    }

    @Override
    public void disallowTouch(boolean disallow) {
        // Returns early while views are unbound, before binding or after unbinding.
        if (mVpContent == null) {
            return;
        }
        mVpContent.requestDisallowInterceptTouchEvent(!disallow);
    }

    @OnClick(R.id.iv_close)
    void back() {
        // Only the H5 group fragment can take the back action; for any other tab, back() finishes
        // straight away.
        BaseFragment baseFragment = mPagerAdapter.getItem(mVpContent.getCurrentItem());
        if (baseFragment instanceof FundGroupTradeRecordFragment) {
            FundGroupTradeRecordFragment fundGroupTradeRecordFragment = (FundGroupTradeRecordFragment) baseFragment;
            // true means the web view went back one page, so the screen stays open.
            if (fundGroupTradeRecordFragment.onBack()) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 每个Page均有TitlePage与SubPage
     * TitlePage表明Page的类型,用于初始化VP显示的Fragment
     * SubPage用于默认显示历史交易的标签
     */
    public static class Option extends BaseActivityOption<Option> {
        /**
         * Set to PAGE_TILL_PLUS by the constructor; a null value opens the first tab.
         */
        private Page targetPage;

        public Option() {
            targetPage = Page.PAGE_TILL_PLUS;
        }

        /**
         * For example, when targetPage is PAGE_TILL, asking for PAGE_FUND compares title pages 1
         * and 3 and returns 0. A null on either side also returns 0.
         */
        int getPageSubPage(Page page) {
            if (page == null || targetPage == null || targetPage.getTitlePage() != page.getTitlePage()) {
                return 0;
            }
            return targetPage.getSubPage();
        }

        /**
         * titlePage values are pager positions and must match the addFragment order in onInitView.
         */
        public enum Page {
            PAGE_TILL_PLUS(0),
            PAGE_TILL(1),
            PAGE_FUND_GROUP(2),
            PAGE_FUND(3);

            private int titlePage;
            private int subPage = 0;

            Page(int titlePage) {
                this.titlePage = titlePage;
            }

            int getTitlePage() {
                return titlePage;
            }

            int getSubPage() {
                return subPage;
            }
        }
    }
}
