/*
 * Declares an asynchronous file-upload contract: a file and a string parameter go in, and a
 * listener is notified when the upload finishes.
 */
package com.belvitix.fund.util.LogUpload;

import java.io.File;

public interface ILogUpload {

    void sendFile(File file, String param, OnUploadFinishedListener listener);

    interface OnUploadFinishedListener {
    }
}
