/*
 * A single enum instance through which every load passes a view check and shared request options.
 * Each image method first drops the call when the view is null or its Activity is destroyed. It
 * then builds options from baseOptions, adds a crop or rounding transform, and hands the request
 * to Glide bound to the view's lifecycle. loadBitmap makes the same check on a Context and
 * delivers a Bitmap to a listener instead of a view.
 */
package com.belvitix.lib.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading through Glide 4. Placeholder and error arguments are drawable ids; a value of 0 or
 * less means none. The plain loadImage forms crop the picture to fill the view.
 */
public enum ImageLoaderManager {
    /**
     * The enum's one constant is the singleton, created by the JVM when the enum is first used.
     */
    INSTANCE;

    /**
     * The callback for loadBitmap, receiving the decoded Bitmap or a failure.
     */
    public interface OnLoadBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(Exception e);
    }

    /**
     * A listener that ignores failures unless onFailed is overridden.
     */
    public static abstract class OnLoadBitmapListenerAdapter implements OnLoadBitmapListener {
        @Override
        public void onFailed(Exception e) {

        }
    }

    public void loadImage(ImageView imageView, String url) {
        // A placeholder and error of 0 mean none, and the cache stays on.
        loadImage(imageView, url, 0, 0, true);
    }

    public void loadImage(ImageView imageView, @DrawableRes int resId) {
        if (!canLoad(imageView)) {
            return;
        }
        // A resource id skips baseOptions, so no placeholder or error drawable is set.
        Glide.with(imageView).load(resId).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * The placeholder also stands in on error.
     */
    public void loadImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        loadImage(imageView, url, placeholder, placeholder, true);
    }

    public void loadImage(ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        loadImage(imageView, url, placeholder, error, true);
    }

    /**
     * With useCache false the image is fetched again every time (e.g. a verification-code image
     * behind a fixed url).
     */
    public void loadImage(ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error, boolean useCache) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestOptions options = baseOptions(placeholder, error).centerCrop();
        if (!useCache) {
            // Skips both the memory cache and the disk cache, so every call fetches the url again.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Keeps the view's own scale type instead of cropping.
     */
    public void loadImageNoCenterCrop(ImageView imageView, String url) {
        if (!canLoad(imageView)) {
            return;
        }
        // With no options, no placeholder, error drawable or transform is applied.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Cropped to fill the view, with corners rounded by radiusPx.
     */
    public void loadRoundImage(ImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error, int radiusPx) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestOptions options = baseOptions(placeholder, error);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
        // picture. A radius of 0 or less falls back to a plain centerCrop. Example: a radius of 12
        // gives a view-filling picture with 12px corners.
        options = radiusPx > 0 ? options.transform(new CenterCrop(), new RoundedCorners(radiusPx)) : options.centerCrop();
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public void loadCircleImage(RoundedImageView imageView, String url, float radiusPx) {
        loadCircleImage(imageView, url, 0, 0, radiusPx);
    }

    /**
     * Loads into a RoundedImageView, which clips the picture to corners of radiusPx.
     */
    public void loadCircleImage(RoundedImageView imageView, String url, @DrawableRes int placeholder, @DrawableRes int error, float radiusPx) {
        if (!canLoad(imageView)) {
            return;
        }
        // The radius is set on the view before the load starts; the request itself only crops.
        imageView.setCornerRadius(radiusPx);
        Glide.with(imageView).load(url).apply(baseOptions(placeholder, error).centerCrop()).into(imageView);
    }

    /**
     * Loads the picture as a Bitmap and reports it on the main thread.
     */
    public void loadBitmap(Context context, String url, final OnLoadBitmapListener listener) {
        // This is the same guard as canLoad, but on a Context. A null context or a destroyed
        // Activity makes the call do nothing, and the listener is never called.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        // A CustomTarget built without a size loads the picture at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // Glide's error is replaced by a plain Exception that names the url.
                    listener.onFailed(new Exception("load bitmap failed: " + url));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    private static RequestOptions baseOptions(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        return options;
    }

    /**
     * Glide refuses to start a load for a destroyed Activity.
     */
    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        // A view inflated with a non-Activity context, such as the application context, always
        // passes.
        Context context = imageView.getContext();
        return !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
