/*
 * Hosts PYFundAipDetailFragment for one FundAipPlan passed as the parcelable extra "aip". start
 * builds the intent, onHandleIntent reads the plan into mPlan, and onInitView hands mPlan to the
 * fragment, so onInitView relies on mPlan having been set first.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.UserInfo;

public class PYFundAipDetailActivity extends BaseActivity {
    private FundAipPlan mPlan;
    /**
     * Opens this screen from any context; the "aip" key must match the one onHandleIntent reads,
     * or the fragment receives null.
     */
    public static void start(Context activity, FundAipPlan plan){
        Intent intent=new Intent(activity,PYFundAipDetailActivity.class);
        intent.putExtra("aip",plan);
        activity.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        // Overwritten on each intent handled; stays null when the extra is absent.
        mPlan = it.getParcelableExtra("aip");
    }

    @Override
    protected void onInitView(View view) {
        // The fragment receives the plan read in onHandleIntent, so it can be null if the extra
        // was absent. A fragment restored into the container is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PYFundAipDetailFragment.newInstance(mPlan))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }
}
