/*
 * Hosts the notice screen for one fund in a full-screen container. onHandleIntent reads the
 * fundCode and fundName extras and calls finish if either is empty. onInitView adds the notice
 * fragment for them.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

public class PYFundNoticeActivity extends BaseActivity {
	private String fundCode;
	private String fundName;

	@Override
	public int getLayoutId() {
		return R.layout.activity_full_screen;
	}

	@Override
	public void onHandleIntent(Intent intent) {
		fundCode = intent.getStringExtra("fundCode");
		fundName = intent.getStringExtra("fundName");

		if(TextUtils.isEmpty(fundCode) || TextUtils.isEmpty(fundName)) {
			finish();
		}
	}

	@Override
	protected void onInitView(View mRootView) {
		// Adding the fragment only when the container is empty prevents a second copy when a
		// recreated activity gets its fragment restored.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container,
							PYFundNoticeFragment.newInstance(fundCode, fundName)).commit();
		}
	}

	@Override
	public void onLoginOut() {

	}

	@Override
	public void onLoginSuccess(UserInfo unifyInfo) {

	}
}
