/*
 * Loads a GIF into an ImageView through Glide, plays it once, and tells a GifListener when it is
 * ready and when playback should be over. The end time comes from adding up each frame's delay,
 * read from Glide's decoder, and posting onGifFinish on the ImageView after that many
 * milliseconds. If loading or the measurement fails, onGifFinish fires at once instead.
 */
package com.belvitix.fund.manager;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GifLoader {

    /**
     * gifListener may be null; every callback to it is guarded.
     */
    public static void loadOneTimeGif(Context context, Object model, ImageView imageView, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(model)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (gifListener != null) {
                            gifListener.onGifFinish();
                        }
                        // Returning false lets Glide go on with its default handling of the target
                        // after this listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            if (gifListener != null) {
                                // onGifReady fires before the reflection, so it is delivered even
                                // when measuring fails.
                                gifListener.onGifReady();
                            }
                            // Glide has no public way to read frame delays. This follows
                            // GifDrawable.state.frameLoader.gifDecoder by reflection, so renaming
                            // any of those private fields breaks it. The exception is then caught
                            // and onGifFinish fires straight away.
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);

                            Class<?> gifStateClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field frameLoaderField = gifStateClazz.getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);

                            Class<?> gifFrameLoaderClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClazz.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);

                            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                            Method method = GifDecoder.class.getDeclaredMethod("getDelay", int.class);
                            method.setAccessible(true);

                            // A loop count of 1 stops the drawable after one pass, which is the
                            // span the summed delays measure.
                            resource.setLoopCount(1);
                            final int frameCount = resource.getFrameCount();
                            // Example: 12 frames of 80 ms each sum to 960 ms; a GIF with no frames
                            // gives 0 and the finish is posted straight away.
                            int totalDuration = 0;
                            for (int i = 0; i < frameCount; i++) {
                                //  每一帧图片对应的播放时间
                                int delay = (int) method.invoke(gifDecoder, i);
                                totalDuration += delay;
                            }
                            // Posted through the ImageView, so the finish arrives on the main
                            // thread, counted from this moment.
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null) {
                                        gifListener.onGifFinish();
                                    }
                                }
                            }, totalDuration);
                        }catch (Exception ex) {
                            ex.printStackTrace();
                            if (gifListener != null) {
                                gifListener.onGifFinish();
                            }
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    public interface GifListener {
        void onGifReady();
        void onGifFinish();
    }
}
