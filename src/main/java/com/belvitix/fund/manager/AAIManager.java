/*
 * Wraps the speech-recognition SDK client in a process-wide singleton that records from the
 * microphone and streams recognized text back through RecognizeListener. startRecognize builds a
 * request, a result listener and a state listener, then starts the SDK on a new thread. The SDK
 * calls back into those listeners, which update the shared fields mMessageMap, mCurrentRequestId,
 * mVoiceVolume and mMaxRecordVolume and forward events to the caller's listener. stopRecognize and
 * cancelRecognize act on the same client, each on its own new thread. If the client failed to
 * build, start, stop and cancel all do nothing.
 */
package com.belvitix.fund.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class AAIManager {
    /**
     * Stays null when AAIClient creation in the constructor throws; each background runnable
     * checks it before use.
     */
    @Nullable
    private AAIClient mClient = null;
    /**
     * Id of the latest request that started recording. It is set in onStartRecord and read by the
     * no-argument cancelRecognize.
     */
    private int mCurrentRequestId = 0;
    private static AAIManager sInstance;
    // 录音音量
    private int mVoiceVolume;
    // 录制过程中音量最高值
    private int mMaxRecordVolume;
    // 语音识别返回的分片文本，按分片序号保存
    private final LinkedHashMap<String, String> mMessageMap = new LinkedHashMap<>();

    /**
     * Credentials come from FaceCompareManager, so both managers share one app id, secret id and
     * secret key chosen by the build flag. A failure here is only printed and leaves mClient null.
     */
    private AAIManager(Context context) {
        //初始化本地签名类
        LocalCredentialProvider credentialProvider = new LocalCredentialProvider(FaceCompareManager.getSecretKey());
        try {
            mClient = new AAIClient(context, FaceCompareManager.getAppId(), FaceCompareManager.getSecretId(), credentialProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked lazy singleton: only the first call's context builds the client, and later
     * calls ignore their argument.
     */
    public static AAIManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AAIManager.class) {
                if (sInstance == null) {
                    sInstance = new AAIManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Picks one of two fixed hot-word ids by BuildConfig.CONFIG_SERVER.
     */
    private String getHotWordId() {
        return BuildConfig.CONFIG_SERVER ? "c756b27371fc11eca4de446a2eb5fd98" : "2a6e35d7741511eca4de446a2eb5fd98";
    }

    /**
     * Joins the slice texts in the map's iteration order, each followed by "\r\n". For a
     * LinkedHashMap that order is the order in which each key was first put.
     */
    private String buildMessage(Map<String, String> messageMap) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : messageMap.entrySet()) {
            builder.append(entry.getValue());
            builder.append("\r\n");
        }
        return builder.toString();
    }

    public void startRecognize(@NonNull RecognizeListener listener) {
        // Clearing here keeps slices from an earlier session out of the new message.
        mMessageMap.clear();
        AudioRecognizeRequest request = new AudioRecognizeRequest.Builder()
                //设置录音来源为麦克风
                .pcmAudioDataSource(new AudioRecordDataSource(false))
                .setEngineModelType("16k_zh")//设置识别引擎类型
                .setFilterDirty(0)  // 0 ：默认状态 不过滤脏词 1：过滤脏词
                .setFilterModal(0)
                .setFilterPunc(1)  // 0 ：默认状态 不过滤标点符号 1：过滤句末标点 2：过滤所有标点
                .setNeedvad(0)    //设置是否开启语音活动检测，0：关闭，1：开启
                .setHotWordId(getHotWordId()) //设置热词id
                .setVadSilenceTime(1000) // 语音判断时间，单位 ms
                .build();
        //语音识别结果回调
        AudioRecognizeResultListener audioRecognizeResultListener = new AudioRecognizeResultListener() {
            //连续录音时的分片识别回调

            @Override
            public void onSliceSuccess(AudioRecognizeRequest recognizeRequest, AudioRecognizeResult result, int seq) {
                // Results with a non-zero code or empty text are dropped without telling the
                // listener.
                String text = result.getText();
                if (result.getCode() != 0 || TextUtils.isEmpty(text)) {
                    return;
                }
                text = text.replaceAll("\\r", "").replaceAll("\\n", "");
                // Keying by seq means a revised result for the same slice replaces the earlier
                // text and keeps its position. For example, seq 0 "你好", seq 1 "世", then seq 1 "世界"
                // gives the message "你好世界".
                mMessageMap.put(String.valueOf(seq), text);
                // Removing the line breaks that buildMessage adds turns the message into one
                // running string of every slice so far.
                String message = buildMessage(mMessageMap).replaceAll("\\r", "").replaceAll("\\n", "");
                Logger.t("AAIManager").i("onSliceSuccess: text = %s, message = %s", text, message);
                // The id comes from the request built in startRecognize, not from the callback's
                // recognizeRequest argument.
                listener.onSliceSuccess(request.getRequestId(), message);
            }

            //语音分片识别回调
            @Override
            public void onSegmentSuccess(AudioRecognizeRequest recognizeRequest, AudioRecognizeResult result, int seq) {
                String text = result.getText();
                Logger.t("AAIManager").i("onVoiceVolume = %s, onSegmentSuccess: text = %s", mVoiceVolume, text);
                // Segment text is forwarded as received, without the code check, empty check or
                // line-break stripping done for slices.
                listener.onSegmentSuccess(request.getRequestId(), text);
            }

            //整段语音识别回调
            @Override
            public void onSuccess(AudioRecognizeRequest recognizeRequest, String s) {
                Logger.t("AAIManager").i("onVoiceVolume = %s, mMaxRecordVolume = %s, onSuccess s = %s",
                        mVoiceVolume, mMaxRecordVolume, s);
                // Passes the loudest volume seen since this recording started, as tracked by
                // onVoiceVolume.
                listener.onSuccess(request.getRequestId(), s, mMaxRecordVolume);
            }

            //语音识别失败回调
            @Override
            public void onFailure(AudioRecognizeRequest recognizeRequest, ClientException clientException,
                                  ServerException serverException, String s) {
                Logger.t("AAIManager").i("onFailure");
                listener.onFailure();
            }
        };

        // Start and stop are forwarded to the caller, volume updates feed the peak tracker, and
        // audio-data and silence-timeout callbacks are only logged.
        AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {

            @Override
            public void onStartRecord(AudioRecognizeRequest request) {
                Logger.t("AAIManager").i("onStartRecord");
                // Saved for the no-argument cancelRecognize.
                mCurrentRequestId = request.getRequestId();
                Logger.t("AAIManager").i("最新的那次识别任务 ID = %s", mCurrentRequestId);
                listener.onStart();
                // Reset after onStart so the peak covers only this recording; onVoiceVolume then
                // raises it.
                mMaxRecordVolume = 0;
            }

            @Override
            public void onStopRecord(AudioRecognizeRequest request) {
                Logger.t("AAIManager").i("onStopRecord");
                listener.onStop();
            }

            @Override
            public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
                Logger.t("AAIManager").i("onVoiceVolume = %s", volume);
                mVoiceVolume = volume;
                // Keeps a running peak: volumes 12, 40, 25 leave mMaxRecordVolume at 40.
                if (volume > mMaxRecordVolume) {
                    mMaxRecordVolume = volume;
                }
            }

            @Override
            public void onNextAudioData(short[] shorts, int i) {
                Logger.t("AAIManager").i("onNextAudioData");
            }

            @Override
            public void onSilentDetectTimeOut() {
                //静音检测超时
                Logger.t("AAIManager").i("onSilentDetectTimeOut");
            }
        };

        //创建AudioRecognizeConfiguration，关闭静音检测超时
        AudioRecognizeConfiguration audioRecognizeConfiguration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)
                //音频流静音超时时间
                .audioFlowSilenceTimeOut(60000)
                // 提高 mVoiceVolume 采集频率
                .minVolumeCallbackTime(80)
                .build();
        // The SDK start call runs off the caller's thread, so startRecognize returns before
        // recording begins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mClient == null) {
                    return;
                }
                //开始语音识别
                mClient.startAudioRecognize(request,
                        audioRecognizeResultListener, stateListener, audioRecognizeConfiguration);
            }
        }).start();

    }

    /**
     * Passes the id saved by the last onStartRecord, or 0 if no recording has started.
     */
    public void cancelRecognize() {
        cancelRecognize(mCurrentRequestId);
    }

    /**
     * Runs the SDK cancel on a new thread, so it returns before cancellation happens. It does
     * nothing when mClient is null.
     */
    public void cancelRecognize(int requestId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mClient == null) {
                    return;
                }
                mClient.cancelAudioRecognize();
            }
        }).start();
    }

    /**
     * Like cancel, it runs on a new thread and is skipped when mClient is null.
     */
    public void stopRecognize(int requestId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mClient == null) {
                    return;
                }
                mClient.stopAudioRecognize();
            }
        }).start();
    }

    /**
     * Callbacks the manager forwards from the SDK listeners; requestId is the id of the request
     * built in startRecognize.
     */
    public interface RecognizeListener {
        void onStart();

        void onStop();

        void onSliceSuccess(int requestId, String message);

        void onSegmentSuccess(int requestId, String text);

        void onSuccess(int requestId, String text, int maxRecordVolume);

        void onFailure();
    }

    /**
     * No-op defaults, so a caller overrides only the callbacks it needs.
     */
    public static abstract class SimpleRecognizeListener implements RecognizeListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSegmentSuccess(int requestId, String text) {
        }

        @Override
        public void onSuccess(int requestId, String text, int maxRecordVolume) {
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onSliceSuccess(int requestId, String message) {
        }
    }
}
