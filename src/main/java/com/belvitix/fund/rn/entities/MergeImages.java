/*
 * Stacks image files vertically into one bitmap, and compresses a single image file while
 * reporting the saved path, pixel size and size in KB. Params and SourceImage expose only getters,
 * so they carry input data; Result and MergedImage expose only setters plus toString, so they
 * carry output. startMerge makes two passes: it first decodes every usable path and sizes the
 * canvas, then draws each bitmap in turn. compress runs Luban on one path and reads back the
 * bounds of the file it writes. The two methods share no state.
 */
package com.belvitix.fund.rn.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class MergeImages {
    public static class Params {
        private List<SourceImage> images;
        private boolean           needThumb;
        private int               thumbMaxSize;
        private int               rawMaxSize;

        public List<SourceImage> getImages() {
            return images;
        }

        public boolean isNeedThumb() {
            return needThumb;
        }

        public int getThumbMaxSize() {
            return thumbMaxSize;
        }

        public int getRawMaxSize() {
            return rawMaxSize;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "images=" + images +
                    ", needThumb=" + needThumb +
                    ", thumbMaxSize='" + thumbMaxSize + '\'' +
                    ", rawMaxSize='" + rawMaxSize + '\'' +
                    '}';
        }
    }

    /**
     * Holds the output image and an optional thumbnail; thumb stays null when none is set.
     */
    public static class Result {
        @Nullable
        private MergedImage thumb;
        private MergedImage raw;

        public void setThumb(@Nullable MergedImage thumb) {
            this.thumb = thumb;
        }

        public void setRaw(MergedImage raw) {
            this.raw = raw;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "thumb=" + thumb +
                    ", raw=" + raw +
                    '}';
        }
    }

    public static class MergedImage {
        private int    width;
        private int    height;
        private int    size;
        private String path;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "MergedImage{" +
                    "width=" + width +
                    ", height=" + height +
                    ", size=" + size +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

    public static class SourceImage {
        private String path;

        public String getPath() {
            return path;
        }

        @Override
        public String toString() {
            return "SourceImage{" +
                    "path='" + path + '\'' +
                    '}';
        }
    }

    /**
     * Returns a bitmap as wide as the widest source and as tall as all source heights added
     * together, with the sources drawn top to bottom in list order and aligned left. Returns null
     * for a null or empty list, or when no path decodes. Example: sources of 100x50 and 80x30 give
     * a 100x80 result, with the second source drawn at y=50 and x 80..99 of its band left
     * unpainted.
     */
    @Nullable
    public static Bitmap startMerge(List<SourceImage> images) {
        if (images == null || images.isEmpty()) return null;
        Bitmap bitmap = null;

        int outHeight = 0;
        int outWidth = 0;
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap.Config config = null;
        for (SourceImage image : images) {
            String rawPath = image.getPath();
            // An empty path is skipped, not treated as a failure of the whole merge.
            if (TextUtils.isEmpty(rawPath)) continue;

            // BitmapFactory needs a plain filesystem path; every occurrence of the scheme text is
            // removed, not only a leading one.
            rawPath = rawPath.replace("file://", "");
            Bitmap rawBitmap = decodeBitmap(rawPath);
            // A file that can't be decoded is skipped, and the merge goes on with the remaining
            // files.
            if (rawBitmap == null) continue;
            int width = rawBitmap.getWidth();
            if (width > outWidth) {
                outWidth = width;
            }
            outHeight += rawBitmap.getHeight(); // 图片竖向拼接，高度累加
            // The output takes the config of the first decoded bitmap. Because decodeBitmap asks
            // for RGB_565, this is normally a config without alpha.
            if (config == null) {
                config = rawBitmap.getConfig();
            }
            bitmaps.add(rawBitmap);
        }

        if (bitmaps.isEmpty() || config == null) return null;

        bitmap = Bitmap.createBitmap(outWidth, outHeight, config);

        Canvas canvas = new Canvas(bitmap);
        // startHeight accumulates so that each bitmap begins where the previous one ended.
        int startHeight = 0;
        for (Bitmap bitmap1 : bitmaps) {
            canvas.drawBitmap(bitmap1, 0, startHeight, null);
            startHeight += bitmap1.getHeight();
        }

        return bitmap;
    }

    /**
     * Decodes the full pixels, not just the bounds, in RGB_565 (two bytes per pixel), which uses
     * half the memory of ARGB_8888. Returns null when the file can't be decoded.
     */
    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = false;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, op);
    }

    /**
     * Passes ignoreSize to Luban's ignoreBy threshold and takes the first output file. Any
     * exception returns null, including an empty result list from get().
     */
    @Nullable
    public static MergedImage compress(Context context, String rawPath, int ignoreSize) {
        try {
            File file = Luban.with(context).load(rawPath).ignoreBy(ignoreSize).get().get(0);
            String savedPath = file.getPath();

            // Reads only the bounds of the saved file, so outWidth and outHeight are filled
            // without allocating pixels.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(savedPath, option);

            MergedImage mergedImage = new MergedImage();
            mergedImage.setPath("file://" + savedPath);
            mergedImage.setWidth(option.outWidth);
            mergedImage.setHeight(option.outHeight);
            // Integer division truncates the size: a 2,559-byte file reports 2.
            mergedImage.setSize((int) (file.length() / 1024));

            return mergedImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
