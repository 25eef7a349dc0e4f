/*
 * Opens the detail page for one fund trade. start() puts the trade into the intent as a parcelable
 * extra, onHandleIntent reads it back, and onInitView adds a PYFundTradeItemDetailFragment built
 * from it, unless the container already holds a fragment.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.model.UserInfo;

/**
 * Hosts the detail fragment for one fund trade passed in the intent.
 */
public class PYFundTradeItemDetailActivity extends BaseActivity {
    private FundTradeItem mItem;

    public static void start(Context context, FundTradeItem item) {
        Intent intent = new Intent(context, PYFundTradeItemDetailActivity.class);
        // The key "item" must match the one read in onHandleIntent.
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent it) {
        mItem = it.getParcelableExtra("item");
    }

    @Override
    protected void onInitView(View view) {
        // Skips the add when a restored fragment is already in the container, so recreation does
        // not show two detail pages.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PYFundTradeItemDetailFragment.newInstance(mItem))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    /**
     * Login and logout need no reaction on this screen.
     */
    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }
}
