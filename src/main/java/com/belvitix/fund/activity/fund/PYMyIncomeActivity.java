/*
 * Opens a screen that shows MyIncomeFragment for an income type and a MyIncome value handed over
 * by start(). onHandleIntent copies both extras into fields, and onInitView builds the fragment
 * from those fields, so the fields must be read before onInitView runs.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.me.MyIncomeFragment;
import com.belvitix.fund.model.MyIncome;
import com.belvitix.fund.model.UserInfo;

/**
 * 我的收益，hosts MyIncomeFragment with the type and income passed in the intent.
 */
public class PYMyIncomeActivity extends BaseActivity {
    private int mType;
    private MyIncome mMyIncome;

    public static void start(Context context, int type, MyIncome myIncome) {
        Intent intent = new Intent(context, PYMyIncomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("income", myIncome);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        // A missing type extra reads as 0. A missing income reads as null and is passed on to the
        // fragment unchanged.
        mType = it.getIntExtra("type", 0);
        mMyIncome = it.getParcelableExtra("income");
    }

    @Override
    protected void onInitView(View view) {
        // The fragment is added only when the container is empty. A recreated activity gets its
        // earlier fragment back from the fragment manager, so this check keeps a second copy from
        // being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, MyIncomeFragment.newInstance(mType, mMyIncome))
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
