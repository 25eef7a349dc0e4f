/*
 * Exposes live-stream and video-on-demand playback to React Native JavaScript, with every method
 * settling a Promise instead of returning a value. Each call first makes sure there is a current
 * Activity that is not finishing. It then fetches the live or VOD player from the TxPlayManager
 * singleton, which also holds the licence-initialised flag, the VOD play config, the VOD surface
 * and the VOD listener ids, so this class keeps no playback state of its own. Most commands go
 * through withLivePlayer or withVodPlayer, which turn an SDK integer result into resolve(true) for
 * 0 or into a rejection whose message is the code.
 */
package com.belvitix.fund.rn.modules.tx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Map;

public class TxPlayModule extends ReactContextBaseJavaModule {
    /**
     * Log tag used only by the licence callback in init.
     */
    private final static String TAG = "TxLiveModule";
    /**
     * Result that VOD commands return when the SDK call returns nothing; it matches the 0 that
     * withVodPlayer treats as success.
     */
    private final static int VOD_SUCCESS = 0;
    /**
     * Returned from both live and VOD blocks for an unrecognised mode or rotation string, so the
     * promise is rejected with the message "-1".
     */
    private final static int VOD_FAILURE = -1;
    private final static int VOD_ILLEGAL_LICENCE = -5;

