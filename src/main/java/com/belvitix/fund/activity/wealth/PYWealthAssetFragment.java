/*
 * Shows a wealth header with total assets, total debts and a net figure, above three tabs of
 * PYWealthModifyBaseFragment pages. The UserAsset first comes from the "user_asset" argument. Each
 * WealthEvent replaces it, and updateAsset then redraws the header. The selected state of the
 * yesterday-income label records whether amounts are shown, and a click on it stores the hide
 * setting and redraws. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.belvitix.fund.activity.wealth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.eventbus.WealthEvent;
import com.belvitix.fund.model.UserAsset;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PYWealthAssetFragment extends BaseFragment {

    @BindView(R.id.tv_text_yesterday_income)
    TextView mTvTextYesterdayIncome;
    @BindView(R.id.tv_yesterday_income)
    TextView mTvYesterdayIncome;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.tv_total_debt)
    TextView mTvTotalDebt;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_add_asset)
    Button mBtnAddAsset;

    /**
     * May be null when the argument holds no value; updateAsset then shows placeholders.
     */
    private UserAsset mUserAsset;


    @OnClick({R.id.tv_text_yesterday_income, R.id.btn_add_asset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_text_yesterday_income:
                // The label's current selected state (amounts shown) is saved as the hide flag,
                // and updateAsset reads the flag back and selects its negation, so shown amounts
                // become hidden and hidden ones become shown.
                SettingUtil.setKeyHideWealthAsset(mTvTextYesterdayIncome.isSelected());
                updateAsset();
                break;
            case R.id.btn_add_asset:
                // 添加资产
                ActivityLauncher.startToFragment(getLifecycleActivity(), 1796);
                break;
            default:
                break;
        }
    }

    public static PYWealthAssetFragment newInstance(UserAsset userAsset) {
        Bundle args = new Bundle();
        args.putParcelable("user_asset", userAsset);
        PYWealthAssetFragment fragment = new PYWealthAssetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        // Calls back() instead of showing a header with no asset.
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        mUserAsset = bundle.getParcelable("user_asset");
    }

    @Override
    protected void initViews() {
        initTab();
        updateAsset();
    }

    private void initTab() {
        ArrayList<String> list = new ArrayList<>(3);
        list.add("全部");
        list.add("资产");
        list.add("负债");
        ArrayList<Fragment> pyWealthFragments = new ArrayList<>(3);
        // Pages are created with indices 0, 1 and 2, in the same order as the titles "全部", "资产",
        // "负债". Each page gets the asset held at this moment, and a later WealthEvent refreshes
        // only this header.
        pyWealthFragments.add(PYWealthModifyBaseFragment.newInstance(0, mUserAsset));
        pyWealthFragments.add(PYWealthModifyBaseFragment.newInstance(1, mUserAsset));
        pyWealthFragments.add(PYWealthModifyBaseFragment.newInstance(2, mUserAsset));
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), pyWealthFragments, list);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate a page.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void updateAsset() {
        // Selected means the amounts are visible, the inverse of the stored hide flag.
        mTvTextYesterdayIncome.setSelected(!SettingUtil.getHideWealthAsset());
        // Placeholders are used when no asset is known or the amounts are hidden; the same
        // hide_money string fills all three views.
        if (null == mUserAsset || !mTvTextYesterdayIncome.isSelected()) {
            String unShowStr = getString(R.string.hide_money);
            // The value goes into create together with the label resource and again into append,
            // and size 22 is applied after the append.
            mTvTotalAmount.setText(MultiSpanUtil.create(R.string.total_asset, unShowStr)
                    .append(unShowStr).setTextSize(22).getSpannableStringBuilder());
            mTvTotalDebt.setText(MultiSpanUtil.create(R.string.total_debt, unShowStr)
                    .append(unShowStr).setTextSize(22).getSpannableStringBuilder());
            mTvYesterdayIncome.setText(unShowStr);

        } else {
            mTvTotalAmount.setText(
                    MultiSpanUtil.create(R.string.total_asset, mUserAsset.getShowTotalAssets())
                            .append(mUserAsset.getShowTotalAssets())
                            .setTextSize(22)
                            .getSpannableStringBuilder());
            mTvTotalDebt.setText(
                    MultiSpanUtil.create(R.string.total_debt, mUserAsset.getShowLiabilities()).append(mUserAsset.getShowLiabilities())
                            .setTextSize(22)
                            .getSpannableStringBuilder());
            // The yesterday-income view shows the net-asset figure from getShowNetAssets.
            mTvYesterdayIncome.setText(mUserAsset.getShowNetAssets());
        }
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_asset;
    }

    @Subscribe
    public void onEvent(WealthEvent event) {
        // Replaces the held asset outright, null included, and redraws the header with the current
        // hide setting.
        mUserAsset = event.getUserAsset();
        updateAsset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
