// Stand-in for LargeImageView (shizhefei, com.shizhefei.view.largeimage), which no registry serves.
// Only the members this app calls, written from its calls: shows a (long) image at the view's width,
// scrolled vertically.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

public class LargeImageView extends ScrollView {

    private final ImageView mImageView;
    private BitmapDecoderFactory mFactory;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Decodes the image (down-sampled to about the screen width) and shows it from the top.
     */
    public void setImage(BitmapDecoderFactory factory) {
        // Decodes one whole bitmap on the calling thread and offers no zoom, unlike the library's
        // LargeImageView, which loads visible blocks in the background and can be zoomed.
        mFactory = factory;
        int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = factory == null ? null : factory.decode(maxWidth);
        mImageView.setImageBitmap(bitmap);
        scrollTo(0, 0);
    }

    public void setImage(Bitmap bitmap) {
        mFactory = null;
        mImageView.setImageBitmap(bitmap);
        scrollTo(0, 0);
    }

    public boolean hasLoad() {
        return mImageView.getDrawable() != null;
    }

    public BitmapDecoderFactory getImageFactory() {
        return mFactory;
    }
}
