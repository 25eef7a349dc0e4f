/*
 * Shared base for the upload managers: it builds a multipart POST request for one file against the
 * stored upload URL, reads the server's JSON reply down to its first returned address, and posts
 * callbacks through a WeakHandler. Subclasses copy a URL in before building requests, because
 * getRequest uses whatever uploadUrl holds at that moment.
 */
package com.belvitix.lib.upload;

import com.belvitix.lib.other.WeakHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.upload.model.InnerUploadResponseBody;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseUploadManager {
    private String uploadUrl = null;
    protected WeakHandler mWeakHandler = new WeakHandler();

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * Sends the file as a single octet-stream form part named mFile, with the file's own name as
     * the filename. uploadUrl must already be set, because the OkHttp builder rejects a null URL.
     */
    protected Request getRequest(File file) {
        String fileName = file.getName();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"mFile\";filename=\"" + fileName + "\""), fileBody);
        RequestBody requestBody = builder.build();
        LogHelper.trace("上传地址 >>>  " + (uploadUrl));

        return new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();
    }

    /**
     * Returns the first ADDRESS_LIST entry. It returns null when parsing gives null or the list is
     * empty, and callers treat that as a failed upload.
     */
    protected String handleUploadResult(String response) {
        InnerUploadResponseBody body = GsonUtil.INSTANCE.toObject(response, InnerUploadResponseBody.class);

        if (body != null && !ToolUtil.isListEmpty(body.getADDRESS_LIST())) {
            return body.getADDRESS_LIST().get(0);
        } else {
            return null;
        }
    }

    /**
     * Callers use this so listener methods run on the handler's thread instead of the OkHttp
     * callback thread or a pool thread.
     */
    protected void runOnUiThread(Runnable runnable) {
        mWeakHandler.post(runnable);
    }
}
