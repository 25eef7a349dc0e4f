package com.belvitix.fund.vcs;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.MainLoadingActivity;
import com.belvitix.fund.event.UpdateEvent;
import com.belvitix.fund.sp.SPManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Final subscriber of the update chain: it clears the busy flag and cleans up whether the chain
 * succeeds or fails.
 */
class VcsUpdateServiceHelper$1 implements Observer<Boolean> {
    final VcsUpdateServiceHelper helper;
    final VcsVersion.Hotfix      config;

    VcsUpdateServiceHelper$1(VcsUpdateServiceHelper helper, VcsVersion.Hotfix config) {
        super();
        this.helper = helper;
        this.config = config;
    }

    public void onSubscribe(Disposable d) {
        helper.mDisposable = d;
    }

    public void onNext(Boolean finished) {
        Logger.t("VcsUpdateServiceHelper").i("onNext：" + finished);


        helper.track("更新成功");

        helper.mAlreadyIsCheckUpdating.set(false);

        // The backup directory is removed after success too, so it never outlives a single update
        // attempt.
        helper.deleteBackupDir();

        Logger.t("VcsUpdateServiceHelper").d("config = %s", config);
        // The new version and code are stored only after latest has been swapped in successfully.
        SPManager.get().setLatestBundleVersion(config.getBundleVersion());
        SPManager.get().setLatestBundleCode(config.getBundleCode());
        Logger.t("VcsUpdateServiceHelper").i("一切准备就绪，坐等 RN 更新");
        MainLoadingActivity.actionStart(helper.mContext, false);
        EventBus.getDefault().post(new UpdateEvent());
    }

    public void onError(Throwable e) {
        Logger.t("VcsUpdateServiceHelper").i("onError");
        Logger.t("VcsUpdateServiceHelper").w(e.getMessage());

        helper.mAlreadyIsCheckUpdating.set(false);

        // The restore is tried before the backup is deleted; the opposite order would make
        // recovery impossible.
        helper.tryToBackupLatest();

        helper.deleteBackupDir();
    }

    public void onComplete() {
        Logger.t("VcsUpdateServiceHelper").i("onComplete");
    }
}