    public TxPlayModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns null when there is no current Activity or it is finishing, so callers reject with
     * "Activity is null" instead of handing a closing Activity to the player manager.
     */
    @Nullable
    private Activity getCurrentActivitySafely() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            currentActivity = null;
        }
        return currentActivity;
    }

    /**
     * Runs one live-player operation and maps its SDK return code onto the promise: 0 resolves
     * true, any other code rejects with that code as text, e.g. a block returning -2 rejects with
     * "-2".
     */
    private void withLivePlayer(LivePlayerRunnable block, Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        // The player is looked up from the manager on every call, keyed by the current Activity,
        // rather than being held in this module.
        V2TXLivePlayer player = TxPlayManager.getInstance().getLivePlayer(activity);
        int res = block.run(player);
        if (res == 0) {
            promise.resolve(true);
        } else {
            promise.reject(new Throwable(String.valueOf(res)));
        }
    }

    /**
     * Same contract as withLivePlayer for the VOD player, but any Exception thrown by the block is
     * printed and used as the rejection, so a throwing SDK call still settles the promise.
     */
    private void withVodPlayer(VodPlayerRunnable block, Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        TXVodPlayer player = TxPlayManager.getInstance().getVodPlayer(activity);
        try {
            int res = block.run(player);
            if (res == 0) {
                promise.resolve(true);
            } else {
                promise.reject(new Throwable(String.valueOf(res)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Loads the SDK licence once per manager lifetime: if the manager already flags success it
     * resolves true at once, otherwise the promise is kept by the listener and settled only when
     * onLicenceLoaded fires, not when this method returns.
     */
    @ReactMethod
    public void init(ReadableMap params, final Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        if (TxPlayManager.getInstance().isTXLiveBaseInit()) {
            promise.resolve(true);
            return;
        }

        // Both licence values come from the JS params map through the wrapper and go to setLicence
        // as read.
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        String licenceURL = wrapper.getString("licenceURL");
        String licenceKey = wrapper.getString("licenceKey");

        TXLiveBase.getInstance().setLicence(activity, licenceURL, licenceKey);
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                Log.i(TAG, "onLicenceLoaded: result:" + result + ", reason:" + reason);
                // Only result 0 sets the manager's init flag, which is what lets a later init call
                // take the early return above; any other result rejects with the code as text,
                // e.g. -1 gives "-1".
                if (result == 0) {
                    TxPlayManager.getInstance().setTXLiveBaseInit(true);
                    promise.resolve(true);
                } else {
                    promise.reject(new Exception(String.valueOf(result)));
                }
            }
        });
    }

    /**
     * The url is passed to the SDK as read, and the SDK's return code alone decides whether the
     * promise resolves or rejects.
     */
    @ReactMethod
    public void startLivePlay(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        String url = wrapper.getString("url");
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.startLivePlay(url);
            }
        }, promise);
    }

    /**
     * Stop, pause and resume calls below each forward exactly one SDK call and report its return
     * code through withLivePlayer.
     */
    @ReactMethod
    public void stopLivePlay(Promise promise) {
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.stopPlay();
            }
        }, promise);
    }

    @ReactMethod
    public void pauseLiveAudio(Promise promise) {
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.pauseAudio();
            }
        }, promise);
    }

    @ReactMethod
    public void pauseLiveVideo(Promise promise) {
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.pauseVideo();
            }
        }, promise);
    }

    @ReactMethod
    public void resumeLiveAudio(Promise promise) {
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.resumeAudio();
            }
        }, promise);
    }

    @ReactMethod
    public void resumeLiveVideo(Promise promise) {
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.resumeVideo();
            }
        }, promise);
    }

    /**
     * Switches the running live player to another stream url; as with startLivePlay the SDK code
     * decides the outcome.
     */
    @ReactMethod
    public void switchLiveStream(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        String url = wrapper.getString("url");
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                return player.switchStream(url);
            }
        }, promise);
    }

    /**
     * Does not use withLivePlayer because it resolves with data rather than true; each stream info
     * becomes a map of width, height and url, and an empty list resolves an empty array.
     */
    @ReactMethod
    public void getLiveStreamList(final Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        V2TXLivePlayer player = TxPlayManager.getInstance().getLivePlayer(activity);
        ArrayList<V2TXLiveDef.V2TXLiveStreamInfo> streamList = player.getStreamList();
        WritableArray array = Arguments.createArray();
        for (V2TXLiveDef.V2TXLiveStreamInfo info : streamList) {
            WritableMap map = Arguments.createMap();
            map.putInt("width", info.width);
            map.putInt("height", info.height);
            map.putString("url", info.url);
            array.pushMap(map);
        }
        promise.resolve(array);
    }

    /**
     * The tag is a React view tag; it must resolve to a TextureView, which then becomes the live
     * player's render target.
     */
    @ReactMethod
    public void setLiveRenderView(final int tag, final Promise promise) {
        final Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        // The UI manager is needed to turn the tag into a native view; without it the call rejects
        // before any UI work is queued.
        final UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            promise.reject(new Throwable("UIManagerModule is null"));
            return;
        }

        // Resolving the view and binding it run on the UI thread, so the promise is settled later
        // from that thread, after this method has already returned.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View v = uiManager.resolveView(tag);
                    // Any other view type, including a tag that resolves to nothing, rejects with
                    // "Invalid renderView" and leaves the player's current view unchanged.
                    if (!(v instanceof TextureView)) {
                        promise.reject(new Throwable("Invalid renderView"));
                        return;
                    }

                    TextureView renderView = (TextureView) v;
                    TxPlayManager.getInstance().getLivePlayer(activity).setRenderView(renderView);
                    promise.resolve(true);
                } catch (Exception e) {
                    promise.reject(e);
                }
            }
        });
    }

    /**
     * Accepts only the strings "fill" and "fit"; comparing from the literal side means a missing
     * mode simply falls through to the -1 rejection.
     */
    @ReactMethod
    public void setLiveRenderMode(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String mode = wrapper.getString("mode");
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                if ("fill".equals(mode)) {
                    return player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
                } else if ("fit".equals(mode)) {
                    return player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
                }
                return VOD_FAILURE;
            }
        }, promise);
    }

    /**
     * Rotation arrives as a string of degrees, not a number: "90" selects V2TXLiveRotation90,
     * while "45" or a missing value returns -1 and the promise rejects with "-1".
     */
    @ReactMethod
    public void setLiveRenderRotation(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String rotation = wrapper.getString("rotation");
        withLivePlayer(new LivePlayerRunnable() {
            @Override
            public int run(V2TXLivePlayer player) {
                if ("0".equals(rotation)) {
                    return player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0);
                } else if ("90".equals(rotation)) {
                    return player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
                } else if ("180".equals(rotation)) {
                    return player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
                } else if ("270".equals(rotation)) {
                    return player.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270);
                }
                return VOD_FAILURE;
            }
        }, promise);
    }

    /**
     * Like setLiveRenderView, but the VOD player draws to a surface: the TextureView's
     * SurfaceTexture is wrapped by the manager and handed to the player.
     */
    @ReactMethod
    public void setVodRenderView(final int tag, final Promise promise) {
        final Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        final UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManager == null) {
            promise.reject(new Throwable("UIManagerModule is null"));
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View v = uiManager.resolveView(tag);
                    if (!(v instanceof TextureView)) {
                        promise.reject(new Throwable("Invalid renderView"));
                        return;
                    }

                    TextureView renderView = (TextureView) v;
                    TXVodPlayer player = TxPlayManager.getInstance().getVodPlayer(activity);
                    // The surface comes from the manager rather than being built here, and
                    // stopVodPlay asks the same manager to release it.
                    player.setSurface(TxPlayManager.getInstance().getVodSurface(renderView.getSurfaceTexture()));
                    // Binding a view also resumes playback, so calling this while paused restarts
                    // output into the new view.
                    player.resume();
                    promise.resolve(true);
                } catch (Exception e) {
                    promise.reject(e);
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank url is rejected before the
     * player is fetched.
     */
    @ReactMethod
    public void startVodPlay(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String url = wrapper.getString("url");
        if (TextUtils.isEmpty(url)) {
            promise.reject(new Error("Invalid url"));
            return;
        }

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                return player.startVodPlay(url);
            }
        }, promise);
    }

    /**
     * pause returns nothing, so VOD_SUCCESS is reported; the promise only confirms the call
     * returned without throwing, not the player's new state.
     */
    @ReactMethod
    public void pauseVod(Promise promise) {
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.pause();
                return VOD_SUCCESS;
            }
        }, promise);
    }

    @ReactMethod
    public void resumeVod(Promise promise) {
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.resume();
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * isNeedClearLastImg defaults to false when absent and is passed straight to stopPlay.
     */
    @ReactMethod
    public void stopVodPlay(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean isNeedClearLastImg = wrapper.getBoolean("isNeedClearLastImg", false);
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                // The surface is released only after stopPlay returns; the promise carries
                // stopPlay's code, and the release adds nothing to it.
                int res = player.stopPlay(isNeedClearLastImg);
                TxPlayManager.getInstance().releaseVodSurface();
                return res;
            }
        }, promise);
    }

    /**
     * A missing time reads as the default -1 and is rejected before the player is touched; 0
     * passes, and the double is narrowed to float, e.g. 12.5 becomes 12.5f.
     */
    @ReactMethod
    public void seekVod(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final double time = wrapper.getDouble("time", -1);
        if (time < 0) {
            promise.reject(new Exception("Invalid time"));
            return;
        }

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.seek((float) time);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Same validation as seekVod: the default -1 for a missing time rejects, any value of 0 or
     * more is narrowed to float and passed on.
     */
    @ReactMethod
    public void setVodStartTime(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final double time = wrapper.getDouble("time", -1);
        if (time < 0) {
            promise.reject(new Exception("Invalid time"));
            return;
        }

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setStartTime((float) time);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * The VOD SDK takes integer modes here: "fill" maps to 0 and "fit" to 1; any other string, or
     * none, returns VOD_FAILURE and rejects with "-1".
     */
    @ReactMethod
    public void setVodRenderMode(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String mode = wrapper.getString("mode");
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                if ("fill".equals(mode)) {
                    player.setRenderMode(0);
                } else if ("fit".equals(mode)) {
                    player.setRenderMode(1);
                } else {
                    return VOD_FAILURE;
                }
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Unlike the live version, the VOD player takes rotation as plain integer degrees; the
     * accepted strings are the same four, and anything else rejects with "-1".
     */
    @ReactMethod
    public void setVodRenderRotation(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String rotation = wrapper.getString("rotation");
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                if ("0".equals(rotation)) {
                    player.setRenderRotation(0);
                } else if ("90".equals(rotation)) {
                    player.setRenderRotation(90);
                } else if ("180".equals(rotation)) {
                    player.setRenderRotation(180);
                } else if ("270".equals(rotation)) {
                    player.setRenderRotation(270);
                } else {
                    return VOD_FAILURE;
                }
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * A missing rate reads as -1 and is rejected; 0 passes the check, and the value is narrowed to
     * float, e.g. 1.5 becomes 1.5f.
     */
    @ReactMethod
    public void setVodRate(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final double rate = wrapper.getDouble("rate", -1);
        if (rate < 0) {
            promise.reject(new Exception("Invalid time"));
            return;
        }

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setRate((float) rate);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * A missing loop key means false, so omitting it turns looping off rather than leaving it
     * unchanged.
     */
    @ReactMethod
    public void setVodLoop(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean loop = wrapper.getBoolean("loop", false);

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setLoop(loop);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Resolves with the player's boolean directly; it cannot reject once an Activity exists.
     */
    @ReactMethod
    public void isVodLoop(Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        TXVodPlayer vodPlayer = TxPlayManager.getInstance().getVodPlayer(activity);
        promise.resolve(vodPlayer.isLoop());
    }

    /**
     * Resolves with whatever isPlaying reports at the moment of the call.
     */
    @ReactMethod
    public void isVodPlaying(Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        TXVodPlayer vodPlayer = TxPlayManager.getInstance().getVodPlayer(activity);
        promise.resolve(vodPlayer.isPlaying());
    }

    /**
     * A missing mute key means false, so omitting it unmutes.
     */
    @ReactMethod
    public void setVodMute(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean mute = wrapper.getBoolean("mute", false);
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setMute(mute);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * A missing autoPlay key means false.
     */
    @ReactMethod
    public void setVodAutoPlay(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean autoPlay = wrapper.getBoolean("autoPlay", false);
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setAutoPlay(autoPlay);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Every entry of the params map becomes a header, read as strings through the wrapper; the
     * config is taken from the manager, changed and set on the player again.
     */
    @ReactMethod
    public void setVodConfigHeaders(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final Map<String, String> headers = wrapper.toStringHashMap();
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                TXVodPlayConfig config = TxPlayManager.getInstance().getVodConfig();
                config.setHeaders(headers);
                player.setConfig(config);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * A missing enabled key means false, which turns hardware decoding off.
     */
    @ReactMethod
    public void enableVodHardwareDecode(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean enabled = wrapper.getBoolean("enabled", false);

        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.enableHardwareDecode(enabled);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Resolves with data rather than true, so it skips withVodPlayer; each item holds bitrate,
     * width, height and index, and index is the value JS can pass back to setVodBitrateIndex.
     */
    @ReactMethod
    public void getVodBitrateList(Promise promise) {
        Activity activity = getCurrentActivitySafely();
        if (activity == null) {
            promise.reject(new Throwable("Activity is null"));
            return;
        }

        TXVodPlayer player = TxPlayManager.getInstance().getVodPlayer(activity);
        ArrayList<TXBitrateItem> bitrates = player.getSupportedBitrates();
        WritableArray array = Arguments.createArray();
        for (TXBitrateItem bi: bitrates) {
            WritableMap item = Arguments.createMap();
            item.putInt("bitrate", bi.bitrate);
            item.putInt("width", bi.width);
            item.putInt("height", bi.height);
            item.putInt("index", bi.index);
            array.pushMap(item);
        }
        promise.resolve(array);
    }

    /**
     * A missing index defaults to -1 and is passed to setBitrateIndex as is, with no range check
     * here.
     */
    @ReactMethod
    public void setVodBitrateIndex(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final int index = wrapper.getInt("index", -1);
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                player.setBitrateIndex(index);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Same config round trip as setVodConfigHeaders: the manager's config gets the smooth-switch
     * flag, with false when absent, and is set on the player again.
     */
    @ReactMethod
    public void setVodSmoothSwitchBitrate(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final boolean smooth = wrapper.getBoolean("smooth", false);
        withVodPlayer(new VodPlayerRunnable() {
            @Override
            public int run(TXVodPlayer player) {
                TXVodPlayConfig config = TxPlayManager.getInstance().getVodConfig();
                config.setSmoothSwitchBitrate(smooth);
                player.setConfig(config);
                return VOD_SUCCESS;
            }
        }, promise);
    }

    /**
     * Needs no Activity: the manager makes the id, which is returned as {listenerId} for a later
     * removeVodListener call.
     */
    @ReactMethod
    public void addVodListener(Promise promise) {
        final String listenerId = TxPlayManager.getInstance().addVodListener();
        WritableMap result = Arguments.createMap();
        result.putString("listenerId", listenerId);
        promise.resolve(result);
    }

    /**
     * A missing id is passed as "", and the promise resolves true whether or not the manager held
     * that id.
     */
    @ReactMethod
    public void removeVodListener(ReadableMap params, Promise promise) {
        ReadableMapWrapper wrapper = new ReadableMapWrapper(params);
        final String listenerId = wrapper.getString("listenerId", "");
        TxPlayManager.getInstance().removeVodListener(listenerId);
        promise.resolve(true);
    }

    /**
     * "TxPlay" is the name under which JavaScript finds this module among the native modules.
     */
    @NonNull
    @Override
    public String getName() {
        return "TxPlay";
    }

    /**
     * One live-player operation returning the SDK code that withLivePlayer checks, where 0 means
     * success.
     */
    interface LivePlayerRunnable {
        int run(V2TXLivePlayer player);
    }

    /**
     * One VOD-player operation returning an SDK code, or VOD_SUCCESS / VOD_FAILURE when the SDK
     * call returns nothing; it may throw, and withVodPlayer turns that into a rejection.
     */
    interface VodPlayerRunnable {
        int run(TXVodPlayer player);
    }
}
