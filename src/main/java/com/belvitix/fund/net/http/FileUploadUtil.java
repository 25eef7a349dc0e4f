/*
 * Uploads a single file as a multipart form POST through the shared OkHttp client held by
 * VolleyManager. The call is queued, so the method returns at once and the outcome reaches
 * UploadListener later on an OkHttp callback thread. Each outcome calls onFail or onSuccess, then
 * onFinish. With a null listener the outcome is only logged.
 */
package com.belvitix.fund.net.http;

import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件上传工具类Okhttp
 **/

public class FileUploadUtil {


    /**
     * Callbacks run off the caller's thread, so any UI work must be posted back by the
     * implementer.
     */
    public interface UploadListener {

        void onFail(String message);

        void onFinish();

        void onSuccess(String result);

    }

    //使用OkHttp上传文件
    public static void uploadFileOkhttp(String url, File file, final UploadListener listener) {
        // The file must be non-null; file.getName() throws otherwise.
        String fileName = file.getName();
        // Takes the text after the last dot. For example, "scan.jpg" gives "jpg", and a name with
        // no dot gives lastIndexOf -1, so the whole name is returned.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        // The type is always octet-stream, whatever the extension. OkHttp reads the file while the
        // body is written, so a file missing at send time surfaces as onFailure.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is sent under the form field name mFile, with the file's own name as the
        // filename.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"mFile\";filename=\"" + fileName + "\""), fileBody)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        // Using the shared client means its timeouts and interceptors also apply to uploads.
        Call call = VolleyManager.INSTANCE.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            // 失败
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() may be null, and that null is passed on to onFail unchanged.
                LogHelper.trace("fail " + e.getMessage());
                if (listener != null) {
                    listener.onFail(e.getMessage());
                    listener.onFinish();
                }
            }

            // 成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogHelper.trace("response " + response.toString());
                if (listener != null) {
                    ResponseBody responseBody = response.body();
                    // OkHttp calls onResponse for every HTTP status, so error responses such as
                    // 4xx and 5xx also reach onSuccess. string() reads the entire body into
                    // memory. A null body is passed as the text "null".
                    listener.onSuccess(responseBody != null ? responseBody.string() : String.valueOf(responseBody));
                    listener.onFinish();
                }
            }
        });
    }


}
