package com.belvitix.fund.vcs;

import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

class VcsUpdateServiceHelper$5 implements Function<String, Observable<Boolean>> {
    final VcsUpdateServiceHelper helper;

    VcsUpdateServiceHelper$5(VcsUpdateServiceHelper helper) {
        super();
        this.helper = helper;
    }

    public Observable<Boolean> apply(String s) throws Exception {

        helper.track("开始下载补丁");

        // Only a cheap scheme check: any string starting with "http", including "https", passes.
        if (!s.startsWith("http")) {
            helper.track("下载补丁异常");
            throw new Exception("非有效下载连接：" + s);
        }
        Logger.t("VcsUpdateServiceHelper").i("补丁下载连接：%s", s);

        // The patch is saved as download/diff.patch, the same path as mBundlePatchFile that
        // bsPatch reads. The filename and directory must stay in sync with that field.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                new DownloadTask.Builder(s, helper.mDownloadRnBundleDir)
                        .setFilename("diff.patch")
                        // the minimal interval millisecond for callback progress
                        .setMinIntervalMillisCallbackProcess(30)
                        // do re-download even if the task has already been completed in the past.
                        .setPassIfAlreadyCompleted(false)
                        .build().execute(new VcsUpdateServiceHelper$5$1(this, emitter)));
    }
}
