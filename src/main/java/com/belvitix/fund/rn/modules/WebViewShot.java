/*
 * Captures the full content of a React Native WebView as a JPEG and returns the saved file path
 * through a promise. As a UIBlock, execute runs against the native view hierarchy and resolves the
 * view for the stored tag. It first checks that a bitmap of the page's measured size fits in the
 * remaining heap and under the canvas height limit. It then draws the WebView's Picture into an
 * RGB_565 bitmap, writes it under the storage directory plus pywm/photo/ with a timestamp name,
 * and asks the media scanner to index it.
 */
package com.belvitix.fund.rn.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.upgrade.utils.AppFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebViewShot implements UIBlock {

    private final int tag;
    private final ReactApplicationContext reactContext;
    private final Activity currentActivity;
    private final Promise promise;
    private final double quality;
    /**
     * storagePath is static and rewritten by each constructor, so every instance builds paths from
     * the storage directory read most recently.
     */
    private static String ROOT_PATH = "pywm/";
    private static String storagePath;

    public WebViewShot(int tagLocal, double quality, ReactApplicationContext reactContext, Activity currentActivity, Promise promise) {
        this.tag = tagLocal;
        this.quality = quality;
        this.reactContext = reactContext;
        this.currentActivity = currentActivity;
        this.promise = promise;
        // Normalised to end with exactly one separator so ROOT_PATH can be appended directly.
        storagePath = AppFileHelper.getStorageDir().getAbsolutePath();
        storagePath = checkFileSeparator(storagePath);
        Logger.t("WebViewShot").i("storagePath = %s", storagePath);
    }

    @Override
    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
        WebView view = PYFundUtils.findWebView(nativeViewHierarchyManager.resolveView(tag));
        if (view == null) {
            promise.reject("", "No view found with reactTag: " + tag);
            return;
        }
        // Checked before capturePicture so an oversized page is rejected before its bitmap is
        // allocated; RGB_565 is used for both the estimate and the real bitmap.
        if (!checkCanUseCaptureAndOther(view, Bitmap.Config.RGB_565, false)) {
            promise.reject("", "内容过长，无法完成截图~");
            return;
        }
        Picture picture = view.capturePicture();

        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        Logger.t("WebViewShot").i("width = %s, height = %s", width, height);
        String targetPath = getPhotoDir() + createImageName(true);
        if (saveMyBitmap(view.getContext(), targetPath, bitmap, true)) {
            promise.resolve(targetPath);
        } else {
            promise.reject("", "保存图片异常");
        }
    }

    /**
     * Heap the VM can still claim, computed as maxMemory minus the heap already allocated; free
     * space inside the current heap is not counted.
     */
    private static long getAvailMemory() {
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime()
                .totalMemory();
    }

    /**
     * Estimates the full-page bitmap size from a single row. measure(0, 0) passes UNSPECIFIED
     * specs so the WebView reports its content size. For a 1080-wide RGB_565 view a row is 2160
     * bytes, so a 20000-high page needs 43,200,000 bytes. The check passes only when that is below
     * the available heap and the height is below the canvas maximum, which is halved when
     * cutHeight is set.
     */
    private static boolean checkCanUseCaptureAndOther(WebView webView, Bitmap.Config config, boolean cutHeight) {
        webView.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), 1, config);
        int byteCount = bitmap.getRowBytes();
        bitmap.recycle();
        long totalByte = byteCount * webView.getMeasuredHeight();
        int height = webView.getMeasuredHeight();
        long certainHeight = new Canvas().getMaximumBitmapHeight();
        if (cutHeight) {
            certainHeight = certainHeight / 2;
        }
        long availMem = getAvailMemory();
        if (totalByte < availMem) {
            if (height < certainHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty input is returned unchanged; otherwise the result ends with exactly one
     * separator, collapsing any trailing run, e.g. "/data/x//" becomes "/data/x/".
     */
    private static String checkFileSeparator(String filePath) {
        if (filePath != null && filePath.length() != 0) {
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath + File.separator;
            } else {
                int end;
                for (end = filePath.length() - 1; filePath.charAt(end) == File.separatorChar; --end) {
                    ;
                }
                filePath = filePath.substring(0, end + 1) + File.separator;
            }

            return filePath;
        } else {
            return filePath;
        }
    }

    /**
     * Creates the directory on each call if it is missing; a failed mkdirs is only logged, and the
     * later file creation then fails.
     */
    private String getPhotoDir() {
        checkAndMakeDir(storagePath + ROOT_PATH + "photo/");
        return storagePath + ROOT_PATH + "photo/";
    }

    /**
     * Names are unique only to the second, so two shots taken in the same second get the same
     * path.
     */
    private String createImageName(boolean useJPG) {
        long date = System.currentTimeMillis();
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String key = sdf.format(d);
        return key + (useJPG ? ".jpg" : ".png");
    }


    private void checkAndMakeDir(String dirPath) {
        File f = new File(dirPath);
        if (!f.exists()) {
            boolean ret = f.mkdirs();
            Logger.t("WebViewShot").i("mkdirs for %s, success = %s", dirPath, ret);
        } else {
            Logger.t("WebViewShot").i("%s dir exits", dirPath);
        }
    }

    /**
     * createNewFile returns false when the file exists, so an existing path is not overwritten and
     * the save reports false. quality is scaled from 0–1 to the 0–100 compress range, e.g. 0.8
     * gives 80. The bitmap is recycled only if a stream was opened.
     */
    private boolean saveMyBitmap(Context context, String path, Bitmap bitmap, boolean notify) {
        File targetFile = new File(path);
        boolean ret;
        try {
            ret = targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (ret) {
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(targetFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), fOut);
                fOut.flush();
                if (notify) {
                    sendScanBroadcast(context, path);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            return false;
        }
    }

    /**
     * Asks the media scanner to index the new file so it appears in gallery apps.
     */
    private static void sendScanBroadcast(Context context, String path) {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanIntent);
    }
}
