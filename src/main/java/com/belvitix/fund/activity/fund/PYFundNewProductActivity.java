/*
 * Full-screen screen that hosts a PYFundNewProductFragment, built from the "topic" Parcelable
 * extra in the launch intent. Its intent and login callbacks do nothing.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.model.UserInfo;

public class PYFundNewProductActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_full_screen;
	}

	@Override
	protected void onInitView(View rootView) {
		// If the intent has no "topic" extra, this is null and is passed to the fragment as is.
		FundTopic topic = getIntent().getParcelableExtra("topic");
		// The fragment is added only when the container does not already hold a restored one.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, PYFundNewProductFragment.newInstance(topic))
					.commit();
		}
	}

	@Override
	public void onHandleIntent(Intent intent) {

	}

	@Override
	public void onLoginOut() {

	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {

	}
}
