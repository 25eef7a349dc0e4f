/*
 * Entry screen of the wealth section with two rows. One row opens the asset manager activity; the
 * other fetches the emergency contact list and chooses a screen by the list's size. Clicks on both
 * rows reach onClick through the generated binding, which dispatches on the view id and then
 * reports the click to the analytics helper.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;

import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.Relation;
import com.belvitix.fund.net.http.newrequest.wealth.EmergencyListRequest;
import com.belvitix.lib.net.base.BaseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PYWealthHomeFragment extends BaseFragment implements View.OnClickListener {
    public static PYWealthHomeFragment newInstance() {
        return new PYWealthHomeFragment();
    }

    /**
     * Both ids are wired by the generated binding class; an id missing from the switch is still
     * reported to analytics.
     */
    @OnClick({R.id.ll_assets, R.id.ll_emergency_people})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_assets:
                assetsClicked();
                break;
            case R.id.ll_emergency_people:
                emergencyClicked();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_home;
    }

    /**
     * The layout needs no setup beyond the click bindings, and nothing is loaded until a row is
     * tapped.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void loadNetData() {

    }

    private void assetsClicked() {
        PYWealthAssetManagerActivity.start(getLifecycleActivity());
    }

    /**
     * A POST request is sent on every tap. A non-empty contact list opens
     * PYWealthEmergencyActivity with those contacts. An empty list opens
     * PYWealthAddEmergencyFragment through ActivityLauncher with getBundle(1, null, null).
     */
    private void emergencyClicked() {
        //获取紧急联系人列表
        new EmergencyListRequest().setOnResponseListener(new SimpleResponseListener<Relation>(){
            @Override
            public void onSuccess(Request request, BaseResponse<Relation> response) {
                if(response.getArrayData().size() > 0) {
                    //显示紧急联系人列表
                    PYWealthEmergencyActivity.start(getLifecycleActivity()
                            , (ArrayList<Relation>)response.getArrayData());
                } else {
                    //无紧急联系人
                    ActivityLauncher.startToFragment(getLifecycleActivity()
                            , 1794
                            , PYWealthAddEmergencyFragment.getBundle(1, null, null));
                }
            }
        }).requestByPost(true);
    }
}
