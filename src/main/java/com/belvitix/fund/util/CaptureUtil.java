/*
 * Renders a PYX5WebView's picture into a Bitmap, choosing a path by CookieUtil.useX5 and by
 * whether the estimated bitmap size fits in the heap headroom and stays under the canvas height
 * limit. With the flag set, it first tries a strict check on the measured view size and draws in
 * the requested config, then a check on the whole content size that draws in RGB_565. Without the
 * flag, one lenient check comes before an RGB_565 draw. Each check measures the view and sizes one
 * row through a throwaway bitmap, and null is returned when no path yields a bitmap.
 */
package com.belvitix.fund.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.Log;

import com.belvitix.fund.widget.webview.PYX5WebView;

/*
 * 创建 x5 的屏幕截屏的封装类
 */
public class CaptureUtil {
    private static String TAG = "CaptureUtil";
    public static Bitmap capture(PYX5WebView webView, Bitmap.Config mBitmapConfig) {

        if (CookieUtil.useX5) {
            // The strict check always sizes rows as ARGB_8888, whatever config is passed, and
            // halves the allowed height.
            if (checkCanUseCaptureAndOther(webView, Bitmap.Config.ARGB_8888, true)) {
                Log.i(TAG,"capturePicture");
                try {
                    Picture mPicture = webView.capturePicture();
                    // A zero-sized picture, or any exception here, falls through to the whole-page
                    // attempt below.
                    if (mPicture.getWidth() > 0 && mPicture.getHeight() > 0) {
                        Bitmap mBitmap = Bitmap.createBitmap(mPicture.getWidth(),
                                mPicture.getHeight(),
                                mBitmapConfig);
                        Canvas mCanvas = new Canvas(mBitmap);
                        mPicture.draw(mCanvas);
                        return mBitmap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Checks the content width and height instead of the measured view size; in strict
            // mode only memory is tested.
            if (checkCanUseSnapshotWholePage(webView, mBitmapConfig, true)) {
                Log.i(TAG,"snapshotWholePage");
                Picture mPicture = webView.capturePicture();
                if (mPicture.getWidth() > 0 && mPicture.getHeight() > 0) {
                    // Drawn as RGB_565, two bytes per pixel, regardless of mBitmapConfig.
                    Bitmap mBitmap = Bitmap.createBitmap(mPicture.getWidth(),
                            mPicture.getHeight(),
                            Bitmap.Config.RGB_565);
                    Canvas mCanvas = new Canvas(mBitmap);
                    mPicture.draw(mCanvas);
                    return mBitmap;
                }
            }
        } else {
            // Lenient check using the requested config; the bitmap is still created as RGB_565,
            // and no size or exception guard is applied here.
            if (checkCanUseCaptureAndOther(webView, mBitmapConfig, false)) {
                Log.i(TAG,"buildDrawingCache");
                Picture mPicture = webView.capturePicture();
                Bitmap mBitmap = Bitmap.createBitmap(mPicture.getWidth(),
                        mPicture.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas mCanvas = new Canvas(mBitmap);
                mPicture.draw(mCanvas);
                return mBitmap;
            }
        }

        // Reached when the checks reject the page or the x5 attempts yield an empty picture.
        return null;
    }

    /**
     * Heap the runtime can still grow into, computed as max minus currently reserved: for example,
     * 256 MB max with 100 MB total gives 156 MB. Free space inside the current total is not
     * counted.
     */
    private static long getAvailMemory() {
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }

    private static boolean checkCanUseSnapshotWholePage(PYX5WebView webView, Bitmap.Config mBitmapConfig, boolean strict) {
        // 计算截图大小 警惕内存超标 不要部分手机加载失败
        webView.measure(0, 0);
        // A one-row bitmap reveals the bytes per row for this width and config; for example, 1080
        // px in ARGB_8888 gives 4320. It is recycled at once.
        Bitmap bitmap = Bitmap.createBitmap(webView.getContentWidth(), 1, mBitmapConfig);
        int rowBytes = bitmap.getRowBytes();
        bitmap.recycle();

        // Estimated full bitmap size; for example, 4320 bytes per row over 3000 rows is 12,960,000
        // bytes.
        long size = rowBytes * webView.getContentHeight();
        int bitmapHeight = webView.getContentHeight();
        long maximumBitmapHeight = new Canvas().getMaximumBitmapHeight();

        // strict accepts on memory alone; non-strict also requires the height to be below the
        // canvas maximum.
        if (size < getAvailMemory() && strict) {
            return true;
        } else {
            if (size < getAvailMemory() && !strict) {
                return bitmapHeight < maximumBitmapHeight;
            }
        }

        return false;
    }

    private static boolean checkCanUseCaptureAndOther(PYX5WebView webView, Bitmap.Config mBitmapConfig, boolean strict) {
        webView.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), 1, mBitmapConfig);
        int rowBytes = bitmap.getRowBytes();
        bitmap.recycle();
        long size = rowBytes * webView.getMeasuredHeight();
        int bitmapHeight = webView.getMeasuredHeight();
        Log.i(TAG,"getMeasuredHeight:"+webView.getMeasuredHeight());
        long maximumBitmapHeight = new Canvas().getMaximumBitmapHeight();

        // Strict mode allows only half the canvas height limit, for example 8192 rows when the
        // limit is 16384.
        if (strict) {
            maximumBitmapHeight = maximumBitmapHeight / 2;
        }

        return size < getAvailMemory() && bitmapHeight < maximumBitmapHeight;
    }
}
