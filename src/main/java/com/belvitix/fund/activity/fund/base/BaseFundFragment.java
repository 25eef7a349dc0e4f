/*
 * Base fragment that, when attached, sends a logged-out user to the login screen if the subclass
 * opts in by overriding needToCheckUserLogin, which defaults to false.
 */
package com.belvitix.fund.activity.fund.base;

import android.content.Context;

import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;

public abstract class BaseFundFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (needToCheckUserLogin() && !UserInfoManager.get().isLogin()) {
            ActivityLauncher.startToLoginActivity(context);
        }
    }

    protected boolean needToCheckUserLogin() {
        return false;
    }
}
