// Stand-in for Luban 1.1.x image compression (top.zibin.luban), not served by any registry:
// only the members this app calls, written from its callers. It really compresses: each image
// above the ignore size is decoded with Android's BitmapFactory at a reduced sample size, turned
// upright by its EXIF orientation and written again as JPEG (PNG when alpha is kept).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final String DEFAULT_DIR = "luban_disk_cache";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private boolean focusAlpha;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /**
         * Files at or below this size in KB are returned as they are.
         */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreKb = sizeKb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Compresses every loaded path on a worker thread; the listener hears onStart, then
         * onSuccess per file or onError.
         */
        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final OnCompressListener l = listener;
            final List<String> work = new ArrayList<>(paths);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // onStart is posted once for the whole batch, and an empty list gets only
                    // onStart; Luban posts onStart before each file and reports an empty list
                    // through onError.
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            if (l != null) {
                                l.onStart();
                            }
                        }
                    });
                    for (final String path : work) {
                        try {
                            final File file = compress(path);
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    if (l != null) {
                                        l.onSuccess(file);
                                    }
                                }
                            });
                        } catch (final Throwable e) {
                            post(handler, new Runnable() {
                                @Override
                                public void run() {
                                    if (l != null) {
                                        l.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }
            }, "luban").start();
        }

        /**
         * Compresses every loaded path on the calling thread.
         */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (String path : paths) {
                results.add(compress(path));
            }
            return results;
        }

        private static void post(Handler handler, Runnable runnable) {
            handler.post(runnable);
        }

        private File compress(String path) throws IOException {
            if (TextUtils.isEmpty(path)) {
                throw new IOException("empty image path");
            }
            File source = new File(path);
            if (!source.exists()) {
                throw new IOException("image file not found: " + path);
            }
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a decodable image: " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Luban picks the sample size from the aspect ratio and side lengths by its own rule,
            // so this plain power of two gives other output dimensions and file sizes.
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("image decode failed: " + path);
            }
            bitmap = rotate(bitmap, orientation(path));
            // PNG is written only when the decoded bitmap also has alpha, while Luban writes PNG
            // whenever focusAlpha is set.
            boolean png = focusAlpha && bitmap.hasAlpha();
            File out = targetFile(png ? ".png" : ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }

        /**
         * A power of two that brings the longer side near 1280 pixels, never below 1.
         */
        private static int sampleSize(int width, int height) {
            int longSide = Math.max(width, height);
            int sample = 1;
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            return sample;
        }

        private static int orientation(String path) {
            try {
                ExifInterface exif = new ExifInterface(path);
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private static Bitmap rotate(Bitmap bitmap, int degrees) {
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }

        private File targetFile(String suffix) throws IOException {
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), DEFAULT_DIR) : new File(targetDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + suffix);
        }
    }
}
