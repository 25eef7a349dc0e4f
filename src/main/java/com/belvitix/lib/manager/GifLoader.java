/*
 * Loads a model as a GIF with Glide into an ImageView, makes it play once, and tells a listener
 * when playback should be over. When the resource is ready, it sums the per-frame delays and posts
 * onGifFinish on the view after that many milliseconds. On a load failure or a caught reflection
 * error, the listener is told at once. Both Glide callbacks return false, so Glide still handles
 * the resource or the failure in the view as usual.
 */
package com.belvitix.lib.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifLoader {
    /**
     * gifListener may be null; playback is then still limited to one loop, but no one is notified.
     */
    public static void loadOneTimeGif(Context context, final Object model, final ImageView imageView, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(model)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed load counts as finished right away.
                        if (gifListener != null) {
                            gifListener.onGifFinish();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Reads per-frame delays through Glide's private fields state, frameLoader
                        // and gifDecoder. If any name or class is missing, the exception is
                        // printed and onGifFinish is called straight away.
                        boolean finishScheduled = false;
                        try {
                            //state
                            Field stateField = GifDrawable.class.getDeclaredField("state");
                            stateField.setAccessible(true);
                            //state -> frameLoader
                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field frameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);
                            //state -> frameLoader -> gifDecoder
                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            //state -> frameLoader -> gifDecoder -> getDelay(int)
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            // Walks resource.state.frameLoader.gifDecoder, each get reading the
                            // field from the object the previous step returned.
                            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                            Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);
                            //设置只播放一次
                            resource.setLoopCount(1);
                            //获取每一帧的显示时间并累加起来
                            int duration = 0;
                            // With the loop count set to 1, one pass lasts the sum of the
                            // decoder's frame delays in milliseconds; for example, 12 frames of 80
                            // ms give 960.
                            for (int i = 0; i < resource.getFrameCount(); i++) {
                                // Method.invoke boxes getDelay's int result, and the cast unboxes
                                // it.
                                duration += (int) getDelayMethod.invoke(gifDecoder, i);
                            }
                            //发送Gif播放结束消息
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifListener != null) {
                                        gifListener.onGifFinish();
                                    }
                                }
                            }, duration);
                            // Set only after the delayed call is posted; any caught reflection
                            // error leaves it false.
                            finishScheduled = true;
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Fires at once only when no delayed call was posted, so the listener
                        // hears from this or from the posted runnable, never both.
                        if (!finishScheduled && gifListener != null) {
                            gifListener.onGifFinish();
                        }
                        return false;
                    }
                })
                .into(imageView);

    }


    /**
     * Callback for the end of one GIF playback.
     */
    public interface GifListener {
        void onGifFinish();
    }
}
