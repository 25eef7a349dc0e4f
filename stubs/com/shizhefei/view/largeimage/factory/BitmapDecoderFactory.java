// Stand-in for LargeImageView (shizhefei, com.shizhefei.view.largeimage), which no registry serves.
// Only what the app's calls need.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

/**
 * A source of one image for {@link com.shizhefei.view.largeimage.LargeImageView}.
 */
public interface BitmapDecoderFactory {

    /**
     * Width and height of the full image, or null when it cannot be read.
     */
    int[] getImageInfo();

    /**
     * The image, down-sampled by whole powers of two so its width is not much more than maxWidth.
     */
    Bitmap decode(int maxWidth);
}
