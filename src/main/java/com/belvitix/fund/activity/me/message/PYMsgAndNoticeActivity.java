/*
 * Hosts either the user's message list or the notice list under a shared title bar. The choice
 * comes from the "TAB" intent extra. Only the exact value "TAB_MSG" selects messages; any other
 * value, or no extra at all, selects notices. In message mode an "all read" button becomes
 * visible. That button posts an event for the list to react to.
 */
package com.belvitix.fund.activity.me.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BasePageFragment;
import com.belvitix.fund.eventbus.MsgListIconBaseEvent;
import com.belvitix.fund.model.UserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class PYMsgAndNoticeActivity extends BaseActivity {
    @Override
    protected void onInitView(View contentView) {
        // equals is called on the literal, so a missing extra yields false rather than a
        // NullPointerException.
        if ("TAB_MSG".equals(getIntent().getStringExtra("TAB"))) {
            ((TextView) findViewById(R.id.title_bar_title)).setText(getString(R.string.my_msg));
            findViewById(R.id.btn_all_read).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_all_read).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "all" argument distinguishes this bulk action from the argument-less
                    // event posted when a single message is read.
                    EventBus.getDefault().post(new MsgListIconBaseEvent("all"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ((TextView) findViewById(R.id.title_bar_title)).setText(getString(R.string.msg_notice));
        }
        findViewById(R.id.title_bar_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        BasePageFragment fragment = null;
        // Same check as above, repeated so the fragment type always matches the title.
        if ("TAB_MSG".equals(getIntent().getStringExtra("TAB"))) {
            fragment = new PYMyMsgListFragment();
        } else {
            fragment = new PYMyNoticeListFragment();
        }
        // If the container already holds a fragment, for example one restored by the fragment
        // manager, the new instance is discarded so the lists are not stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_title;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Source-retained marker with no members; it places no constraint on the extra's values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TAB {
    }
}
