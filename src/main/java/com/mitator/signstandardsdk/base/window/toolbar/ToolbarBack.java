/*
 * Installs a toolbar as the activity's action bar, fills it with a back-style layout showing the
 * given title, and finishes the activity when the navigation icon is tapped.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mitator.signstandardsdk.R;

/**
 * 带返回按钮的Toolbar，点击返回关闭当前页面
 */
public class ToolbarBack implements IToolBar {

    @Override
    public void toolbarConfigure(final AppCompatActivity activity, Toolbar toolbar, String title) {

        activity.setSupportActionBar(toolbar);
        // Passing the toolbar as root attaches the inflated layout to it, which is why the title
        // label can be looked up on the toolbar on the next line.
        LayoutInflater.from(activity).inflate(R.layout.include_toolbar_back, toolbar);

        TextView titleLabel = toolbar.findViewById(R.id.mToolbarTitleLabel);
        titleLabel.setText(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
