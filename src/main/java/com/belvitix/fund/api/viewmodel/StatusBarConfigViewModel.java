/*
 * Holds one reusable status bar config and publishes it through lazily created live data.
 * resetStatus resets that single instance and emits it, with setValue on the main thread and
 * postValue elsewhere, since LiveData allows setValue only on the main thread.
 */
package com.belvitix.fund.api.viewmodel;

import androidx.lifecycle.ViewModel;

import com.belvitix.lib.base.livedata.PYLiveData;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.base.activity.PYBaseActivity;

public class StatusBarConfigViewModel extends ViewModel {
    private PYBaseActivity.StatusBarConfig mStatusBarConfig;
    private PYLiveData<PYBaseActivity.StatusBarConfig> mStatusLiveData;

    public PYLiveData<PYBaseActivity.StatusBarConfig> getStatusLiveData() {
        if (mStatusLiveData == null) mStatusLiveData = new PYLiveData<>();
        return mStatusLiveData;
    }

    /**
     * The same object is returned after each reset, so anyone still holding it sees the reset too.
     */
    public PYBaseActivity.StatusBarConfig getAndResetStatusBarConfig() {
        if (mStatusBarConfig == null) mStatusBarConfig = new PYBaseActivity.StatusBarConfig();
        else mStatusBarConfig.reset();
        return mStatusBarConfig;
    }

    public void resetStatus() {
        // Both branches reset the shared config first, then emit it.
        if (ToolUtil.isMainThread())
            getStatusLiveData().setValue(getAndResetStatusBarConfig());
        else getStatusLiveData().postValue(getAndResetStatusBarConfig());
    }
}
