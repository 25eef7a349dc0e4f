/*
 * Downloads a file through Retrofit to a chosen path, configured with the DownLoadOption builder
 * that with(activity) returns and run by start(). startDownload rejects an empty URL or save path,
 * asks for storage permission only when a live BaseActivity or BaseFragment can handle it, and
 * then subscribes to the download call. The response body is written on an io thread, and the
 * saved path is recorded in a process-wide URL-to-path map persisted as an RC4-encrypted JSON
 * file. Results reach the DownloadListener on the main thread, and
 * PYDownloadManager.DownloadListenerAdapter listeners also get onCompleted after each outcome.
 */
package com.belvitix.fund.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.manager.PYDownloadManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.AllUncategorizedApis;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.IPermission;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.net.download.DownLoadErrorException;
import com.belvitix.lib.net.download.DownloadListener;
import com.belvitix.fund.net.retrofit.ActivityEvent;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.FileUtil;
import com.belvitix.lib.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 下载工具类
 */

public class DownLoadUtils {



    /**
     * Maps each URL to its saved path for every download recorded so far. It stays null until
     * checkDownloaderUrl first loads it, and is then shared by all instances.
     */
    private static HashMap<String, String> downloadedUrlMap;

    private static final String mDownLoadSuccessFilePath;

    static {
        // Record file in the download directory, written by saveDownloadFile and read once by
        // checkDownloaderUrl.
        mDownLoadSuccessFilePath = AppFileHelper.getDownloadDir() + "downloadSuccessList.record";
    }

    /**
     * Checked before saving, in both subscriber callbacks and before onStart; when true, results
     * are reported as a cancelled completion instead of a success or failure.
     */
    private boolean mIsCanceled;

    private DownLoadOption mOption;
    /**
     * The record map is loaded before any download can finish and add to it; start() always passes
     * true.
     */
    private DownLoadUtils(DownLoadOption option, boolean isAutoStart){
        checkDownloaderUrl();
        this.mOption = option;

        if (isAutoStart){
            startDownload();
        }
    }

