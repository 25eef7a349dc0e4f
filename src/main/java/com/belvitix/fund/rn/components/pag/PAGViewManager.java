/*
 * Bridges libpag's PAGView into React Native: JS sets a "src" map and a "loop" flag as props,
 * dispatches play/reset/pause/resume commands by name, and receives animation lifecycle events.
 * setSrc picks a loader from the uri's scheme (raw resource name, APK asset, local file path, or
 * HTTP download through OkDownload) and hands the resulting PAGFile to the view. Commands are
 * posted to the main looper and act only while the view is attached, except play, which waits for
 * attachment. Each PAGView listener callback goes through onReceiveNativeEvent to the JS
 * component, using the bubbling names registered in getExportedCustomBubblingEventTypeConstants.
 */
package com.belvitix.fund.rn.components.pag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class PAGViewManager extends SimpleViewManager<PAGView> {
    private static final String NAME = "PAGView";
    private static final String TAG = "PAGViewManager";

    /**
     * Integer ids that receiveCommand switches on; they must stay equal to the values paired with
     * each name in getCommandsMap.
     */
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_RESET = 2;
    private static final int COMMAND_PAUSE = 3;
    private static final int COMMAND_RESUME = 4;

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // The string keys are the command names JS dispatches; React Native translates them into
        // these ints before calling receiveCommand.
        return MapBuilder.of("play", COMMAND_PLAY,
                "reset", COMMAND_RESET,
                "pause", COMMAND_PAUSE,
                "resume", COMMAND_RESUME);
    }

    /**
     * args is never read, and an id outside the four cases matches no branch and does nothing.
     * Every case posts a Runnable to the main looper so the view is touched only on the UI thread,
     * whatever thread delivered the command.
     */
    @Override
    public void receiveCommand(@NonNull PAGView pagView, int commandId, ReadableArray args) {
        switch (commandId) {
            case COMMAND_PLAY:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(pagView)) {
                            // Progress is reset before play so this command always starts from the
                            // first frame, unlike COMMAND_RESUME.
                            pagView.setProgress(0);
                            pagView.play();
                        } else {
                            // Defer playback until the view is attached
                            pagView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View v) {
                                    // Shadows the outer pagView; v is the same view the listener
                                    // was registered on.
                                    PAGView pagView = (PAGView) v;
                                    pagView.setProgress(0);
                                    pagView.play();
                                    pagView.removeOnAttachStateChangeListener(this);
                                }

                                @Override
                                public void onViewDetachedFromWindow(View v) {
                                    v.removeOnAttachStateChangeListener(this);
                                }
                            });
                        }
                    }
                });
                break;
            case COMMAND_RESET:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // When the view is detached, reset, pause and resume are dropped rather
                        // than deferred as play is.
                        if (ViewCompat.isAttachedToWindow(pagView)) {
                            pagView.stop();
                            pagView.setProgress(0);
                        }
                    }
                });
                break;
            case COMMAND_PAUSE:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(pagView)) {
                            // Pause is implemented with stop(); there is no separate pause call.
                            pagView.stop();
                        }
                    }
                });
                break;
            case COMMAND_RESUME:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ViewCompat.isAttachedToWindow(pagView)) {
                            // Calls play() without resetting progress, which is the only
                            // difference from COMMAND_PLAY.
                            pagView.play();
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    protected PAGView createViewInstance(@NonNull ThemedReactContext reactContext) {
        PAGView pagView = new PAGView(reactContext);
        // One listener per view instance maps each libpag callback to a fixed event name that must
        // also appear in the exported bubbling constants.
        pagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
                onReceiveNativeEvent(pagView, "onStart");
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                onReceiveNativeEvent(pagView, "onEnd");
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                onReceiveNativeEvent(pagView, "onCancel");
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
                onReceiveNativeEvent(pagView, "onRepeat");
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {
                // Update callbacks are forwarded as well, so JS receives an event for every update
                // the view reports.
                onReceiveNativeEvent(pagView, "onUpdate");
            }
        });
        return pagView;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactProp(name = "src")
    public void setSrc(PAGView pagView, @Nullable ReadableMap src) {
        // A null src map is ignored and the current composition stays in place.
        if (src == null) {
            return;
        }
        Context context = pagView.getContext().getApplicationContext();
        // A map without a "uri" key yields null, which then goes down the raw-resource path below.
        String uri = src.hasKey("uri") ? src.getString("uri") : null;
        if (!startsWithValidScheme(uri)) {
            byte[] bytes = parseRawFile(context, uri);
            if (bytes == null) {
                pagView.setComposition(null);
            } else {
                PAGFile pagFile = PAGFile.Load(bytes);
                pagView.setComposition(pagFile);
            }
            return;
        }
        if (uri.startsWith("asset://")) {
            uri = uri.replace("asset://", "");
            pagView.setComposition(PAGFile.Load(context.getAssets(), uri));
            return;
        }
        if (uri.startsWith("file://")) {
            uri = uri.replace("file://", "");
            pagView.setComposition(PAGFile.Load(uri));
            return;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // The file goes into the app's internal files directory under a timestamped name, so
            // each http(s) src value writes a new file. The download is asynchronous: setSrc
            // returns before any composition is set.
            DownloadTask task = new DownloadTask.Builder(uri, context.getFilesDir())
                    .setFilename("pag_" + (System.currentTimeMillis()) + ".pag")
                    .setMinIntervalMillisCallbackProcess(30)//回调间隔时间
                    .setConnectionCount(1)// 单连接下载
                    .setPassIfAlreadyCompleted(false)// 文件已存在重新下载
                    .build();
            task.enqueue(new DownloadListener2() {
                @Override
                public void taskStart(@NonNull DownloadTask task) {

                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                    File file = task.getFile();
                    if (file != null && file.exists()) {
                        PAGFile pagFile = PAGFile.Load(file.getAbsolutePath());
                        pagView.setComposition(pagFile);
                    }
                }
            });
            return;
        }
        Log.i(TAG, "Error");
    }

    @ReactProp(name = "loop")
    public void setLoop(PAGView pagView, boolean loop) {
        // loop true maps to repeat count 0, which libpag treats as repeating without end; false
        // maps to 1, a single play.
        pagView.setRepeatCount(loop ? 0 : 1);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Each event uses its own name as the bubbled registration name, so the JS prop is
        // onStart, onEnd, onCancel, onRepeat or onUpdate.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put("onStart", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onStart")));
        builder.put("onEnd", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onEnd")));
        builder.put("onCancel", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onCancel")));
        builder.put("onRepeat", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onRepeat")));
        builder.put("onUpdate", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onUpdate")));
        return builder.build();
    }

    public void onReceiveNativeEvent(PAGView pagView, String eventName) {
        // Events carry an empty payload; the cast holds for views built in createViewInstance,
        // whose ThemedReactContext is a ReactContext.
        WritableMap event = Arguments.createMap();
        ReactContext reactContext = (ReactContext) pagView.getContext();
        // getId returns the React tag React Native assigned to the view, which routes the event to
        // the matching JS component.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(pagView.getId(), eventName, event);
    }

    private boolean startsWithValidScheme(@Nullable String uri) {
        if (uri == null) {
            return false;
        }
        return uri.startsWith("http://")
                || uri.startsWith("https://")
                || uri.startsWith("content://")
                || uri.startsWith("file://")
                || uri.startsWith("asset://");
    }

    @SuppressLint("DiscouragedApi")
    @Nullable
    private byte[] parseRawFile(Context context, String rawName) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no raw resource has that entry name (the name without any
        // file extension).
        int rawId = resources.getIdentifier(rawName, "raw", context.getPackageName());
        if (rawId == 0) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // Reads in 10 KB chunks until read returns a non-positive count, accumulating the
            // whole resource in memory.
            byte[] buffer = new byte[10240];
            inputStream = resources.openRawResource(rawId);

            outputStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            byte[] bytes = outputStream.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed in finally whether the read succeeded or threw.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
