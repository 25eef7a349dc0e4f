/*
 * Lets the Qiyu customer-service SDK load images through Glide: loadImage fetches the URI as a
 * bitmap into a target of the requested size and reports success or failure to the SDK's listener.
 */
package com.belvitix.fund.api.third.qiyu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

class GlideImageLoader implements UnicornImageLoader {
    private Context context;

    public GlideImageLoader(Context context) {
        // Keeping the application context ties these Glide requests to the application rather than
        // to whichever activity created the loader.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // If either dimension is zero or negative, both fall back to Target.SIZE_ORIGINAL; e.g.
        // width 200 and height 0 loads the image at its own size, not 200 by 0.
        int targetWidth = (width <= 0 || height <= 0 ? Target.SIZE_ORIGINAL : width);
        int targetHeight = (width <= 0 || height <= 0 ? Target.SIZE_ORIGINAL : height);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // A null listener means the loaded bitmap is simply dropped.
                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            // Failures reach the SDK as a generic Exception; the error drawable is
                            // not passed on.
                            listener.onLoadFailed(new Exception("网易七鱼加载图片出错"));
                        }
                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String s, int i, int i1) {
        return null;
    }
}
