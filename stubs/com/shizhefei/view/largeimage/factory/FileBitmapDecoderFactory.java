// Stand-in for LargeImageView (shizhefei, com.shizhefei.view.largeimage), which no registry serves.
// Only the members this app calls, written from its calls.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads the image from a file.
 */
public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private final String mPath;

    public FileBitmapDecoderFactory(String filePath) {
        mPath = filePath;
    }

    public FileBitmapDecoderFactory(File file) {
        mPath = file.getAbsolutePath();
    }

    @Override
    public int[] getImageInfo() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Unlike the library, whose factories return a BitmapRegionDecoder for tiled reads, this stub
     * decodes the whole file downsampled: width 4000, maxWidth 1000 gives inSampleSize 4.
     */
    @Override
    public Bitmap decode(int maxWidth) {
        int[] info = getImageInfo();
        if (info == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxWidth > 0) {
            while (info[0] / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeFile(mPath, options);
    }
}