    /**
     * The body runs only while the map is null, so the file is read once per process. The file
     * holds RC4-encrypted JSON, and if it parses to null nothing is added. A missing file is
     * created empty so that later writes have a target.
     */
    private static void checkDownloaderUrl(){
        if (downloadedUrlMap == null){
            downloadedUrlMap = new HashMap<>();

            File file = new File(mDownLoadSuccessFilePath);
            if (file.exists()) {
                String string = FileUtil.readFile(mDownLoadSuccessFilePath);
                String decode = RC4v2.decry_RC4(string);
                HashMap<String, String> hashMap = GsonUtil.INSTANCE.toHashMap(decode, String.class, String.class);
                if (hashMap != null){
                    downloadedUrlMap.putAll(hashMap);
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Entry point of the builder. A null activity leaves the option without a host, which makes it
     * a background download with no permission request.
     */
    public static DownLoadOption with(Activity activity){
        return new DownLoadOption(activity);
    }




    /**
     * There are three cases. Background options grant at once. A BaseActivity or BaseFragment host
     * with a PermissionHelper asks for write and read storage. Any other host also grants at once,
     * so the listener may run before this method returns.
     */
    private void checkPermission(OnPermissionGrantListener permissionGrantListener){
        if (mOption.isBackground()){
            if (permissionGrantListener != null){
                permissionGrantListener.onPermissionGranted();
            }
        }else if (mOption.getPermissionHandler() != null && mOption.getPermissionHandler().getPermissionHelper() != null){
            PermissionHelper permissionHelper = mOption.getPermissionHandler().getPermissionHelper();
            permissionHelper.requestPermission(permissionGrantListener,PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE,PermissionHelper.Permission.READ_EXTERNAL_STORAGE);
        }else {
            if (permissionGrantListener != null){
                permissionGrantListener.onPermissionGranted();
            }
        }
    }

    /**
     * put replaces any earlier path for the same URL, and the whole map is re-serialized,
     * encrypted and written over the record file on each call.
     */
    private static void saveDownloadFile(String url,String filepath){

        checkDownloaderUrl();

        downloadedUrlMap.put(url,filepath);

        String jsonObject = GsonUtil.INSTANCE.toString(downloadedUrlMap);

        FileUtil.writeToFile(mDownLoadSuccessFilePath, RC4v2.encry_RC4_string(jsonObject));
    }

    private void startDownload(){
        Objects.requireNonNull(mOption,"下载配置类不能为空");
        // Validation failures are only logged, and they clear the option, which drops its
        // listener, so the caller gets no failure callback.
        if (TextUtils.isEmpty(mOption.downloadUrl)){
            LogHelper.trace(19,new DownLoadErrorException("下载链接为空，放弃操作"));
            clear();
            return;
        }
        if (TextUtils.isEmpty(mOption.savePath)){
            LogHelper.trace(19,new DownLoadErrorException("存储路径为空，放弃操作"));
            clear();
            return;
        }
        checkPermission(new OnPermissionGrantListener() {
            @Override
            public void onPermissionsDenied(PermissionHelper.Permission... denied) {
                if (mOption.mDownloadListener != null){
                    mOption.mDownloadListener.onFailure(new DownLoadErrorException("存储权限被拒绝，放弃操作"));
                }
                // Adapters also get onCompleted after the failure, as they do after every other
                // outcome.
                notifyOnCompleted(mOption.mDownloadListener,false);
            }

            @Override
            public void onPermissionGranted(PermissionHelper.Permission... granted) {
                // A denied permission is reported to the caller's listener as a failure.
                startDownloadInternal();
            }
        });
    }

    private void startDownloadInternal(){
        LogHelper.trace("DownLoadUtils","下载链接："+mOption.downloadUrl+"\n存储目标："+mOption.getSaveTarget());

        Retrofit restful;
        // Without a base URL the shared Retrofit instance is used; otherwise a new client is built
        // for that base.
        if (TextUtils.isEmpty(mOption.baseUrl)){
            restful = RetrofitClient.getRestful();
        }else {
            restful = RetrofitClient.createNewClient(mOption.baseUrl);
        }
        // Progress is reported through a listener registered by URL, which is cleared again on
        // success or failure.
        if (mOption.mDownloadListener != null){
            RetrofitClient.bindDownloadProgressListener(mOption.downloadUrl,mOption.mDownloadListener);
        }
        Observable<String> compose = restful.create(AllUncategorizedApis.class)
                .downloadFile(mOption.downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, String>() {
                    // Runs on an io thread after the response arrives. It writes the body to
                    // savePath + saveName and returns the absolute path, or an empty string when
                    // cancelled, when there is no body, or when the file is missing afterward.
                    @Override
                    public String apply(Response<ResponseBody> responseBody) throws Exception {
                        if (mIsCanceled){
                            return "";
                        }
                        String pathName = mOption.getSaveTarget();
                        // An empty string means nothing was saved; onNext reports it as a failure.
                        if (responseBody.body() == null) return "";
                        FileUtil.writeToFile(pathName, responseBody.body().byteStream());
                        File file = new File(pathName);
                        // Only a file that exists after writing is added to the persistent record.
                        if (file.exists()){
                            saveDownloadFile(mOption.downloadUrl,pathName);
                            return file.getAbsolutePath();
                        }else {
                            return "";
                        }

                    }
                });
        // An activity host takes precedence. A BaseFragment host ends the stream at DESTROY_VIEW,
        // and with neither base type the stream is not bound at all.
        if (mOption.getActivity() instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) mOption.getActivity();
            // The subscription is bound to the activity lifecycle.
            compose = compose.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY));
        }else if (mOption.getFragment() instanceof BaseFragment){
            BaseFragment baseFragment = (BaseFragment) mOption.getFragment();
            compose = compose.compose(baseFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        }
        // Results are delivered on the main thread, so every listener callback below runs there.
        compose.observeOn(AndroidSchedulers.mainThread()).subscribe(new OnResponseListener<String>() {
            // An empty path after a run that was not cancelled becomes a failure; otherwise the
            // listener gets onFinish with the path.
            @Override
            public void onNext(String filepath) {
                if (mIsCanceled){
                    notifyOnCompleted(mOption.mDownloadListener,true);
                }else if (TextUtils.isEmpty(filepath)){
                    notifyFailed(new DownLoadErrorException("文件保存失败"));
                }else {
                    if (mOption.mDownloadListener != null){
                        mOption.mDownloadListener.onFinish(filepath);
                        RetrofitClient.clearProgressListener(mOption.downloadUrl);
                    }
                    notifyOnCompleted(mOption.mDownloadListener,false);
                }
            }

            // The base handling runs first. A cancelled run reports completion instead of the
            // error; otherwise the error keeps its code.
            @Override
            public void onFailure(ApiException e, int errorCode, String errorMsg) {
                super.onFailure(e, errorCode, errorMsg);
                if (mIsCanceled){
                    notifyOnCompleted(mOption.mDownloadListener,true);
                }else {
                    notifyFailed(new DownLoadErrorException(e.getMessage(),errorCode));
                }
            }
        });

        // onStart is called after subscribing. When this runs on the main thread, the results
        // posted to that thread are queued behind it, so onStart comes first.
        if (mIsCanceled) return;
        if (mOption.mDownloadListener != null){
            mOption.mDownloadListener.onStart();
        }
    }

    /**
     * Reports the error and unregisters the progress listener, then signals a non-cancelled
     * completion to adapters.
     */
    private void notifyFailed(DownLoadErrorException error){
        if (mOption.mDownloadListener != null){
            mOption.mDownloadListener.onFailure(error);
            RetrofitClient.clearProgressListener(mOption.downloadUrl);
        }
        notifyOnCompleted(mOption.mDownloadListener,false);
    }

    /**
     * Only PYDownloadManager.DownloadListenerAdapter listeners receive onCompleted; a null or
     * plain listener gets nothing.
     */
    private void notifyOnCompleted(DownloadListener downloadListener,boolean isCanceled){
        if (downloadListener instanceof PYDownloadManager.DownloadListenerAdapter){
            ((PYDownloadManager.DownloadListenerAdapter) downloadListener).onCompleted(isCanceled);
        }
    }

    /**
     * Releases the host references and the listener held by the option.
     */
    private void clear(){
        if (mOption != null){
            mOption.clear();
        }
    }

    /**
     * Builder that holds the download settings. The host is kept through weak references, so a
     * pending download does not keep it alive.
     */
    public static class DownLoadOption{
        private WeakReference<Activity> mActivity;
        private WeakReference<Fragment> mFragment;
        private String savePath;
        private String saveName;
        private String downloadUrl;
        private String baseUrl;
        private DownloadListener mDownloadListener;

        Activity getActivity(){
            return mActivity == null ? null : mActivity.get();
        }
        Fragment getFragment(){
            return mFragment == null ? null : mFragment.get();
        }

        /**
         * Plain concatenation, so savePath must end with a separator; for example, "dl/" +
         * "app.apk" gives "dl/app.apk".
         */
        String getSaveTarget(){
            return savePath + saveName;
        }

        /**
         * True when neither reference is set or when both hosts have been collected.
         */
        boolean isBackground(){
            return (mActivity == null || mActivity.get() == null) && (mFragment == null || mFragment.get() == null);
        }

        /**
         * Returns the live host as IPermission only for a BaseActivity or BaseFragment, checking
         * the activity first.
         */
        IPermission getPermissionHandler(){
            if (mActivity != null && mActivity.get() instanceof BaseActivity){
                return (IPermission) mActivity.get();
            }else if (mFragment != null && mFragment.get() instanceof BaseFragment){
                return (IPermission) mFragment.get();
            }
            return null;
        }

        DownLoadOption() {}

        /**
         * A null activity leaves mActivity null, so isBackground is true.
         */
        private DownLoadOption(Activity activity){
            if (activity != null)
                this.mActivity = new WeakReference<>(activity);

            LogHelper.trace(19,"DownLoadUtils", "不传入BaseActivity时不做权限检查，请务必自行保证权限");
        }

        public DownLoadOption downloadUrl(String val){
            this.downloadUrl = val;
            // The name is taken from the URL only when none was set, so an explicit saveName wins
            // whether it is called before or after.
            if (TextUtils.isEmpty(saveName)){
                saveName = FileUtil.getFileName(val);
            }
            return this;
        }
        public DownLoadOption savePath(String val){
            this.savePath = val;
            return this;
        }
        public DownLoadOption saveName(String val){
            this.saveName = val;
            return this;
        }
        public DownLoadOption downloadListener(DownloadListener downloadListener){
            this.mDownloadListener = downloadListener;
            return this;
        }

        /**
         * Builds the runner and starts the download at once.
         */
        public DownLoadUtils start(){
            return new DownLoadUtils(this,true);
        }

        /**
         * Clears and drops both weak references and the listener; afterward the option counts as a
         * background download.
         */
        void clear(){
            if (mActivity != null){
                mActivity.clear();
            }
            if (mFragment != null){
                mFragment.clear();
            }
            this.mDownloadListener = null;
            this.mActivity = null;
            this.mFragment = null;
        }
    }
}
