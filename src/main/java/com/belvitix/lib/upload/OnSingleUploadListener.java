/*
 * Callbacks for a single-file upload; the nested adapter requires only onSuccess and onFailed and
 * ignores start and cancel.
 */
package com.belvitix.lib.upload;

public interface OnSingleUploadListener {
    void onStart();

    void onSuccess(String url);

    void onFailed(String errorInfo);

    void onCancel();

    abstract class SimpleSingleUploadListener implements OnSingleUploadListener {
        @Override
        public void onStart() {

        }

        @Override
        public void onCancel() {

        }
    }
}
