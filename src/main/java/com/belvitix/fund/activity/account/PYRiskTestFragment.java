package com.belvitix.fund.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows the user's current risk level with a button that starts the risk test. The fragment does
 * not start the test itself. It calls startTest on its host activity, but only when the activity
 * implements PYRiskTestFragmentListener. The listener is set in onAttach and cleared in onDetach.
 */
public class PYRiskTestFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null whenever the host activity does not implement the interface, or after detach.
     */
    private PYRiskTestFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded, so a host that does not implement the interface makes clicks do
        // nothing instead of crashing.
        if (getLifecycleActivity() instanceof PYRiskTestFragmentListener) {
            listener = (PYRiskTestFragmentListener) getLifecycleActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * With no user info loaded, the risk level passed is 0 and its text comes from
     * UserInfoManager.
     */
    @Override
    protected void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_risk_level)).setText(
                UserInfoManager.getRiskLevelText(UserInfoManager.get().getUserInfo() != null ?
                        UserInfoManager.get().getUserInfo().getFundRisk() : 0));

    }

    @Override
    protected void loadNetData() {

    }

    @OnClick(R.id.btn_test)
    @Override
    public void onClick(View view) {
        // The id check lets this click handler tell its source apart from other views.
        if (view.getId() == R.id.btn_test) {
            if (listener != null) listener.startTest();
        }
        // The click is reported to the Sensors Data analytics SDK on every call, whether or not a
        // listener exists.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_risk_test;
    }

    interface PYRiskTestFragmentListener {
        void startTest();
    }

}
