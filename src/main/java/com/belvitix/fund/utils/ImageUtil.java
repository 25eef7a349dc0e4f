/*
 * Writes a Bitmap as a JPEG file at a full path and can announce it through AppFileHelper's scan
 * broadcast. The two-argument form always scans and drops the result.
 */
package com.belvitix.fund.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvitix.lib.helper.AppFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static void saveMyBitmap(Context context, String bitPath, Bitmap bm) {
        saveMyBitmap(context, bitPath, bm, true);
    }

    /**
     * @param context  上下文
     * @param bitPath  完整文件路径名称
     * @param bm       要保存的图片
     * @param saveScan true:  发送扫描结果广播
     */
    public static boolean saveMyBitmap(Context context, String bitPath, Bitmap bm, boolean saveScan) {
        File file = null;
        boolean fileCreate = false;
        file = new File(bitPath);
        try {
            // createNewFile returns false when the file already exists, so an existing file is
            // never overwritten and the call reports failure. A missing parent directory throws
            // and also gives false.
            fileCreate = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (!fileCreate) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            if (saveScan) {
                AppFileHelper.sendScanBroadcast(context, bitPath);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // The bitmap is recycled once the stream was opened, whether compress
                    // succeeded or not, so callers must not draw it afterwards. On the early
                    // returns above it is left intact.
                    bm.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
