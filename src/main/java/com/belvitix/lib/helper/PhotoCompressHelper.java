/*
 * Shrinks an image file into a JPEG at a target path. The constructor reads the source's pixel
 * size and, for JPEG sources, its EXIF data, and it picks the target path. compress then derives a
 * sample size from that pixel size, decodes the image smaller, turns it upright from the EXIF
 * orientation, and encodes and writes it at the given quality. Results reach the optional listener
 * on the calling thread, with log lines before and after.
 */
package com.belvitix.lib.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.upload.Checker;
import com.belvitix.lib.utils.FileUtil;
import com.belvitix.lib.utils.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCompressHelper {
    private String srcImg;
    private String targetImg;
    /**
     * Null when the source is not JPEG or its EXIF could not be read; rotatingImage then returns
     * the bitmap as decoded.
     */
    private ExifInterface srcExif;
    private int srcWidth;
    private int srcHeight;

    public PhotoCompressHelper(String srcImg, String targetImg) {
        //解决图片旋转90度问题
        if (Checker.isJPG(srcImg)) {
            try {
                srcExif = new ExifInterface(srcImg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(targetImg)) {
            // An empty or null target falls back to a generated image name in the app cache
            // directory.
            this.targetImg = FileUtil.checkFileSeparator(AppContext.getAppContext().getCacheDir()
                    .getAbsolutePath()) + AppFileHelper.createImageName(true);
        } else {
            this.targetImg = targetImg;
        }
        this.srcImg = srcImg;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated and the sizes land in opts; an
        // unreadable file surfaces later as the null decode in compress.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg, opts);
        srcWidth = opts.outWidth;  // 原始图片宽度
        srcHeight = opts.outHeight;  // 原始图片高度
    }

    public interface OnCompressListener {
        void onStart();

        void onSuccess(String path);

        void onError(Throwable e);
    }

    /**
     * Returns the inSampleSize from the short-to-long side ratio and the long side. Example:
     * 3000x4000 gives scale 0.75 and maxSize 4000, so 2. In the last branch maxSize / (1280 /
     * scale) equals minSize / 1280, so 2000x8000 gives ceil(1.5625) = 2. BitmapFactory rounds a
     * non-power-of-two sample size down, so a result of 3 decodes like 2.
     */
    private int computeSize() {
        // Rounds odd sizes up by one and stores them back in the fields; even values stay even on
        // later calls.
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        int maxSize = Math.max(srcWidth, srcHeight);
        int minSize = Math.min(srcWidth, srcHeight);
        float scale = minSize / (float) maxSize;
        int longSide = 1280;  // 默认压缩的长边尽量减小高宽比例为我们设置的屏幕高宽比例 9:16
        // Ratios between 9:16 and square use steps by long side: below 1664 keep full size, 1664
        // to below 4990 halve, above 4990 to below 10240 quarter, otherwise long side / 1280 with
        // a minimum of 1.
        if (scale <= 1 && scale > 0.5625) {
            if (maxSize < 1664) {
                // 若当前最长边，边长小于 1664 则图片大小不变
                return 1;
            } else if (maxSize >= 1664 && maxSize < 4990) {
                return 2;
            } else if (maxSize > 4990 && maxSize < 10240) {
                return 4;
            } else {
                int multiple = maxSize / longSide;
                return Math.max(multiple, 1);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            /**
             * 当屏幕比例小于 9/16，处于16/18之间是  ，（特殊长屏）
             * 希望长边是1280
             */
            int multiple = maxSize / longSide;
            // Example: 1500x2800 has scale about 0.54, so 2800 / 1280 = 2.
            return Math.max(multiple, 1);
        } else {
            // 高宽比超过18:9的情况，比(特殊长屏)还长
            return (int) Math.ceil(maxSize / ((double) longSide / scale));
        }
    }

    // 旋转图片
    private Bitmap rotatingImage(Bitmap bitmap) {
        if (srcExif == null) {
            return bitmap;
        }
        int orientation = srcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotateValue = 0;//旋转的角度
        Matrix matrix = new Matrix();
        // Only the three pure rotations set an angle; every other orientation value, mirrored ones
        // included, leaves it at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateValue = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateValue = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateValue = 270;
                break;
        }
        matrix.postRotate(rotateValue);
        // For 90 and 270 the new bitmap's width and height are swapped from the decoded ones.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void compress(int quality, OnCompressListener listener) {
        logOnstart(quality);
        if (listener != null) {
            listener.onStart();
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options(); // 解码为bitmap的option
        // Each side is divided by the sample size, so 2 turns 4000x3000 into 2000x1500.
        newOpts.inSampleSize = computeSize();
        Bitmap bitmap = BitmapFactory.decodeFile(srcImg, newOpts);
        // A missing, unreadable or non-image source gives null, reported as an IOException with no
        // file written.
        if (bitmap == null) {
            if (listener != null) {
                listener.onError(new IOException("Unable to decode image: " + srcImg));
            }
            return;
        }
        // 质量压缩方法
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 旋转图片
        Bitmap rotaBitmap = rotatingImage(bitmap);
        // The whole JPEG is encoded in memory before the file is opened; quality goes straight to
        // Bitmap.compress, which takes 0 to 100.
        rotaBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        rotaBitmap.recycle();
        try {
            // 将压缩的文件保存到指定路径
            FileOutputStream fos = new FileOutputStream(targetImg);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
            logOnSuccess();
            if (listener != null) {
                listener.onSuccess(targetImg);
            }
        } catch (IOException e) {
            LogHelper.trace(19, e);
            if (listener != null) {
                listener.onError(e);
            }
        } catch (OutOfMemoryError oom) {
            LogHelper.trace(19, oom);
            if (listener != null) {
                listener.onError(oom);
            }
            System.gc();
        }
    }

    private void logOnstart(int quality) {
        LogHelper.trace(16, "PhotoCompressHelper", "启动压缩" + "  >>>  " + "质量：" + quality);
        File file = new File(srcImg);
        if (file.exists()) {
            try {
                // Shifting by 10 turns bytes into whole KiB, dropping the rest, so 1500 bytes logs
                // as 1kb; a failing size read is only printed.
                LogHelper.trace(16, "PhotoCompressHelper", "原图大小" + "  >>>  " + (FileUtil.getFileSize(file) >> 10) + "kb");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogHelper.trace(16, "PhotoCompressHelper", "原图不存在");
        }
    }

    private void logOnSuccess() {
        File file = new File(targetImg);
        if (file.exists()) {
            LogHelper.trace(16, "PhotoCompressHelper", "压缩后大小" + "  >>>  " + (FileUtil.getFileSize(file) >> 10) + "kb");
        } else {
            LogHelper.trace(16, "PhotoCompressHelper", "压缩图片不存在");
        }
    }
}
