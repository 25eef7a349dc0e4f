/*
 * Callbacks for a multi-file upload, delivered through the manager's handler; the nested adapter
 * leaves onProgress and onSuccess abstract and makes start, failure and cancel no-ops.
 */
package com.belvitix.lib.upload;

import java.util.List;

public interface OnMultiUploadListener {
    void onStart();

    void onProgress(int progress, long completeSize, long totalSize);

    void onSuccess(List<String> urls);

    void onFailed(String errorMsg);

    void onCancel();

    abstract class SimpleMultiUploadListener implements OnMultiUploadListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onFailed(String errorMsg) {

        }

        @Override
        public void onCancel() {

        }
    }
}
