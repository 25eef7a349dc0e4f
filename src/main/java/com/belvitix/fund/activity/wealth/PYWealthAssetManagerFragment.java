/*
 * Loads the user's assets and fills the asset-management screen with a graph page and an asset
 * list as child fragments. The first successful load creates both children from the response.
 * Every later load, triggered by a WealthUpdateEvent from an edit elsewhere, instead posts a
 * WealthEvent so the existing children refresh in place. With no assets, the empty-state screen is
 * opened and no children are made. The EventBus registration made in initViews is released in
 * onDestroy.
 */
package com.belvitix.fund.activity.wealth;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.eventbus.WealthEvent;
import com.belvitix.fund.eventbus.WealthUpdateEvent;
import com.belvitix.fund.model.AnalysisList;
import com.belvitix.fund.model.UserAsset;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.wealth.QueryUserAssetRequest;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 资产管理：上方资产分布图（PYWealthGraphFragment），下方资产/负债列表（PYWealthAssetFragment）。
 * 没有资产时转到 PYWealthAssetEmptyActivity；资产变更（WealthUpdateEvent）后重新加载并发 WealthEvent。
 */
public class PYWealthAssetManagerFragment extends BaseFragment {
    /**
     * Set once the children exist; it decides between creating them and posting a WealthEvent.
     */
    private boolean mFragmentsAdded;

    public static PYWealthAssetManagerFragment newInstance() {
        return new PYWealthAssetManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_asset_manager;
    }

    @Override
    protected void initViews() {
        EventBusUtil.register(this);
        setTitleText("资产管理");
        if (getTitleBarView() != null) {
            getTitleBarView().setRightText("调整记录");
        }
        setTitleMode(18);
    }

    @Override
    public void onTitleRightClick() {
        // 1798: 调整记录
        ActivityLauncher.startToFragment(getContext(), 1798);
    }

    @Override
    protected void loadNetData() {
        // The first load shows a progress dialog; reloads after an edit do not.
        loadData(true);
    }

    @Subscribe
    public void onEvent(WealthUpdateEvent event) {
        loadData(false);
    }

    public void loadData(boolean showDialog) {
        new QueryUserAssetRequest().setOnResponseListener(new SimpleResponseListener<UserAsset>() {
            @Override
            public void onSuccess(Request request, BaseResponse<UserAsset> response) {
                // The reply can arrive after the fragment is detached, when neither its context
                // nor its child fragment manager should be used.
                if (isFragmentDetach()) {
                    return;
                }
                UserAsset userAsset = response.getData();
                // Neither child is created in this case, so mFragmentsAdded stays false and a
                // later load that has assets still builds them.
                if (userAsset == null || !userAsset.hasAsset()) {
                    PYWealthAssetEmptyActivity.start(getContext());
                    return;
                }
                if (!mFragmentsAdded) {
                    // commitNow runs the transaction at once, so the children are in place before
                    // this callback returns.
                    mFragmentsAdded = true;
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.container_wealth_graph, PYWealthGraphFragment.newInstance(graphUrl(userAsset)))
                            .replace(R.id.container_wealth_asset, PYWealthAssetFragment.newInstance(userAsset))
                            .commitNow();
                } else {
                    EventBusUtil.post(new WealthEvent(userAsset));
                }
            }
        }).requestByPost(showDialog);
    }

    /** The same page URL PYWealthGraphFragment builds when a WealthEvent arrives. */
    private static String graphUrl(UserAsset userAsset) {
        // A null account list yields an empty JSON array, "[]".
        List<AnalysisList> analysisLists = new ArrayList<>();
        if (userAsset.getFirstAccountlist() != null) {
            for (UserAsset.FirstAccountlistBean bean : userAsset.getFirstAccountlist()) {
                analysisLists.add(AnalysisList.transferData(bean));
            }
        }
        // toPlainString keeps each amount out of exponent notation, e.g. a value of 1E+3 is
        // written as 1000.
        return HttpUrlUtil.URL_H5_WEALTH_ASSET_GRAPH(GsonUtil.INSTANCE.getGson().toJson(analysisLists),
                new BigDecimal(userAsset.getNetAssets()).toPlainString(),
                new BigDecimal(userAsset.getLiabilities()).toPlainString(),
                new BigDecimal(userAsset.getTotalAssets()).toPlainString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
