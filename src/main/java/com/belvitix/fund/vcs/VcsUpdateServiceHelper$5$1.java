package com.belvitix.fund.vcs;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.ObservableEmitter;

import java.io.File;

/**
 * Bridges the okdownload completion callback into the Rx emitter, so every end cause emits exactly
 * one terminal signal.
 */
class VcsUpdateServiceHelper$5$1 extends VcsUpdateServiceHelper.PatchDownloadListener {
    final VcsUpdateServiceHelper$5 owner;
    final ObservableEmitter        emitter;

    VcsUpdateServiceHelper$5$1(VcsUpdateServiceHelper$5 owner, ObservableEmitter emitter) {
        super();
        this.owner = owner;
        this.emitter = emitter;
    }

    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        super.taskEnd(task, cause, realCause, model);
        // Only ERROR fails the stream. Causes such as CANCELED still emit a value, true or false
        // depending on whether the file exists, and the next map rejects false.
        if (EndCause.ERROR == cause) {
            owner.helper.track("下载补丁异常");
            emitter.onError(realCause);
            return;
        }

        boolean patchFileExists = false;
        File patchFile = task.getFile();
        if (patchFile != null && patchFile.exists()) {
            patchFileExists = true;
        }
        emitter.onNext(patchFileExists);
        emitter.onComplete();
    }
}
